/*
 * Animated score label that moves from a start point toward a goal while bulging with a pulse, and
 * hides itself once it is close to the goal. Instances are reused: init makes one visible and
 * restarts its motion and pulse, and clear hides it and resets its motion.
 */
package com.alvivio.game.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.alvivio.game.AlviVio;
import com.alvivio.game.agent.Motion;

/**
 * Displays a point value by bulging it and sending it towards a goal position,
 * where it disappears.
 */
public class FloatingPoints extends Pulser {

	public static final float DEFAULT_MAX_BULGE_MULTIPLIER = 2.0f;

	private Color color;
	private int points;
	private Vector2 goal;
	private Motion mo;

	public FloatingPoints() {
		this.points = 0;
		this.goal = Vector2.Zero;
		this.mo = new Motion();

		clear();
	}

	@Override
	public void clear() {
		setVisible(false);
		mo.reset();
	}
	
	/**
	 * @return The number of points stored in this floating point glyph.
	 */
	public int getPoints() {
		return points;
	}
	
	public void init(Vector2 pos, Vector2 goal, int points, Color color, float maxBulgeMultiplier) {
		setVisible(true);
		
		this.color = color;
		this.points = points;
		this.goal = goal;
		mo.setPos(pos);
		// Velocity is one thirtieth of the start-to-goal displacement, so speed scales with the
		// distance.
		mo.setVel(new Vector2(goal.x - pos.x, goal.y - pos.y).scl(1f / 30f));

		engagePulse(PulseEquationType.PARABOLIC, 0.5f, maxBulgeMultiplier);
	}

	@Override
	public void update(float elapsedTime) {
		super.update(elapsedTime);

		if (isVisible()) {
			mo.update(elapsedTime);

			// Compares squared distance with 5 squared to avoid a square root; within 5 units the
			// label is cleared.
			if (mo.getPos().dst2(goal) < 5.0f * 5.0f) {
				clear();
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		AlviVio.FONT.renderString(batch, mo.getPos(), 0, toString(), color, 0.6f * getSizeMultipler());
	}
	
	@Override
	public String toString() {
		// Zero and positive values get a plus sign; negatives already carry their minus sign.
		return (points >= 0 ? "+" : "") + points;
	}
	
}
