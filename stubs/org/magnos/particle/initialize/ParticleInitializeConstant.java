/* Replacement for org.magnos.particle, written for AlviVio from the game's own calls. */
package org.magnos.particle.initialize;

import org.magnos.particle.Attribute;
import org.magnos.particle.Particle;
import org.magnos.particle.ParticleListener;

/**
 * Sets a component of each new particle to a fixed value.
 */
public class ParticleInitializeConstant<T extends Attribute<T>> implements ParticleListener
{

    public final int component;
    public final T value;

    public ParticleInitializeConstant( int component, T value )
    {
        this.component = component;
        this.value = value;
    }

    @Override
    public void onEvent( Particle p )
    {
        p.<T>get( component ).set( value );
    }

}
