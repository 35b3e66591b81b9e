/*
 * Sets up a SpriteFont with fill and border sheets laid out as a 10-by-6 glyph grid.
 */
package com.alvivio.game.sprite;

public class AlviVioFont extends SpriteFont{
	public AlviVioFont(){
		super(
				"font",
				"font_border",
				10,6,
				" 0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZsdch.,'\"`!?:;+-=*%/\\$^v"
		);
	}
}
