/*
 * Draws the practice tally, one coloured line per star category, and a per-minute rate at the
 * right fed by incrementScore and advanced by update.
 */
package com.alvivio.game.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.alvivio.game.AlviVio;
import com.alvivio.game.agent.StarCategory;

public class ScorePractice extends Actor {
		
	private int[] starCount;
	
	private Vector2 freeplayScorePos;
	private RunningRate runningRate;
	
	public ScorePractice(int[] starCount) {
		// Chomps per second over 0.25 s samples, scaled by 60 to a rate per minute.
		runningRate = new RunningRate(5f, 0.25f, 60f);
		this.starCount = starCount;
		freeplayScorePos = new Vector2(20, AlviVio.getHeight() - 32f);
	}
	
	public void reset() {
		if (runningRate != null)
			runningRate.reset();
	}
	
	public void incrementScore() {
		runningRate.addSample(1);
	}
	
	public void update(float elapsedTime, int[] starCount) {
		// The array is swapped by reference each frame and indexed alongside
		// StarCategory.CATEGORIES, so it must not be longer.
		this.starCount = starCount;
		
		runningRate.update(elapsedTime);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// A copy, so stepping down per line leaves the anchor unchanged.
		Vector2 scorePos = freeplayScorePos.cpy();
		
		for (int i = 0; i < starCount.length; ++i) {
			String text = starCount[i] + " $" + StarCategory.CATEGORIES[i].name.toUpperCase();
			
			AlviVio.FONT.renderString(batch, scorePos, 0, text, StarCategory.CATEGORIES[i].color, 0.3f);
			scorePos.y -= AlviVio.FONT.getSpriteHeight() * 0.3f;
		}
		
		// String.format without a locale uses the default one, so the decimal mark can vary.
		String cpm = String.format("%.1f CPM", runningRate.getRate());
		
		// Right-aligned 20 px from the edge, halving the width for the 0.5 scale.
		AlviVio.FONT.renderString(batch, new Vector2(AlviVio.getWidth() - AlviVio.FONT.getStringWidth(cpm) * 0.5f - 20f, AlviVio.getHeight() - 150f), 0, cpm, Color.WHITE, 0.5f);
	}
}
