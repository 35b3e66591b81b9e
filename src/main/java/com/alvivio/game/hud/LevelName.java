package com.alvivio.game.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.alvivio.game.AlviVio;

/**
 * This class holds the Level number and moves it from the center of the screen
 * to the top left corner to make room for other stuff, shrinking it on the way.
 */
public class LevelName extends Pulser {
	private String name;
	private float scale;
	private static final float endScale = 0.27f;
	private boolean moving, postMove;
	private static final float xDest = 16;
	/**
	 * The final y puts the shrunk label 16 px below the top edge.
	 */
	private static final float yDest = AlviVio.getHeight() - AlviVio.FONT.getSpriteHeight()*LevelName.endScale/2 - 16;
	private static final float HOW_MUCH_PARABOLA_TO_DO = 0.666f;
	private static final float parabolaTotalTime = 0.8f;
	/**
	 * 0.5328 is HOW_MUCH_PARABOLA_TO_DO times parabolaTotalTime (0.666 x 0.8). The move ends
	 * before the full curve runs out.
	 */
	private static final float totalActualTime = 0.5328f;
	/**
	 * The y rate is a constant speed, chosen so the label travels from screen mid-height to yDest
	 * in totalActualTime.
	 */
	private static final float yRate = (LevelName.yDest - AlviVio.getHeight()/2f)/LevelName.totalActualTime;
	private Vector2 pos;
	private static final float maxBulgeMultiplier = 3f;
	private float timer;
	
	/**
	 * Creates a new LevelName with the default scale and position.
	 */
	public LevelName() {
		this.name = "";
		this.scale = 1;
		this.pos = new Vector2(AlviVio.getWidth() / 2f, AlviVio.getHeight() / 2f);
	}

	/**
	 * Resets the label for the given level and puts it back in the center.
	 * @param level
	 */
	public void reset(int level) {
		super.reset();
		setName(level);
		postMove = false;
		scale = 1;
		timer = 0;
		moving = false;
		setLevelNamePos();
	}
	
	/**
	 * Sets the level name of this level label to e.g. "LEVEL 1".
	 * 
	 * @param level to set the level label to.
	 */
	public void setName(int level) {
		this.name = "LEVEL " + level;
	}
	
	@Override
	public String getName() {
		return name;
	}
	/**
	 * Starts moving the label to the top-left corner.
	 */
	public void activateMove() {
		moving = true;
	}
	
	@Override
	public void update(float elapsedTime) {
		// Animate the level name moving to the top-left corner
		if(moving){
			//Time to scale it down
			timer += elapsedTime;
			final float xRate = (LevelName.xDest - (AlviVio.getWidth() - AlviVio.FONT.getStringWidth(name))/2f)/LevelName.totalActualTime;
			// Maps time onto x from -1 to 1 over parabolaTotalTime. The scale is 1 at x = -1,
			// peaks at 1/3 at x = 0, and would return to 1 at x = 1. Because the move ends at
			// timer 0.5328 (x about 0.33), the last scale is about 0.36 rather than endScale.
			double x = timer/LevelName.parabolaTotalTime*2.0 - 1.0;
			scale = 1/(-2*(float) Math.pow(x,2) + 3);
			
			// Move the label at a constant rate towards its destination.
			pos.y += yRate*elapsedTime;
			pos.x += xRate*elapsedTime;
			
			// The move stops on y alone. It then snaps both x and y to the destination, so a
			// mismatch in the x rate never shows at the end.
			if(pos.y >= yDest){
				pos.y = LevelName.yDest;
				pos.x = LevelName.xDest;
				moving = false;
				postMove = true;
			}
		}
	}
	
	/**
	 * Checks to see if the LevelName has already made its move to the corner.
	 * @return True if the LevelName has finished moving, false otherwise.
	 */
	public boolean isPostMove(){
		return postMove;
	}
	
	/**
	 * Moves the Level Name to the middle of the screen.
	 */
	public void setLevelNamePos(){
		// Replaces pos with a new vector, which discards the earlier position object.
		pos = AlviVio.getTextCenter(name, scale);
	}
	
	/**
	 * Recenters the LevelName horizontally for its current scale.
	 */
	public void updateLevelNameCenter(){
		pos.x = (AlviVio.getWidth() - AlviVio.FONT.getStringWidth(name)*scale)/2;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		AlviVio.FONT.renderString(batch, pos, 0, name, Color.WHITE, scale);
	}
	
	
}
