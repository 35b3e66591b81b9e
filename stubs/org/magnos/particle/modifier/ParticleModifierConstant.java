/* Replacement for org.magnos.particle, written for AlviVio from the game's own calls. */
package org.magnos.particle.modifier;

import org.magnos.particle.Attribute;
import org.magnos.particle.Particle;
import org.magnos.particle.ParticleModifier;

/**
 * Adds a fixed rate to a component each step, such as gravity into velocity.
 */
public class ParticleModifierConstant<T extends Attribute<T>> implements ParticleModifier
{

    public final int component;
    public final T value;

    public ParticleModifierConstant( int component, T value )
    {
        this.component = component;
        this.value = value;
    }

    @Override
    public void modify( Particle p, float dt )
    {
        p.<T>get( component ).add( value, dt );
    }

}
