/*
 * Holds the animation indices, tint, scale and Motion shared by sprite-backed agents, and forwards
 * the motion getters and setters to that Motion. The bounds methods clamp the position in place
 * and reflect the velocity on the hit axis by the subclass's elasticity. They also slow the other
 * axis by its friction, and report a hit only when the bounced speed beats the movement threshold.
 * Subclasses supply the frames, the center, the pixel size and the three physics constants.
 */
package com.alvivio.game.agent;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.alvivio.game.hud.Touchable;

public abstract class BaseAgent extends Touchable {

	// Globals
	
	protected int frameIndex;
	protected int groupIndex;
	protected float elapsedAnimationTime;
	protected Motion mo;
	/**
	 * Scale factor multiplied into pixel width and height by the floor and bound checks.
	 */
	protected float size = 1;
	protected Color color = Color.WHITE;

	// Style
	
	public void setSize ( float size ) {
		this.size = size;
	}
	
	public float getSize ( ) {
		return this.size;
	}
	
	@Override
	public void setColor ( Color color ) {
		// A copy, so an alpha action on this agent never changes a shared constant such as
		// Color.BLACK.
		this.color = new Color(color);
	}
	
	@Override
	public Color getColor ( ) {
		return color;
	}

	// Animation
	
	public abstract void setFrame ( int frame );

	public void setAnimationGroup ( int groupIndex ) {
		// Resets to frame 0 so an index left over from a longer group cannot run past the new
		// group's frames.
		frameIndex = 0;
		this.groupIndex = groupIndex;
	}
	
	public int getAnimationFrame ( ) {
		return frameIndex;
	}

	public abstract Vector2 getCenter();	
	
	// Motion
	
	public Vector2 getPos() {
		return mo.getPos();
	}

	public Vector2 getVel() {
		return mo.getVel();
	}

	public Vector2 getAcc() {
		return mo.getAcc();
	}

	public void setPos( Vector2 v ) {
		mo.setPos(v);
	}

	public void setPos( float x, float y ) {
		mo.setPos(x, y);
	}
	
	public void setVel( Vector2 v ) {
		mo.setVel(v);
	}

	public void setVel( float x, float y ) {
		mo.setVel(x, y);
	}
	
	public void setAcc( Vector2 v ) {
		mo.setAcc(v);
	}

	public void setAcc( float x, float y ) {
		mo.setAcc(x, y);
	}
	
	public void update (float elapsedTime) {
		mo.update(elapsedTime);
	}
	
	public boolean enforceBounds ( float width, float height ) {
		return enforceBounds(0, 0, width, height);
	}
	
	public boolean enforceFloor ( ) {
		
		boolean hit = false;
		
		// Keeps pos.y at least one full scaled sprite height above y = 0, unlike enforceBounds,
		// which uses half the height.
		if (mo.getPos().y < getPixelHeight() * getSize()) {
			mo.getPos().y = getPixelHeight() * getSize();
			mo.getVel().y = -mo.getVel().y * getElasticity();
			mo.getVel().x = applyFriction(mo.getVel().x);
			// Example: elasticity 0.5 turns a vel.y of -4 into 2, which counts as a hit when the
			// threshold is 1.
			if (Math.abs(mo.getVel().y) > getMovementThreshold()) hit = true;
		}
		
		return hit;
	}
	
	public boolean enforceBounds ( float left, float bottom, float right, float top ) {
		
		boolean hit = false;
		
		// Left boundary
		if (mo.getPos().x < getPixelWidth() * getSize() / 2 + left) {
			mo.getPos().x = getPixelWidth() * getSize() / 2 + left;
			mo.getVel().x = -mo.getVel().x * getElasticity();
			mo.getVel().y = applyFriction(mo.getVel().y);
			if (Math.abs(mo.getVel().x) > getMovementThreshold()) hit = true;
		}
		// Right boundary
		else if (mo.getPos().x > right - getPixelWidth() * getSize()/ 2) {
			mo.getPos().x = right - getPixelWidth() * getSize()/ 2;
			mo.getVel().x = -mo.getVel().x * getElasticity();
			mo.getVel().y = applyFriction(mo.getVel().y);
			if (Math.abs(mo.getVel().x) > getMovementThreshold()) hit = true;
		}
		
		// Bottom boundary
		if (mo.getPos().y < getPixelHeight() * getSize()/ 2 + bottom) {
			mo.getPos().y = getPixelHeight() * getSize()/ 2 + bottom;
			mo.getVel().y = -mo.getVel().y * getElasticity();
			mo.getVel().x = applyFriction(mo.getVel().x);
			if (Math.abs(mo.getVel().y) > getMovementThreshold()) hit = true;
		}
		// Top boundary
		else if (mo.getPos().y > top - getPixelHeight() * getSize() / 2) {
			mo.getPos().y = top - getPixelHeight() * getSize() / 2;
			mo.getVel().y = -mo.getVel().y * getElasticity();
			mo.getVel().x = applyFriction(mo.getVel().x);
			if (Math.abs(mo.getVel().y) > getMovementThreshold()) hit = true;
		}
		
		return hit;
	}
	
	/**
	 * Moves the speed toward zero by the friction amount without crossing it: 0.3 with friction
	 * 0.5 becomes 0, and -1 becomes -0.5.
	 */
	private float applyFriction ( float vel ) {

		if (vel < 0) {
			vel += getFriction();

			if (vel > 0) {
				vel = 0;
			}
		}
		
		if (vel > 0) {
			vel -= getFriction();

			if (vel < 0) {
				vel = 0;
			}
		}

		return vel;
	}
	
	// Render
	
	@Override
	public abstract void draw(Batch batch, float parentAlpha);
	
	// Utility
	
	public abstract float getMovementThreshold ( );
	
	public abstract float getElasticity ( );
	
	public abstract float getFriction ( );
	
	@Override
	public abstract int getPixelWidth ( );
	
	@Override
	public abstract int getPixelHeight ( );

}
