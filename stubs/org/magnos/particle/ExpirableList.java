/* Replacement for org.magnos.particle, written for AlviVio from the game's own calls. */
package org.magnos.particle;

import java.util.Arrays;

/**
 * A growable list whose trim() drops the elements that report they are expired.
 */
public class ExpirableList<T extends ExpirableList.Expirable>
{

    public interface Expirable
    {

        boolean isExpired();

    }

    public int size;
    public T[] elements;

    public ExpirableList( int capacity, T[] emptyArray )
    {
        this.elements = Arrays.copyOf( emptyArray, Math.max( 1, capacity ) );
    }

    public void add( T element )
    {
        if ( size == elements.length )
        {
            elements = Arrays.copyOf( elements, size * 2 );
        }

        elements[size++] = element;
    }

    public void clear()
    {
        Arrays.fill( elements, 0, size, null );
        size = 0;
    }

    /**
     * Removes expired elements, keeping the others in order.
     */
    public void trim()
    {
        int kept = 0;

        for ( int i = 0; i < size; i++ )
        {
            if ( !elements[i].isExpired() )
            {
                elements[kept++] = elements[i];
            }
        }

        Arrays.fill( elements, kept, size, null );
        size = kept;
    }

}
