/*
 * Slides a title-screen panel of four menu buttons and a drag handle between a parked spot above
 * the screen and a lowered spot on it, and returns the game state chosen. Child buttons hold
 * offsets from the panel centre, so they move with it. Choices count only once the panel is fully
 * down. Otherwise the handle can be grabbed so the panel follows the finger, and on release it
 * glides at a fixed step per frame until it snaps to an end.
 */
package com.alvivio.game.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.alvivio.game.GameState;
import com.alvivio.game.AlviVio;
import com.alvivio.game.input.SimpleInput;
import com.alvivio.game.sprite.SpriteManager;

import java.util.ArrayList;
import java.util.List;

public class MenuSlider extends Button {
	
	/**
	 * Both y anchors are 320 px from the top edge, one beyond it and one below it, so a full slide
	 * is 640 px, about 16 frames at MENU_SPEED.
	 */
	private static final float POS_X = AlviVio.getWidth() - 272f - 72f;
	private static final float POS_Y_DOWN = AlviVio.getHeight() - 320f;
	private static final float POS_Y_UP = AlviVio.getHeight() + 320f;
	private static final float BUTTON_SPACING = 20f;
	private static final float MENU_SPEED = 42f;
	private static final int MENU_TILE_WIDTH = 17;
	private static final int MENU_TILE_HEIGHT = 24;
	private static final int BUTTON_TILE_WIDTH = 13;

	/**
	 * Matches no case in update's switch, so clicking the handle never changes state.
	 */
	private static final int BUTTON_INDEX_ARROW = 99;
	private static final int BUTTON_INDEX_PLAY = 0;
	private static final int BUTTON_INDEX_PRACTICE = 1;
	private static final int BUTTON_INDEX_OPTIONS = 2;
	private static final int BUTTON_INDEX_HIGHSCORE = 3;
	private static final String[] BUTTON_TEXT = {"PLAY", "PRACTICE", "OPTIONS", "RECORDS"};
	
	public static final Color BUTTON_COLOR_BORDER = Color.BLACK;
	public static final Color BUTTON_COLOR_FACE = Color.DARK_GRAY;
	public static final Color BUTTON_COLOR_SELECT = Color.ORANGE;
	
	private List<Button> buttons;
	private Button arrowButton;
	
	/**
	 * Direction taken on a release with no finger motion.
	 */
	private boolean goingDown;
	private boolean lockMenuToFinger;
	/**
	 * -1 moves the panel down, 1 up, 0 holds it.
	 */
	private int menuDirection;
	private float menuLeftX;
	/**
	 * Summed with the current delta on release so one still final frame does not lose the fling.
	 */
	private int previousDeltaY;
	private int deltaY;
	
	public MenuSlider() {
		super(-1, 1, "", new Vector2(POS_X, POS_Y_UP), BUTTON_COLOR_BORDER, Color.LIGHT_GRAY, Color.LIGHT_GRAY, MENU_TILE_WIDTH, MENU_TILE_HEIGHT);
		
		menuLeftX = getButtonCenter().x - getPixelWidth() / 2f;
		
		buildButtons();
		reset();
	}
	
	private void buildButtons() {
		final float buttonHeight = BUTTON_SPACING + SpriteManager.getSprite("button").getSpriteHeight() * 4f;
		
		buttons = new ArrayList<Button>();
		
		// Offsets from the panel centre: PLAY sits four pitches above the lower edge, RECORDS one.
		for (int i = 0; i < BUTTON_TEXT.length; ++i)
			buttons.add(new Button(i, 0.5f, BUTTON_TEXT[i],
					new Vector2(0,
							getLowerLeftPos().y - getButtonCenter().y + (BUTTON_TEXT.length - i) * buttonHeight),
					BUTTON_COLOR_BORDER, BUTTON_COLOR_FACE, BUTTON_COLOR_SELECT,
					BUTTON_TILE_WIDTH, 0));
		
		arrowButton = new Button(BUTTON_INDEX_ARROW, 1, "v",
				new Vector2(0, getLowerLeftPos().y - getButtonCenter().y), BUTTON_COLOR_BORDER, BUTTON_COLOR_FACE, BUTTON_COLOR_SELECT,
				0, (int)(MENU_TILE_HEIGHT / 8f));
		
		buttons.add(arrowButton);
	}
	
	public void reset() {
		goingDown = true;
		
		setButtonCenter(POS_X, POS_Y_UP);
		
		arrowButton.setText("v");
	}
	
	public GameState update(SimpleInput input, float elapsedTime) {
		int hitButtonIndex = -1;
		
		// libGDX gives screen-space motion with y growing downward, so a positive delta is a
		// finger moving down.
		deltaY = Gdx.input.getDeltaY();
		
		for (Button b : buttons) {
			b.updateTouch(input, getButtonCenter());
			
			if (isMenuDown() && b.wasClicked())
				hitButtonIndex = b.getIndex();
		}
		
		switch (hitButtonIndex) {
		case BUTTON_INDEX_PLAY:
			return GameState.LEVELPLAY;
		case BUTTON_INDEX_PRACTICE:
			return GameState.FREEPLAY;
		case BUTTON_INDEX_OPTIONS:
			return GameState.OPTIONS;
		case BUTTON_INDEX_HIGHSCORE:
			return GameState.HIGHSCORE;
		default:
			if (arrowButton.isPressed())
				lockMenuToFinger = true;
			
			if (lockMenuToFinger) {
				if (!input.isTouched) {
					lockMenuToFinger = false;
					
					// Example: deltas 3 then 5 sum to 8, which maps to -1, so the panel drops 42
					// px per frame; a zero sum falls back to goingDown.
					menuDirection = previousDeltaY + deltaY;
					
					if (menuDirection == 0)
						menuDirection = goingDown ? -1 : 1;
					else if (menuDirection > 0)
						menuDirection = -1;
					else if (menuDirection < 1)
						menuDirection = 1;
				} else
					setLowerLeftPos(menuLeftX, input.touchCurrentY);
			}
			
			if (menuDirection != 0)
				setLowerLeftPos(menuLeftX, getLowerLeftPos().y + MENU_SPEED * menuDirection);
			
			// The ends snap and stop the panel, but the label and goingDown flip only after the
			// finger lifts, so dragging past an end keeps the lock.
			if (isMenuUp()) {
				menuDirection = 0;
				setButtonCenter(POS_X, POS_Y_UP);
				
				if (!input.isTouched) {
					lockMenuToFinger = false;
					arrowButton.setText("v");
					goingDown = true;
				}
			} else if (isMenuDown()) {
				menuDirection = 0;
				setButtonCenter(POS_X, POS_Y_DOWN);
				
				if (!input.isTouched) {
					lockMenuToFinger = false;
					arrowButton.setText("^");
					goingDown = false;
				}
			}
			
			arrowButton.setBackgroundColor(lockMenuToFinger ? BUTTON_COLOR_SELECT : BUTTON_COLOR_FACE);
			
			previousDeltaY = deltaY;
		}
		
		return GameState.TITLE;
	}
	
	public boolean isMenuUp() {
		return getButtonCenter().y >= POS_Y_UP;
	}
	
	public boolean isMenuDown() {
		return getButtonCenter().y <= POS_Y_DOWN;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Draws the panel body, then each child at full alpha whatever parentAlpha is.
		super.render(batch);
		
		for (Button b : buttons)
			b.draw(batch, 1);
	}
}
