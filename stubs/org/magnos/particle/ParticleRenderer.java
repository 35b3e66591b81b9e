/* Replacement for org.magnos.particle, written for AlviVio from the game's own calls. */
package org.magnos.particle;

/**
 * Draws particles. create() gives the renderer a system uses; destroy() is called once that system
 * is done with it.
 */
public interface ParticleRenderer
{

    ParticleRenderer create();

    void render( Object graphics, Particle[] particles, int particleCount );

    void destroy();

}
