/*
 * Draws a tiled bubble with a tail near a speaker and shows a TimedText in it. setText activates
 * and sizes the bubble from the text, update advances the text and reports a press, and render
 * draws the bubble and then the text; reset hides it.
 */
package com.alvivio.game.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.alvivio.game.AlviVio;
import com.alvivio.game.hud.speech.TimedText;
import com.alvivio.game.input.SimpleInput;
import com.alvivio.game.sprite.Sprite;
import com.alvivio.game.sprite.SpriteManager;

public class SpeechBubble extends Touchable {

	private static final int[] MAX_BUBBLE_WIDTH = {200, 400, 600};
	
	private static final Color COLOR_BORDER = Color.WHITE;
	private static final Color COLOR_FILL = Color.BLACK;
	private static final Color COLOR_TEXT = Color.ORANGE;
	
	private boolean active;
	private Vector2 speakerPos;
	private Vector2 offset;
	private Sprite bubble;
	private TimedText text;
	
	private int textPixelWidth;
	private int textPixelHeight;

	private int tileWidth;
	private int tileHeight;

	public SpeechBubble() {		
		offset = Vector2.Zero;
		active = false;
		bubble = SpriteManager.getSprite("speech_bubble");
	}
	
	public boolean update(SimpleInput input, float elapsedTime) {
		if (!active)
			return false;
		
		text.update(elapsedTime);
		
		return isPressed();
	}
	
	public boolean isActive() {
		return active;
	}
	
	public void reset() {
		active = false;
		
		if (text != null)
			text.reset();
	}
	
	public void setText(TimedText text, Vector2 speakerPos, Vector2 offset) {
		if (this.text != null)
			this.text.reset();

		active = true;
		this.text = text;
		this.speakerPos = speakerPos;
		this.offset = offset;
		
		setSize(text);
	}
	
	private int getWrapWidth(String txt) {
		// Under 40 characters wraps at 200 px, 40 to 59 at 400, 60 and up at 600; 50 characters
		// gives 50 / 20 - 1 = 1, so 400.
		return txt == null || txt.isEmpty() ? MAX_BUBBLE_WIDTH[0] : MAX_BUBBLE_WIDTH[Math.min(2, Math.max(0, (txt.length() / 20) - 1))];
	}
	
	private void setSize(TimedText text) {
		// this.text and the parameter are the same object, since setText assigns it first.
		textPixelWidth = AlviVio.FONT.getLongestLineWidth(this.text.text, getWrapWidth(this.text.text), text.scale);
		// Whole tiles covering the text and its 10 px margin on each side.
		tileWidth = 1 + (textPixelWidth + 5 * 2 * 2) / bubble.getSpriteWidth();
		
		textPixelHeight = (int)(AlviVio.FONT.getStringLineCount(this.text.text, textPixelWidth, text.scale) * AlviVio.FONT.getSpriteHeight() * text.scale);
		tileHeight = 1 + textPixelHeight / bubble.getSpriteHeight();
		
		// Shifts left by half the text width to centre the text on the speaker; this changes the
		// vector the caller passed to setText.
		offset.x -= textPixelWidth / 2f;
	}
	
	public void render(Batch batch) {
		if (!active)
			return;
		
		renderBubble(batch);
		// Text starts 10 px inside the left edge, lifted by textPixelHeight and the margin so its
		// top line sits near the bubble's top.
		text.render(batch, new Vector2(speakerPos.x + offset.x + 5 * 2f, speakerPos.y + offset.y + textPixelHeight + 5 * 2f - AlviVio.FONT.getSpriteHeight() * text.scale / 2f), textPixelWidth, COLOR_TEXT);
	}
	
	private void renderBubble(Batch batch) {
		// Two passes: frames 9 and up in the fill colour first, then frames 0 to 8 in the border
		// colour on top; row and column pick corner, edge or centre frames.
		for (int fillOffset = 9; fillOffset >= 0; fillOffset -= 9) {
			for (int r = 0; r < tileHeight; ++r) {
				for (int c = 0; c < tileWidth; ++c) {
					Vector2 drawPos = new Vector2(speakerPos.x + offset.x + bubble.getSpriteWidth() * c,
							speakerPos.y + offset.y + bubble.getSpriteHeight() * r);
					
					if (r == 0)
						bubble.render(batch, fillOffset + (c == 0 ? 6 : c == tileWidth - 1 ? 8 : 7), drawPos, fillOffset > 0 ? COLOR_FILL : COLOR_BORDER);
					else if (r == tileHeight - 1)
						bubble.render(batch, fillOffset + (c == 0 ? 0 : c == tileWidth - 1 ? 2 : 1), drawPos, fillOffset > 0 ? COLOR_FILL : COLOR_BORDER);
					else
						bubble.render(batch, fillOffset + (c == 0 ? 3 : c == tileWidth - 1 ? 5 : 4), drawPos, fillOffset > 0 ? COLOR_FILL : COLOR_BORDER);
				}
			}
		}
		
		// The tail sits under the speaker itself, not the shifted bubble, one tile below the
		// bubble and overlapping it by 5 px.
		final Vector2 bubbleTailPos = new Vector2(speakerPos.x,  speakerPos.y + offset.y - bubble.getSpriteHeight() + 5f);

		bubble.render(batch, 21, bubbleTailPos, COLOR_FILL);
		bubble.render(batch, 18, bubbleTailPos, COLOR_BORDER);
	}
	
	/**
	 * Bounds cover the tiled rectangle and exclude the tail.
	 */
	@Override
	public Vector2 getLowerLeftPos() {
		return new Vector2(speakerPos.x + offset.x, speakerPos.y + offset.y);
	}
	
	@Override
	public int getPixelWidth() {
		return tileWidth * bubble.getSpriteWidth();
	}

	@Override
	public int getPixelHeight() {
		return tileHeight * bubble.getSpriteHeight();
	}
}
