/*
 * Renders a string through AlviVio.FONT at a stored position, multiplying its own scale by the
 * Pulser size multiplier on every draw. When centered, draw recomputes only the x coordinate from
 * AlviVio.getTextCenter at the scaled size each frame, so pulsing text stays horizontally
 * centered.
 */
package com.alvivio.game.agent;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.alvivio.game.AlviVio;
import com.alvivio.game.hud.Pulser;

public class TextActor extends Pulser {

	private String text;
	private int wrapAtLength;
	private Vector2 pos;
	private float scale;
	private Color color;
	private boolean centered;

	public TextActor(String text) {
		this(text, Color.WHITE);
	}

	public TextActor(String text, Color color) {
		this.text = text;
		this.scale = 1.0f;
		// Centers once at scale 1, which fixes y; draw recomputes x later.
		this.pos = AlviVio.getTextCenter(text, scale);
		this.centered = true;
		this.color = color;
	}

	public TextActor(String text, Vector2 pos) {
		this(text, pos, Color.WHITE, 1.0f, false);
	}

	public TextActor(String text, Vector2 pos, Color color, float scale, boolean centered) {
		this.text = text;
		this.pos = pos;
		this.scale = scale;
		this.color = color;
		this.centered = centered;
	}

	public String getText() {
		return text;
	}

	public void setText(String value) {
		text = value;
	}

	public Vector2 getPos() {
		return pos;
	}

	public void setPos(Vector2 value) {
		pos = value;
	}

	public int getWrapAtLength() {
		return wrapAtLength;
	}

	public void setWrapAtLength(int value) {
		wrapAtLength = value;
	}

	@Override
	public Color getColor() { return color; }

	/**
	 * Stores the given Color itself, so outside changes to that object show in the text.
	 */
	@Override
	public void setColor(Color color) { this.color = color; }

	public boolean isCentered() {return centered; }

	public void setCentered(boolean centered) { this.centered = centered; }

	@Override
	public void draw(Batch batch, float parentAlpha) {
		float calcScale = scale * getSizeMultipler();

		if (centered) {
			// Writes into the stored vector, so a Vector2 passed to the constructor or to setPos
			// has its x changed.
			pos.x = AlviVio.getTextCenter(text, calcScale).x;
		}

		AlviVio.FONT.renderString(
				batch,
				pos,
				wrapAtLength,
				text,
				color,
				calcScale);
	}

}
