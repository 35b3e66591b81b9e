/*
 * Checks a start of the game with no window. create() leaves the game loading, with the loading
 * screen as the act and no sprites yet. Each render() then moves the load forward, and the bar
 * never shrinks. When loading ends, the title screen is both the title field and the current act,
 * and the sprites and the font are ready.
 */
package com.alvivio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alvivio.game.act.LoadingScreen;
import com.alvivio.game.act.TitleScreen;
import com.alvivio.game.sprite.SpriteManager;

import org.junit.Test;

public class GameStartTest
{

    @Test
    public void loadingScreenFillsItsBarThenShowsTheTitle()
    {
        Headless.start();
        final AlviVio game = new AlviVio();
        game.create();

        assertEquals( GameState.LOADING, Headless.field( game, "state" ) );
        assertTrue( Headless.field( game, "act" ) instanceof LoadingScreen );
        assertNull( SpriteManager.getSprite( "title" ) );

        float progress = 0;
        int frames = 0;
        // The loop runs until the state leaves LOADING, so a load that never finished would hang
        // here rather than fail.
        while ( Headless.field( game, "state" ) == GameState.LOADING )
        {
            game.render();
            frames++;
            final float now = Headless.field( Headless.field( game, "loading" ), "progress" );
            assertTrue( "the bar only grows", now >= progress );
            progress = now;
        }

        // More than one frame shows the load is spread over frames rather than done inside
        // create().
        assertTrue( "one step a frame", frames > 1 );
        assertEquals( "the bar fills", 1f, progress, 0f );
        assertNotNull( SpriteManager.getSprite( "title" ) );
        assertNotNull( AlviVio.FONT );
        assertEquals( GameState.TITLE, Headless.field( game, "state" ) );
        assertSame( Headless.field( game, "title" ), Headless.field( game, "act" ) );
        assertTrue( Headless.field( game, "act" ) instanceof TitleScreen );
        // One more frame shows the title screen renders after the switch.
        game.render();
    }

}
