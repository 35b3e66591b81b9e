/*
 * Runs an untimed free-play mode in which each unpaused frame advances the background, a clock
 * counting up from timer, the practice score and the shared gameplay. Each eaten star only
 * increments the practice score, which reads the starCount array. Whether the HUD shows follows
 * StarSettings.hasHud, both at reset and for combo text each frame.
 */
package com.alvivio.game.act;

import com.alvivio.game.GameState;
import com.alvivio.game.StarSettings;
import com.alvivio.game.agent.StarCategory;
import com.alvivio.game.agent.character.Star;
import com.alvivio.game.hud.Clock;
import com.alvivio.game.hud.ScorePractice;
import com.alvivio.game.input.SimpleInput;

import java.util.Random;

public class Practice extends BaseGamePlay
{	
	private ScorePractice practiceScore;	
	private Clock clock;	
	
	public Practice()
	{
		// The array passed here is replaced on every reset, so update hands the current starCount
		// to practiceScore each frame.
		practiceScore = new ScorePractice( starCount );
		clock = new Clock( true );
		
		addActor( background );
		addActor( chomper );
		for( Star s : stars )
			addActor( s );
		addActor( practiceScore );
		addActor(clock);
		addActor(effects);
		addActor(comboText);
		addActor(pausePopup);
	}
	
	@Override
	protected GameState getGameState()
	{
		return GameState.FREEPLAY;
	}

	@Override
	public void pause()
	{
		pausePopup.pause("PRACTICE");
	}

	@Override
	public void reset()
	{
		starCount = new int[ StarCategory.CATEGORIES.length ];
		if (practiceScore != null)
		{
			practiceScore.reset();
			practiceScore.setVisible( StarSettings.hasHud() );
		}
		// Picks a random background index from 0 to 199.
		background.setIndex( new Random().nextInt( 200 ) );
		super.reset();
		chomper.setVisible( true );
		if (clock != null)
			clock.setVisible( StarSettings.hasHud() );
		comboText.setVisible( false );
	}

	@Override
	public GameState update(SimpleInput input, float elapsedTime)
	{			
		// Pausing is always allowed here; a null result means the frame proceeds normally.
		GameState pauseGameState = updatePause( input, elapsedTime, true );
		if( pauseGameState == null )	
		{
			timer += elapsedTime;
			
			background.update( elapsedTime );
			
			comboText.setVisible(comboText.isEngaged() && StarSettings.hasHud());
			
			clock.updateDigital( elapsedTime, timer );
			practiceScore.update( elapsedTime, starCount );
			updateGameplay( input, elapsedTime, true );
			pauseGameState = GameState.FREEPLAY;
		}
		
		return pauseGameState;
	}

	@Override
	protected void handleStarConsumption(Star star)
	{
		practiceScore.incrementScore();
	}

}
