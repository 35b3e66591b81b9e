/*
 * Runs the shared gameplay loop: a chomper the player drags and flings by touch, a fixed set of
 * stars it eats, a background that shakes and tints, a combo label and a pause popup. Subclasses
 * decide what eating a star means through handleStarConsumption and which state to stay in through
 * getGameState, and must allocate starCount, indexed by star category index, before any star is
 * eaten. updatePause returns null while the game is not paused. Each updateGameplay call checks
 * collisions first, then touch dragging or flinging, then chomper physics and wall hits, then
 * stars, and last records this frame's drag delta, which feeds the next fling.
 */
package com.alvivio.game.act;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.alvivio.game.GameState;
import com.alvivio.game.AlviVio;
import com.alvivio.game.StarSettings;
import com.alvivio.game.agent.StarCategory;
import com.alvivio.game.agent.TextActor;
import com.alvivio.game.agent.character.Chomper;
import com.alvivio.game.agent.character.Star;
import com.alvivio.game.background.Background;
import com.alvivio.game.hud.PausePopup;
import com.alvivio.game.hud.PulseEquationType;
import com.alvivio.game.input.SimpleInput;
import com.alvivio.game.particle.Particles;
import com.alvivio.game.particle.attribute.Point2f;
import com.alvivio.game.util.RunningAverage;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A base class for gameplay experiences.
 *
 */
public abstract class BaseGamePlay extends BaseAct
{  
    /**
     * Window of the drag-velocity history; a fling uses the largest of the last six per-frame drag
     * deltas.
     */
    protected static final int REMEMBER_DRAG_VELOCITY_FRAMES = 6;
    
    /**
     * Created once in the constructor and recycled through reset rather than reallocated.
     */
    protected static final int NUMBER_OF_STARS = 7;
    /**
     * A wall hit shakes the background only above speed 70, with force velocity times 7, so an
     * impact at speed 100 gives a shake of magnitude 700.
     */
    protected static final float SHAKE_VELOCITY_THRESHOLD = 70f;
    protected static final float SHAKE_VELOCITY_SCALE = 7f;
    /**
     * Magnitude of the shake from eating a dark star, applied in a random direction.
     */
    protected static final float SHAKE_DARK_STAR = 300f;
    
    protected static final String COMBO = "COMBO!";
    
    protected static float GRAVITY_MAG = 1.1f;
    public static Vector2 GRAVITY = new Vector2( 0, -GRAVITY_MAG );
    /**
     * Copied from GRAVITY when the class loads, so it stays at one third of the initial (0, -1.1),
     * about (0, -0.366), even if GRAVITY_MAG or GRAVITY change later.
     */
    public static final Vector2 GRAVITY_STAR = new Vector2( GRAVITY ).scl(
        0.333f );
    /**
     * Divides the fling velocity, so a drag delta of 20 launches at 10.
     */
    public static float TOUCH_SCALE = 2f;

    /**
     * Orders points by squared length; signum keeps small differences from truncating to zero, so
     * a difference of 0.4 yields 1 rather than 0.
     */
    public final static Comparator<Point2f> MAX_LENGTH = new Comparator<
        Point2f>()
    {
        @Override
        public int compare( Point2f a, Point2f b )
        {
            float adist = a.x * a.x + a.y * a.y;
            float bdist = b.x * b.x + b.y * b.y;

            return ( int ) Math.signum( adist - bdist );
        }
    };
        
    protected Background background;
    
    protected PausePopup pausePopup;
    
    /**
     * Draws every active element of AlviVio.FX, up to FX.size, each time the stage draws it.
     */
    protected Actor effects;  
    
    protected Chomper chomper;
    protected List< Star > stars;
    
    private RunningAverage< Point2f > runningAverageVelocity;
    
    private float touchOffsetX;
    private float touchOffsetY;
    /**
     * True only for a touch that began on the chomper; it gates the fling when that touch ends.
     */
    private boolean initialTouchWasOnTarget;
    /**
     * Touch state from the previous gameplay frame, used to detect the first frame of a new touch.
     */
    private boolean wasTouchedAnywhere;
    
    private float prevDeltaX;
    private float prevDeltaY;
    
    protected TextActor comboText;
    
    /**
     * Not allocated here; subclasses must create it before runDynamics counts a star.
     */
    protected int[] starCount;
    /**
     * Set to 32 when a grab starts and decremented once per update; while it is positive and the
     * chomper is held, chomper physics are skipped.
     */
    protected int touchTimer;
    
    public BaseGamePlay()
    {
        setupViewport();
        
        background = new Background();
        
        pausePopup = new PausePopup();
        
        effects = new Actor()
        {
            @Override
            public void draw( Batch batch, float parentAlpha )
            {
                for ( int i = 0; i < AlviVio.FX.size; i ++ )
                    AlviVio.FX.elements[ i ].render( batch );
            }
        };
        
        chomper = new Chomper();
        
        stars = new ArrayList< Star >();     
        
        for ( int i = 0; i < NUMBER_OF_STARS; i ++ )
        {
            Star s = new Star();
            s.reset();
            stars.add( s );
        }
        
        runningAverageVelocity = new RunningAverage< Point2f >(
            REMEMBER_DRAG_VELOCITY_FRAMES, new Point2f[ 0 ] );
        
        comboText = new TextActor( COMBO, StarCategory.STAR_FIERY.color );
        
        // Puts a new instance into the same state it returns to after quitting from the pause
        // popup.
        reset();
    }
    
    @Override
    public void reset()
    {
        chomper.reset();
        // Clears lingering effects so the effects actor draws nothing from a previous round.
        AlviVio.FX.clear();
        
        for ( Star s : stars )
            s.reset();
        
        comboText.setVisible( false );
        
        pausePopup.reset();
        
        super.reset();
    }          
    
    /**
     * Manages triggering the pause popup.
     *
     * @param input the input state
     * @param elapsedTime the elapsed time
     * @param backButtonPauses whether the back button pauses
     * @return the new game state
     */
    public GameState updatePause( SimpleInput input,
        float elapsedTime, boolean backButtonPauses )
    {
        GameState state;
        if ( pausePopup.isPaused() )
        {
            PausePopup.PauseState pauseState = pausePopup.update( input, elapsedTime );

            // Quitting resets the whole round before returning TITLE; any other popup result keeps
            // the subclass's current state.
            if ( pauseState != null &&
                pauseState == PausePopup.PauseState.QUIT )
            {
                reset();
                state = GameState.TITLE;
            }
            else
                state = getGameState();
        }
        else
        {
            // The back button can only open the pause popup here, and only when the caller allows
            // it; this path always returns null.
            if ( backButtonPauses && input.backButtonClick )
                pause();
            state = null;
        }
        
        return state;
    }
    
    /**
     * Runs the dynamics handling star consumption.
     */
    private void runDynamics()
    {
        // No eating while the chomper is disengaged, which is the case while a touch holds it.
        if ( !chomper.isEngaged() ) return;
        
        for ( Star s : stars )
        {
            // Skips stars already being eaten, so each star is counted once.
            if ( s.isDying() )
                continue;
            
            // Compares squared distances to avoid a square root; the threshold is a quarter of the
            // squared sum of half widths, so widths 64 and 32 give (32 + 16)² / 4 = 576, meaning a
            // hit when the centres are under 24 pixels apart.
            if ( chomper.distanceSqrd( s ) < ( ( chomper.getPixelWidth() / 2f +
                s.getPixelWidth() / 2f ) * ( chomper.getPixelWidth() / 2f +
                s.getPixelWidth() / 2f ) ) / 4f )
            {
                starCount[ s.getCategory().index ] ++;
                
                if ( s.getCategory() == StarCategory.STAR_FIERY )
                {
                    chomper.rocket();
                    background.transitionToColor( s.getCategory().color, 0.25f );
                }
                else if ( s.getCategory() == StarCategory.STAR_DARK )
                {
                    chomper.slow();
                    // Random direction between 0 and about 2π radians.
                    float angle = Particles.RANDOM.nextFloat() * 6.28f;
                    Point2f force = new Point2f();
                    force.x = ( float ) Math.cos( angle ) * SHAKE_DARK_STAR;
                    force.y = ( float ) Math.sin( angle ) * SHAKE_DARK_STAR;
                    background.shake( force );
                    
                    if ( StarSettings.hasVibration() )
                        Gdx.input.vibrate( 200 );
                    background.transitionToColor( s.getCategory().color, 0.25f );
                }
                else if ( s.getCategory() == StarCategory.STAR_LEAFY )
                {
                    chomper.heal();
                }
                
                // Runs before bite and eaten, so the subclass sees the star before it is marked
                // eaten.
                handleStarConsumption( s );
                
                // The bite result decides whether the star comes back red and whether the combo
                // label pulses.
                boolean beRedNext = chomper.bite( s );
                s.eaten( chomper.getPos(), beRedNext );
                
                if ( beRedNext )
                    comboText.engagePulse( PulseEquationType.PARABOLIC, 1f,
                        1.2f );
            }
        }
    }


    protected abstract void handleStarConsumption( Star s );
    protected abstract GameState getGameState();
  
    /**
     * Updates the gameplay discreetly from the pause popup, etc.
     *
     * @param input to poll from
     * @param elapsedTime the time change in seconds since the last frame
     * @param permitPlay whether to permit the dynamics to run, for tutorial
     * purposes
     */
    public void updateGameplay( SimpleInput input, float elapsedTime,
        boolean permitPlay )
    {   
        if ( permitPlay )
            runDynamics();
        
        // Counts as a hold when the touch lies within one chomper width horizontally and one
        // height vertically of its position.
        boolean chomperTouched = input.isTouched &&
            Math.abs( chomper.getPos().x - input.touchCurrentX ) <
                chomper.getPixelWidth() &&
            Math.abs( chomper.getPos().y - input.touchCurrentY ) <
                chomper.getPixelHeight();
        
        if ( !chomperTouched )
            chomper.setEngaged( true );
        // Reverts the tint once the chomper no longer carries a star color.
        if ( background.isTransitionedColor() && !chomper.isCurrentlyColored( ) )
            background.transitionColorBack( 0.25f );
        
        if ( permitPlay )
        {
            if ( chomperTouched )
            {
                // Offsets are captured only on the first frame of a touch, so the chomper keeps
                // its grab point instead of jumping to the finger.
                if ( !wasTouchedAnywhere )
                {
                    touchTimer = 32;
                    initialTouchWasOnTarget = true;
                    touchOffsetX = input.touchCurrentX - chomper.getPos().x;
                    touchOffsetY = input.touchCurrentY - chomper.getPos().y;
                }
                
                chomper.setPos( input.touchCurrentX - touchOffsetX,
                    input.touchCurrentY - touchOffsetY );
                
                chomper.setEngaged( false );
            }
            else if ( wasTouchedAnywhere && initialTouchWasOnTarget )
            {
                initialTouchWasOnTarget = false;
                touchOffsetX = 0;
                touchOffsetY = 0;
            
                Point2f max = runningAverageVelocity.max( MAX_LENGTH );
                // The y component is negated because libGDX drag deltas grow downward; a largest
                // delta of (20, -30) gives shoot(10, 15).
                chomper.shoot( max.x / TOUCH_SCALE, -max.y / TOUCH_SCALE );
                chomper.setEngaged( true );
            }
            // Updated only while play is permitted, so the touch edge detection freezes when it is
            // not.
            wasTouchedAnywhere = input.isTouched;
        }
        
        // For the first 32 frames of a grab the chomper's own update is skipped; after that it
        // runs even while held.
        if ( !chomperTouched || touchTimer == 0 )
            chomper.update( input, elapsedTime );
        chomper.animate( elapsedTime );
        
        // Copied before enforceBounds, which may change the velocity on a bounce, and so that scl
        // below leaves the chomper's vector untouched.
        Vector2 chomperVelocity = chomper.getVel().cpy();
        boolean hit = chomper.enforceBounds(
            AlviVio.getWidth(), AlviVio.getHeight() );
    
        if ( hit && chomperVelocity.len() > SHAKE_VELOCITY_THRESHOLD )
            background.shake( chomperVelocity.scl( SHAKE_VELOCITY_SCALE ) );
        
        if ( hit && chomper.isRocket() && StarSettings.hasVibration() )
            Gdx.input.vibrate( 200 );
        
        // Stars keep updating when play is blocked and receive the permitPlay flag themselves.
        for ( Star s : stars )
        {
            s.update( elapsedTime, permitPlay );
            s.enforceFloor( );
        }
        
        // Size in window pixels of the area inside the letterbox gutters; the ratios turn raw
        // pointer deltas into world units, so a world 480 wide shown 1080 pixels wide turns a
        // 9-pixel drag into 4 units.
        float viewportWidth = AlviVio.getWindowWidth() -
            getViewport().getLeftGutterWidth() -
            getViewport().getRightGutterWidth();
        float viewportHeight = AlviVio.getWindowHeight() -
            getViewport().getTopGutterHeight() -
            getViewport().getBottomGutterHeight();
        float xRatio = AlviVio.getWidth() / viewportWidth;
        float yRatio = AlviVio.getHeight() / viewportHeight;

        prevDeltaX = Gdx.input.getDeltaX() * xRatio;
        prevDeltaY = Gdx.input.getDeltaY() * yRatio;
        // A sample is added every frame, touched or not.
        runningAverageVelocity.add( new Point2f( prevDeltaX, prevDeltaY ) );
        
        comboText.update( elapsedTime );
        
        if ( touchTimer > 0 ) touchTimer --;
    }
    

    @Override
    public void onOpen()
    {
    }

    @Override
    public void onClose()
    {
    }
}
