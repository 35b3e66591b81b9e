/*
 * Checks StarBar, which eaten stars fill. It covers the bar's capacity for a level, how many ticks
 * each star category adds and with which value, and that the bar stops at capacity. The star
 * helper resets a new star until its category matches, then sets its size. The tests read the
 * ticks straight from the bar's life list.
 */
package com.alvivio.game.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvivio.game.Headless;
import com.alvivio.game.agent.StarCategory;
import com.alvivio.game.agent.character.Star;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

public class StarBarTest
{

    @BeforeClass
    public static void startGame()
    {
        Headless.game();
    }

    static Star star( StarCategory category, float size )
    {
        final Star star = new Star();
        // All stars draw from one shared bag of categories, so this can take up to two rounds.
        while ( star.getCategory() != category )
        {
            star.reset();
        }
        star.setSize( size );
        return star;
    }

    @Test
    public void capacityGrowsFiftyALevelUpToAThousand()
    {
        final StarBar bar = new StarBar();
        // Capacity is 250 + 50 * (level - 1), so level 16 gives 250 + 750 = 1000, and level 17
        // stays at the 1000 cap.
        assertEquals( 250, bar.size );
        bar.reset( 16 );
        assertEquals( 1000, bar.size );
        bar.reset( 17 );
        assertEquals( 1000, bar.size );
    }

    @Test
    public void resetEmptiesTheBar()
    {
        final StarBar bar = new StarBar();
        bar.addLife( star( StarCategory.STAR_COMMON, 1f ) );
        bar.reset( 2 );
        assertTrue( bar.life.isEmpty() );
    }

    @Test
    public void commonStarAddsThirtyTicksPerSize()
    {
        final StarBar bar = new StarBar();
        bar.addLife( star( StarCategory.STAR_COMMON, 0.5f ) );
        // 0.5 * 30 gives 15 ticks, each holding 0 for a common star.
        assertEquals( Collections.nCopies( 15, 0 ), bar.life );
    }

    @Test
    public void leafyStarAddsSeventyFiveTicksPerSize()
    {
        final StarBar bar = new StarBar();
        bar.addLife( star( StarCategory.STAR_LEAFY, 0.4f ) );
        // 0.4 * 75 gives 30 ticks, each of value 1.
        assertEquals( Collections.nCopies( 30, 1 ), bar.life );
    }

    @Test
    public void darkStarAddsOneTick()
    {
        final StarBar bar = new StarBar();
        bar.addLife( star( StarCategory.STAR_DARK, 0.5f ) );
        // A dark star adds a single tick of value 3, and its 0.5 size does not scale it.
        assertEquals( Collections.nCopies( 1, 3 ), bar.life );
    }

    @Test
    public void barFillsToItsCapacityAndNoFurther()
    {
        final StarBar bar = new StarBar();
        final Star leafy = star( StarCategory.STAR_LEAFY, 1f );
        for ( int i = 0; i < 3; i++ )
        {
            bar.addLife( leafy );
        }
        // Three leafy stars of size 1 add 75 ticks each, 225 in all, 25 short of 250; the fourth
        // would add 75 more, but the bar stops at 250.
        assertEquals( 225, bar.life.size() );
        assertFalse( bar.isFull() );

        bar.addLife( leafy );
        assertEquals( 250, bar.life.size() );
        assertTrue( bar.isFull() );
    }

}
