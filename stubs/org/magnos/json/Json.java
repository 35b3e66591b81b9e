/* Replacement for org.magnos.json, written for AlviVio from the game's own calls; parsing is libGDX's. */
package org.magnos.json;

import com.badlogic.gdx.utils.JsonReader;

public class Json
{

    public static JsonValue valueOf( String json )
    {
        return new JsonValue( new JsonReader().parse( json ) );
    }

}
