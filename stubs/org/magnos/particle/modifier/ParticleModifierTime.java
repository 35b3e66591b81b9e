/* Replacement for org.magnos.particle, written for AlviVio from the game's own calls. */
package org.magnos.particle.modifier;

import org.magnos.particle.Particle;
import org.magnos.particle.ParticleModifier;
import org.magnos.particle.attribute.Scalarf;

/**
 * Adds the elapsed time to a Scalarf component, such as the age.
 */
public class ParticleModifierTime implements ParticleModifier
{

    public final int component;

    public ParticleModifierTime( int component )
    {
        this.component = component;
    }

    @Override
    public void modify( Particle p, float dt )
    {
        Scalarf time = p.get( component );

        time.value += dt;
    }

}
