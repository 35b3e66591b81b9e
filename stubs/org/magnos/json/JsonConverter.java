/* Replacement for org.magnos.json, written for AlviVio from the game's own calls. */
package org.magnos.json;

public interface JsonConverter<T, J>
{

    public T read( J json );

    public J write( T value );

}
