/*
 * Drives the player's flickable character: each frame update() advances physics and touch
 * handling, counts down the rocket, slow and bite timers, and keeps a spawn point at the body's
 * position for the rocket trail particles. bite() tracks a streak of plain stars and reports when
 * it reaches five. rocket() and slow() start timed effects that tint the body and change movement,
 * and talk() steps through the help lines in the speech bubble. Rocket mode hands the class itself
 * to the particle initializer as a point factory, so trail particles spawn wherever update() last
 * moved rocketSpawn.
 */
package com.alvivio.game.agent.character;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.alvivio.game.AlviVio;
import com.alvivio.game.act.BaseGamePlay;
import com.alvivio.game.agent.Agent;
import com.alvivio.game.agent.LayeredAgent;
import com.alvivio.game.agent.StarCategory;
import com.alvivio.game.hud.SpeechBubble;
import com.alvivio.game.hud.speech.TimedText;
import com.alvivio.game.input.SimpleInput;
import com.alvivio.game.particle.Particles;
import com.alvivio.game.particle.attribute.Point2f;
import com.alvivio.game.particle.init.ParticleInitializeCircle;
import com.alvivio.game.sound.SoundManager;

import org.magnos.particle.Factory;
import org.magnos.particle.ParticleListener;
import org.magnos.particle.ParticleSystem;
import org.magnos.particle.util.Rangef;

public class Chomper extends LayeredAgent implements Factory<Point2f> {
	/**
	 * Length of the plain-star streak at which bite() returns true.
	 */
	private static final int STARS_IN_A_ROW_FOR_A_RED = 5;

	private static final String BITE_SOUND = "bite";

	private TimedText[] helpText = new TimedText[] { new TimedText("FLICK ME AROUND THE SCREEN TO CHOMP ON SOME DELICIOUS STARS!", "222222222222222222222222222222222222222222225555555552222222", 0.5f), new TimedText("FIERY RED STARS MAKE ME GO CRAZY.", "222222222222222222222222222222222", 0.65f), new TimedText("BUT DARK PURPLE STARS MAKE ME SICK.", "33333333333333333333334444444444443", 0.5f), new TimedText("WHY, THAT'S THE SECOND BIGGEST MONKEY I'VE EVER SEEN!", "22222222222222224444442222222222222222222222222222222", 0.5f), new TimedText("AFTER YOU FILL MY \"STAR BAR\", YOU GET LOTS OF POINTS!", "33333333333333333355555555553333333333333333333333333", 0.4f) };

	private int helpTextIndex;

	/**
	 * A single shared point, handed out by create() and moved to the body's position at the end of
	 * every update().
	 */
	private Point2f rocketSpawn;

	/**
	 * Last non-zero velocity on each axis, kept separately so rocket() can restart motion on an
	 * axis that has come to rest.
	 */
	private Vector2 nonZeroVelocity;

	private float rocketTimer;
	private float slowTimer;
	private float biteTimer;

	private int inOneShotCount;
	private boolean engaged;

	private float elasticity = 0.75f;
	private float friction = 1.0f;
	private float movementThreshold = 5.0f;

	public static final Color BODY_COLOR = new Color( 0.3f, 0.43f, 0.55f, 1.0f );

	private Color bodyColor = BODY_COLOR;

	private SpeechBubble speechBubble = new SpeechBubble();

	private ParticleSystem rocketParticles;
	private ParticleInitializeCircle rocketSpawnInitialize;
	
	private ParticleListener[] rocketInitializers;

	public Chomper() {
		super( new String[] { "chomper_body", "chomper_mouth" } );
		
		this.rocketSpawn = new Point2f();
		this.nonZeroVelocity = new Vector2();

		// Passes this object as the factory, so every particle reads rocketSpawn; the range's
		// upper bound is half the 150 px height, 75.
		this.rocketSpawnInitialize = new ParticleInitializeCircle( 2, Particles.RANDOM, new Rangef( 0f, getPixelHeight() * 0.5f ), this );
		this.rocketInitializers = new ParticleListener[] {
			this.rocketSpawnInitialize
		};

		reset();
	}

	@Override
	public Point2f create() {
		// Returns the same instance on every call, not a copy.
		return rocketSpawn;
	}

	public boolean isRocket() {
		return rocketTimer > 0.0f;
	}

	public boolean isSlow() {
		return slowTimer > 0.0f;
	}

	public boolean isEngaged() {
		return engaged;
	}

	public void setEngaged( boolean engaged ) {
		this.engaged = engaged;
	}

	@Override
	public Color getColor( int layerIndex ) {
		// Layer 1 is the second sprite name given to the constructor, so it stays white while the
		// other layer takes the body colour.
		return layerIndex == 1 ? Color.WHITE : getBodyColor();
	}

	private Color getBodyColor() {
		// Rocket colour takes precedence over slow colour when both timers are running.
		return rocketTimer > 0.0f ? StarCategory.STAR_FIERY.color : slowTimer > 0.0f ? StarCategory.STAR_DARK.color : bodyColor;
	}

	public void update( SimpleInput input, float elapsedTime ) {
		super.update( elapsedTime );
		super.updateTouch( input );

		if ( mo.getVel().x != 0f ) {
			nonZeroVelocity.x = mo.getVel().x;
		}

		if ( mo.getVel().y != 0f ) {
			nonZeroVelocity.y = mo.getVel().y;
		}

		if ( rocketTimer > 0.0f ) {
			// While rocketing, speed is held at exactly 75 each frame; only the direction comes
			// from physics.
			mo.getVel().nor().scl( 75.0f );
			
			rocketTimer -= elapsedTime;

			// Clamping to zero keeps isRocket() false once the time runs out, and norocket() then
			// stops the trail and restores gravity.
			if ( rocketTimer < 0.0f ) {
				rocketTimer = 0.0f;
				norocket();
			}
		}

		if ( slowTimer > 0.0f ) {
			slowTimer -= elapsedTime;

			if ( slowTimer < 0.0f ) {
				slowTimer = 0.0f;
			}
		}

		// Speed below about 22.4 (sqrt 500) counts as stopped and ends the current streak.
		if ( mo.getVel().len2() < 500f ) {
			resetInOneShotCount();
		}

		// After a bite sets group 2, the mouth stays in that group for biteTimer's 0.5 s and then
		// returns to group 1.
		if ( groupIndex != 1 ) {
			biteTimer -= elapsedTime;

			if ( biteTimer <= 0.0f ) {
				super.setAnimationGroup( 1 );
			}
		}

		// The bubble's update returning true moves on to the next help line.
		if ( speechBubble.update( input, elapsedTime ) ) {
			talk();
		}
		
		rocketSpawn.set( mo.getPos() );
	}

	public void resetInOneShotCount() {
		inOneShotCount = 0;
	}

	/**
	 * Example: five common or leafy stars in a row with no effect active make the fifth bite
	 * return true and zero the count; any other star, or any bite while rocketing or slowed,
	 * restarts the count at zero.
	 */
	public boolean bite( Star star ) {
		super.setAnimationGroup( 2 );

		SoundManager.play( Chomper.BITE_SOUND );

		this.biteTimer = 0.5f;

		if ( !isRocket() && !isSlow() && ( star.getCategory().equals( StarCategory.STAR_COMMON ) || star.getCategory().equals( StarCategory.STAR_LEAFY ) ) ) {
			inOneShotCount++;
		}
		else {
			resetInOneShotCount();
		}

		boolean oneShot;
		if ( inOneShotCount >= STARS_IN_A_ROW_FOR_A_RED ) {
			resetInOneShotCount();

			oneShot = true;
		}
		else {
			oneShot = false;
		}

		return oneShot;
	}

	public float distanceSqrd( Agent other ) {
		return mo.distanceSqrd( other.getPos() );
	}

	/**
	 * Hides the character, centres it with no velocity, sets gravity and clears every timer and
	 * the streak.
	 */
	public void reset() {
		this.setVisible( false );
		this.setSize( 1.2f );

		this.resetInOneShotCount();
		this.engaged = true;
		this.rocketTimer = 0f;
		this.slowTimer = 0f;
		this.biteTimer = 0f;

		super.setAnimationGroup( 1 );

		mo.setPos( AlviVio.getWidth() / 2f, AlviVio.getHeight() / 2f );
		mo.getVel().setZero();
		mo.setAcc( BaseGamePlay.GRAVITY );

		// reset() runs from the constructor, after the field initializer has made the bubble; the
		// guard keeps the call harmless either way.
		if ( this.speechBubble != null ) {
			this.speechBubble.reset();
		}
	}

	/**
	 * While slowed, a flick longer than 10 is scaled down to length 10: (30, 40), length 50,
	 * becomes (6, 8).
	 */
	public void shoot( float x, float y ) {
		resetInOneShotCount();

		Vector2 vel = new Vector2( x, y );
		if ( slowTimer > 0.0f && vel.len() > 10.0f ) {
			vel.nor().scl( 10.0f );
		}

		setVel( vel );
	}

	@Override
	public float getElasticity() {
		return elasticity;
	}

	@Override
	public float getFriction() {
		return friction;
	}

	@Override
	public float getMovementThreshold() {
		return movementThreshold;
	}

	@Override
	public boolean enforceBounds( float width, float height ) {
		return super.enforceBounds( width, height );
	}

	@Override
	public boolean enforceBounds( float left, float bottom, float right, float top ) {
		return super.enforceBounds( left, bottom, right, top );
	}

	/**
	 * The touch area is twice the sprite size, 384 by 300 px.
	 */
	public int getTouchWidth() {
		return getPixelWidth() * 2;
	}

	public int getTouchHeight() {
		return getPixelHeight() * 2;
	}

	@Override
	public int getPixelWidth() {
		return 192;
	}

	@Override
	public int getPixelHeight() {
		return 150;
	}

	/**
	 * Order matters: norocket() sets gravity when it stops an earlier trail, so the zero
	 * acceleration has to be set after it, and the zeroed axes are refilled from nonZeroVelocity
	 * so the constant-speed rocket has a direction.
	 */
	public void rocket() {
		clearStatusEffects();

		engaged = true;
		rocketTimer = 4.0f;

		norocket();

		if ( mo.getVel().x == 0f ) {
			mo.getVel().x = nonZeroVelocity.x;
		}

		if ( mo.getVel().y == 0f ) {
			mo.getVel().y = nonZeroVelocity.y;
		}

		this.setAcc( Vector2.Zero );

		rocketParticles = Particles.TEMPLATE_FIERY_CHOMPER_TRAIL.create( rocketInitializers );
		AlviVio.FX.add( rocketParticles );
	}

	public void talk() {
		// The modulo keeps the index in range; the counter wraps to zero and resets the bubble
		// once it passes the array length.
		speechBubble.setText( helpText[helpTextIndex % helpText.length], getPos(), new Vector2( 0f, getPixelHeight() / 2.0f ) );
		
		helpTextIndex++;
		
		if ( helpTextIndex > helpText.length ) {
			helpTextIndex = 0;
			speechBubble.reset();
		}
	}

	public boolean isTalking() {
		return speechBubble.isActive();
	}

	/**
	 * Cancels any rocket, including its trail, before a 3 s slow.
	 */
	public void slow() {
		clearStatusEffects();

		slowTimer = 3.0f;
		norocket();
	}

	/**
	 * Clears only the slow effect; a rocket keeps running.
	 */
	public void heal() {
		slowTimer = 0.0f;
	}

	/**
	 * Only zeroes the timers; rocket() and slow() call norocket() afterwards to stop the trail and
	 * restore gravity.
	 */
	public void clearStatusEffects() {
		if ( rocketTimer > 0.0f ) {
			rocketTimer = 0.0f;
		}

		if ( slowTimer > 0.0f ) {
			slowTimer = 0.0f;
		}
	}

	/**
	 * Gravity is restored only when a trail was running, so this call does nothing if no rocket is
	 * active.
	 */
	public void norocket() {
		if ( rocketParticles != null ) {
			rocketParticles.stop( false );
			rocketParticles = null;

			this.setAcc( BaseGamePlay.GRAVITY );
		}
	}

	@Override
	public void draw( Batch batch, float parentAlpha ) {
		super.render( batch );
		// The bubble is drawn after the body so it appears on top.
		speechBubble.render( batch );
	}
	
	@Override
	public Vector2 getLowerLeftPos() {
		// The sprite is drawn centred on its position.
		return new Vector2( getPos().x - ( getPixelWidth() / 2.0f ), getPos().y - ( getPixelHeight() / 2.0f ) );
	}
	
	public boolean isCurrentlyColored() {
		// True in exactly the cases where getBodyColor() does not return the default colour.
		return isRocket() || isSlow();
	}
}
