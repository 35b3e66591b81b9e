/*
 * Runs the end-of-level tally of stars per category. `setupOutro` must be called first: it stores
 * the counts, resets timers and precomputes text widths. `update` then counts each displayed
 * number up by one every `SCORE_ANIMATE_DURATION`, finishing one category before starting the next
 * in index order, with an extra pause after each category finishes. Each step spawns particles
 * over the digits and starts a pulse from `Pulser`, which enlarges the line currently counting.
 * `draw` renders each line as right-aligned digits followed by the category suffix, with every
 * line sharing one column. A fresh tap after half a second completes the tally at once, and
 * `isReadyForNextLevel` then waits a further half second.
 */
package com.alvivio.game.hud;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.alvivio.game.AlviVio;
import com.alvivio.game.agent.StarCategory;
import com.alvivio.game.input.SimpleInput;
import com.alvivio.game.particle.Particles;
import com.alvivio.game.particle.attribute.Point2f;

import org.magnos.particle.attribute.Range;
import org.magnos.particle.initialize.ParticleInitializeRandom;

public class StarTallier extends Pulser {

	public static final float SCORE_ANIMATE_DURATION = 0.1f;
	public static final float SCORE_ANIMATE_PAUSE_BETWEEN = 0.3f;
	public static final float SCORE_ANIMATE_PULSE_SCALE_MIN = 0.75f;
	public static final float SCORE_ANIMATE_PULSE_SCALE_MAX = 1.50f;
	private static final float SCORE_SCALE = 0.60f;

	/**
	 * Seconds left in the forced pause after a skip. While it is positive, `update` does nothing
	 * else.
	 */
	private float afterSkipForcePause;

	private float totalTime = 0.0f;
	
	private Vector2 scorePos = new Vector2();
	private String[] scoreLine = new String[StarCategory.CATEGORIES.length];
	private String[] scoreLineSuffix = new String[StarCategory.CATEGORIES.length];
	private float[] scoreLineWidth = new float[StarCategory.CATEGORIES.length];
	private float[] scoreLinePartialWidth = new float[StarCategory.CATEGORIES.length];
	/**
	 * The counts currently displayed. The tally is done once every entry equals its `starCount`
	 * entry.
	 */
	private int[] scoreAnimated = new int[StarCategory.CATEGORIES.length];
	private ParticleInitializeRandom<Point2f>[] scoreParticleInitialize = new ParticleInitializeRandom[StarCategory.CATEGORIES.length];

	private float scoreAnimateTime = 0.0f;
	private int currentlyAnimating;
	/**
	 * Widest digit part and widest suffix across all lines. Together they centre the block while
	 * keeping all digits ending on the same x.
	 */
	private float scoreLineMaxLeft;
	private float scoreLineMaxRight;

	private int[] starCount;

	@SuppressWarnings("unchecked")
	public StarTallier() {
		
		for (int i = 0; i < scoreParticleInitialize.length; i++) {
			// One random position initializer per category. The min and max points of its range
			// are overwritten in `update` to cover that line's digits.
			scoreParticleInitialize[i] = new ParticleInitializeRandom<Point2f>(2, Particles.RANDOM, new Range<Point2f>(new Point2f(), new Point2f()));
		}
		
	}

	//
	// Create Methods
	//

	public void setupOutro( int[] starCount ) {
		// Keeps a reference to the caller's array. It must be no longer than
		// `StarCategory.CATEGORIES`, because all per-line arrays are sized by that.
		this.starCount = starCount;

		totalTime = 0.0f;
		afterSkipForcePause = 0.0f;
		currentlyAnimating = 0;
		scoreLineMaxLeft = 0.0f;
		scoreLineMaxRight = 0.0f;

		scoreAnimateTime = 0.0f;

		for (int i = 0; i < starCount.length; i++) {
			scoreLineSuffix[i] = " $" + StarCategory.CATEGORIES[i].name.toUpperCase();
			scoreLine[i] = starCount[i] + scoreLineSuffix[i];
			scoreLineWidth[i] = getScoreWidth(scoreLine[i]);
			scoreLinePartialWidth[i] = getScoreWidth(scoreLineSuffix[i]);
			// Full width minus suffix width gives the width of the final count's digits.
			scoreLineMaxLeft = Math.max(scoreLineMaxLeft, scoreLineWidth[i] - scoreLinePartialWidth[i]);
			scoreLineMaxRight = Math.max(scoreLineMaxRight, scoreLinePartialWidth[i]);
			scoreAnimated[i] = 0;
		}

	}
	
	private boolean isDoneAnimating() {
		for (int i = 0; i < scoreAnimated.length; i++) {
			// Iterates over `scoreAnimated.length`, so `starCount` must be at least as long as the
			// category list, and `setupOutro` must have run.
			if ( starCount[i] != scoreAnimated[i] ) return false;
		}
		return true;
	}
	
	public boolean isReadyForNextLevel() {
		return afterSkipForcePause <= 0.0f && isDoneAnimating();
	}

	public void update( final float elapsedTime, SimpleInput input ) {
		if ( afterSkipForcePause > 0.0f ) {
			afterSkipForcePause -= elapsedTime;
			if (afterSkipForcePause < 0.0f) afterSkipForcePause = 0.0f;
			return;
		}
		
		if ( isDoneAnimating() ) {
			return;
		}

		super.update( elapsedTime );
		totalTime += elapsedTime;
		scoreAnimateTime += elapsedTime;

		// Skipping needs a new touch, meaning touched now but not on the previous frame, and more
		// than half a second of tally time.
		if ( totalTime > 0.5f && input.isTouched && !input.previouslyTouched ) {
			afterSkipForcePause = 0.5f;
			tallyScoreInstantly();
		}

		// Loops so that a long frame can perform several steps. Each pass advances only the first
		// unfinished category.
		while ( scoreAnimateTime >= SCORE_ANIMATE_DURATION ) {
			scoreAnimateTime -= SCORE_ANIMATE_DURATION;
			currentlyAnimating = 0;

			for ( int i = 0; i < scoreAnimated.length; i++ ) {
				if ( scoreAnimated[i] < starCount[i] ) {
					currentlyAnimating = i;

					scoreAnimated[i]++;

					if ( scoreAnimated[i] == starCount[i] ) {
						// Pushes the timer negative to add a pause. Starting from 0, it drops to
						// -0.3, so the next step comes 0.4 seconds later.
						scoreAnimateTime -= SCORE_ANIMATE_PAUSE_BETWEEN;
					}

					Range<Point2f> box = scoreParticleInitialize[i].range;
					float lineHeight = getOutroLineHeight();
					float scoreWidth = getScoreWidth(String.valueOf(scoreAnimated[i]));

					// The box spans one line height downward from the line's top. Horizontally it
					// runs from the shared digit column leftward by the width of the current
					// number, which is where `draw` puts the digits.
					box.min.y = getOutroOffsetY() - i * lineHeight;
					box.max.y = box.min.y - lineHeight;
					box.max.x = getOutroOffsetX();
					box.min.x = box.max.x - scoreWidth;

					AlviVio.FX.add(Particles.TEMPLATE_OUTRO.create(StarCategory.CATEGORIES[i].colorInitializer,
							scoreParticleInitialize[i]));

					engagePulse(PulseEquationType.PARABOLIC, SCORE_ANIMATE_DURATION, 1.25f);

					break;
				}
			}
		}

	}

	private void tallyScoreInstantly() {
		for (int i = 0; i < starCount.length; i++) {
			scoreAnimated[i] = starCount[i];
		}
	}

	//
	// Draw Method
	//

	private float getOutroOffsetY() {
		return AlviVio.getHeight() - (AlviVio.FONT.getSpriteHeight() * StarCategory.CATEGORIES.length / 2.0f);
	}

	private float getOutroOffsetX() {
		// Example: with `scoreLineMaxLeft` 30, `scoreLineMaxRight` 100 and screen width 800, the
		// result is (800-130)/2+30 = 365. Digits end and suffixes begin at x = 365.
		return ( ( AlviVio.getWidth() - (scoreLineMaxLeft + scoreLineMaxRight) ) * 0.5f ) + scoreLineMaxLeft;
	}

	private float getOutroLineHeight() {
		return AlviVio.FONT.getSpriteHeight() * SCORE_SCALE;
	}
	
	private float getScoreWidth( String text ) {
		return AlviVio.FONT.getStringWidth(text) * SCORE_SCALE;
	}
	
	@Override
	public void draw( Batch batch, float parentAlpha ) {
		float lineHeight = getOutroLineHeight();
		float offx = getOutroOffsetX();
		scorePos.y = getOutroOffsetY();

		for ( int i = 0; i < starCount.length; i++ ) {
			String score = String.valueOf( scoreAnimated[i] );
			float scoreWidth = getScoreWidth( score );

			scorePos.x = offx;
			// Each line is lowered by one scaled line height before it is drawn, so line i
			// occupies the band `update` used for its particle box.
			scorePos.y -= lineHeight;

			AlviVio.FONT.renderString(batch, scorePos, 0, scoreLineSuffix[i], StarCategory.CATEGORIES[i].color,
					SCORE_SCALE);
			// Digits are drawn ending at `offx`, immediately left of the suffix. Only the line in
			// `currentlyAnimating` gets the pulse multiplier.
			scorePos.x -= scoreWidth;
			AlviVio.FONT.renderString(batch, scorePos, 0, score, StarCategory.CATEGORIES[i].color, SCORE_SCALE * (currentlyAnimating == i ? getSizeMultipler() : 1.0f));
		}
	}

}
