package com.alvivio.game.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
        Headless.INPUT.promptTitle = null;
        game.setState( GameState.LEVELPLAY );
        play = Headless.field( game, "levelPlay" );
        Headless.<Score>field( play, "score" ).add( 7 );
    }

    private HighScore[] localScores() throws Exception
    {
        return Headless.await( () -> StarSettings.getScores().length > 0 ? StarSettings.getScores() : null );
    }

    @Test
    public void aWorldHighScoreAsksForTheNamePostsItAndKeepsItLocally() throws Exception
    {
        final HttpServer server = Headless.scoreServer();
        try
        {
            Headless.INPUT.name = " ann ";
            play.setLevelState( Play.LevelState.GAMEOVER );

            final HighScore[] local = localScores();
            assertNotNull( "the name was asked for", local );
            assertTrue( Headless.INPUT.promptTitle.contains( "top 100" ) );
            assertEquals( "ANN", local[ 0 ].name );
            assertEquals( 7, local[ 0 ].points );
            assertEquals( 1, local[ 0 ].level );

            final HighScore[][] world = new HighScore[ 1 ][];
            StarNet.getHighscores( new Http.Listener<HighScoreRequest, HighScore[]>()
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
            } );
            assertEquals( "posted", "ANN", Headless.await( () -> world[ 0 ] )[ 0 ].name );

            Headless.INPUT.name = null;
            Headless.INPUT.promptText = null;
            play.setLevelState( Play.LevelState.GAMEOVER );
            assertEquals( "the name given is the default next time", "ANN", Headless.await( () -> Headless.INPUT.promptText ) );
            assertEquals( 1, StarSettings.getScores().length );
        }
        finally
        {
            server.stop( 0 );
        }
    }

    @Test
    public void offlineALocalHighScoreAsksForTheNameAndABlankNameIsDropped() throws Exception
    {
        Headless.INPUT.name = "   ";
        play.setLevelState( Play.LevelState.GAMEOVER );
        assertTrue( Headless.await( () -> Headless.INPUT.promptTitle != null ) );
        assertTrue( Headless.INPUT.promptTitle.contains( "personal high score" ) );

        Headless.INPUT.name = "bob";
        play.setLevelState( Play.LevelState.GAMEOVER );
        final HighScore[] local = localScores();
        assertEquals( 1, local.length );
        assertEquals( "BOB", local[ 0 ].name );
    }

}
