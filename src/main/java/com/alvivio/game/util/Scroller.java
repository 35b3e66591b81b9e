package com.alvivio.game.util;

import com.badlogic.gdx.Gdx;
import com.alvivio.game.input.SimpleInput;

import org.magnos.particle.attribute.Scalarf;
import org.magnos.particle.util.Spring;

/**
 * Scrolls a value between min and max with momentum and springy overshoot. While touched, the
 * vertical drag sets the speed. Afterwards the speed decays each frame, and reaching a limit
 * launches a spring whose position value() adds to the clamped value.
 */
public class Scroller {

	public float sign;
	public float velocity;
	public float min;
	public float value;
	public float max;
	public float decelleration;
	public float multiplier;
	public Spring<Scalarf> spring;
	
	public Scroller(float min, float max, float decelleration, float multiplier, float springConstant, float springDamping) {
		this.min = min;
		this.value = min;
		this.max = max;
		this.decelleration = decelleration;
		this.multiplier = multiplier;
		this.spring = new Spring<Scalarf>(springConstant, springDamping, new Scalarf(), new Scalarf(), new Scalarf(), new Scalarf());
	}
	
	public void update(SimpleInput input, float elapsedTime) {
		
		if (input.isTouched) {
			velocity = Gdx.input.getDeltaY() * multiplier;
			sign = Math.signum(velocity);
			// Speed is kept as a non-negative magnitude with a separate sign, so deceleration and
			// the clamp to zero work the same in both directions.
			velocity *= sign;
		}
		
		value -= velocity * sign;		
		
		if (value > max || value < min) {
			// The spring is launched with this frame's change in value.
			spring.launch(new Scalarf(-velocity * sign));
		}
		
		value = Scalarf.clamp(value, min, max);
		
		spring.update(elapsedTime);
		
		if (value == max) {
			velocity = 0f;
		}
		else {
			velocity -= decelleration * elapsedTime;
			velocity = Math.max(0f, velocity);
		}	    	
		
	}
	
	public float value() {
		return value + spring.position.value;
	}
	
}
