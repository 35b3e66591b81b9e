/*
 * Keeps a moving average of event counts per fixed sample interval and turns it into a scaled
 * rate; addSample fills the open interval and update closes it.
 */
package com.alvivio.game.hud;

public class RunningRate {

	private final float sampleDuration;
	private final int maxSamples;
	private final float rateScale;
	
	private float sampleTime;
	private int sampleSize;
	private int samples;
	private float average;
	private float currentRate;
	
	public RunningRate(float duration, float sampleDuration, float rateScale) {
		this.sampleDuration = sampleDuration;
		this.rateScale = rateScale;
		
		// Window length in samples: 5 s of 0.25 s samples gives 20.
		maxSamples = (int)Math.floor(duration / sampleDuration);
	}
	
	public void reset() {
		sampleTime = 0;
		sampleSize = 0;
		samples = 0;
		average = 0;
		currentRate = 0;
	}
	
	public void update(float elapsedTime) {
		sampleTime += elapsedTime;
		
		if (sampleTime > sampleDuration) {
			float total = average * samples;
			
			// With the window full, one average sample is removed in place of the oldest actual
			// value.
			if (samples == maxSamples)
				total -= average;
			else
				samples++;
			
			total += sampleSize;
			
			// Example: average 2 over 3 samples plus 6 new events gives 12 over 4, so 3.
			average = total / samples;
			
			sampleSize = 0;
			// Keeps the overrun; only one interval closes per call even if elapsedTime spans
			// several.
			sampleTime %= sampleDuration;
			
			// The average counts events per sample; per second, then scaled, e.g. by 60 a minute.
			currentRate = average / sampleDuration * rateScale;
		}
	}
	
	public void addSample(int count) {
		sampleSize += count;
	}
	
	public float getRate() {
		return currentRate;
	}
}
