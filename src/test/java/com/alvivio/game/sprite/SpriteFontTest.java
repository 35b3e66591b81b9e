/*
 * Checks width sums and line wrapping on AlviVio.FONT, after Headless.game has set it up.
 */
package com.alvivio.game.sprite;

import static org.junit.Assert.assertEquals;

import com.alvivio.game.AlviVio;
import com.alvivio.game.Headless;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Widths in AlviVio's alphabet: space 42 + 12 = 54, "A" 74 + 12 = 86, "0" 66 + 12 = 78.
 */
public class SpriteFontTest
{

    private static SpriteFont font;

    @BeforeClass
    public static void startGame()
    {
        Headless.game();
        font = AlviVio.FONT;
    }

    @Test
    public void stringWidthSumsGlyphWidths()
    {
        assertEquals( 86 + 54 + 78, font.getStringWidth( "A 0" ) );
    }

    @Test
    public void stringWidthSkipsUnknownCharacters()
    {
        // The # and @ add no width, so only the two A's count, 172 in all.
        assertEquals( 86 + 86, font.getStringWidth( "A#@A" ) );
    }

    @Test
    public void wrapsBeforeAWordThatWouldNotFit()
    {
        // Each AA is 172 and a space is 54, so AA AA is 398; adding a third word would make 624,
        // past 500, so it starts a new line.
        assertEquals( Arrays.asList( "AA AA", "AA" ), font.parseStringLines( "AA AA AA", 500, 1f ) );
    }

    @Test
    public void breaksAWordLongerThanTheLineAtTheWidth()
    {
        // The first line keeps four A's, 344 wide against a width of 300, while three would be
        // 258; so the break comes after the character that passes the width.
        assertEquals( Arrays.asList( "AAAA", "AAA" ), font.parseStringLines( "AAAAAAA", 300, 1f ) );
    }

}
