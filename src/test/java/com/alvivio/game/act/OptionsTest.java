/*
 * Drives the options screen by tapping world points on the line x = 640. Each option changes with
 * a tap and is written to the settings file at once, and Back returns to the title. Donate opens a
 * page through Gdx.net, and clearing scores asks for confirmation first.
 */
package com.alvivio.game.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvivio.game.AlviVio;
import com.alvivio.game.GameState;
import com.alvivio.game.Headless;
import com.alvivio.game.StarSettings;
import com.alvivio.game.highscore.HighScore;
import com.alvivio.game.hud.ConfirmPopup;
import com.badlogic.gdx.Gdx;

import org.junit.Before;
import org.junit.Test;

public class OptionsTest
{

    /**
     * World y of each option row, 128 apart going down. OKAY and CANCEL are the y values of the
     * confirm popup's two buttons.
     */
    private static final float ADS = 704, VOLUME = 576, HUD = 448, VIBRATION = 320, DONATE = 192, CLEAR = 64;
    private static final float OKAY = 468, CANCEL = 252;

    private AlviVio game;

    @Before
    public void openOptions()
    {
        game = Headless.game();
        game.setState( GameState.OPTIONS );
    }

    @Test
    public void eachOptionCyclesAndIsSavedAtOnce()
    {
        // The starting ads value is not assumed; the test only checks that one tap flips it.
        final boolean advertisements = StarSettings.hasAdvertisements();
        Headless.tap( game, 640, VOLUME );
        assertEquals( 1, StarSettings.getVolume() );
        // The file holds the new volume right after the tap, with no separate save step.
        assertTrue( Gdx.files.local( "alvivio.json" ).readString().contains( "\"volume\":1" ) );
        Headless.tap( game, 640, VOLUME );
        Headless.tap( game, 640, ADS );
        Headless.tap( game, 640, HUD );
        Headless.tap( game, 640, VIBRATION );

        assertEquals( 2, StarSettings.getVolume() );
        assertEquals( 0.5f, StarSettings.getVolumePercent(), 0f );
        assertEquals( !advertisements, StarSettings.hasAdvertisements() );
        assertFalse( StarSettings.hasHud() );
        assertTrue( StarSettings.hasVibration() );

        // A second HUD tap turns it back on, so this option has two values.
        Headless.tap( game, 640, HUD );
        assertTrue( "the cycle comes round", StarSettings.hasHud() );

        Headless.back( game );
        assertEquals( GameState.TITLE, Headless.state( game ) );
    }

    @Test
    public void donateOpensTheDonationPage()
    {
        Headless.tap( game, 640, DONATE );
        assertTrue( Headless.OPENED.contains( "http://donations.example/donate" ) );
    }

    @Test
    public void clearScoresAsksFirstAndOnlyOkayClears()
    {
        StarSettings.addScore( new HighScore( "ANN", 5, 1 ) );
        final ConfirmPopup confirm = Headless.field( Headless.field( game, "options" ), "confirm" );

        Headless.tap( game, 640, CLEAR );
        assertTrue( confirm.isVisible() );
        // Back first closes the popup and leaves the state at OPTIONS instead of going to the
        // title.
        Headless.back( game );
        assertFalse( "Back closes it", confirm.isVisible() );
        assertEquals( GameState.OPTIONS, Headless.state( game ) );

        Headless.tap( game, 640, CLEAR );
        Headless.tap( game, 640, CANCEL );
        assertFalse( confirm.isVisible() );
        assertEquals( 1, StarSettings.getScores().length );

        Headless.tap( game, 640, CLEAR );
        // Only OKAY empties the table; the CANCEL above left the one score in place.
        Headless.tap( game, 640, OKAY );
        assertFalse( confirm.isVisible() );
        assertEquals( 0, StarSettings.getScores().length );
    }

}
