/*
 * Shows a horizontal life bar made of coloured ticks. Each entry in `life` stores the star
 * category index that added it, and the entry count is capped at `size`. `addLife` turns a
 * collected star into a number of ticks scaled by star size and a per-category multiplier. `draw`
 * recomputes both anchor vectors every frame, then lays out the ticks left to right, followed by
 * the left end, the middle segments and the right end. The nested listener spawns particles at
 * `lifeTickPos`. After a `draw` call, that position sits just past the last tick.
 */
package com.alvivio.game.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.alvivio.game.AlviVio;
import com.alvivio.game.agent.StarCategory;
import com.alvivio.game.agent.character.Star;
import com.alvivio.game.particle.ParticleSimple;
import com.alvivio.game.particle.Particles;
import com.alvivio.game.particle.attribute.Point2f;
import com.alvivio.game.sprite.Sprite;
import com.alvivio.game.sprite.SpriteManager;

import java.util.ArrayList;
import java.util.List;

import org.magnos.particle.Particle;
import org.magnos.particle.ParticleListener;

public class StarBar extends Actor {

	/**
	 * Pixel inset between the bar's outer edge and its first tick, both horizontally and
	 * vertically.
	 */
	private final static int BAR_BORDER_WIDTH = 5;

	public Sprite lifeTick;
	public Vector2 barMiddlePos;
	public Vector2 lifeTickPos;
	public int size;
	private ParticleStarBar particleStarBar;

	private Color borderColor;

	private Sprite barSides;
	private Sprite barMiddle;

	/**
	 * One entry per filled unit, holding an index into `StarCategory.CATEGORIES` that picks the
	 * tick colour in `draw`.
	 */
	public List<Integer> life;

	public StarBar() {
		
		this.particleStarBar = new ParticleStarBar();

		this.borderColor = Color.BLACK;
		
		this.lifeTick = SpriteManager.getSprite( "life" );
		this.barSides = SpriteManager.getSprite( "star_bar_ends" );
		this.barMiddle = SpriteManager.getSprite( "star_bar_middle" );
		this.life = new ArrayList<Integer>();
		this.reset(1);
		this.resetLifeTickPos();
	}

	public float getPosY() {
		return barMiddlePos.y;
	}

	public void reset( int level ) {
		// Capacity grows with level and is capped: level 1 gives 250, level 16 gives 1000, and
		// anything higher stays at 1000.
		setSize( Math.min( 1000, level * 50 + 200 ) );
		life.clear();
	}

	public ParticleStarBar getParticleStarBar( ) {
		return particleStarBar;
	}

	public int getWidthIncludingEdges() {
		return size + 2 * BAR_BORDER_WIDTH;
	}

	public void setSize( int size ) {
		this.size = size < 0 ? 0 : size;
	}

	private void resetLifeTickPos() {
		// Centres the bar, including both border insets, horizontally, and places it 32 pixels
		// plus the end sprite's height below the top of the screen.
		barMiddlePos = new Vector2(( AlviVio.getWidth() - getWidthIncludingEdges() ) / 2.0f, AlviVio.getHeight()
				- barSides.getSpriteHeight() - 32.0f);

		lifeTickPos = new Vector2(barMiddlePos);
		lifeTickPos.x += BAR_BORDER_WIDTH;
		lifeTickPos.y += BAR_BORDER_WIDTH;
	}

	public boolean isFull() {
		// Full once the tick count reaches `size`; `addLife` never adds past it.
		return life.size() >= size;
	}

	public void update( final float elapsedTime ) {
	}

	public void addLife( Star star ) {
		// Multiplier per category: 2 by default, 5 for leafy stars and -3 for dark ones.
		int mod = 2;
		StarCategory type = star.getCategory();

		if (type == StarCategory.STAR_LEAFY) {
			mod = 5;
		} else if (type == StarCategory.STAR_DARK) {
			mod = -3;
		}

		// The bound is re-evaluated on each pass and never drops below 1, so every star adds at
		// least one tick. With a negative multiplier the product is negative, so a dark star adds
		// exactly one. Example: a default star of size 0.2 gives 0.2*15*2 = 6 ticks. The loop also
		// stops once the bar is full.
		for (int i = 0; i < Math.max(1.0f, star.getSize() * 15.0f * mod) && life.size() < size; i++) {
			life.add(type.index);
		}
	}

	@Override
	public void draw( Batch batch, float parentAlpha ) {
		
		// `draw` advances both vectors in place, so they must be rebuilt from the screen size
		// first or the bar would drift right every frame.
		resetLifeTickPos();
		
		for (Integer i : life) {
			Color lifeColor = StarCategory.CATEGORIES[i].color;
			lifeTick.render( batch, 0, lifeTickPos, lifeColor );
			lifeTickPos.x += lifeTick.getSpriteWidth();
		}

		barSides.render( batch, 0, barMiddlePos, borderColor );

		barMiddlePos.x += barSides.getSpriteWidth();

		// Segments fill `size` minus what each end piece covers beyond the border inset. If an end
		// piece were 8 pixels wide, a bar of size 250 would draw 250 - 2*3 = 244 segments.
		int middleLength = ( size - (barSides.getSpriteWidth() - BAR_BORDER_WIDTH) * 2 );

		for (int i = 0; i < middleLength; i++) {
			barMiddle.render( batch, 0, barMiddlePos, borderColor );
			barMiddlePos.x += barMiddle.getSpriteWidth();
		}

		barSides.render( batch, 2, barMiddlePos, borderColor );

	}

	class ParticleStarBar implements ParticleListener {

		@Override
		public void onEvent( Particle particle ) {
			// Assumes every particle passed to this listener is a `ParticleSimple`.
			Point2f pos = ((ParticleSimple) particle).position;

			pos.set(lifeTickPos);
			// Spreads spawn points randomly over the height of one tick.
			pos.y += Particles.RANDOM.nextFloat() * lifeTick.getSpriteHeight();
		}

	}
}
