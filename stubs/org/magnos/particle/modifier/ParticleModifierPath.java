/* Replacement for org.magnos.particle, written for AlviVio from the game's own calls. */
package org.magnos.particle.modifier;

import org.magnos.particle.Attribute;
import org.magnos.particle.Particle;
import org.magnos.particle.ParticleModifier;
import org.magnos.particle.attribute.Scalarf;

/**
 * Sets a component along evenly spaced points by the particle's age over its lifespan, blending
 * the two neighbouring points linearly. The zero value is only read.
 */
public class ParticleModifierPath<T extends Attribute<T>> implements ParticleModifier
{

    public final int component;
    public final int lifespanComponent;
    public final int ageComponent;
    public final T zero;
    public final T[] points;

    public ParticleModifierPath( int component, int lifespanComponent, int ageComponent, T zero, T[] points )
    {
        this.component = component;
        this.lifespanComponent = lifespanComponent;
        this.ageComponent = ageComponent;
        this.zero = zero;
        this.points = points;
    }

    @Override
    public void modify( Particle p, float dt )
    {
        T value = p.get( component );

        if ( points.length == 1 )
        {
            value.set( points[0] );
            return;
        }

        Scalarf age = p.get( ageComponent );
        Scalarf lifespan = p.get( lifespanComponent );
        float delta = lifespan.value > 0 ? Scalarf.clamp( age.value / lifespan.value, 0f, 1f ) : 1f;
        float x = delta * ( points.length - 1 );
        int i = Math.min( (int)x, points.length - 2 );
        float t = x - i;

        value.set( zero );
        value.add( points[i], 1 - t );
        value.add( points[i + 1], t );
    }

}
