/*
 * Checks that a Distribution holding a twice and b once hands out exactly two a's and one b in
 * every run of three draws, across 50 seeds and four rounds each.
 */
package com.alvivio.game.util;

import static org.junit.Assert.assertEquals;

import java.util.Random;

import org.junit.Test;

public class DistributionTest
{

    @Test
    public void eachRoundDrawsEveryCopyOnce()
    {
        for ( int seed = 0; seed < 50; seed++ )
        {
            final Random rnd = new Random( seed );
            final Distribution<String> distribution = new Distribution<String>( new String[] { "a", "b" }, new int[] { 2, 1 } );
            // Draws are grouped three at a time, so a full fresh set of copies is expected every
            // third draw.
            for ( int round = 0; round < 4; round++ )
            {
                String drawn = "";
                for ( int i = 0; i < 3; i++ )
                {
                    drawn += distribution.next( rnd );
                }
                assertEquals( "seed " + seed + " round " + round, 2, drawn.replace( "b", "" ).length() );
            }
        }
    }

}
