/*
 * A single-sprite agent with no bounce, no friction and a zero movement threshold. By default its
 * constructors call the sprite's zeroCenter and set a white tint.
 */
package com.alvivio.game.agent;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;

public class PlainAgent extends Agent {

	public PlainAgent(String spriteFilename) {
		this(spriteFilename, new Motion());
	}
	
	public PlainAgent (String spriteFilename, boolean zeroCenter) {
		this(spriteFilename, new Motion(), zeroCenter);
	}
	
	public PlainAgent(String spriteFilename, float x, float y) {
		this(spriteFilename, new Vector2(x, y), new Vector2(), new Vector2());
	}

	public PlainAgent(String spriteFilename, Vector2 position, Vector2 velocity, Vector2 acceleration) {
		this(spriteFilename, new Motion(position, velocity, acceleration));
	}

	public PlainAgent(String spriteFilename, Motion motion) {
		this(spriteFilename, motion, true);
	}
	
	public PlainAgent(String spriteFilename, Motion motion, boolean zeroCenter) {
		super(spriteFilename, motion);

		if (zeroCenter) {
			sprite.zeroCenter();
		}
		setColor(Color.WHITE);	
	}
	
	// Style
	
	@Override
	public float getElasticity() { return 0; }
	
	@Override
	public float getFriction() { return 0; }
	
	@Override
	public float getMovementThreshold() { return 0; }

	@Override
	public int getPixelWidth() { return sprite.getSpriteWidth(); }
	
	@Override
	public int getPixelHeight() { return sprite.getSpriteHeight(); }
	
	/**
	 * Not scaled by size: a 32 by 16 sprite at (100, 50) gives (84, 34).
	 */
	@Override
	public Vector2 getLowerLeftPos() { return new Vector2(getPos().x - getPixelWidth() / 2.0f, getPos().y - getPixelHeight()); }
	
	// Render
	
	@Override
	public void draw ( Batch batch, float parentAlpha ) {
		// Here frameIndex picks the sprite group, and frame 0 of that group is drawn; Agent.draw
		// instead picks frameIndex inside groupIndex.
		getSprite().render(batch, getSprite().getGroup(frameIndex).frames[0], mo.getPos(), getSize(), getSize(), getColor());
	}

}
