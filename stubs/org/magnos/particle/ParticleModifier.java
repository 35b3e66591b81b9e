/* Replacement for org.magnos.particle, written for AlviVio from the game's own calls. */
package org.magnos.particle;

/**
 * Changes a live particle for one time step of dt seconds.
 */
public interface ParticleModifier
{

    void modify( Particle p, float dt );

}
