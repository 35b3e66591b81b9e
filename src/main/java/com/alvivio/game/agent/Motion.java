/*
 * Keeps position, velocity and acceleration vectors and steps them once per update. The vector
 * setters store the given object itself, while the float setters write into the current vector, so
 * vectors passed in stay shared with their callers.
 */
package com.alvivio.game.agent;

import com.badlogic.gdx.math.Vector2;

public class Motion {

	// Globals

	private Vector2 pos;
	private Vector2 vel;
	private Vector2 acc;

	// Construction

	public Motion() {
		this(new Vector2(), new Vector2(), new Vector2());
	}

	public Motion(Vector2 pos) {
		this(pos, new Vector2(), new Vector2());
	}

	public Motion(Vector2 pos, Vector2 vel) {
		this(pos, vel, new Vector2());
	}

	public Motion(Vector2 pos, Vector2 vel, Vector2 acc) {
		this.pos = pos;
		this.vel = vel;
		this.acc = acc;
	}

	// Style

	public Vector2 getPos() {
		return pos;
	}

	public void setPos(Vector2 v) {
		pos = v;
	}

	public void setPos(float x, float y) {
		this.pos.x = x;
		this.pos.y = y;
	}

	public Vector2 getVel() {
		return vel;
	}

	public void setVel(Vector2 v) {
		vel = v;
	}

	public void setVel(float x, float y) {
		vel.x = x;
		vel.y = y;
	}

	public Vector2 getAcc() {
		return acc;
	}

	public void setAcc(Vector2 v) {
		acc = v;
	}

	public void setAcc(float x, float y) {
		acc.x = x;
		acc.y = y;
	}

	public float distanceSqrd (Vector2 v) {
		return pos.dst2(v);
	}

	// Simulation
	
	public void update(float elapsedTime) {
		// Acceleration is scaled to a 60-per-second step, but position adds velocity unscaled, so
		// velocity is in units per update. Example: an acc.y of -0.5 at 1/60 s lowers vel.y by
		// 0.5.
		vel.x += acc.x * elapsedTime * 60;
		vel.y += acc.y * elapsedTime * 60;

		pos.x += vel.x;
		pos.y += vel.y;
	}
	
	public void reset() {
		pos.x = 0;
		pos.y = 0;
		
		vel.x = 0;
		vel.y = 0;
		
		acc.x = 0;
		acc.y = 0;
	}

}
