/*
 * Ties one sprite from SpriteManager to a Motion and to BaseAgent's frame state. Every constructor
 * ends in the Motion overload. animate turns elapsed time into frame steps within the current
 * group, and draw renders that frame at the motion position.
 */
package com.alvivio.game.agent;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.alvivio.game.sprite.Sprite;
import com.alvivio.game.sprite.SpriteManager;

public abstract class Agent extends BaseAgent {

	// Globals
	
	protected Sprite sprite;

	public Sprite getSprite () {
		return sprite;
	}
	
	// Construction
	
	public Agent ( String spriteFilename ) {
		this(spriteFilename, new Motion());
	}
	
	public Agent ( String spriteFilename, float posX, float posY ) {
		this(spriteFilename, new Vector2(posX, posY), new Vector2(), new Vector2());
	}
	
	public Agent ( String spriteFilename, Vector2 pos, Vector2 vel, Vector2 acc ) {
		this(spriteFilename, new Motion(pos, vel, acc));
	}
	
	public Agent ( String spriteFilename, Motion mo ) {
		this.mo = mo;
		this.sprite = SpriteManager.getSprite(spriteFilename);
		// Calls the two-argument setSize inherited from above BaseAgent with the pixel dimensions;
		// BaseAgent's one-argument size scale stays at its default of 1.
		super.setSize(sprite.getSpriteWidth(), sprite.getSpriteHeight());
	}
	
	// Animation
	
	public void animate ( float elapsedTime ) {
		elapsedAnimationTime += elapsedTime;
				
		// With a 0.1 frame time and 0.25 accumulated, this steps two frames and the loop below
		// carries 0.05 into the next call.
		animate((int) (elapsedAnimationTime / getSprite().getGroup(groupIndex).singleFrameTime));
		
		while (elapsedAnimationTime > getSprite().getGroup(groupIndex).singleFrameTime) {
			elapsedAnimationTime -= getSprite().getGroup(groupIndex).singleFrameTime;
		}
	}

	protected void animate ( int frames ) {
		frameIndex = (frameIndex + frames) % getSprite().getGroup(groupIndex).frames.length;
	}


	@Override
	public Vector2 getCenter ( ) {
		return getSprite().getCenter();
	}

	@Override
	public void setFrame( int frameIndex ) {
		// Wraps by the current group's frame count, as animate does, so draw stays in its frames.
		this.frameIndex = frameIndex % getSprite().getGroup(groupIndex).frames.length;
	}
	
	// Render
	
	@Override
	public void draw ( Batch batch, float parentAlpha ) {
		getSprite().render(batch, getSprite().getGroup(groupIndex).frames[frameIndex], mo.getPos(), getSize(), getSize(), getColor());
	}

}
