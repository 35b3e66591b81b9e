/*
 * Sends requests to a remote high-score service through Http.request, with the action name
 * appended to API_BASE choosing the operation. Each method fills a request object with VERSION and
 * its own fields, passes it to Http together with the class expected for the response and the
 * caller's listener, and returns the same request object.
 */
package com.alvivio.game;

import com.alvivio.game.highscore.HighScore;
import com.alvivio.game.highscore.HighScoreRequest;
import com.alvivio.game.util.Http;
import com.alvivio.game.util.Http.Listener;

public class StarNet {

	public static final String API_BASE = "http://scores.example/highscore.php?action=";
	public static final int VERSION = 1;
	/**
	 * Sent as the count of entries that fetch asks for.
	 */
	public static final int HIGHSCORE_COUNT = 20;
	
	public static HighScoreRequest getHighscores( Listener<HighScoreRequest, HighScore[]> listener )
	{
		final HighScoreRequest request = new HighScoreRequest();
		request.version = VERSION;
		request.count = HIGHSCORE_COUNT;
		
		Http.request( API_BASE + "fetch", request, HighScore[].class, listener );
		
		return request;
	}
	
	public static HighScore saveHighscore( String name, int points, int level, Listener<HighScore, HighScore[]> listener )
	{
		final HighScore request = new HighScore();
		request.version = VERSION;
		request.level = level;
		request.name = name;
		request.points = points;
		
		// The response is read as an array of scores, the same type that fetch uses.
		Http.request( API_BASE + "post", request, HighScore[].class, listener );
		
		return request;
	}
	
	/**
	 * Only points and level are sent; the name is left unset because this only asks whether the
	 * score would qualify.
	 */
	public static HighScore checkHighscore( int points, int level, Listener<HighScore, Boolean> listener )
	{
		final HighScore request = new HighScore();
		request.version = VERSION;
		request.points = points;
		request.level = level;
		
		Http.request( API_BASE + "check", request, Boolean.class, listener );
		
		return request;
	}
	
}
