/*
 * Draws a stack of sprites that share one Motion, group and frame index. Layer 0 sets the frame
 * time, frame count and center for the whole stack. The single-filename constructors wrap the name
 * in a one-element array. render draws every layer with its own tint from getColor(layer).
 */
package com.alvivio.game.agent;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.alvivio.game.sprite.Sprite;
import com.alvivio.game.sprite.SpriteManager;

public abstract class LayeredAgent extends BaseAgent {

	// Globals
	
	protected Sprite[] spriteLayers;
	
	// Construction
	
	public LayeredAgent ( String spriteFilename ) {
		this(spriteFilename, new Motion());
	}
	
	public LayeredAgent ( String [] spriteFilenames ) {
		this(spriteFilenames, new Motion());
	}
	
	public LayeredAgent ( String spriteFilename, float posX, float posY ) {
		this(spriteFilename, new Vector2(posX, posY), new Vector2(), new Vector2());
	}
	
	public LayeredAgent ( String [] spriteFilenames, float posX, float posY ) {
		this(spriteFilenames, new Vector2(posX, posY), new Vector2(), new Vector2());
	}
	
	public LayeredAgent ( String spriteFilename, Vector2 pos, Vector2 vel, Vector2 acc ) {
		this(spriteFilename, new Motion(pos, vel, acc));
	}
	
	public LayeredAgent ( String [] spriteFilenames, Vector2 pos, Vector2 vel, Vector2 acc ) {
		this(spriteFilenames, new Motion(pos, vel, acc));
	}
	
	public LayeredAgent ( String spriteFilename, Motion mo ) {
		this(new String [] { spriteFilename }, mo);
	}
	
	public LayeredAgent ( String [] spriteFilenames, Motion mo ) {
		this.mo = mo;
		// An empty filename array is accepted here, but every later use of spriteLayers[0] then
		// throws ArrayIndexOutOfBoundsException.
		this.spriteLayers = new Sprite[spriteFilenames.length];
		for (int i = 0; i < spriteFilenames.length; i++) {
			spriteLayers[i] = SpriteManager.getSprite(spriteFilenames[i]);
		}
	}
	
	// Animation

	public void animate ( float elapsedTime ) {
		elapsedAnimationTime += elapsedTime;
				
		// Same carry as in Agent.animate: 0.25 accumulated against a 0.1 frame time steps two
		// frames and keeps 0.05.
		animate((int) (elapsedAnimationTime / spriteLayers[0].getGroup(groupIndex).singleFrameTime));
		
		while (elapsedAnimationTime > spriteLayers[0].getGroup(groupIndex).singleFrameTime) {
			elapsedAnimationTime -= spriteLayers[0].getGroup(groupIndex).singleFrameTime;
		}
	}

	protected void animate ( int frames ) {
		// Every other layer must have at least as many frames in this group as layer 0, since
		// render indexes all layers with the same frameIndex.
		frameIndex = (frameIndex + frames) % spriteLayers[0].getGroup(groupIndex).frames.length;
	}

	@Override
	public Vector2 getCenter ( ) {
		return spriteLayers[0].getCenter();
	}

	@Override
	public void setFrame( int frameIndex ) {
		this.frameIndex = frameIndex % spriteLayers[0].getGroup(groupIndex).frames.length;
	}
	
	// Render
	
	public void render ( Batch batch ) {
		for ( int i = 0; i < spriteLayers.length; i++ ) {
			// Layers later in the array are drawn after, and so over, earlier ones.
			spriteLayers[i].render(batch, spriteLayers[i].getGroup(groupIndex).frames[frameIndex], mo.getPos(), getSize(), getSize(), getColor(i));
		}
	}
		
	// Utility
	
	public abstract Color getColor ( int layer );
	
}
