/* Replacement for org.magnos.particle, written for AlviVio from the game's own calls. */
package org.magnos.particle.modifier;

import org.magnos.particle.Attribute;
import org.magnos.particle.Particle;
import org.magnos.particle.ParticleModifier;

/**
 * Adds one component, as a rate, to another each step, such as velocity into position.
 */
public class ParticleModifierAdditive<T extends Attribute<T>> implements ParticleModifier
{

    public final int target;
    public final int source;

    public ParticleModifierAdditive( int target, int source )
    {
        this.target = target;
        this.source = source;
    }

    @Override
    public void modify( Particle p, float dt )
    {
        T rate = p.get( source );

        p.<T>get( target ).add( rate, dt );
    }

}
