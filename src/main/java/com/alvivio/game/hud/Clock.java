package com.alvivio.game.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.alvivio.game.AlviVio;
import com.alvivio.game.act.Play;
import com.alvivio.game.sprite.Sprite;
import com.alvivio.game.sprite.SpriteManager;

/**
 * Contains logic to animate and render the clock symbol in Play
 */
public class Clock extends Pulser {
	
	//how big the clock icon appears to be when 'pulsing'
	private static final float PULSE_SIZE = 1.25f;
	//how long the 'pulsing' occurs for
	private static final float pulsePeriod = 0.5f;
	//timer to hold amount of time since last 'pulse' or animation
	private float timer;
	
	private boolean digital;
	//display timer and pie chart on screen
	private Sprite clockRing;
	private static ShapeRenderer renderer;
	private float time, fullTime;
	private Vector2 pos;
	private Vector2 digitalPos;
	
	/**
	 * Create a new Clock render-er with the position defaulted to the
	 * top-right corner of the screen.
	 */
	public Clock(boolean digital){
		// Places the clock so a sprite grown to PULSE_SIZE still fits inside the top-right corner.
		this(new Vector2(
			AlviVio.getWidth() - SpriteManager.getSprite("clock").getSpriteWidth() * PULSE_SIZE / 2, 
			AlviVio.getHeight() - SpriteManager.getSprite("clock").getSpriteHeight() * PULSE_SIZE / 2
		), digital);
	}
	
	/**
	 * Creates a Clock at the given position, its pie chart
	 * filling according to the remaining time.
	 */
	public Clock(Vector2 pos, boolean digital) {
		// A single ShapeRenderer is shared by all clocks and released only through the static
		// dispose().
		if (renderer == null) {
			renderer = new ShapeRenderer();
		}

		clockRing = SpriteManager.getSprite("clock");
		this.pos = pos;
		this.digital = digital;
		
		this.digitalPos = new Vector2(0, AlviVio.getHeight() - 64f);
		
	}
	
	/**
	 * Sets the max time to be used with the pie chart
	 * 
	 * @param fullTime
	 */
	public void setFullTime(float fullTime){
		this.fullTime = fullTime;
	}
	
	/**
	 * @return True if the clock is set to digital mode, false otherwise.
	 */
	public boolean isDigital() {
		return digital;
	}

	/**
	 * Cleans up internal resources.
	 */
	public static void dispose() {
		renderer.dispose();
	}
	
	/**
	 * Converts a time duration in seconds to a string
	 * that uses colons to separate out hours, minutes and seconds,
	 * followed by the first decimal digit.
	 * 
	 * Hours are omitted when they are zero, and minutes when hours and
	 * minutes are. Hours are padded to two digits, minutes are padded to
	 * two digits when hours are shown, and seconds when minutes are shown.
	 * 
	 * e.g.
	 * 03:04:02.5
	 * 1:02.5
	 * 0.4
	 *  
	 * @param time A duration in seconds
	 * @return The string representing the formatted duration.
	 */
	public String getTimeString(float time) {
		// Splits into whole hours, minutes and seconds. For example, 3725.4 gives 1 h, 2 min, 5 s
		// and "01:02:05.4".
		int hours = (int)(time / 3600);
		int remainder = (int)(time - hours * 3600);
		int mins = remainder / 60;
		remainder = remainder - mins * 60;
		int secs = remainder;
		

		String sHours = "";
		String sMinutes = "";
		
		if (hours > 0) {
			sHours = zeroPad("" + hours) + ":";
		}

		if (mins > 0 || hours > 0) {
			sMinutes = zeroPad("" + mins, (hours > 0 ? 2 : 1)) + ":";
		}

		String sSeconds = zeroPad("" + secs, (mins > 0 || hours > 0 ? 2 : 1));
		// The tenths digit, for example 5.4 gives "4".
		String sTenths = "" + (int)(time * 10) % 10;

		return sHours + sMinutes + sSeconds + "." + sTenths;
	}
	private String zeroPad(String str) {
		return zeroPad(str, 2);
	}
	private String zeroPad(String str, int length) {
		while (str.length() < length) {
			str = "0" + str;
		}
		return str;
	}
	private boolean isRunningOutOfTime(float time) {
		// Counts as low once a quarter or less of Play's level time is left.
		return time <= Play.getLevelTime() * 0.25f;
	}
	
	public void updateDigital(float elapsedTime, float time) {
		this.time = time;
	}
	
	public void updateAnalog(float elapsedTime, float fullTime, float playTime) {
		this.fullTime = fullTime;
		this.time = fullTime - playTime;
		
		// While time is low, a new pulse starts every pulsePeriod. The loop drops any extra whole
		// periods so that at most one pulse starts per update.
		if (isRunningOutOfTime(time)) {
			timer += elapsedTime;
			if(timer >= pulsePeriod){
				//start a new pulse
				super.engagePulse(PulseEquationType.PARABOLIC, pulsePeriod, PULSE_SIZE);
				while (timer > pulsePeriod) {
					timer -= pulsePeriod;
				}
			}
		}
		super.update(elapsedTime);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (digital) {
			renderClockDigital(batch);
		} else {
			renderClockAnalog(batch);
		}
	}

	private void renderClockDigital(Batch batch) {
		String timeString = getTimeString(time);
		// Keeps the decimal point at a fixed x, so the digits left of the point grow leftwards
		// from the right edge.
		digitalPos.x = AlviVio.getWidth() - AlviVio.FONT.getStringWidth(timeString.substring(0, Math.max(0, timeString.indexOf('.')))) - AlviVio.FONT.getSpriteWidth() - 32f;
		AlviVio.FONT.renderString(batch, digitalPos, 0, timeString, Color.WHITE);
	}
	
	private void renderClockAnalog(Batch batch) {
		float size = getSizeMultipler();
		clockRing.render(batch, 0, pos, size, size, Color.BLACK);
		
		// The matrices are captured before batch.end() so the shape is drawn in the same space as
		// the sprites.
		Matrix4 tm = batch.getTransformMatrix();
		Matrix4 pm = batch.getProjectionMatrix();
		
		//break out of drawing phase of Batch
		batch.end();
		float angleCompleted = 360;
		// A fullTime of zero or less draws a full circle instead of dividing by zero.
		if (fullTime > 0) {
			angleCompleted = 360 * time / fullTime;
		}
		renderer.begin(ShapeRenderer.ShapeType.Filled);
			renderer.setTransformMatrix(tm);
			renderer.setProjectionMatrix(pm);
			renderer.setColor(1f, 1f, 1f, 1f);
			renderer.identity();
			renderer.translate(pos.x, pos.y, 0f);
			// Rotated 90 degrees so the arc starts at 12 o'clock.
			renderer.rotate(0, 0, 1, 90f);
			renderer.arc(0, 0, size * clockRing.getSpriteWidth() / 2, 0, angleCompleted);
		renderer.end();

		batch.begin();
		
		// Frame 1 is drawn over the pie, so the ring sits on top of the filled arc.
		clockRing.render(batch, 1, pos, size, size, Color.BLACK);
	}
	
}
