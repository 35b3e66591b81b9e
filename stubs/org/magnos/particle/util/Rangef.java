/* Replacement for org.magnos.particle, written for AlviVio from the game's own calls. */
package org.magnos.particle.util;

import java.util.Random;

public class Rangef
{

    public float min;
    public float max;

    public Rangef( float min, float max )
    {
        this.min = min;
        this.max = max;
    }

    public float random( Random random )
    {
        return min + ( max - min ) * random.nextFloat();
    }

}
