/*
 * Exercises the high-score act against a local score server from Headless.scoreServer. The first
 * test posts 25 world scores through StarNet.saveHighscore and 20 local ones through StarSettings.
 * It then opens the act, waits for the world list, taps the header to switch to the player's own
 * scores, drags the list and presses back to reach the title. The second test opens the act with
 * no server running and expects the records to be flagged offline with no list.
 */
package com.alvivio.game.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvivio.game.AlviVio;
import com.alvivio.game.GameState;
import com.alvivio.game.Headless;
import com.alvivio.game.StarNet;
import com.alvivio.game.StarSettings;
import com.alvivio.game.highscore.HighScore;
import com.alvivio.game.highscore.HighScoreActor;
import com.alvivio.game.util.Http;
import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class RecordsTest
{

    @Test
    public void worldScoresLoadTheHeaderSwitchesToYoursDraggingScrollsBackLeaves() throws Exception
    {
        final AlviVio game = Headless.game();
        final HttpServer server = Headless.scoreServer();
        final AtomicInteger posted = new AtomicInteger();
        for ( int i = 1; i <= 25; i++ )
        {
            // Scores run from 10 to 250 in steps of ten; the listener counts only answers, so a
            // failed post is never counted and the await below would then fail.
            StarNet.saveHighscore( "P" + i, i * 10, 1, new Http.Listener<HighScore, HighScore[]>()
            {
                @Override
                public void onFailure( HighScore input, Throwable cause )
                {
                }

                @Override
                public void onResponse( HighScore[] output, HighScore input )
                {
                    posted.incrementAndGet();
                }
            } );
        }
        assertTrue( Headless.await( () -> posted.get() == 25 ) );
        for ( int i = 0; i < 20; i++ )
        {
            // Twenty local scores, 0 to 19 under one name, give the player's own list entries to
            // show after the switch.
            StarSettings.addScore( new HighScore( "ME", i, 1 ) );
        }

        game.setState( GameState.HIGHSCORE );
        final HighScoreActor records = Headless.field( Headless.field( game, "highScore" ), "highScoreActor" );
        final HighScore[] world = Headless.await( () -> records.highscores );
        // The server is stopped once the list has arrived; the rest of the test works only on what
        // was already loaded.
        server.stop( 0 );
        // With 25 scores posted, this holds only if StarNet.HIGHSCORE_COUNT is at most 25, because
        // the server returns the smaller of the requested count and the list size.
        assertEquals( StarNet.HIGHSCORE_COUNT, world.length );
        // 250 is P25's score, 25 * 10, which comes first because the server keeps its list sorted
        // by HighScore's ordering.
        assertEquals( "best first", 250, world[ 0 ].points );
        assertFalse( records.offline );
        game.render();

        // The lower edge of the header as drawn, pulled down by the scroller's rest offset.
        Headless.tap( game, 640, records.button.getLowerLeftPos().y + records.scroller.value() + 10 );
        // Index 1 of the header button is the player's own list, as the message names it.
        assertEquals( "YOUR HIGH SCORES", 1, records.button.getSelectedIndex() );
        game.render();
        // The rest position before dragging, so the scroll can be measured against it.
        final float top = records.scroller.value();
        Headless.INPUT.down( 640, 300 );
        // The finger moves from y 300 to 450 in 30-pixel steps, with a frame rendered between
        // moves so each step is seen as part of the drag.
        for ( int i = 0; i < 5; i++ )
        {
            Headless.INPUT.move( 640, 330 + i * 30 );
            game.render();
        }
        Headless.INPUT.up();
        Headless.frames( game, 30 );
        assertTrue( "the list scrolled up", records.scroller.value() > top + 50 );

        Headless.back( game );
        assertEquals( GameState.TITLE, Headless.state( game ) );
    }

    @Test
    public void withoutTheServerRecordsShowOffline() throws Exception
    {
        final AlviVio game = Headless.game();
        game.setState( GameState.HIGHSCORE );
        final HighScoreActor records = Headless.field( Headless.field( game, "highScore" ), "highScoreActor" );
        // No score server is started in this test, so the actor is expected to flag itself
        // offline.
        assertTrue( "OFFLINE", Headless.await( () -> records.offline ) );
        assertNull( records.highscores );
        // A frame is drawn in the offline state, so the test fails if drawing with no list throws.
        game.render();
    }

}
