/*
 * Runs a falling star that enters from off-screen on a random side, with speed, size, colour and
 * particle trail taken from its category. update() first waits out a delay counted in calls rather
 * than seconds, then either moves the star and re-launches it when it leaves the screen, or, after
 * eaten(), shrinks it to nothing before re-launching. Each time the animation goes from frame 4 to
 * frame 5 the star gets an upward push and a flutter effect. A star eaten with beRedNext set comes
 * back at once as a fiery star.
 */
package com.alvivio.game.agent.character;

import com.badlogic.gdx.math.Vector2;
import com.alvivio.game.AlviVio;
import com.alvivio.game.act.BaseGamePlay;
import com.alvivio.game.agent.Agent;
import com.alvivio.game.agent.StarCategory;
import com.alvivio.game.particle.Particles;
import com.alvivio.game.particle.init.ParticleInitializeStar;
import com.alvivio.game.particle.init.ParticleInitializeStarFlutter;

import java.util.Random;

import org.magnos.particle.ParticleListener;
import org.magnos.particle.ParticleSystem;

public class Star extends Agent {
	/**
	 * Margin in pixels beyond the screen edge before a star counts as gone.
	 */
	private static final int buffer = 20;

	/**
	 * Size lost per second while dying; a star of size 1.5 disappears after 0.5 s.
	 */
	private static final float SHRINK_RATE = 3.0f;

	private StarCategory category;

	private Random rnd;

	private int delay;
	private int prevFrameIndex;

	private boolean beRedNext;
	private boolean left;
	private boolean dying;

	private ParticleSystem trail;
	private ParticleListener[] trailInitializers;
	private ParticleListener[] flutterInitializers;

	public Star() {
		super( "star" );

		this.rnd = new Random();
		this.trailInitializers = new ParticleListener[] { new ParticleInitializeStar( this ) };
		this.flutterInitializers = new ParticleListener[] { new ParticleInitializeStarFlutter( this ) };
	}

	public StarCategory getCategory() {
		return category;
	}

	public int getTouchWidth() {
		return getPixelWidth();
	}

	public int getTouchHeight() {
		return getPixelHeight();
	}

	@Override
	public int getPixelWidth() {
		return (int) ( sprite.getSpriteWidth() * getSize() );
	}

	@Override
	public int getPixelHeight() {
		return (int) ( sprite.getSpriteHeight() * getSize() );
	}

	/**
	 * Moves the star onto the eater so it shrinks in place.
	 */
	public void eaten( Vector2 posOfEater, boolean beRedNext ) {
		mo.setPos( posOfEater );

		dying = true;

		this.beRedNext = beRedNext;
	}

	public boolean isDying() {
		return dying;
	}

	public void reset() {
		if ( beRedNext ) {
			reset( 0, StarCategory.STAR_FIERY );
		}
		else {
			// A random delay of 0 to 99 update calls spreads out the re-launches.
			reset( rnd.nextInt( 100 ), StarCategory.getCategory( rnd ) );
		}
	}

	private void reset( int delay, StarCategory category ) {
		// Stops the previous trail before the category and its new trail are chosen.
		killTrail();

		this.delay = delay;

		beRedNext = false;
		left = rnd.nextBoolean();
		dying = false;

		this.category = category;

		// A trail is made only if the category has a template and the particle system has been set
		// up.
		if ( this.category.trailTemplate != null && Particles.initialized ) {
			this.trail = this.category.trailTemplate.create( this.trailInitializers );
			AlviVio.FX.add( this.trail );
		}

		// A fresh vector: eaten() may have shared the eater's, and the next line writes into it.
		mo.setPos( new Vector2() );

		// Starts 130 px plus one width past the left edge, at a third of the screen height minus 0
		// to 49 px.
		mo.setPos( -130.0f - getPixelWidth(), ( AlviVio.getHeight() * 0.33f ) - rnd.nextInt( 50 ) );

		// Each axis is chosen uniformly between the category's minimum and maximum speed.
		mo.setVel( new Vector2( this.category.minSpeed.x + rnd.nextFloat() * ( this.category.maxSpeed.x - this.category.minSpeed.x ), this.category.minSpeed.y + rnd.nextFloat() * ( this.category.maxSpeed.y - this.category.minSpeed.y ) ) );

		// "left" means flying leftwards: the star starts 130 px past the right edge and its x
		// velocity is reversed.
		if ( left ) {
			mo.getPos().x = AlviVio.getWidth() + 130.0f;
			mo.getVel().x = -mo.getVel().x;
		}

		mo.setAcc( BaseGamePlay.GRAVITY_STAR );

		this.size = this.category.minSize + rnd.nextFloat() * ( this.category.maxSize - this.category.minSize );

		this.setColor( this.category.color );
	}

	public void update( float elapsedTime, boolean okayToReset ) {
		if ( delay > 0 ) {
			delay--;
		}
		else {
			if ( dying ) {
				killTrail();

				// Shrinks by elapsed time; at zero it stays hidden until a caller passes
				// okayToReset.
				size -= SHRINK_RATE * elapsedTime;

				if ( size <= 0.0f ) {
					size = 0.0f;

					if ( okayToReset ) {
						reset();
					}
				}
			}
			else {
				// Also re-launches a star that has dropped more than its size plus the buffer
				// below the bottom edge.
				if ( okayToReset && ( isOutOfBounds() || mo.getPos().y < -size - buffer ) ) {
					reset();
				}

				super.update( elapsedTime );

				// Fires once per animation cycle, on the step from frame 4 to 5.
				if ( this.frameIndex == 5 && prevFrameIndex == 4 ) {
					mo.getVel().y += 10.0f;
					
					if ( this.category.flutterTemplate != null ) {
						AlviVio.FX.add( this.category.flutterTemplate.create( flutterInitializers ) );
					}
				}

				prevFrameIndex = this.frameIndex;
			}

			super.animate( elapsedTime );
		}
	}

	private boolean isOutOfBounds() {
		// Gone when rising past the top edge, or past the far side edge in its direction of
		// travel; the edge it started beyond is never tested.
		return mo.getVel().y > 0.0f && mo.getPos().y - ( ( sprite.getSpriteHeight() * size ) / 2.0f ) - buffer > AlviVio.getHeight() || left && mo.getPos().x + ( ( sprite.getSpriteWidth() * size ) / 2.0f ) + buffer < 0.0f || !left && mo.getPos().x - ( ( sprite.getSpriteWidth() * size ) / 2.0f ) - buffer > AlviVio.getWidth();
	}

	@Override
	public float getElasticity() {
		return 1.0f;
	}

	@Override
	public float getFriction() {
		return 0.0f;
	}

	@Override
	public float getMovementThreshold() {
		return 0.0f;
	}

	public boolean getLeft() {
		return left;
	}

	private void killTrail() {
		if ( this.trail != null ) {
			this.trail.stop( false );
			this.trail = null;
		}
	}
	
	@Override
	public Vector2 getLowerLeftPos() {
		// The position is the top centre of the sprite, so the lower left sits one full height
		// below it.
		return new Vector2( getPos().x - ( getPixelWidth() / 2.0f ), getPos().y - getPixelHeight() );
	}
}
