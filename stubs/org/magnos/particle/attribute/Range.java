/* Replacement for org.magnos.particle, written for AlviVio from the game's own calls. */
package org.magnos.particle.attribute;

public class Range<T>
{

    public T min;
    public T max;

    public Range( T min, T max )
    {
        this.min = min;
        this.max = max;
    }

}
