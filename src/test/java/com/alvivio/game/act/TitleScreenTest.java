/*
 * Checks the title screen's opening animation and its slide-down menu. The first test runs frames
 * from the start, expecting the title text to scale up to 1 and the chomper to fall and settle. It
 * then taps just above the chomper and expects a speech bubble wide enough for its text. The other
 * two tests drive the title screen alone with their own SimpleInput, opening the menu by a tap or
 * a drag on the arrow. They check which game state each of the four buttons opens, and that the
 * buttons are out of reach once the menu is back up.
 */
package com.alvivio.game.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvivio.game.AlviVio;
import com.alvivio.game.GameState;
import com.alvivio.game.Headless;
import com.alvivio.game.agent.Agent;
import com.alvivio.game.agent.character.Chomper;
import com.alvivio.game.hud.MenuSlider;
import com.alvivio.game.hud.SpeechBubble;
import com.alvivio.game.input.SimpleInput;

import org.junit.Test;

public class TitleScreenTest
{

    /**
     * Screen positions of the menu arrow: near the top while the menu is up, and near the bottom
     * once it has slid down.
     */
    private static final float ARROW_X = 928, ARROW_UP_Y = 704, ARROW_DOWN_Y = 64;

    @Test
    public void titleGrowsChomperFallsAndTalksWhenTapped()
    {
        final AlviVio game = Headless.game();
        final TitleScreen title = Headless.field( game, "title" );
        final Chomper chomper = Headless.field( title, "chomper" );
        final Agent titleText = Headless.field( title, "titleText" );
        final float startY = chomper.getPos().y;

        Headless.frames( game, 30 );
        // After 30 frames the text is expected to be partway through its growth, neither at its
        // start nor at full size.
        assertTrue( "the title text grows in", titleText.getSize() > 0.3f && titleText.getSize() < 0.7f );
        assertTrue( "the chomper falls", chomper.getPos().y < startY );

        Headless.frames( game, 600 );
        assertEquals( 1f, titleText.getSize(), 0f );
        // 600 more frames give the bounce time to die out; the chomper must then rest at y 90,
        // that is 150 * 1.2 / 2, within one pixel.
        assertEquals( "it bounced to rest on the floor", 150 * 1.2f / 2, chomper.getPos().y, 1f );

        assertFalse( chomper.isTalking() );
        // The tap lands 40 pixels above the chomper's position and is expected to hit it.
        Headless.tap( game, chomper.getPos().x, chomper.getPos().y + 40 );
        game.render();
        assertTrue( chomper.isTalking() );
        final SpeechBubble bubble = Headless.field( chomper, "speechBubble" );
        assertTrue( "the bubble holds its text", bubble.getPixelWidth() >= Headless.<Integer>field( bubble, "textPixelWidth" ) + 20 );
    }

    @Test
    public void arrowSlidesTheMenuDownAndUpAndItsButtonsOpenTheActs()
    {
        final AlviVio game = Headless.game();
        final TitleScreen title = Headless.field( game, "title" );
        final MenuSlider menu = Headless.field( title, "menu" );
        final SimpleInput input = new SimpleInput();

        // Taps and frames here go to the title screen directly with a fresh SimpleInput rather
        // than through the game.
        Headless.tap( title, input, ARROW_X, ARROW_UP_Y );
        Headless.frames( title, input, 20 );
        assertTrue( menu.isMenuDown() );

        final GameState[] opened = { GameState.LEVELPLAY, GameState.FREEPLAY, GameState.OPTIONS, GameState.HIGHSCORE };
        for ( int i = 0; i < opened.length; i++ )
        {
            // The buttons sit 148 pixels apart going down from y 656: 656, 508, 360 and 212 for
            // level play, free play, options and high scores, and each tap is expected to return
            // that button's state.
            assertEquals( opened[ i ], Headless.tap( title, input, ARROW_X, 656 - i * 148 ) );
        }

        Headless.tap( title, input, ARROW_X, ARROW_DOWN_Y );
        Headless.frames( title, input, 20 );
        assertTrue( menu.isMenuUp() );
        assertEquals( "the buttons are out of reach", GameState.TITLE, Headless.tap( title, input, ARROW_X, 656 ) );
    }

    @Test
    public void draggingTheArrowDownOpensTheMenu()
    {
        final AlviVio game = Headless.game();
        final TitleScreen title = Headless.field( game, "title" );
        final MenuSlider menu = Headless.field( title, "menu" );
        final SimpleInput input = new SimpleInput();

        Headless.INPUT.down( ARROW_X, ARROW_UP_Y );
        Headless.frames( title, input, 1 );
        // The finger moves down from 674 in 30-pixel steps while above 400, ten steps in all, with
        // one frame each so the menu can follow it.
        for ( float y = ARROW_UP_Y - 30; y > 400; y -= 30 )
        {
            Headless.INPUT.move( ARROW_X, y );
            Headless.frames( title, input, 1 );
        }
        assertFalse( "the menu follows the finger", menu.isMenuUp() );
        // While the finger was still held the menu had already left its up position; once the
        // finger lifts, 20 frames let it finish sliding down.
        Headless.INPUT.up();
        Headless.frames( title, input, 20 );
        assertTrue( menu.isMenuDown() );
    }

}
