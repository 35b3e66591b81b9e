/*
 * Keeps one lazily created settings object that holds the username, the options and a local
 * high-score table, stored as JSON in a local file. Every setter calls load first, changes the
 * value only when it differs, and then writes the whole object back through save. Getters do not
 * load; before the first load they return fixed fallbacks instead. Read and write errors are
 * caught and printed only when AlviVio.DEBUGGING is set.
 */
package com.alvivio.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.alvivio.game.highscore.HighScore;

import java.util.Arrays;

import org.magnos.json.Json;
import org.magnos.json.JsonConverter;
import org.magnos.json.JsonConverters;
import org.magnos.json.JsonValue;

public class StarSettings
{

    private static final HighScore[] NO_SCORES = new HighScore[ 0 ];
    private static final String FILENAME = "alvivio.json";
    private static final String NO_USERNAME = "";
    private static final int HIGHSCORE_MAX = 20;

    private static StarSettings instance;

    public static boolean load()
    {
        if ( instance == null )
        {
            // Defaults are assigned before the file is read, so a missing file or a read that
            // throws leaves these defaults in place and load still returns true.
            instance = new StarSettings();

            try
            {
                final FileHandle file = Gdx.files.local( FILENAME );
        
                if ( file.exists() )
                {
                    final JsonConverter<StarSettings, JsonValue> converter = JsonConverters.getConverter( StarSettings.class );
                    final String jsonString = file.readString();
                    if ( AlviVio.DEBUGGING) { System.out.println( jsonString ); }
                    final JsonValue json = Json.valueOf( jsonString );
                    // The converted object replaces the defaults; if the converter returns null,
                    // load reports false.
                    instance = converter.read( json );
                }
            }
            catch (Exception e)
            {
                if ( AlviVio.DEBUGGING ) { e.printStackTrace(); }
            }
        }

        return ( instance != null );
    }

    public static void save()
    {
        if ( instance != null )
        {
            try
            {
                final FileHandle file = Gdx.files.local( FILENAME );
                final JsonConverter<StarSettings, JsonValue> converter = JsonConverters.getConverter( StarSettings.class );
                final JsonValue json = converter.write( instance );
                // Passing false overwrites the file instead of appending, so each save writes the
                // whole settings object.
                file.writeString( json.toJson(), false );
            }
            catch (Exception e)
            {
                if ( AlviVio.DEBUGGING ) { e.printStackTrace(); }
            }
        }
    }

    public static String getUsername()
    {
        return instance == null ? NO_USERNAME : instance.username;
    }

    public static void setUsername( String username )
    {
        if ( load() && !username.equals( instance.username ) )
        {
            instance.username = username;
            save();
        }
    }

    public static HighScore[] getScores()
    {
        return instance == null ? NO_SCORES : instance.scores;
    }

    public static void addScore( HighScore score )
    {
        if ( load() )
        {
            HighScore[] scores = instance.scores;

            // The array grows by one slot for the new score, gets sorted, and is cut back to
            // HIGHSCORE_MAX. HighScore's own ordering therefore decides which entry is dropped;
            // for example, a 21st entry leaves the 20 first in sorted order.
            scores = Arrays.copyOf( scores, scores.length + 1 );
            scores[ scores.length - 1 ] = score;

            Arrays.sort( scores );

            if ( scores.length > HIGHSCORE_MAX )
            {
                scores = Arrays.copyOf( scores, HIGHSCORE_MAX );
            }

            instance.scores = scores;

            save();
        }
    }

    public static boolean isHighScoreFull()
    {
        return instance != null && instance.scores.length == HIGHSCORE_MAX;
    }

    public static boolean isHighScore( int points, int level )
    {
        if ( load() )
        {
            // With fewer than HIGHSCORE_MAX stored, any score qualifies.
            if ( instance.scores.length < HIGHSCORE_MAX ) // is there room?
            {
                return true;
            }

            final HighScore last = instance.scores[ instance.scores.length - 1 ];

            // A full table is compared against its last entry, and a points tie is broken by a
            // higher level. If the last entry is 500 points at level 3, then 500 at level 4
            // qualifies and 500 at level 3 does not.
            if ( points > last.points || (points == last.points && level > last.level) )
            {
                return true;
            }
        }

        return false;
    }

    public static void clearScores()
    {
        if ( load() && instance.scores.length > 0 )
        {
            instance.scores = NO_SCORES;
            save();
        }
    }

    public static boolean hasAdvertisements()
    {
        // Before loading this falls back to true, while a new instance starts with advertisements
        // set to false.
        return instance == null ? true : instance.advertisements;
    }

    public static void setAdvertisements( boolean advertisements )
    {
        if ( load() && instance.advertisements != advertisements )
        {
            instance.advertisements = advertisements;
            save();
        }
    }

    public static int getVolume()
    {
        return instance == null ? 0 : instance.volume;
    }
    
    public static float getVolumePercent()
    {
        // Maps the stored volume step onto a fraction: 4 gives 1.0 and 2 gives 0.5.
        return getVolume() / 4.0f;
    }

    public static void setVolume( int volume )
    {
        if ( load() && instance.volume != volume )
        {
            instance.volume = volume;
            save();
        }
    }

    public static boolean hasHud()
    {
        return instance == null || instance.hud;
    }

    public static void setHud( boolean hud )
    {
        if ( load() && instance.hud != hud )
        {
            instance.hud = hud;
            save();
        }
    }

    public static boolean hasVibration()
    {
        return instance == null ? false : instance.vibration;
    }

    public static void setVibration( boolean vibration )
    {
        if ( load() && instance.vibration != vibration )
        {
            instance.vibration = vibration;
            save();
        }
    }

    /**
     * These initializers are the defaults used when no settings file exists.
     */
    public String username = NO_USERNAME;
    public boolean advertisements;
    public int volume;
    public HighScore[] scores = NO_SCORES;
    public boolean hud = true;
    public boolean vibration = false;

}
