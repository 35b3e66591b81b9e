/* Replacement for org.magnos.particle, written for AlviVio from the game's own calls. */
package org.magnos.particle;

import java.util.Random;

/**
 * A particle value that can be picked at random, scaled and added, and copied.
 */
public interface Attribute<T>
{

    void random( T min, T max, Random rand );

    void add( T value, float n );

    void set( T value );

}
