/*
 * Checks Clock.getTimeString. It formats seconds with tenths, adds minutes with padded seconds
 * past a minute, and pads every part once hours appear. One clock with a zero position is shared
 * by all the tests.
 */
package com.alvivio.game.hud;

import static org.junit.Assert.assertEquals;

import com.alvivio.game.Headless;
import com.badlogic.gdx.math.Vector2;

import org.junit.BeforeClass;
import org.junit.Test;

public class ClockTest
{

    private static Clock clock;

    @BeforeClass
    public static void startGame()
    {
        Headless.game();
        clock = new Clock( new Vector2(), true );
    }

    @Test
    public void secondsAloneAreNotPadded()
    {
        // 0.25 gives 0.2 rather than 0.3, so a half tenth does not round up.
        assertEquals( "0.2", clock.getTimeString( 0.25f ) );
    }

    @Test
    public void minutesWithoutHoursPadOnlyTheSeconds()
    {
        assertEquals( "1:02.5", clock.getTimeString( 62.5f ) );
    }

    @Test
    public void hoursPadHoursMinutesAndSeconds()
    {
        // 11045.5 seconds is 3 hours (10800), 4 minutes (240) and 5.5 seconds.
        assertEquals( "03:04:05.5", clock.getTimeString( 11045.5f ) );
        assertEquals( "no minutes still show with hours", "01:00:05.5", clock.getTimeString( 3605.5f ) );
    }

    @Test
    public void tenthsComeFromTheNumberEvenForATinyFraction()
    {
        assertEquals( "8.0", clock.getTimeString( 8.00005f ) );
    }

}
