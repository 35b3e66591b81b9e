/*
 * The phases of a Fade: MORNING to DAY fade in, and DUSK to NIGHT fade out.
 */
package com.alvivio.game.act.transition;

public enum FadeState {

    MORNING,
    DAYBREAK,
    DAY,
    DUSK,
    EVENING,
    NIGHT

}
