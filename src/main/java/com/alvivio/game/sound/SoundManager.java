/*
 * Static sound registry: loadAllSounds fills named pools of variants from the sfx folder, and play
 * picks a random variant from a pool and plays it at the volume from the settings. loadAllSounds
 * must run before play, since rnd stays null until then.
 */
package com.alvivio.game.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.alvivio.game.StarSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SoundManager
{

    private static final int BITE_COUNT = 60;
    private static final int CHEW_COUNT = 10;
    private static Random rnd;
    private static Map<String, List<Sound>> sounds = new HashMap<String, List<Sound>>();

    private SoundManager()
    {
    }

    public static void loadAllSounds()
    {
        rnd = new Random();
        sounds = new HashMap<String, List<Sound>>();
        String num;
        List<Sound> biteSfx = new ArrayList<Sound>();
        List<Sound> chewSfx = new ArrayList<Sound>();

        // Starts at 1 and stops before the count, so bite01 to bite59 load; the padding loop turns
        // 5 into 05.
        for ( int i = 1; i < BITE_COUNT; ++i )
        {
            num = "" + i;

            while ( num.length() < 2 )
            {
                num = "0" + num;
            }

            biteSfx.add( loadSound( "bite" + num + ".ogg" ) );
        }

        sounds.put( "bite", biteSfx );
        for ( int i = 1; i < CHEW_COUNT; ++i )
        {
            num = "" + i;

            while ( num.length() < 2 )
            {
                num = "0" + num;
            }

            chewSfx.add( loadSound( "chew" + num + ".ogg" ) );
        }

        sounds.put( "chew", chewSfx );
    }

    private static Sound loadSound( String soundFilename )
    {
        return Gdx.audio.newSound( Gdx.files.internal( "sfx/" + soundFilename ) );
    }

    private static Sound getSound( String soundFilenameBase )
    {
        // The name must be a loaded pool key, "bite" or "chew"; any other name gets null from the
        // map and throws.
        return sounds.get( soundFilenameBase ).get( rnd.nextInt( 1000 ) % sounds.get( soundFilenameBase ).size() );
    }

    public static void play( String soundName )
    {
        getSound( soundName ).play( StarSettings.getVolumePercent() );
    }
}
