/*
 * Checks pausing. Back during level play opens the pause popup and stops the play clock, Continue
 * restarts the clock, and Quit returns to the title. The game's own pause() also opens the popup,
 * free play labels its popup PRACTICE, and at game over Back goes straight to the title.
 */
package com.alvivio.game.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvivio.game.AlviVio;
import com.alvivio.game.GameState;
import com.alvivio.game.Headless;
import com.alvivio.game.hud.PausePopup;

import org.junit.Before;
import org.junit.Test;

public class PauseTest
{

    private static final float CONTINUE_Y = 492, QUIT_Y = 276;

    private AlviVio game;
    private Play play;

    @Before
    public void playing()
    {
        game = Headless.game();
        game.setState( GameState.LEVELPLAY );
        play = Headless.field( game, "levelPlay" );
        // Runs past the level intro so the play clock is counting.
        Headless.frames( game, 160 );
    }

    private float playTime()
    {
        return Headless.field( play, "playTimer" );
    }

    @Test
    public void backPausesPlayContinueResumesAndQuitReturnsToTheTitle()
    {
        final PausePopup popup = Headless.field( play, "pausePopup" );
        Headless.back( game );
        assertTrue( popup.isPaused() );
        // The clock value read while paused must stay the same across the next 60 frames.
        final float paused = playTime();
        Headless.frames( game, 60 );
        assertEquals( "the clock stops", paused, playTime(), 0f );

        Headless.tap( game, 640, CONTINUE_Y );
        assertFalse( popup.isPaused() );
        Headless.frames( game, 60 );
        assertTrue( playTime() > paused );

        // Back opens the popup again, so its Quit button is there to tap.
        Headless.back( game );
        Headless.tap( game, 640, QUIT_Y );
        assertEquals( GameState.TITLE, Headless.state( game ) );
    }

    @Test
    public void practicePausesWithItsNameAndTheWindowsPausePausesPlay()
    {
        // pause() is the ApplicationListener call a backend makes when the application is paused;
        // with no key or tap, it alone opens the popup.
        game.pause();
        assertTrue( Headless.<PausePopup>field( play, "pausePopup" ).isPaused() );

        game.setState( GameState.FREEPLAY );
        // Free play has its own popup, separate from the one for level play.
        final PausePopup popup = Headless.field( Headless.field( game, "freePlay" ), "pausePopup" );
        Headless.back( game );
        assertTrue( popup.isPaused() );
        assertEquals( "PRACTICE", Headless.field( popup, "message" ) );
        Headless.tap( game, 640, QUIT_Y );
        assertEquals( GameState.TITLE, Headless.state( game ) );
    }

    @Test
    public void backAtGameOverDoesNotPauseButReturnsToTheTitle()
    {
        play.setLevelState( Play.LevelState.GAMEOVER );
        // One frame lets the game over state take effect before Back is pressed.
        game.render();
        Headless.back( game );
        assertFalse( Headless.<PausePopup>field( play, "pausePopup" ).isPaused() );
        assertEquals( GameState.TITLE, Headless.state( game ) );
    }

}
