/*
 * Lazily created single pool of FloatingPoints, handed out round-robin and starting with 32
 * entries. getAll exposes the live list so callers can update and draw every entry.
 */
package com.alvivio.game.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import java.util.LinkedList;
import java.util.List;

public class FloatingPointsPool {
	private static FloatingPointsPool onlyOne;
	private List<FloatingPoints> pool;
	
	//for circularly going through this pool and getting a new FloatingPoint
	private int index;
	
	public static FloatingPointsPool getInstance(){
		if(onlyOne == null){
			onlyOne = new FloatingPointsPool(32);
		}
		return onlyOne;
	}
	
	private FloatingPointsPool(int size){
		pool = new LinkedList<FloatingPoints>();
		for(int i = 0; i < size; i++)
			pool.add( new FloatingPoints() );
		index = 0;
		
	}
	public FloatingPoints getFloater(Vector2 pos, Vector2 goal, int points, Color color){
		return getFloater(pos, goal, points, color, FloatingPoints.DEFAULT_MAX_BULGE_MULTIPLIER);
	}
	
	public FloatingPoints getFloater(Vector2 pos, Vector2 goal, int points, Color color, float maxBulgeMultiplier){
		// If the floater in this slot is still visible, a new one is inserted at the slot and the
		// pool grows, so the running animation is not cut short. index advances either way; with
		// 32 entries, index 33 uses slot 1.
		FloatingPoints fp = pool.get( index % pool.size() );
		if(fp.isVisible()){
			fp = new FloatingPoints();
			pool.add(index % pool.size(), fp);
		}
		index++;
		fp.init(pos, goal, points, color, maxBulgeMultiplier);
		return fp;
	}
	
	public List<FloatingPoints> getAll(){
		return pool;
	}
}
