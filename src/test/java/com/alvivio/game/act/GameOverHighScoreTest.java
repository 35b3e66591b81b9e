/*
 * Checks game over with 7 points at level 1. The player is asked for a name, which is trimmed and
 * uppercased, kept in the local table, and posted to the score server when one answers. With a
 * server the prompt speaks of the top 100. Without one, the proxy port that Headless.game set
 * points at a free port nobody listens on, and the prompt speaks of a personal high score.
 */
package com.alvivio.game.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvivio.game.AlviVio;
import com.alvivio.game.GameState;
import com.alvivio.game.Headless;
import com.alvivio.game.StarNet;
import com.alvivio.game.StarSettings;
import com.alvivio.game.highscore.HighScore;
import com.alvivio.game.highscore.HighScoreRequest;
import com.alvivio.game.hud.Score;
import com.alvivio.game.util.Http;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;

public class GameOverHighScoreTest
{

    private Play play;

    @Before
    public void playing()
    {
        final AlviVio game = Headless.game();
        // Clears what earlier tests left on the shared scripted input, so the checks below see
        // only this test's prompt.
        Headless.INPUT.promptTitle = null;
        Headless.INPUT.answers = 0;
        game.setState( GameState.LEVELPLAY );
        play = Headless.field( game, "levelPlay" );
        Headless.<Score>field( play, "score" ).add( 7 );
    }

    /** Ends the game and waits until the name prompt that it asks for has been answered. */
    private void gameOverAnswering( String name ) throws Exception
    {
        // The prompt comes on the network's thread, so the answer count is taken before game over
        // and polled until it grows.
        final int answered = Headless.INPUT.answers;
        Headless.INPUT.name = name;
        play.setLevelState( Play.LevelState.GAMEOVER );
        assertTrue( "the name was asked for", Headless.await( () -> Headless.INPUT.answers > answered ) );
    }

    @Test
    public void aWorldHighScoreAsksForTheNamePostsItAndKeepsItLocally() throws Exception
    {
        final HttpServer server = Headless.scoreServer();
        try
        {
            gameOverAnswering( " ann " );
            final HighScore[] local = StarSettings.getScores();
            assertTrue( Headless.INPUT.promptTitle.contains( "top 100" ) );
            assertEquals( "ANN", local[ 0 ].name );
            assertEquals( 7, local[ 0 ].points );
            assertEquals( 1, local[ 0 ].level );

            final HighScore[][] world = new HighScore[ 1 ][];
            final Http.Listener<HighScoreRequest, HighScore[]> fetched = new Http.Listener<HighScoreRequest, HighScore[]>()
            {
                @Override
                public void onFailure( HighScoreRequest input, Throwable cause )
                {
                }

                @Override
                public void onResponse( HighScore[] output, HighScoreRequest input )
                {
                    world[ 0 ] = output;
                }
            };
            // The post is on its way on another thread; the list is fetched until it holds it.
            assertEquals( "posted", "ANN", Headless.await( () -> {
                // Each poll asks the server again. The listener fills world[0] on another thread,
                // and a null result keeps await polling until the first name is ANN or five
                // seconds pass.
                StarNet.getHighscores( fetched );
                return world[ 0 ] == null || world[ 0 ].length == 0 ? null : world[ 0 ][ 0 ].name;
            } ) );

            // A second game over with the prompt dismissed shows that the last name given becomes
            // the prompt's default text, and that a dismissed score is not kept locally.
            gameOverAnswering( null );
            assertEquals( "the name given is the default next time", "ANN", Headless.INPUT.promptText );
            assertEquals( 1, StarSettings.getScores().length );
        }
        finally
        {
            // Stopping with no delay frees the port before the next test.
            server.stop( 0 );
        }
    }

    @Test
    public void offlineALocalHighScoreAsksForTheNameAndABlankNameIsDropped() throws Exception
    {
        // A name of only spaces trims to nothing, so no score is kept.
        gameOverAnswering( "   " );
        assertTrue( Headless.INPUT.promptTitle.contains( "personal high score" ) );
        assertEquals( 0, StarSettings.getScores().length );

        gameOverAnswering( "bob" );
        final HighScore[] local = StarSettings.getScores();
        assertEquals( 1, local.length );
        assertEquals( "BOB", local[ 0 ].name );
    }

}
