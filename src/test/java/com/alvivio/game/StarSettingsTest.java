/*
 * Checks the local high score table. Entries are ordered by points and then by level, at most
 * twenty are kept, and isHighScore tells whether a score would enter the table. Each test starts
 * with no settings file.
 */
package com.alvivio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvivio.game.highscore.HighScore;

import org.junit.Before;
import org.junit.Test;

public class StarSettingsTest
{

    @Before
    public void freshSettings()
    {
        Headless.start();
        Headless.freshSettings();
    }

    private static void fill( int count, int lowestPoints, int level )
    {
        for ( int i = 0; i < count; i++ )
        {
            // Adds entries named P0, P1, … with points lowestPoints, lowestPoints + 1, …, all at
            // the same level.
            StarSettings.addScore( new HighScore( "P" + i, lowestPoints + i, level ) );
        }
    }

    @Test
    public void scoresSortByPointsThenLevel()
    {
        StarSettings.addScore( new HighScore( "A", 10, 1 ) );
        StarSettings.addScore( new HighScore( "B", 20, 2 ) );
        StarSettings.addScore( new HighScore( "C", 30, 1 ) );
        StarSettings.addScore( new HighScore( "D", 20, 5 ) );

        final StringBuilder order = new StringBuilder();
        for ( HighScore score : StarSettings.getScores() )
        {
            order.append( score.name );
        }
        // C has the most points at 30. B and D tie at 20, and D's level 5 puts it ahead of B's
        // level 2. A, with 10, is last.
        assertEquals( "CDBA", order.toString() );
    }

    @Test
    public void listKeepsTwentyAndDropsTheLowest()
    {
        fill( 21, 1, 1 );

        final HighScore[] scores = StarSettings.getScores();
        assertEquals( 20, scores.length );
        assertEquals( 21, scores[ 0 ].points );
        // Points 1 to 21 were added, so keeping 21 down to 2 means the single lowest, 1, was
        // dropped.
        assertEquals( 2, scores[ 19 ].points );
    }

    @Test
    public void withRoomLeftAnyScoreQualifies()
    {
        assertTrue( StarSettings.isHighScore( 0, 0 ) );
        fill( 19, 100, 5 );
        assertTrue( StarSettings.isHighScore( 0, 0 ) );
    }

    @Test
    public void fullListNeedsMorePointsOrEqualPointsAndHigherLevel()
    {
        fill( 20, 100, 3 );

        assertTrue( StarSettings.isHighScore( 101, 1 ) );
        assertTrue( StarSettings.isHighScore( 100, 4 ) );
        assertFalse( StarSettings.isHighScore( 99, 9 ) );
        assertFalse( StarSettings.isHighScore( 100, 2 ) );
        // The lowest entry in the full table is 100 points at level 3, so matching it exactly does
        // not get in.
        assertFalse( "an exact tie", StarSettings.isHighScore( 100, 3 ) );
    }

}
