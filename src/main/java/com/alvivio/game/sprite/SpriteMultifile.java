/*
 * Builds one animated sprite from several textures stacked as parts of a single frame grid. Each
 * file holds gridHeight divided by the file count rows of gridWidth frames, and frames are
 * numbered row by row through the files in order. The constructor loads each texture with a
 * blocking load, takes the frame size from the first texture, and splits the frames into animation
 * groups by their starting frames. render turns a frame index into a texture and a source
 * rectangle, then draws that frame tinted, scaled and rotated about center.
 */
package com.alvivio.game.sprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;

public class SpriteMultifile extends SpriteBase{
	private Texture[]textures;
	private final int spriteWidth,spriteHeight;
	protected final int gridWidth,gridHeight;
	
	private int frameCount;
	
	public SpriteMultifile(String[]filenames,int gridWidth,int gridHeight){
		this(filenames,gridWidth,gridHeight,null);
	}
	public SpriteMultifile(String[]internalPaths,int gridWidth,int gridHeight,int[]startingCoordinates){
		// The first path goes to the base class, so an empty array throws here.
		super(internalPaths[0]);
		
		/* Load texture. */
		textures=new Texture[internalPaths.length];
		for(int i=0;i<textures.length;i++){
			
			// Load the texture synchronously before fetching it
			MANAGER.load(internalPaths[i] + ".png", Texture.class);
			// Blocks until the queued texture has loaded, so the get call below can return it.
			MANAGER.finishLoading();
			
			textures[i] = MANAGER.get(internalPaths[i] + ".png", Texture.class);
			textures[i].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		
		/* Set sprite dimensions. */
		spriteWidth=textures[0].getWidth()/gridWidth;
		// The frame height is the stacked height divided by gridHeight; for example, two textures
		// 64 high with gridHeight 4 give 32. gridHeight must be a multiple of the file count, and
		// every texture is assumed to match the first.
		spriteHeight=textures.length*textures[0].getHeight()/gridHeight;
		this.gridWidth=gridWidth;
		this.gridHeight=gridHeight;
		
		frameCount=gridWidth*gridHeight;
		center=new Vector2(spriteWidth/2.0f,spriteHeight/2.0f);
		
		/* Compute the animation groups. */
		if(startingCoordinates==null){
			// With no starting frames given, each frame becomes its own group.
			startingCoordinates=new int[gridWidth*gridHeight];
			for(int i=0;i<startingCoordinates.length;i++){
				startingCoordinates[i]=i;
			}
		}
		groups=new AnimationGroup[startingCoordinates.length];
		// Each group runs from its start to the next group's start; the last group runs to the
		// frame count.
		for(int i=0;i<groups.length;i++){
			groups[i]=new AnimationGroup(
					i,
					startingCoordinates[i],
					(i+1<startingCoordinates.length)?startingCoordinates[i+1]:(gridWidth*gridHeight)
			);
		}
	}
	
	@Override
	public AnimationGroup[]getGroups(){
		return groups;
	}
	@Override
	public AnimationGroup getGroup(int gi){
		// Indices past the end wrap around, so 5 with 4 groups picks group 1.
		return groups[gi%groups.length];
	}
	
	@Override
	public final int getFrameCount(){
		return frameCount;
	}
	@Override
	public final int getSpriteWidth(){
		return spriteWidth;
	}
	@Override
	public final int getSpriteHeight(){
		return spriteHeight;
	}
	
	@Override
	public Vector2 getCenter(){
		return center;
	}
	@Override
	public void zeroCenter(){
		// After this, pos marks the frame's lower-left corner, and scaling and rotation pivot
		// there.
		center = Vector2.Zero;
	}
	
	@Override
	public void render(Batch batch,int frameIndex,Vector2 pos){
		render(batch,frameIndex,pos,1,1,Color.WHITE);
	}
	@Override
	public void render(Batch batch,int frameIndex,Vector2 pos,Color color){
		render(batch,frameIndex,pos,1,1,color);
	}
	@Override
	public void render(Batch batch,int frameIndex,Vector2 pos,float sizeX,float sizeY,Color color){
		render(batch,frameIndex,pos,sizeX,sizeY,color,0);
	}
	
	/**
	 * pos assumes (0,0) as the lower left;
	 */
	@Override
	public void render(Batch batch,int frameIndex,Vector2 pos,float sizeX,float sizeY,Color color,float rotation){
		// With gridWidth 3, gridHeight 4 and two textures, frame 7 gives texture 7/(3*2)=1, column
		// 1 and row (7/3)%2=0.
		int textureIndex=frameIndex/(gridWidth*(gridHeight/textures.length));
		int sourceX=(frameIndex%gridWidth)*spriteWidth;
		// The row within its texture, which holds gridHeight divided by the texture count rows.
		int sourceY=((frameIndex/gridWidth)%(gridHeight/textures.length))*spriteHeight;
		
		// The batch keeps this tint for any later draws until it is changed.
		batch.setColor(color);
		batch.draw(textures[textureIndex],pos.x-center.x,pos.y-center.y,center.x,center.y,spriteWidth,spriteHeight,sizeX,sizeY,rotation,sourceX,sourceY,spriteWidth,spriteHeight,false, false);
	}
}
