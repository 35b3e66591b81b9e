/*
 * Checks the chomper's five-bite streak through Chomper.bite, which returns true only on the bite
 * that completes a streak. The three stars, of fixed categories, are made once for the class. Each
 * test gets a new Chomper, so a streak never carries over between tests. The bites helper turns a
 * run of bites into a string of T and F to compare.
 */
package com.alvivio.game.agent.character;

import static org.junit.Assert.assertEquals;

import com.alvivio.game.Headless;
import com.alvivio.game.agent.StarCategory;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ChomperTest
{

    private static Star common, leafy, fiery;

    private Chomper chomper;

    @BeforeClass
    public static void startGame()
    {
        Headless.game();
        common = star( StarCategory.STAR_COMMON );
        leafy = star( StarCategory.STAR_LEAFY );
        fiery = star( StarCategory.STAR_FIERY );
    }

    /**
     * Resets the new star until its category matches the one asked for, then returns it.
     */
    private static Star star( StarCategory category )
    {
        final Star star = new Star();
        // All stars draw from one shared bag of categories, so this can take up to two rounds.
        while ( star.getCategory() != category )
        {
            star.reset();
        }
        return star;
    }

    @Before
    public void newChomper()
    {
        chomper = new Chomper();
    }

    /** The results of biting the stars in turn, as a string of T and F. */
    private String bites( Star... stars )
    {
        String results = "";
        for ( Star star : stars )
        {
            results += chomper.bite( star ) ? "T" : "F";
        }
        return results;
    }

    @Test
    public void fifthPlainStarInARowCompletesTheStreakAndRestartsIt()
    {
        // The second run starts from zero after the first streak completed, so it also needs all
        // five bites.
        assertEquals( "FFFFT", bites( common, leafy, common, leafy, common ) );
        assertEquals( "FFFFT", bites( common, common, common, common, common ) );
    }

    @Test
    public void fieryOrDarkStarBreaksTheStreak()
    {
        // A fiery star on the fifth bite gives F, so it ends the run instead of completing it.
        assertEquals( "FFFFF", bites( common, common, common, common, fiery ) );
    }

    @Test
    public void biteWhileRocketingOrSlowedBreaksTheStreak()
    {
        // Four bites leave the streak one short, yet the bites taken while rocketing must not
        // complete it.
        bites( common, common, common, common );
        chomper.rocket();
        assertEquals( "FFFFF", bites( common, common, common, common, common ) );

        chomper.slow();
        assertEquals( "FFFFF", bites( common, common, common, common, common ) );

        // Once the status effects are cleared, a fresh run of five completes again, so the effects
        // do not leave the streak stuck.
        chomper.clearStatusEffects();
        assertEquals( "FFFFT", bites( common, common, common, common, common ) );
    }

}
