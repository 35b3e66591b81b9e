/*
 * Checks that a button on the options screen clicks only when a touch both starts and ends on it.
 * Clicks are counted through Headless.OPENED, which grows by one when the fifth button is clicked.
 */
package com.alvivio.game.hud;

import static org.junit.Assert.assertEquals;

import com.alvivio.game.AlviVio;
import com.alvivio.game.GameState;
import com.alvivio.game.Headless;

import java.util.List;

import org.junit.Test;

public class TouchableTest
{

    /** A finger down at one height on the options screen, moved to another and lifted. */
    private static void slide( AlviVio game, float fromY, float toY )
    {
        // A frame is rendered after each of down, move and up so the screen sees them as separate
        // steps.
        Headless.INPUT.down( 640, fromY );
        game.render();
        Headless.INPUT.move( 640, toY );
        game.render();
        Headless.INPUT.up();
        game.render();
    }

    @Test
    public void onlyATouchThatStartsAndEndsOnTheButtonClicksIt()
    {
        final AlviVio game = Headless.game();
        game.setState( GameState.OPTIONS );
        Headless.OPENED.clear();
        final List<Button> buttons = Headless.field( Headless.field( game, "options" ), "buttons" );
        final Button donate = buttons.get( 4 );
        // bottom - 10 lies just below the button and middle halfway up it.
        final float bottom = donate.getLowerLeftPos().y, middle = bottom + donate.getPixelHeight() / 2;

        slide( game, bottom - 10, middle );
        slide( game, middle, bottom - 10 );
        assertEquals( "slid in, or released outside", 0, Headless.OPENED.size() );

        // A touch that stays on the button, from its middle to 10 above its bottom, still counts
        // as a click.
        slide( game, middle, bottom + 10 );
        assertEquals( 1, Headless.OPENED.size() );
    }

}
