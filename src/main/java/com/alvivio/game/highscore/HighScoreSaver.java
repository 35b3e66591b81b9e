/*
 * Takes the name typed after a qualifying game and posts the points and level through
 * StarNet.saveHighscore, with itself as the network listener. It also adds the score to
 * StarSettings and remembers the name. Responses and failures are only printed when debugging.
 */
package com.alvivio.game.highscore;

import com.badlogic.gdx.Input;
import com.alvivio.game.AlviVio;
import com.alvivio.game.StarNet;
import com.alvivio.game.StarSettings;
import com.alvivio.game.util.Http;

public class HighScoreSaver implements Input.TextInputListener, Http.Listener<HighScore, HighScore[]>
{

    public final int points;
    public final int level;
    
    
    
    public HighScoreSaver( int points, int level )
    {
        this.points = points;
        this.level = level;
    }



    @Override
    public void input( String text )
    {
        // Null or blank names post nothing; the name is trimmed and upper-cased before use.
        if ( text == null || text.trim( ).length( ) == 0 )
            return;
        
        String username = text.trim( ).toUpperCase( );
        // saveHighscore returns the HighScore at once, and it is stored locally right after,
        // without waiting for onResponse or onFailure.
        HighScore score = StarNet.saveHighscore( username, points, level, this );
        
        StarSettings.addScore( score );
        StarSettings.setUsername( username );
    }



    @Override
    public void canceled( )
    {
    }



    @Override
    public void onResponse( HighScore[] res, HighScore origin )
    {
        // The returned list is only printed, and only when debugging.
        if ( AlviVio.DEBUGGING )
        {
            if ( res != null )
            {
                for ( HighScore score : res )
                {
                    System.out.format( "%s: %d in level %d\n", score.name, score.points, score.level );
                }
            }
        }
    }



    @Override
    public void onFailure( HighScore origin, Throwable error )
    {
        if ( AlviVio.DEBUGGING && error != null )
        {
            error.printStackTrace( );
        }
    }

    

}
