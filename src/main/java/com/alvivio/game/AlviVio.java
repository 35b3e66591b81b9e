/*
 * Sets up a libGDX application with a fixed 1280x768 world shown through a FillViewport, and runs
 * one act at a time, chosen by a GameState. Each frame, render calls update, which polls input
 * against the current act's viewport, advances and trims the shared particle list FX, and lets the
 * act return the next state. It then clears to a background color that depends on the state and
 * draws the act. While the state is LOADING, update also runs one load step per frame, which fills
 * static resources such as FONT and builds the other acts, so those acts exist only once loading
 * has finished.
 */
package com.alvivio.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.alvivio.game.act.BaseAct;
import com.alvivio.game.act.HighScoreScreen;
import com.alvivio.game.act.LoadingScreen;
import com.alvivio.game.act.OptionsScreen;
import com.alvivio.game.act.Play;
import com.alvivio.game.act.Practice;
import com.alvivio.game.act.TitleScreen;
import com.alvivio.game.hud.Clock;
import com.alvivio.game.input.SimpleInput;
import com.alvivio.game.particle.Particles;
import com.alvivio.game.sound.SoundManager;
import com.alvivio.game.sprite.SpriteFont;
import com.alvivio.game.sprite.SpriteManager;
import com.alvivio.game.sprite.AlviVioFont;

import org.magnos.particle.ExpirableList;
import org.magnos.particle.ParticleSystem;

public class AlviVio extends ApplicationAdapter {
    
	private static final int WIDTH = 1280;
	private static final int HEIGHT = 768;
	
	public static boolean DEBUGGING = false;
	
	
	public static int getWidth() { return WIDTH; }
	public static int getHeight() { return HEIGHT; }
	
	public static int getWindowWidth() { return Gdx.graphics.getWidth(); }
	public static int getWindowHeight() { return Gdx.graphics.getHeight(); } 
	
	public static SpriteFont FONT;
	/**
	 * Shared by every act; update advances each particle system in it once per frame and then
	 * trims it.
	 */
	public static ExpirableList<ParticleSystem> FX = new ExpirableList<ParticleSystem>( 128, new ParticleSystem[ 0 ] );
	
	public static Color BG_COLOR_HOT_PINK = new Color( 0.902f, 0.177f, 0.294f, 1.0f );
    public static Color BG_COLOR_CHARCOAL = new Color( 0.020f, 0.020f, 0.020f, 1.0f );
	
	public static Vector2 getTextCenter( String text, float scale )
	{
		// Centers the scaled text width across the world width at a fixed y of half the height;
		// for example, a 400-wide string at scale 2 gives x = (1280 - 800) / 2 = 240. FONT is set
		// by load step 4, so this needs loading to have reached that step.
		return new Vector2( ( WIDTH - FONT.getStringWidth( text ) * scale ) / 2f, 384 );
	}
	
	private Viewport viewport;
	private Camera camera;
	private Batch batch;

	private TitleScreen title;
	private BaseAct freePlay;
	private BaseAct levelPlay;
	private BaseAct options;
	private BaseAct highScore;
	private BaseAct act;
	private LoadingScreen loading;
	
	private static final int LOAD_STEPS = 6;
	private int loadStep;
	
	private GameState state;
	
	private SimpleInput input;
	
	@Override
	public void create ()
	{
		// Back presses are caught so that update can read them from input; on the title screen
		// they exit.
		Gdx.input.setCatchBackKey( true );
		
		// initialize properties
		float worldWidth = getWidth();
		float worldHeight = getHeight();
		
		viewport = new FillViewport( worldWidth, worldHeight, new OrthographicCamera( worldWidth, worldHeight ) );
		camera = viewport.getCamera();
		// The camera starts centered on (0,0), so shifting it by half the world puts world (0,0)
		// at the bottom-left corner of the view.
		camera.translate( viewport.getWorldWidth() / 2f, viewport.getWorldHeight() / 2f, 0 );
		camera.update();
		
		// initialize libgdx objects
		input = new SimpleInput();
		batch = new SpriteBatch();
		
		// The resources load behind the loading screen, one step a frame in update.
		loading = new LoadingScreen();
		// act is still null here, so setState skips onClose; loading must be built first because
		// setState picks it and resizes its viewport.
		setState( GameState.LOADING );
	}
	
	/**
	 * Runs the next loading step and reports the state to show after it.
	 */
	private GameState load()
	{
		// The post-increment selects the case by the old value, while progress uses the new one:
		// step 0 reports 1/6, step 5 reports 6/6, and the following call lands on default with
		// loadStep at 6.
		switch ( loadStep++ )
		{
			// preload and cache resources
			case 0: SpriteManager.loadAllSprites(); break;
			case 1: SoundManager.loadAllSounds(); break;
			case 2: Particles.init(); break;
			case 3: StarSettings.load(); break;
			case 4: FONT = new AlviVioFont(); break;
			case 5:
				// initialize game acts
				title = new TitleScreen( 0, 0 );
				freePlay = new Practice();
				levelPlay = new Play();
				options = new OptionsScreen();
				highScore = new HighScoreScreen();
				break;
			// The full bar shows for a frame before the title.
			default: return GameState.TITLE;
		}
		
		loading.setProgress( loadStep / ( float ) LOAD_STEPS );
		return GameState.LOADING;
	}
	
	@Override
	public void resize( int width, int height )
	{
		// Each act has its own viewport, which is why setState calls this after switching acts;
		// passing true recenters that viewport's camera.
		act.getViewport().update( width, height, true );
	}
	
	@Override
	public void pause()
	{
		// Only the two play states get a pause call; the menu acts are left as they are.
		if ( GameState.LEVELPLAY == state || GameState.FREEPLAY == state )
		{
			act.pause();
		}
	}
	
	public void reset()
	{
		setState( GameState.TITLE );
		FX.clear();
		// Only this path resets the title act; setState(TITLE) alone keeps its previous state.
		title.reset();
	}

	@Override
	public void render ()
	{
		update( Gdx.graphics.getDeltaTime() );

		Gdx.gl.glClearColor( getBgColor().r, getBgColor().g, getBgColor().b, getBgColor().a );
		Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT );
		
		act.draw();
	}
	
	private Color getBgColor()
	{
	    return state == GameState.OPTIONS ? BG_COLOR_HOT_PINK : BG_COLOR_CHARCOAL;
	}
	
	@Override
	public void dispose ()
	{
		batch.dispose();
		Clock.dispose();
	}
	
	public void setState( GameState state )
	{
		if ( act != null )
		{
			// The old act is closed before act is reassigned, because afterwards nothing refers to
			// it.
			act.onClose();
		}
		
		this.state = state;
		switch ( state )
		{
			case TITLE: act = title; break;
			case OPTIONS: act = options; break;
			// Both play acts are reset on every entry, so leaving and returning starts a fresh
			// run; the other acts keep their state between visits.
			case FREEPLAY: freePlay.reset(); act = freePlay; break;
			case HIGHSCORE: act = highScore; break;
			case LEVELPLAY: levelPlay.reset(); act = levelPlay; break;
			case LOADING: act = loading; break;
		}
		
		// A freshly selected act's viewport is sized to the window here, before onOpen, rather
		// than waiting for the next resize event.
		resize( getWindowWidth(), getWindowHeight() );
		act.onOpen();
	}
	
	private void update( float elapsedTime )
	{
		input.preUpdate( act.getViewport() );
		
		if ( GameState.TITLE == state && input.backButtonClick )
		{
			System.exit( 0 );
		}
		
		for ( int i = 0; i < FX.size; i++ )
		{
			FX.elements[ i ].update( elapsedTime );
		}
		
		FX.trim();
		
		GameState updatedState = act.update( input, elapsedTime );
		// While loading, the state returned by the act is discarded and load decides, so the
		// switch to TITLE comes only from load's default case.
		if ( GameState.LOADING == state )
		{
			updatedState = load();
		}
		if ( updatedState != state )
		{
			setState( updatedState );
		}

		// This runs after any state change, so input flags cleared here are not seen again by the
		// act just opened.
		input.postUpdate();
		
	}
}
