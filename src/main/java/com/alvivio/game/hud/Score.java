/*
 * Shows a point total as text that pulses in size after each gain.
 */
package com.alvivio.game.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.alvivio.game.AlviVio;

public class Score extends Pulser {

	private int points;
	private Vector2 pos;
	
	public Score(Vector2 pos) {
		this.pos = pos;
		
		clear();
	}
	
	@Override
	public void clear() {
		points = 0;
	}
	
	public void add(int points) {
		this.points += points;
		
		// Bigger gains pulse larger: 50 points peak at 1.5 times, and 120 or more cap at 2.2.
		if (points > 0)
			engagePulse(PulseEquationType.PARABOLIC, 0.125f, Math.min(2.2f, 1 + points / 100f));
	}
	
	public Vector2 getPos() {
		return pos;
	}
	
	public int getPoints() {
		return points;
	}
	
	@Override
	public void draw(Batch batch, float alpha) {
		// Base scale 0.5, grown by the current pulse.
		AlviVio.FONT.renderString(batch, pos, 0, points + "", Color.WHITE, 0.5f * getSizeMultipler());
	}
}
