/*
 * Drives the free-play practice act headlessly. It feeds chomps through Chomping.eat and renders
 * frames until the act's clock passes each whole second. It then checks the HUD's running rate,
 * the per-category star counts, that no time limit ends the act, and that a fresh practice starts
 * its rate at zero. A second test turns the HUD option off before entering the act and expects
 * both the score HUD and the clock to stay hidden.
 */
package com.alvivio.game.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvivio.game.AlviVio;
import com.alvivio.game.GameState;
import com.alvivio.game.Headless;
import com.alvivio.game.StarSettings;
import com.alvivio.game.agent.StarCategory;
import com.alvivio.game.agent.character.Star;
import com.alvivio.game.hud.Clock;
import com.alvivio.game.hud.RunningRate;
import com.alvivio.game.hud.ScorePractice;

import org.junit.Test;

public class PracticeTest
{

    @Test
    public void untimedPracticeCountsEachKindChompsPerMinuteAndTheClockCountsUp()
    {
        final AlviVio game = Headless.game();
        game.setState( GameState.FREEPLAY );
        final Practice practice = Headless.field( game, "freePlay" );
        final Clock clock = Headless.field( practice, "clock" );
        final ScorePractice hud = Headless.field( practice, "practiceScore" );
        final RunningRate rate = Headless.field( hud, "runningRate" );
        assertTrue( hud.isVisible() );
        assertTrue( clock.isVisible() );

        // Eight common chomps, one per elapsed second of clock time, should give a rate of about
        // one a second, that is 60 a minute.
        for ( int second = 1; second <= 8; second++ )
        {
            Chomping.eat( game, practice, StarCategory.STAR_COMMON );
            while ( Headless.<Float>field( clock, "time" ) < second )
            {
                // The other stars wait off screen, so only the chomps fed here count.
                for ( Star star : practice.stars )
                {
                    if ( !star.isDying() )
                    {
                        Headless.set( star, "delay", 1 );
                    }
                }
                game.render();
            }
        }
        // The tolerance of 10 allows for the clock running a frame past each whole second before
        // the next chomp is fed.
        assertEquals( "a chomp a second", 60f, rate.getRate(), 10f );

        Chomping.eat( game, practice, StarCategory.STAR_DARK );
        Chomping.eat( game, practice, StarCategory.STAR_DARK );
        // Eight common chomps come from the loop and two dark ones from just above; no fiery star
        // was fed, so its count must stay zero.
        assertEquals( 8, practice.starCount[ StarCategory.STAR_COMMON.index ] );
        assertEquals( 2, practice.starCount[ StarCategory.STAR_DARK.index ] );
        assertEquals( 0, practice.starCount[ StarCategory.STAR_FIERY.index ] );

        final float time = Headless.field( clock, "time" );
        // The assertion below expects these 2400 frames to add 40 seconds to the clock, 1/60 of a
        // second each, with half a second of slack.
        Headless.frames( game, 60 * 40 );
        assertEquals( "no time limit", GameState.FREEPLAY, Headless.state( game ) );
        assertEquals( time + 40f, Headless.<Float>field( clock, "time" ), 0.5f );

        // The rate object fetched at the start is read again after re-entering, so for this check
        // to pass it must be reset in place rather than replaced by a new one.
        game.setState( GameState.TITLE );
        game.setState( GameState.FREEPLAY );
        Headless.frames( game, 20 );
        assertEquals( "a new practice, no chomp yet", 0f, rate.getRate(), 0f );
    }

    @Test
    public void theHudHidesWhenItsOptionIsOff()
    {
        final AlviVio game = Headless.game();
        // The option is set before entering free play, since the test expects the act to apply it
        // when it starts.
        StarSettings.setHud( false );
        game.setState( GameState.FREEPLAY );
        final Practice practice = Headless.field( game, "freePlay" );

        assertFalse( Headless.<ScorePractice>field( practice, "practiceScore" ).isVisible() );
        assertFalse( Headless.<Clock>field( practice, "clock" ).isVisible() );
    }

}
