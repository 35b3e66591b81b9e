/*
 * Receives the server's verdict on whether a finished game's points and level qualify for the
 * global list. If they do, it asks for a name and hands the name to a HighScoreSaver, which posts
 * the score. If the check fails, it falls back to a local personal-best test and asks for a name
 * itself. Names given that way are stored only in StarSettings.
 */
package com.alvivio.game.highscore;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.alvivio.game.AlviVio;
import com.alvivio.game.StarSettings;
import com.alvivio.game.util.Http;

public class HighScoreChecker implements Http.Listener<HighScore, Boolean>, Input.TextInputListener
{

    public final int points;
    public final int level;
    
    
    
    public HighScoreChecker( int points, int level )
    {
        this.points = points;
        this.level = level;
    }



    @Override
    public void onResponse( Boolean res, HighScore score )
    {
        // A null or false verdict shows no prompt.
        if ( res != null && res )
        {
            Gdx.input.getTextInput( new HighScoreSaver(points, level), "Your score is in the top 100 in the world, enter your name to post it!", StarSettings.getUsername( ), "Enter your name" );
        }
    }



    @Override
    public void onFailure( HighScore score, Throwable error )
    {
        if ( AlviVio.DEBUGGING && error != null )
        {
            error.printStackTrace( );
        }
        
        // Offline mode, check if personal high score
        if ( StarSettings.isHighScore( points, level ) )
        {
            // Passing this as the listener routes the name to input, which stores the score only
            // locally.
            Gdx.input.getTextInput( this, "New personal high score! Enter your name to add it.", StarSettings.getUsername( ), "Enter your name" );
        }
    }



    @Override
    public void input( String text )
    {
        // Null or blank names store nothing; a name such as " ann " is saved as ANN.
        if ( text == null || text.trim( ).length( ) == 0 )
            return;
        
        String username = text.trim( ).toUpperCase( );
        StarSettings.addScore( new HighScore( username, points, level ) );
        StarSettings.setUsername( username );
    }



    @Override
    public void canceled( )
    {
    }

    

}
