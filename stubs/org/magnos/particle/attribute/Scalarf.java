/* Replacement for org.magnos.particle, written for AlviVio from the game's own calls. */
package org.magnos.particle.attribute;

import java.util.Random;

import org.magnos.particle.Attribute;

/**
 * A single float particle attribute.
 */
public class Scalarf implements Attribute<Scalarf>
{

    public static final Scalarf ZERO = new Scalarf( 0f );
    public static final Scalarf ONE = new Scalarf( 1f );

    public float value;

    public Scalarf()
    {
    }

    public Scalarf( float value )
    {
        this.value = value;
    }

    public static Range<Scalarf> range( float min, float max )
    {
        return new Range<Scalarf>( new Scalarf( min ), new Scalarf( max ) );
    }

    public static Scalarf[] array( float... values )
    {
        Scalarf[] array = new Scalarf[values.length];

        for ( int i = 0; i < values.length; i++ )
        {
            array[i] = new Scalarf( values[i] );
        }

        return array;
    }

    public static float clamp( float v, float min, float max )
    {
        return v < min ? min : ( v > max ? max : v );
    }

    @Override
    public void random( Scalarf min, Scalarf max, Random rand )
    {
        value = min.value + ( max.value - min.value ) * rand.nextFloat();
    }

    @Override
    public void add( Scalarf add, float n )
    {
        value += add.value * n;
    }

    @Override
    public void set( Scalarf other )
    {
        value = other.value;
    }

}
