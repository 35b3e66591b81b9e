/* Replacement for org.magnos.json, written for AlviVio from the game's own calls; wraps libGDX's JsonValue. */
package org.magnos.json;

import com.badlogic.gdx.utils.JsonWriter.OutputType;

public class JsonValue
{

    public final com.badlogic.gdx.utils.JsonValue value;

    public JsonValue( com.badlogic.gdx.utils.JsonValue value )
    {
        this.value = value;
    }

    public String toJson()
    {
        return value.toJson( OutputType.json );
    }

}
