/*
 * Color type usable as a particle attribute, so particle code can randomize, accumulate and copy
 * colors; each of these methods touches only red, green and blue and leaves alpha as it was.
 */
package com.alvivio.game.particle.attribute;

import com.badlogic.gdx.graphics.Color;

import java.util.Random;

import org.magnos.particle.Attribute;

public class Colorf extends Color implements Attribute<Colorf>
{
    
    public static final Colorf ZERO = new Colorf( 0, 0, 0 );
    
    public Colorf()
    {
        super( Color.WHITE );
    }
    
    public Colorf( Color color )
    {
        super( color );
    }
    
    public Colorf( float r, float g, float b )
    {
        super( r, g, b, 1.0f );
    }

    /**
     * Each channel gets its own random number, and t=0 gives max; e.g. min.r 0.2, max.r 1 and t
     * 0.5 give 0.6.
     */
    @Override
    public void random( Colorf min, Colorf max, Random rand )
    {
        r = ( min.r - max.r ) * rand.nextFloat() + max.r;
        g = ( min.g - max.g ) * rand.nextFloat() + max.g;
        b = ( min.b - max.b ) * rand.nextFloat() + max.b;
    }
    
    @Override
    public void add( Colorf add, float n )
    {
        r += add.r * n;
        g += add.g * n;
        b += add.b * n;
    }
    
    @Override
    public void set( Colorf value )
    {
        r = value.r;
        g = value.g;
        b = value.b;
    }
    
}
