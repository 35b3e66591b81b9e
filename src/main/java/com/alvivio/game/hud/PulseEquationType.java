/*
 * Size-curve shapes for a Pulser: constant, triangular or parabolic.
 */
package com.alvivio.game.hud;

public enum PulseEquationType {
	FLAT,
	LINEAR,
	PARABOLIC
}
