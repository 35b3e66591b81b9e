package com.alvivio.game.act;

import static org.junit.Assert.assertTrue;

import com.alvivio.game.AlviVio;
import com.alvivio.game.agent.StarCategory;
import com.alvivio.game.agent.character.Star;

/**
 * Feeds stars to the chomper of a play act.
 */
final class Chomping
{

    private Chomping()
    {
    }

    /**
     * Puts a star of the category in the chomper's mouth and runs the frame that eats it.
     */
    static Star eat( AlviVio game, BaseGamePlay act, StarCategory category )
    {
        final Star star = inMouth( game, act, category );
        game.render();
        // An eaten star is marked dying in the same frame.
        assertTrue( star.isDying() );
        return star;
    }

    /**
     * Takes a star that is not being eaten, respawns it until it has the category (the stars'
     * categories are drawn from one shared bag, so a rare one can take two rounds of it) and moves
     * it to the chomper.
     */
    static Star inMouth( AlviVio game, BaseGamePlay act, StarCategory category )
    {
        Star star = null;
        while ( star == null )
        {
            // This takes the last star in the list that is not dying.
            for ( Star s : act.stars )
            {
                if ( !s.isDying() )
                {
                    star = s;
                }
            }
            // A frame runs on each pass, so dying stars can finish and come back.
            game.render();
        }
        while ( star.getCategory() != category )
        {
            star.reset();
        }
        // The star sits on the chomper, so the next frame eats it.
        star.setPos( act.chomper.getPos().x, act.chomper.getPos().y );
        return star;
    }

}
