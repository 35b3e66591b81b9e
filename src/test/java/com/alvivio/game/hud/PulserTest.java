/*
 * Samples a Pulser's size multiplier at every eighth of a one-second pulse to check the shape each
 * equation draws. A further test checks on which update a pulse stops being engaged.
 */
package com.alvivio.game.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class PulserTest
{

    /** Sizes at each eighth of a one-second pulse with the given maximum. */
    private static float[] sizes( PulseEquationType type, float max )
    {
        // Nine samples cover the start, each eighth and the end; each size is read before the
        // update that moves time on.
        final Pulser pulser = new Pulser();
        pulser.engagePulse( type, 1f, max );
        final float[] sizes = new float[ 9 ];
        for ( int i = 0; i < 9; i++ )
        {
            sizes[ i ] = pulser.getSizeMultipler();
            pulser.update( 0.125f );
        }
        return sizes;
    }

    @Test
    public void linearRisesToTheMaxAtHalfTimeAndFallsBack()
    {
        // With a maximum of 3, each eighth adds or takes 0.5, a straight line from 1 at both ends
        // to 3 at t = 0.5.
        assertEquals( "[1.0, 1.5, 2.0, 2.5, 3.0, 2.5, 2.0, 1.5, 1.0]", Arrays.toString( sizes( PulseEquationType.LINEAR, 3f ) ) );
    }

    @Test
    public void parabolicIsOneAtTheEndsAndTheMaxAtHalfTime()
    {
        // The values fit 1 + 2 * (1 - (2t - 1)^2): at t = 0.125, 2t - 1 is -0.75, its square is
        // 0.5625, and 1 + 2 * 0.4375 gives 1.875.
        assertEquals( "[1.0, 1.875, 2.5, 2.875, 3.0, 2.875, 2.5, 1.875, 1.0]", Arrays.toString( sizes( PulseEquationType.PARABOLIC, 3f ) ) );
    }

    @Test
    public void pulseDisengagesOnTheUpdateAfterItsTime()
    {
        final Pulser pulser = new Pulser();
        pulser.engagePulse( PulseEquationType.LINEAR, 0.5f, 2f );
        pulser.update( 0.25f );
        pulser.update( 0.25f );
        // Two quarter-second updates reach the 0.5-second length exactly and the pulse is still
        // engaged; only the third, past its time, ends it, with the percent held at 1.
        assertTrue( pulser.isEngaged() );

        pulser.update( 0.25f );
        assertFalse( pulser.isEngaged() );
        assertEquals( 1f, pulser.getPercentComplete(), 0f );
    }

}
