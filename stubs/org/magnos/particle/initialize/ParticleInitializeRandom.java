/* Replacement for org.magnos.particle, written for AlviVio from the game's own calls. */
package org.magnos.particle.initialize;

import java.util.Random;

import org.magnos.particle.Attribute;
import org.magnos.particle.Particle;
import org.magnos.particle.ParticleListener;
import org.magnos.particle.attribute.Range;

/**
 * Sets a component of each new particle to a random value between range.min and range.max.
 */
public class ParticleInitializeRandom<T extends Attribute<T>> implements ParticleListener
{

    public final int component;
    public final Random random;
    public final Range<T> range;

    public ParticleInitializeRandom( int component, Random random, Range<T> range )
    {
        this.component = component;
        this.random = random;
        this.range = range;
    }

    public ParticleInitializeRandom( int component, Random random, T min, T max )
    {
        this( component, random, new Range<T>( min, max ) );
    }

    @Override
    public void onEvent( Particle p )
    {
        p.<T>get( component ).random( range.min, range.max, random );
    }

}
