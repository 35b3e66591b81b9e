package com.alvivio.game.highscore;

/**
 * Asks the score server for the best count scores.
 */
public class HighScoreRequest
{

    public int version;
    /**
     * How many of the best scores the server is asked for.
     */
    public int count;

}
