package com.alvivio.game.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvivio.game.AlviVio;
import com.alvivio.game.GameState;
import com.alvivio.game.Headless;
import com.alvivio.game.StarSettings;
import com.alvivio.game.agent.StarCategory;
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
        assertTrue( hud.isVisible() );
        assertTrue( clock.isVisible() );

        Chomping.eat( game, practice, StarCategory.STAR_COMMON );
        Chomping.eat( game, practice, StarCategory.STAR_DARK );
        Chomping.eat( game, practice, StarCategory.STAR_DARK );
        assertEquals( 1, practice.starCount[ StarCategory.STAR_COMMON.index ] );
        assertEquals( 2, practice.starCount[ StarCategory.STAR_DARK.index ] );
        assertEquals( 0, practice.starCount[ StarCategory.STAR_FIERY.index ] );

        Headless.frames( game, 60 * 40 );
        assertEquals( "no time limit", GameState.FREEPLAY, Headless.state( game ) );
        final float time = Headless.field( clock, "time" );
        assertEquals( 40f, time, 0.5f );
        assertTrue( "chomps per minute", Headless.<RunningRate>field( hud, "runningRate" ).getRate() > 0 );
    }

    @Test
    public void theHudHidesWhenItsOptionIsOff()
    {
        final AlviVio game = Headless.game();
        StarSettings.setHud( false );
        game.setState( GameState.FREEPLAY );
        final Practice practice = Headless.field( game, "freePlay" );

        assertFalse( Headless.<ScorePractice>field( practice, "practiceScore" ).isVisible() );
        assertFalse( Headless.<Clock>field( practice, "clock" ).isVisible() );
    }

}
