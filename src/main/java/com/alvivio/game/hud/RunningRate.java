package com.alvivio.game.hud;

/**
 * Per-sample-window event average over a sliding window, scaled to a rate, such as events per
 * minute.
 */
public class RunningRate {

	private final float duration;
	private final float sampleDuration;
	private final int maxSamples;
	private final float rateScale;
	
	private float sampleTime;
	private int sampleSize;
	private int samples;
	private float average;
	private float currentRate;
	private float time;
	
	public RunningRate(float duration, float sampleDuration, float rateScale) {
		this.duration = duration;
		this.sampleDuration = sampleDuration;
		this.rateScale = rateScale;
		
		// For example, 5 s over 0.25 s samples gives 20 slots.
		maxSamples = (int)Math.floor(duration / sampleDuration);
	}
	
	public void reset() {
		time = 0;
	}
	
	public void update(float elapsedTime) {
		time = Math.min(time + elapsedTime, duration);
		sampleTime += elapsedTime;
		
		if (sampleTime > sampleDuration) {
			float total = average * samples;
			
			// Once the window is full, one average's worth is removed instead of the oldest
			// sample, so this is an approximate running mean.
			if (samples == maxSamples)
				total -= average;
			else
				samples++;
			
			total += sampleSize;
			
			average = total / samples;
			
			sampleSize = 0;
			sampleTime %= sampleDuration;
			
			// Until a full duration has passed, the average is scaled up by duration/time to make
			// up for the short history.
			currentRate = average * (duration / time) * rateScale;
		}
	}
	
	public void addSample(int samples) {
		sampleSize += samples;
	}
	
	public float getRate() {
		return currentRate;
	}
}
