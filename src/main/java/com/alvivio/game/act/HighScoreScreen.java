/*
 * Presents high scores as a screen by passing update and open calls to one HighScoreActor, which
 * also decides the next game state; reset is empty, so the timer inherited from BaseAct is never
 * cleared.
 */
package com.alvivio.game.act;

import com.alvivio.game.GameState;
import com.alvivio.game.highscore.HighScoreActor;
import com.alvivio.game.input.SimpleInput;

/**
 * Displays high scores.
 *
 */
public class HighScoreScreen extends BaseAct
{
    private HighScoreActor highScoreActor;
    
    public HighScoreScreen()
    {
        highScoreActor = new HighScoreActor();
        
        addActor( highScoreActor );
    }

    @Override
    public GameState update( SimpleInput input, float elapsedTime )
    {
        return highScoreActor.update( input, elapsedTime );
    }

    @Override
    public void pause()
    {
    }

    @Override
    public void onOpen()
    {
        highScoreActor.onOpen();
    }

    @Override
    public void onClose()
    {
    }

    @Override
    public void reset()
    {
    }
    
}
