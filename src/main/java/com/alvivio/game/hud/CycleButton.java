/*
 * Button whose label steps through a fixed array of option strings on each click. The label starts
 * at options[0], so the array must be non-empty. selectedIndex only grows and is wrapped with
 * modulo when read. Each click updates the text before the optional listener is told the new
 * index.
 */
package com.alvivio.game.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.alvivio.game.input.SimpleInput;

public class CycleButton extends Button {

	public static interface Listener {
		void onClick(CycleButton button, int selectedIndex);
	}

	private Listener listener;
	private String[] options;
	private int selectedIndex;

	public CycleButton(String[] options, int index, float fontScale, Vector2 buttonCenter, int forcedWidth, int forcedHeight) {
		super(index, fontScale, options[0], buttonCenter, forcedWidth, forcedHeight);
		this.options = options;
		this.selectedIndex = 0;
	}

	public CycleButton(String label, String[] options, int index, float fontScale, Vector2 buttonCenter, Color borderColor, Color backgroundColor, Color selectionColor, int forcedWidth, int forcedHeight) {
		super(index, fontScale, options[0], buttonCenter, borderColor, backgroundColor, selectionColor, forcedWidth, forcedHeight);
		this.options = options;
		this.selectedIndex = 0;
	}

	public CycleButton withListener(Listener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * Accepts any non-negative value because reading wraps it: 4 with 3 options shows options[1].
	 */
	public CycleButton withSelectedIndex(int i) {
		selectedIndex = i;
		setText(options[getSelectedIndex()]);
		return this;
	}

	@Override
	public void updateTouch(SimpleInput input) {
		updateTouch(input, Vector2.Zero);
	}

	@Override
	public void updateTouch(SimpleInput input, Vector2 relative) {
		this.relative = relative;

		super.updateTouch(input, relative);

		if (super.wasClicked()) {
			cycle();

			if (listener != null) {
				listener.onClick(this, getSelectedIndex());
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		render(batch, relative.x, relative.y);
	}

	@Override
	public void render(Batch batch, float relX, float relY) {
		super.render(batch, relX, relY);
	}

	/**
	 * The counter is not wrapped here; with 3 options, going from 2 to 3 reads back as index 0.
	 */
	public void cycle() {
		selectedIndex++;
		setText(options[getSelectedIndex()]);
	}

	public int getSelectedIndex() {
		return selectedIndex % options.length;
	}

	public Listener getListener() {
		return listener;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

}
