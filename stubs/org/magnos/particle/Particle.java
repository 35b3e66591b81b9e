/* Replacement for org.magnos.particle, written for AlviVio from the game's own calls. */
package org.magnos.particle;

/**
 * A particle whose attributes are reached by component id.
 */
public interface Particle
{

    boolean isExpired();

    void onExpire();

    <T> T get( int component );

}
