package com.alvivio.game;

/**
 * Each value selects one act in AlviVio.setState; a new value needs a matching case there, or
 * the previous act stays current.
 */
public enum GameState {
    TITLE,
    OPTIONS,
    FREEPLAY,
    HIGHSCORE,
    LEVELPLAY,
    LOADING
}
