/*
 * Shows, while paused, a scrolling tiled backdrop, an optional message and a centred column with
 * one button per PauseState. pause sets the flag; update then scrolls the backdrop and checks the
 * buttons, and the first click unpauses and returns that button's state, while other calls return
 * null. Button positions are offsets from the screen centre.
 */
package com.alvivio.game.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.alvivio.game.AlviVio;
import com.alvivio.game.input.SimpleInput;
import com.alvivio.game.sprite.Sprite;
import com.alvivio.game.sprite.SpriteManager;

public class PausePopup extends Actor {
	
	public enum PauseState {
		
		CONTINUE(0, "CONTINUE"),
		QUIT(1, "QUIT");
		
		public final int index;
		public final String label;
	
		private PauseState(int index, String label) {
			this.index = index;
			this.label = label;
		}
		
		/**
		 * Searches by the index field, not the ordinal; returns null when no constant has that
		 * index.
		 */
		public static PauseState getByIndex(int index) {
			for (int i = 0; i < PauseState.values().length; ++i)
				if (PauseState.values()[i].index == index)
					return PauseState.values()[i];
			
			return null;
		}

		public static int count() {
			return PauseState.values().length;
		}
	}
	
	private static final float BUTTON_SPACING = 24f;
	
	private float backingOffset;
	private boolean paused;
	private Sprite backing;
	private String message;
	
	private Vector2 popupPos;
	private Vector2 messagePos;
	
	private Button[] buttons;
	
	public PausePopup() {
		backing = SpriteManager.getSprite("pause_background");
		popupPos = new Vector2(AlviVio.getWidth() / 2f, AlviVio.getHeight() / 2f);
		messagePos = new Vector2(AlviVio.getWidth() / 2f, AlviVio.getHeight() - AlviVio.FONT.getSpriteHeight() - BUTTON_SPACING);
		
		buttons = new Button[PauseState.count()];
		
		for (int i = 0; i < buttons.length; ++i) {
			// Buttons follow declaration order, so CONTINUE is placed above QUIT.
			buttons[i] = new Button(PauseState.values()[i].index, 1f, PauseState.values()[i].label, new Vector2());
			buttons[i].setRelative(popupPos);
		}
		
		float buttonHeight = buttons[0].getPixelHeight();
		// Starts at the top button's centre so the stack is centred on popupPos; two 40 px buttons
		// with 24 px spacing span 104 px, giving centres at 32 and -32.
		float y = (PauseState.count() * buttonHeight + (PauseState.count() - 1) * BUTTON_SPACING) / 2f
				- buttonHeight / 2f;
		
		for (int i = 0; i < buttons.length; ++i) {
			buttons[i].setButtonCenter(0, y);
			y -= buttonHeight + BUTTON_SPACING;
		}
		
		reset();
	}
	
	public void reset() {
		backingOffset = 0;
		paused = false;
	}
	
	public void pause() {
		pause(null);
	}
	
	public void pause(String message) {
		this.message = message;
		paused = true;
	}
	
	public boolean isPaused() {
		return paused;
	}
	
	public PauseState update(SimpleInput input, float elapsedTime) {
		if (isPaused()) {
			// Scrolls diagonally at 24 px per second, reusing the spacing value as the speed.
			backingOffset += BUTTON_SPACING * elapsedTime;
			
			float max = Math.max(backing.getSpriteWidth(), backing.getSpriteHeight());
			// Keeping the offset under one tile lets the grid in draw still cover the screen.
			while (backingOffset >= max)
				backingOffset -= max;
			
			for (int i = 0; i < buttons.length; ++i) {
				buttons[i].updateTouch(input, popupPos);
				
				if (buttons[i].wasClicked()) {
					// reset clears paused, so a click closes the popup before its state is
					// returned.
					reset();
					return PauseState.getByIndex(buttons[i].getIndex());
				}
			}
		}
		
		return null;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (paused) {
			// Two extra tiles per axis, plus loops starting at -1, leave a margin the scroll
			// offset cannot uncover.
			int width = (AlviVio.getWidth() / backing.getSpriteWidth()) + 2;
			int height = (AlviVio.getHeight() / backing.getSpriteHeight()) + 2;
			
			for (int y = height; y >= -1; --y)
				for (int x = -1; x <= width; ++x)
					backing.render(batch,
							0,
							new Vector2(backingOffset + backing.getSpriteWidth() * x, backingOffset + backing.getSpriteHeight() * y),
							Color.BLACK);
			
			if (message != null && !message.isEmpty()) {
				// Centres the message, halving its width to match the 0.5 render scale.
				messagePos.x = (AlviVio.getWidth() - AlviVio.FONT.getStringWidth(message) * 0.5f) / 2f;
				AlviVio.FONT.renderString(batch, messagePos, 0, message, Color.WHITE, 0.5f);
			}
			
			for (int i = 0; i < buttons.length; ++i)
				buttons[i].draw(batch, 1f);
				
		}
	}
}
