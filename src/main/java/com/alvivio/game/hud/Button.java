/*
 * Draws a rectangular HUD button as a grid of tiles from the "button" sprite, with a text label
 * centered on it. Its size is counted in tiles, either computed from the text width and font scale
 * or forced by the caller. The center and lower-left corner are kept in sync, so setting either
 * one recomputes the other from the current size. Rendering draws a fill pass, then a border pass,
 * then the label, all shifted by an offset; the fill uses the selection colour while the inherited
 * pressed state is set.
 */
package com.alvivio.game.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.alvivio.game.AlviVio;
import com.alvivio.game.sprite.Sprite;
import com.alvivio.game.sprite.SpriteManager;

public class Button extends Touchable {
	
	public static final Color COLOR_BORDER_DEFAULT = Color.BLACK;
	public static final Color COLOR_FACE_DEFAULT = Color.DARK_GRAY;
	public static final Color COLOR_SELECT_DEFAULT = Color.ORANGE;

	/**
	 * Setting either position through its setter updates the other. The getters return these same
	 * objects rather than copies.
	 */
	private Vector2 buttonCenter = new Vector2();
	private Vector2 lowerLeftPos = new Vector2();
	protected Color borderColor;
	protected Color backgroundColor;
	protected Color selectionColor;

	protected final int index;
	private Sprite backing;
	protected float fontScale;
	private String text;

	/**
	 * Size in tiles, not pixels; multiply by the sprite's tile width or height to get pixels.
	 */
	protected int width;
	protected int height;

	public Button(int index, float fontScale, String text, Vector2 buttonCenter) {
		this(index, fontScale, text, buttonCenter, COLOR_BORDER_DEFAULT, COLOR_FACE_DEFAULT, COLOR_SELECT_DEFAULT);
	}

	public Button(int index, float fontScale, String text, Vector2 buttonCenter, Color borderColor, Color backgroundColor, Color selectionColor) {
		this(index, fontScale, text, buttonCenter, borderColor, backgroundColor, selectionColor, 0, 0);
	}

	public Button(int index, float fontScale, String text, Vector2 buttonCenter, int forcedWidth, int forcedHeight) {
		this(index, fontScale, text, buttonCenter, COLOR_BORDER_DEFAULT, COLOR_FACE_DEFAULT, COLOR_SELECT_DEFAULT, forcedWidth, forcedHeight);
	}

	public Button(int index, float fontScale, String text, Vector2 buttonCenter, Color borderColor, Color backgroundColor, Color selectionColor, int forcedWidth, int forcedHeight) {
		relative = new Vector2();
		this.borderColor = borderColor;
		this.backgroundColor = backgroundColor;
		this.selectionColor = selectionColor;
		this.index = index;
		// The sprite has to be loaded before the size calculation below, because that calculation
		// divides by the sprite's tile size.
		backing = SpriteManager.getSprite("button");
		this.fontScale = fontScale;
		this.text = text;

		// Zero or less means auto-size: the text's pixel width times fontScale, divided by the
		// tile width, truncated, plus three tiles. Text 100 px wide at scale 1 with 16 px tiles
		// gives 6 + 3 = 9 tiles.
		if (forcedWidth <= 0) {
			width = (int)((AlviVio.FONT.getStringWidth(text) * fontScale) / backing.getSpriteWidth()) + 3;
		} else {
			width = forcedWidth;
		}

		// Height uses the font's glyph height instead, so it does not depend on the text.
		if (forcedHeight <= 0) {
			height = (int)((AlviVio.FONT.getSpriteHeight() * fontScale) / backing.getSpriteHeight()) + 3;
		} else {
			height = forcedHeight;
		}

		// Runs last because the lower-left corner is derived from width and height.
		setButtonCenter(buttonCenter.x, buttonCenter.y);
	}

	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
	
	@Override
	public Button withExecute(Runnable execute) {
		this.execute = execute;
		return this;
	}
	
	@Override
	public int getPixelWidth() {
		return width * backing.getSpriteWidth();
	}
	
	@Override
	public int getPixelHeight() {
		return height * backing.getSpriteHeight();
	}

	protected void setText(String text) {
		this.text = text;
	}

	@Override
	public Vector2 getLowerLeftPos() {
		return lowerLeftPos;
	}

	public void setLowerLeftPos(float x, float y) {
		lowerLeftPos.x = x;
		lowerLeftPos.y = y;
		// Adds half the pixel size; a 9-tile button with 16 px tiles at x 10 gets center x 10 + 72
		// = 82.
		buttonCenter.x = lowerLeftPos.x + (backing.getSpriteWidth() * width) / 2.0f;
		buttonCenter.y = lowerLeftPos.y + (backing.getSpriteHeight() * height)/ 2.0f;
	}

	public Vector2 getButtonCenter() {
		return buttonCenter;
	}

	public void setButtonCenter(float x, float y) {
		buttonCenter.x = x;
		buttonCenter.y = y;
		lowerLeftPos.x = buttonCenter.x - (backing.getSpriteWidth() * width) / 2.0f;
		lowerLeftPos.y = buttonCenter.y - (backing.getSpriteHeight() * height) / 2.0f;
	}

	public final int getIndex() {
		return index;
	}

	public Color getFillColor() {
		return (isPressed() ? selectionColor : backgroundColor);
	}

	public void render(Batch batch) {
		render(batch, 0.0f, 0.0f);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		render(batch, relative.x, relative.y);
	}

	public void render(Batch batch, float relX, float relY) {
		// First pass (offset 9) draws fill frames 9 to 17 in the fill colour, then the second pass
		// (offset 0) draws border frames 0 to 8 over them.
		for (int fillOffset = 9; fillOffset >= 0; fillOffset -= 9) {
			for (int r = 0; r < height; r++) {
				for (int c = 0; c < width; c++) {
					Vector2 offset = new Vector2(
						(lowerLeftPos.x + relX) + (backing.getSpriteWidth() * c),
						(lowerLeftPos.y + relY) + (backing.getSpriteHeight() * r)
					);

					// Row 0 is the bottom row, since y grows with r. It uses frames 6 to 8, the
					// top row uses 0 to 2 and middle rows use 3 to 5, with the column picking the
					// left, middle or right frame.
					if (r == 0) {
						backing.render(batch, fillOffset + (c == 0 ? 6 : (c == width - 1 ? 8 : 7)), offset, (fillOffset > 0 ? getFillColor() : borderColor));
					} else if (r == height - 1) {
						backing.render(batch, fillOffset + (c == 0 ? 0 : (c == width - 1 ? 2 : 1)), offset, (fillOffset > 0 ? getFillColor() : borderColor));
					} else {
						backing.render(batch, fillOffset + (c == 0 ? 3 : (c == width - 1 ? 5 : 4)), offset, (fillOffset > 0 ? getFillColor() : borderColor));
					}
				}
			}
		}

		// Centered horizontally on its scaled width and given the same relative offset as the
		// tiles.
		AlviVio.FONT.renderString(batch, new Vector2(buttonCenter.x + relX - ((AlviVio.FONT.getStringWidth(text) * fontScale) / 2.0f), buttonCenter.y + relY), 0, text, Color.WHITE, fontScale);
	}

}
