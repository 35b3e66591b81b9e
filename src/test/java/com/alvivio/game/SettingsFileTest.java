/*
 * Checks that settings are written to alvivio.json in local storage as each setter runs, and read
 * back on a later start. A missing file or a cut-off one leaves every setting at its default. Each
 * test begins with the file deleted and the in-memory instance cleared.
 */
package com.alvivio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvivio.game.highscore.HighScore;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import org.junit.Before;
import org.junit.Test;

public class SettingsFileTest
{

    private FileHandle file;

    @Before
    public void noSettingsYet()
    {
        Headless.start();
        Headless.freshSettings();
        file = Gdx.files.local( "alvivio.json" );
    }

    private static void nextStart()
    {
        // Clearing the static instance makes load() read the file again, as a fresh start of the
        // game would; load() must return true even when it falls back to the defaults.
        Headless.set( StarSettings.class, "instance", null );
        assertTrue( StarSettings.load() );
    }

    private static void assertDefaults()
    {
        assertEquals( "", StarSettings.getUsername() );
        assertFalse( StarSettings.hasAdvertisements() );
        assertEquals( 0, StarSettings.getVolume() );
        assertEquals( 0, StarSettings.getScores().length );
        assertTrue( StarSettings.hasHud() );
        assertFalse( StarSettings.hasVibration() );
    }

    @Test
    public void everySettingIsKeptInAlvivioJsonAndReadBack()
    {
        StarSettings.setUsername( "ANN" );
        StarSettings.setAdvertisements( true );
        StarSettings.setVolume( 3 );
        StarSettings.setHud( false );
        StarSettings.setVibration( true );
        StarSettings.addScore( new HighScore( "ANN", 40, 2 ) );
        StarSettings.addScore( new HighScore( "BOB", 90, 3 ) );
        // No save call is made, so the setters themselves must have written the file.
        assertTrue( file.exists() );

        nextStart();
        assertEquals( "ANN", StarSettings.getUsername() );
        assertTrue( StarSettings.hasAdvertisements() );
        assertEquals( 3, StarSettings.getVolume() );
        assertFalse( StarSettings.hasHud() );
        assertTrue( StarSettings.hasVibration() );
        final HighScore[] scores = StarSettings.getScores();
        assertEquals( 2, scores.length );
        // BOB with 90 points comes first although it was added second, so the stored table is read
        // back best first.
        assertEquals( "BOB", scores[ 0 ].name );
        assertEquals( 90, scores[ 0 ].points );
        assertEquals( 3, scores[ 0 ].level );
    }

    @Test
    public void aMissingOrUnreadableFileLeavesTheDefaults()
    {
        nextStart();
        assertDefaults();

        // JSON cut off inside the scores must not leave its volume of 2 half applied.
        file.writeString( "{\"volume\":2,\"scores\":[{\"name\":", false );
        nextStart();
        assertDefaults();
    }

}
