/*
 * Tracks a timed size pulse: engagePulse starts it, update advances its timer, and
 * getSizeMultipler maps the fraction done to a scale of at least 1.
 */
package com.alvivio.game.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class Pulser extends Actor {

	private boolean engaged;
	private float pulseTimer = 0;
	private float maxBulgeMultiplier = 1;
	private float totalPulseTime = 1;
	private PulseEquationType equationType = PulseEquationType.FLAT;

	public Pulser() {
		reset();
	}
	
	public void reset() {
		equationType = PulseEquationType.FLAT;
		maxBulgeMultiplier = 1;
		totalPulseTime = 1;
		pulseTimer = 0;
		engaged = false;
	}
	
	public void engagePulse(PulseEquationType equationType, float totalPulseTime, float maxBulgeMultiplier) {
		// The clamps change only the parameters, copied into fields after reset restores defaults;
		// a non-positive time becomes tiny so the division never hits zero.
		totalPulseTime = totalPulseTime <= 0f ? 0.00001f : totalPulseTime;
		maxBulgeMultiplier = maxBulgeMultiplier < 1 ? 1 : maxBulgeMultiplier;
		
		reset();
		
		engaged = true;
		this.equationType = equationType;
		this.totalPulseTime = totalPulseTime;
		this.maxBulgeMultiplier = maxBulgeMultiplier;
	}
	
	public boolean isEngaged() {
		return engaged;
	}
	
	public void update(float elapsedTime) {
		if (engaged) {
			// Stops on the frame after completion, so the last frame renders at 100 percent
			// complete.
			if (getPercentComplete() >= 1)
				engaged = false;
			else
				pulseTimer += elapsedTime;
		}
	}
	
	public float getPercentComplete() {
		return Math.min(1, pulseTimer / totalPulseTime);
	}
	
	public float getSizeMultipler() {
		float pc = getPercentComplete();
		float sizeMultiplier;
		
		switch (equationType) {
		case LINEAR:
			// Triangle peaking at pc 0.5; with a maximum of 2, pc 0.25 gives 1.5.
			sizeMultiplier = pc < 0.5f ? 1 + pc * 2 * (maxBulgeMultiplier - 1) : 1 + (1 - pc) * 2 * (maxBulgeMultiplier - 1);
			break;
		case PARABOLIC:
			// Parabola equal to 1 at both ends and to the maximum at pc 0.5.
			sizeMultiplier = -(maxBulgeMultiplier - 1) * (float)Math.pow(pc * 2.0 - 1.0, 2) + maxBulgeMultiplier;
			break;
		case FLAT:
		default:
			sizeMultiplier = 1;
		}
		
		return Math.max(1, sizeMultiplier);
	}
	
	public float getSizeMultiplerInverted() {
		// Reciprocal, falling from 1 to one over the peak.
		return 1 / getSizeMultipler();
	}
}
