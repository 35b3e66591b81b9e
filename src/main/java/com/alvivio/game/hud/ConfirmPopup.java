/*
 * Modal OK/Cancel prompt: a large light-gray tile backing centered on screen, a message near the
 * top, and one Button per ConfirmState stacked vertically. The buttons are positioned relative to
 * popupPos, the screen center, which is also passed to updateTouch for hit-testing. The popup
 * starts hidden; activate shows it, and update reports the chosen state once, hiding the popup
 * again.
 */
package com.alvivio.game.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.alvivio.game.AlviVio;
import com.alvivio.game.input.SimpleInput;

/**
 * Real simple popup window with a backing, a message and
 * OKAY/CANCEL buttons.
 */
public class ConfirmPopup extends Actor {

	private static final float BUTTON_SPACING = 24f;
	private final String message;
	private Button backing;
	private Vector2 popupPos;
	private final Vector2 messagePos;
	private Button[] buttons;

	public ConfirmPopup(String message) {
		this.message = message;

		// Text-less Button forced to 32 by 20 tiles. Its face and selection colours match, so
		// pressing it shows no change, and its zero offset keeps it at the screen center.
		backing = new Button(-1, 1.0f, "", new Vector2(AlviVio.getWidth() / 2f, AlviVio.getHeight() / 2f), Button.COLOR_BORDER_DEFAULT, Color.LIGHT_GRAY, Color.LIGHT_GRAY, 32, 20);
		
		popupPos = new Vector2(AlviVio.getWidth() / 2f, AlviVio.getHeight() / 2f);
		messagePos = new Vector2(AlviVio.getWidth() / 2f, AlviVio.getHeight() - AlviVio.FONT.getSpriteHeight() - 32f);
		
		buttons = new Button[ConfirmState.count()];
		int i;
		for(i = 0; i < buttons.length; i++){
			buttons[i] = new Button(
				ConfirmState.values()[i].index,
				1.0f,
				ConfirmState.values()[i].label,
				new Vector2()
			);
			buttons[i].setRelative(popupPos);
		}
		float buttonHeight = buttons[0].getPixelHeight();
		// Total stack height; with two states, 48 px buttons and 24 px spacing, this is 2*48 + 24
		// = 120.
		float requiredHeight = ConfirmState.count() * buttonHeight + (ConfirmState.count() - 1) * BUTTON_SPACING;
		// Center y of the first button, relative to popupPos; each following button is placed one
		// button height plus the spacing lower.
		float y = ((AlviVio.getHeight() - requiredHeight) / 2f) - (buttonHeight / 2f);
		
		for(i = 0; i < buttons.length; i++){
			buttons[i].setButtonCenter(0f, y);
			y -= (BUTTON_SPACING + buttonHeight);
		}
		reset();
	}
	
	public void reset(){
		setVisible(false);
	}
	
	/**
	 * Returns null while hidden or when nothing was clicked. On a click it hides the popup and
	 * maps the button index back to its state, and the break leaves later buttons untouched for
	 * that frame.
	 */
	public ConfirmState update(SimpleInput input, float elapsedTime) {
		if (isVisible()) {
			ConfirmState state = null;
			for(int i = 0; i < buttons.length; i++){
				buttons[i].updateTouch(input, popupPos);
				if(buttons[i].wasClicked()){
					reset();
					state = ConfirmState.getByIndex(buttons[i].getIndex());
					break;
				}
			}
			return state;			
		}	
		return null;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		backing.draw(batch, parentAlpha);

		// Centered using the string width at the 0.75 scale it is drawn with.
		if (message != null && !message.isEmpty()) {
			messagePos.x = (AlviVio.getWidth() - AlviVio.FONT.getStringWidth(message) * 0.75f) / 2.0f;
			AlviVio.FONT.renderString(batch, messagePos, 0, message, AlviVio.BG_COLOR_HOT_PINK, Color.BLACK, 0.75f);
		}

		for(int i = 0; i < buttons.length; i++){
			buttons[i].draw(batch, 1.0f);
		}
	}
	
	public void activate() {
		setVisible(true);
	}
	
	public static enum ConfirmState {
		OKAY(0, "OKAY"),
		CANCLE(1, "CANCEL");

		public final int index;
		public final String label;

		private ConfirmState(int index, String label) {
			this.index = index;
			this.label = label;
		}

		public static ConfirmState getByIndex(int index) {
			ConfirmState state = null;
			for(int i = 0; i < values().length; i++){
				if(values()[i].index == index){
					state = values()[i];
					break;
				}
			}
			return state;
		}
		
		public static int count(){
			return values().length;
		}
	}

}
