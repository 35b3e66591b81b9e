/*
 * Base for rectangular on-screen buttons; subclasses supply the lower-left corner and the pixel
 * size. `updateTouch` must be called every frame with the current input. It tracks whether the
 * button is held: touched, with both the touch-down point and the current point inside. It runs
 * `execute` on the frame a touch ends, provided the down and up points were both inside. Bounds
 * tests subtract an offset so the button can sit inside a moved container.
 */
package com.alvivio.game.hud;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.alvivio.game.input.SimpleInput;

public abstract class Touchable extends Actor {

	private boolean pressed;
	private boolean wasPressed;
	private boolean prevTouch;
	private boolean prevPress;
	private boolean currTouch;
	
	protected Runnable execute;
	protected Vector2 relative;
	
	public boolean isPressed() {
		return pressed;
	}

	public boolean wasPressed() {
		return wasPressed;
	}

	public boolean wasClicked() {
		// A click is the release frame: touched last frame but not now, with the gesture's down
		// and up points both inside.
		return prevTouch && !currTouch && prevPress == true;
	}
	
	public abstract Vector2 getLowerLeftPos();
	public abstract int getPixelWidth();
	public abstract int getPixelHeight();

	public void updateTouch(SimpleInput input) {
		updateTouch(input, Vector2.Zero);
	}
	public void updateTouch( SimpleInput input, Vector2 relative ) {
		setRelative(relative);
		// Keeps the previous frame's held state before `pressed` is recomputed.
		wasPressed = pressed;
		pressed = input.isTouched && isInButtonBounds(input.touchDownX, input.touchDownY, relative)
				&& isInButtonBounds(input.touchCurrentX, input.touchCurrentY, relative);
		currTouch = input.isTouched;
		prevTouch = input.previouslyTouched;
		// Uses the recorded touch-up point, so a drag that leaves and comes back still counts if
		// it ends inside.
		prevPress = wasPressed(input, relative);
		if (wasClicked() && execute != null) {
			execute.run();
		}
	}

	public void setRelative(Vector2 relative) {
		this.relative = relative;
	}

	private boolean isInButtonBounds( float x, float y, Vector2 relative ) {
		x -= relative.x;
		y -= relative.y;
		// Edges are inclusive on all four sides, and coordinates are compared after removing the
		// container offset.
		return getLowerLeftPos().x <= x && x <= getLowerLeftPos().x + getPixelWidth() && getLowerLeftPos().y <= y
				&& y <= getLowerLeftPos().y + getPixelHeight();
	}

	private boolean wasPressed( SimpleInput input, Vector2 relative ) {
		return isInButtonBounds(input.touchDownX, input.touchDownY, relative)
				&& isInButtonBounds(input.touchUpX, input.touchUpY, relative);
	}

	public Touchable withExecute(Runnable execute) {
		this.execute = execute;
		return this;
	}

	public Runnable getExecute() {
		return execute;
	}

	public void setExecute(Runnable execute) {
		this.execute = execute;
	}

}
