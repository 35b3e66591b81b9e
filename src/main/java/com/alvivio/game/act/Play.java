/*
 * Runs the scored level mode as a timed state machine in which each level passes through INTRO and
 * PLAY, then ends in OUTRO if the star bar is full when the level time runs out, or in GAMEOVER if
 * it is not. update advances the timers and moves between states through setLevelState. It also
 * swaps the draw order of the level name and the pause popup, and adds the points of floating
 * popups to the score once they hide. handleStarConsumption fills the star bar and, once the bar
 * is full, awards points per star through floaters. resetForNextLevel clears per-level HUD and
 * counters, and reset restarts the game at level 1.
 */
package com.alvivio.game.act;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.alvivio.game.GameState;
import com.alvivio.game.AlviVio;
import com.alvivio.game.StarNet;
import com.alvivio.game.StarSettings;
import com.alvivio.game.agent.StarCategory;
import com.alvivio.game.agent.TextActor;
import com.alvivio.game.agent.character.Star;
import com.alvivio.game.highscore.HighScoreChecker;
import com.alvivio.game.hud.Clock;
import com.alvivio.game.hud.FloatingPoints;
import com.alvivio.game.hud.FloatingPointsPool;
import com.alvivio.game.hud.LevelName;
import com.alvivio.game.hud.PulseEquationType;
import com.alvivio.game.hud.Score;
import com.alvivio.game.hud.StarBar;
import com.alvivio.game.hud.StarTallier;
import com.alvivio.game.input.SimpleInput;
import com.alvivio.game.particle.Particles;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.magnos.particle.ParticleSystem;

public class Play extends BaseGamePlay
{
	
	/**
	 * Each constant carries the seconds update waits on timer before acting on that state; PLAY is
	 * ended instead by playTimer reaching getLevelTime.
	 */
	public enum LevelState
	{
		INTRO(2.5f),
		PLAY(0.0f),
		OUTRO(1.0f),
		GAMEOVER(4.0f);
		
		public final float time;
		
		private LevelState(float time)
		{
			this.time = time;
		}
	}
	
	/**
	 * Level length in seconds, the same for every level; update compares playTimer against it and
	 * the clock is drawn from it.
	 */
	public static float getLevelTime()
	{
		return 30f;
	}

	private static final String GAME_OVER_TEXT = "GAME OVER";
	private static final String NEW_HIGH_SCORE = "NEW HIGH SCORE!";
	private static final String BONUS_TEXT = "LEVEL CLEAR $ BONUS CHOMP";
	
	/**
	 * The bonus for filling the bar is level times the scale plus the minimum, so level 3 gives 3
	 * * 50 + 150 = 300 points.
	 */
	private static final int BONUS_LEVEL_CLEAR_POINTS_MIN = 150;
	private static final int BONUS_LEVEL_CLEAR_POINTS_SCALE = 50;
	private static final float BONUS_LEVEL_CLEAR_POINTS_TEXT_SCALE = 5.0f;
	
	/**
	 * Seconds the bonus banner stays up after the bar first fills during a level.
	 */
	private static final float BONUS_MESSAGE_TIME = 6f;
	
	private TextActor gameOver;
	private TextActor highscorePulser;
	private TextActor bonusMode;

	private Clock countdownClock;
	private LevelName levelName;
	
	private Score score;
	private ParticleSystem starStreaming;
	private List<FloatingPoints> activeFloaters;
	private StarBar starBar;
	private StarTallier starTallier;
	private boolean highscore;
	/**
	 * bonusMessageDisplayed keeps the banner to one showing per level, while bonusMessageTimer
	 * holds its remaining display time.
	 */
	private boolean bonusMessageDisplayed;
	private float bonusMessageTimer;

	private LevelState levelState;
	private int level;
	
	private float playTimer;

	/**
	 * Captured once after every actor is added; update then hands these two values back and forth
	 * between pausePopup and levelName to change which one is drawn on top.
	 */
	private int zIndexUnder;
	private int zIndexOver;
	 
	public Play()
	{
		gameOver = new TextActor(GAME_OVER_TEXT);
		
		highscorePulser = new TextActor(NEW_HIGH_SCORE);
		countdownClock = new Clock(false);
		score = new Score(new Vector2(16, AlviVio.getHeight() - 80));
		activeFloaters = new ArrayList<FloatingPoints>();
		starTallier = new StarTallier();
		starTallier.setVisible(false);
		starBar = new StarBar();
		bonusMode = new TextActor( BONUS_TEXT, new Vector2( AlviVio.getWidth() / 2f, starBar.getPosY() ), Color.WHITE, 0.33f, true );
		levelName = new LevelName();
		
		addActor(background);
		addActor(chomper);
		for (Star s : stars)
			addActor(s);
		addActor(starTallier);
		addActor(starBar);
		// Every pooled floater is staged up front, so any floater the pool hands out later is
		// already an actor here.
		for (FloatingPoints fp : FloatingPointsPool.getInstance().getAll())
		{
			addActor(fp);
		}
		addActor(countdownClock);
		addActor(effects);
		addActor(comboText);
		addActor(highscorePulser);
		addActor(bonusMode);
		addActor(pausePopup);
		addActor(levelName);
		addActor(score);
		addActor(gameOver);

		zIndexUnder = pausePopup.getZIndex();
		zIndexOver = levelName.getZIndex();

		resetForNextLevel();
	}

	@Override
	protected GameState getGameState()
	{
		return GameState.LEVELPLAY;
	}

	@Override
	public void pause()
	{
		// Once the game is over the pause popup is never opened.
		if (levelState != LevelState.GAMEOVER)
		{
			pausePopup.pause();
		}
	}

	@Override
	public void reset()
	{
		if (score != null)
		{
			score.clear();
		}
		
		// The state is assigned directly rather than through setLevelState, because the INTRO case
		// there would increment level past 1.
		level = 1;
		touchTimer = 0;
		playTimer = 0f;
		levelState = LevelState.INTRO;
		background.reset();
		background.resetBackgroundColor();
		background.setColor(AlviVio.BG_COLOR_HOT_PINK);
		resetForNextLevel();
		highscore = false;
		bonusMessageDisplayed = false;
		bonusMessageTimer = 0f;
		super.reset();
		
	}

	/**
	 * Prepares the current level: it picks a background, zeroes the star counts, hides the
	 * overlays and HUD, and drops any star-streaming effect. Floaters still in flight are hidden
	 * and forgotten, so their points are never added to the score.
	 */
	public void resetForNextLevel()
	{
		background.reset();
		background.resetBackgroundColor();
		// The index is level plus a random value from 0 to count - 1; at level 2 with 5
		// backgrounds it lies between 2 and 6.
		background.setIndex( level + new Random().nextInt( background.getCount() ) );
		starCount = new int[StarCategory.CATEGORIES.length];
		if (gameOver != null)
		{
			gameOver.reset();
			gameOver.setVisible(false);
		}
		
		if (highscorePulser != null)
		{
			highscorePulser.reset();
			highscorePulser.setVisible(false);
		}
		
		if( bonusMode != null )
		{
			bonusMode.reset();
			bonusMode.setVisible( false );
		}
		
		if( starStreaming != null )
		{
			starStreaming.stop( true );
			starStreaming = null;
		}
		
		bonusMessageDisplayed = false;
		bonusMessageTimer = 0f;
		for (int i = 0; i < starCount.length; i++)
			starCount[i] = 0;
		chomper.reset();
		if (starBar != null)
		{
			starBar.reset(level);
			starBar.setVisible(false);
		}
		if (starTallier != null)
			starTallier.setVisible(false);
		if (countdownClock != null)
			countdownClock.setVisible(false);
		if (score != null)
			score.setVisible(false);
		if (activeFloaters != null)
		{
			for (FloatingPoints fp : activeFloaters)
				fp.setVisible(false);
			activeFloaters.clear();
		}
		AlviVio.FX.clear();
		for (Star s : stars)
			s.reset();
		if (comboText != null)
			comboText.setVisible(false);
		
		if (levelName != null)
		{
			levelName.reset(level);
		}
	}

	/**
	 * Both timer and playTimer restart from zero, so each state's wait is measured from the moment
	 * it is entered.
	 */
	public void setLevelState(LevelState levelState)
	{
		timer = 0;
		playTimer = 0;
		this.levelState = levelState;
		switch (levelState)
		{
			case INTRO:
				// Level is incremented before the reset, so going from OUTRO to INTRO advances
				// exactly one level and rebuilds the bar and name for it.
				level++;
				resetForNextLevel();
				levelName.setLevelNamePos();
				this.score.setVisible(false);
				starBar.setVisible(false);
				countdownClock.setVisible(false);
				break;
			case PLAY:
				chomper.setVisible(true);
				this.score.setVisible(true);
				starBar.setVisible(true);
				countdownClock.setVisible(true);
				break;
			case OUTRO:
				bonusMode.setVisible( false );
				starTallier.setVisible(true);
				starTallier.setupOutro(starCount);
				countdownClock.setVisible(false);
				// Every remaining star is passed to eaten at its own position when the tally
				// begins.
				for (Star star : stars)
				{
					star.eaten(star.getPos(), false);
				}
				break;
			case GAMEOVER:
				bonusMode.setVisible( false );
				gameOver.setVisible(true);
				countdownClock.setVisible(false);

				// Submits the final points and level, together with a checker built from the same
				// two values.
				StarNet.checkHighscore(score.getPoints(), level, new HighScoreChecker( score.getPoints(), level ));
				break;
			default:
				break;
		}
	}

	@Override
	protected void handleStarConsumption(Star star)
	{
		// Add to Star Bar
		boolean previousFull = starBar.isFull();
		starBar.addLife(star);
		/*
		 * Special case when starbar turns full, create a floating point and
		 * streaming particles.
		 */
		if ((!previousFull && starBar.isFull()))
		{
			int points = level * BONUS_LEVEL_CLEAR_POINTS_SCALE + BONUS_LEVEL_CLEAR_POINTS_MIN;
			FloatingPoints fp = FloatingPointsPool.getInstance().getFloater(star.getPos(), score.getPos(), points, star.getColor(), BONUS_LEVEL_CLEAR_POINTS_TEXT_SCALE);
			activeFloaters.add(fp);
			
			// Start particle effect
			starStreaming = Particles.TEMPLATE_STAR_STREAMING.create();
			AlviVio.FX.add(starStreaming);
		}

		// Increment Score
		if (previousFull)
		{
			// Scales with star size and level, times 100 for leafy stars and 10 otherwise; size
			// 1.5 at level 2 gives (int)(15.0) = 15, so 150, or 1500 if leafy. Dark stars negate
			// the result.
			int points = (int) (star.getSize() * level * 5) * (star.getCategory().equals(StarCategory.STAR_LEAFY) ? 100 : 10);
			if(star.getCategory().equals(StarCategory.STAR_DARK))
			{
				points = -points;
			}
			FloatingPoints fp = FloatingPointsPool.getInstance().getFloater(star.getPos(), score.getPos(), points, star.getColor());
			activeFloaters.add(fp);
		}
		else
		{
			// Until the bar is full each star adds just one point directly, and the high-score
			// flag is checked right away.
			score.add(1);
			checkHighScore();
			// Add streaming particle only when star bar not full
			
			AlviVio.FX.add(Particles.TEMPLATE_BAR.create(star.getCategory().colorInitializer, starBar.getParticleStarBar()));
		}
		// When the bar is full, don't display the little streams
	}

	@Override
	public GameState update(SimpleInput input, float elapsedTime)
	{
		boolean playing = true;
		// A null result means the frame proceeds normally; pausing is allowed in every state
		// except GAMEOVER.
		GameState pauseGameState = updatePause(input, elapsedTime, levelState != LevelState.GAMEOVER);
		
		// Once the level name has finished its move it is drawn above the pause popup; before
		// that, the popup is on top.
		if (levelName.isPostMove())
		{
			pausePopup.setZIndex(zIndexUnder);
			levelName.setZIndex(zIndexOver);
		}
		else
		{
			levelName.setZIndex(zIndexUnder);
			pausePopup.setZIndex(zIndexOver);
		}
		
		if (pauseGameState == null)
		{			
			levelName.update(elapsedTime
					);
			comboText.setVisible(comboText.isEngaged());
			highscorePulser.setVisible(highscorePulser.isEngaged());
			highscorePulser.update(elapsedTime);
			timer += elapsedTime;
			
			background.update(elapsedTime);
			// The clock is drawn from playTimer, which advances only in PLAY, so it holds still
			// during the other states.
			countdownClock.updateAnalog(elapsedTime, getLevelTime(), playTimer);
			score.update(elapsedTime);
			if(levelState == LevelState.PLAY)
			{
				playTimer += elapsedTime;
				// Expiry is checked once, because setLevelState zeroes playTimer: a full bar fades
				// the background to black and locks it before OUTRO, otherwise GAMEOVER restores
				// the background color.
				if(playTimer >= getLevelTime())
				{
					if(starBar.isFull())
					{
						background.transitionToColor(Color.BLACK, 0.5f);
						background.lockTransition();
						setLevelState(LevelState.OUTRO);
					}
					else
					{
						setLevelState(LevelState.GAMEOVER);
						background.resetBackgroundColor();
					}
				}
				starBar.update( elapsedTime );
				if( starBar.isFull() )
				{
					if ( starBar.isVisible() )
					{
						starBar.setVisible( false );
					}

					if( !background.isEngaged() )
					{
						background.engagePulse( PulseEquationType.PARABOLIC, 2.0f, 2.0f );
					}

					// On the first full frame the banner pulses and the timer is set to 6 seconds;
					// later frames count it down and hide the banner at zero, and
					// bonusMessageDisplayed stops it from coming back.
					if ( bonusMessageTimer > 0 )
					{
						bonusMessageTimer -= elapsedTime;
						bonusMode.update( elapsedTime );

						if ( bonusMessageTimer <= 0 )
						{
							bonusMode.setVisible( false );
							bonusMessageTimer = 0;
						}
					}
					else if( !bonusMessageDisplayed )
					{
						bonusMode.engagePulse( PulseEquationType.LINEAR, 1, 1.5f );
						bonusMode.setVisible( true );
						bonusMessageDisplayed = true;
						bonusMessageTimer = BONUS_MESSAGE_TIME;
					}
				}

			}
			else if (timer > levelState.time)
			{
				if (levelState == LevelState.INTRO)
				{
					levelName.activateMove();
					setLevelState(LevelState.PLAY);
				}
				else if (input.previouslyTouched && !input.isTouched)
				{
					// OUTRO also waits for the tallier to finish before the next level starts.
					if (levelState == LevelState.OUTRO && starTallier.isReadyForNextLevel())
					{
						setLevelState(LevelState.INTRO);
					}
					else if (levelState == LevelState.GAMEOVER)
					{
						// Game over. Go to title screen
						reset();
						return GameState.TITLE;
					}
				}
			}
			// In GAMEOVER a back-button click returns to the title; in every other case floaters,
			// the tally and gameplay are advanced.
			if (levelState != LevelState.GAMEOVER || ! input.backButtonClick)
			{
				Iterator<FloatingPoints> fpi = activeFloaters.iterator();
				while (fpi.hasNext())
				{
					FloatingPoints fp = fpi.next();
					// A floater hides itself when it arrives; only then are its points credited
					// and it is removed through the iterator, so the list can change while it is
					// being walked.
					if (fp.isVisible())
					{
						fp.update(elapsedTime);
					}
					else
					{
						// Add actual points to score
						score.add(fp.getPoints());
						checkHighScore();
						fpi.remove();
					}
				}
				if (levelState == LevelState.OUTRO)
				{
					starTallier.update(elapsedTime, input);
				}
				if (levelState != LevelState.INTRO)
				{
					// Gameplay runs in every state except INTRO, but the flag passed is true only
					// during PLAY.
					updateGameplay(input, elapsedTime, levelState == LevelState.PLAY ? playing : false);
				}
				pauseGameState = GameState.LEVELPLAY;
			}
			else
			{
				reset();
				pauseGameState = GameState.TITLE;
			}
		}
		
		return pauseGameState;
	}

	/**
	 * Engages the pulser at most once per game, and only when StarSettings reports a full table
	 * that the current points and level qualify for.
	 */
	private void checkHighScore()
	{
		if (!highscore && StarSettings.isHighScoreFull() && StarSettings.isHighScore(score.getPoints(), level))
		{
			highscorePulser.engagePulse(PulseEquationType.PARABOLIC, 2.0f, 1.2f);
			highscore = true;
		}
	}
}
