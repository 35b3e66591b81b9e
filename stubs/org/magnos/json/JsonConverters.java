/* Replacement for org.magnos.json, written for AlviVio from the game's own calls; objects map to JSON through libGDX's Json. */
package org.magnos.json;

import com.badlogic.gdx.utils.JsonWriter.OutputType;

public class JsonConverters
{

    public static <T> JsonConverter<T, JsonValue> getConverter( final Class<T> type )
    {
        final com.badlogic.gdx.utils.Json json = new com.badlogic.gdx.utils.Json( OutputType.json );

        return new JsonConverter<T, JsonValue>()
        {
            @Override
            public T read( JsonValue value )
            {
                return json.readValue( type, value.value );
            }

            @Override
            public JsonValue write( T value )
            {
                return Json.valueOf( json.toJson( value, type ) );
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T> JsonValue convert( T value )
    {
        return getConverter( (Class<T>)value.getClass() ).write( value );
    }

}
