package com.alvivio.game.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvivio.game.Headless;
import com.alvivio.game.input.SimpleInput;
import com.badlogic.gdx.math.Vector2;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class TouchableTest
{

    private static final Vector2 NONE = new Vector2();

    private Button button;
    private SimpleInput input;
    private int clicks;
    private int left, bottom, right, top;

    @BeforeClass
    public static void startGame()
    {
        Headless.game();
    }

    @Before
    public void newButton()
    {
        button = new Button( 0, 1f, "OK", new Vector2( 640, 384 ) ).withExecute( () -> clicks++ );
        input = new SimpleInput();
        left = (int)button.getLowerLeftPos().x;
        bottom = (int)button.getLowerLeftPos().y;
        right = left + button.getPixelWidth();
        top = bottom + button.getPixelHeight();
        assertEquals( "whole-pixel bounds", left, button.getLowerLeftPos().x, 0f );
        assertEquals( "whole-pixel bounds", bottom, button.getLowerLeftPos().y, 0f );
    }

    /** One frame with the finger down at (x, y); the first such frame sets the touch-down point. */
    private void down( int x, int y, Vector2 relative )
    {
        if ( !input.isTouched )
        {
            input.touchDownX = x;
            input.touchDownY = y;
        }
        input.previouslyTouched = input.isTouched;
        input.isTouched = true;
        input.touchCurrentX = x;
        input.touchCurrentY = y;
        button.updateTouch( input, relative );
    }

    /** The frame the finger lifts at (x, y), then one idle frame. */
    private void up( int x, int y, Vector2 relative )
    {
        for ( int i = 0; i < 2; i++ )
        {
            input.previouslyTouched = input.isTouched;
            input.isTouched = false;
            input.touchUpX = input.touchCurrentX = x;
            input.touchUpY = input.touchCurrentY = y;
            button.updateTouch( input, relative );
        }
    }

    @Test
    public void pressAndReleaseInsideClicksOnceOnRelease()
    {
        down( 640, 384, NONE );
        assertTrue( button.isPressed() );
        assertEquals( 0, clicks );

        up( 640, 384, NONE );
        assertFalse( button.isPressed() );
        assertEquals( 1, clicks );

        down( 640, 384, NONE );
        down( 640, 384, NONE );
        assertEquals( "held, not yet released", 1, clicks );
        up( 640, 384, NONE );
        assertEquals( 2, clicks );
    }

    @Test
    public void touchSlidingInFromOutsideDoesNotPress()
    {
        down( left - 20, 384, NONE );
        down( 640, 384, NONE );
        assertFalse( button.isPressed() );

        up( 640, 384, NONE );
        assertEquals( 0, clicks );
    }

    @Test
    public void releaseOutsideIsNoClick()
    {
        down( 640, 384, NONE );
        down( right + 20, 384, NONE );
        assertFalse( button.isPressed() );

        up( right + 20, 384, NONE );
        assertEquals( 0, clicks );
    }

    @Test
    public void edgesAreInside()
    {
        down( left, bottom, NONE );
        up( right, top, NONE );
        assertEquals( 1, clicks );

        down( left, bottom, NONE );
        up( right + 1, top, NONE );
        assertEquals( 1, clicks );
    }

    @Test
    public void relativeOffsetShiftsTheBounds()
    {
        final Vector2 offset = new Vector2( 100, 50 );
        down( left + 10, bottom + 10, offset );
        assertFalse( button.isPressed() );
        up( left + 10, bottom + 10, offset );
        assertEquals( 0, clicks );

        down( right + 90, top + 40, offset );
        assertTrue( button.isPressed() );
        up( right + 90, top + 40, offset );
        assertEquals( 1, clicks );
    }

}
