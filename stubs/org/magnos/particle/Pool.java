/* Replacement for org.magnos.particle, written for AlviVio from the game's own calls. */
package org.magnos.particle;

import java.util.Arrays;

/**
 * Keeps up to capacity unused items for reuse, making new ones with the factory when empty.
 */
public class Pool<T>
{

    private final Factory<T> factory;
    private final T[] items;
    private int size;

    public Pool( int capacity, Factory<T> factory, T[] emptyArray )
    {
        this.factory = factory;
        this.items = Arrays.copyOf( emptyArray, capacity );
    }

    public T take()
    {
        if ( size == 0 )
        {
            return factory.create();
        }

        T item = items[--size];
        items[size] = null;

        return item;
    }

    public void give( T item )
    {
        if ( size < items.length )
        {
            items[size++] = item;
        }
    }

}
