/* Replacement for org.magnos.particle, written for AlviVio from the game's own calls. */
package org.magnos.particle.util;

import org.magnos.particle.Attribute;

/**
 * A damped spring pulling position toward rest; temp is scratch space for update.
 */
public class Spring<T extends Attribute<T>>
{

    public float stiffness;
    public float damping;
    public T rest;
    public T position;
    public T velocity;
    private final T temp;

    public Spring( float stiffness, float damping, T rest, T position, T velocity, T temp )
    {
        this.stiffness = stiffness;
        this.damping = damping;
        this.rest = rest;
        this.position = position;
        this.velocity = velocity;
        this.temp = temp;
    }

    public void launch( T v )
    {
        velocity.add( v, 1f );
    }

    public void update( float dt )
    {
        // force = stiffness * (rest - position)
        temp.set( rest );
        temp.add( position, -1f );
        velocity.add( temp, stiffness * dt );

        // Damping takes away at most all of the velocity, so long steps cannot flip it.
        temp.set( velocity );
        velocity.add( temp, -Math.min( 1f, damping * dt ) );

        position.add( velocity, dt );
    }

}
