/*
 * Plays level one frame by frame through the whole game, steering the chomper with the scripted
 * touch and placing stars in its mouth. The level goes from intro to play. Eaten stars add points
 * and fill the star bar, and a full bar starts a bonus. Play then runs on to an outro, after which
 * taps lead to level two, while a bar left unfilled ends in game over. Other tests cover the dark,
 * leafy and fiery stars, the five-star combo, and the pulses of the high score text and the clock.
 */
package com.alvivio.game.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alvivio.game.AlviVio;
import com.alvivio.game.GameState;
import com.alvivio.game.Headless;
import com.alvivio.game.StarSettings;
import com.alvivio.game.agent.StarCategory;
import com.alvivio.game.agent.TextActor;
import com.alvivio.game.agent.character.Chomper;
import com.alvivio.game.agent.character.Star;
import com.alvivio.game.highscore.HighScore;
import com.alvivio.game.hud.Clock;
import com.alvivio.game.hud.FloatingPoints;
import com.alvivio.game.hud.LevelName;
import com.alvivio.game.hud.Score;
import com.alvivio.game.hud.StarBar;
import com.alvivio.game.particle.attribute.Point2f;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.magnos.particle.util.Spring;

public class PlayTest
{

    private AlviVio game;
    private Play play;
    private Chomper chomper;
    private StarBar starBar;
    private Score score;

    @Before
    public void startLevelOne()
    {
        game = Headless.game();
        game.setState( GameState.LEVELPLAY );
        play = Headless.field( game, "levelPlay" );
        chomper = play.chomper;
        starBar = Headless.field( play, "starBar" );
        score = Headless.field( play, "score" );
    }

    private Play.LevelState levelState()
    {
        return Headless.field( play, "levelState" );
    }

    private void untilPlaying()
    {
        assertEquals( Play.LevelState.INTRO, levelState() );
        // The intro is expected to take exactly 151 frames; the state is asserted on both sides of
        // the wait.
        Headless.frames( game, 151 );
        assertEquals( Play.LevelState.PLAY, levelState() );
    }

    private Star eat( StarCategory category )
    {
        return Chomping.eat( game, play, category );
    }

    @Test
    public void levelIntroPlayStarsFillTheBarBonusThenOutroAndNextLevel()
    {
        final TextActor bonus = Headless.field( play, "bonusMode" );
        untilPlaying();

        // The star is placed but not yet eaten, so its size can be read before the frame that eats
        // it.
        final float size = Chomping.inMouth( game, play, StarCategory.STAR_COMMON ).getSize();
        game.render();
        assertEquals( 1, score.getPoints() );
        assertEquals( 1, play.starCount[ StarCategory.STAR_COMMON.index ] );
        // One star adds its size times 15 times 2 to the bar, rounded up; a star of size 0.5 would
        // add 15 entries.
        assertEquals( (int)Math.ceil( size * 15 * 2 ), starBar.life.size() );

        while ( !starBar.isFull() )
        {
            eat( StarCategory.STAR_COMMON );
        }
        final List<FloatingPoints> floaters = Headless.field( play, "activeFloaters" );
        // Filling the bar must leave a single floater, the bonus, worth 150 + 50 points.
        assertEquals( "bonus points float to the score", 1, floaters.size() );
        final FloatingPoints bonusPoints = floaters.get( 0 );
        assertEquals( 150 + 50, bonusPoints.getPoints() );
        assertNotNull( Headless.field( play, "starStreaming" ) );
        // The bonus text shows and the bar hides only from the frame after the bar fills.
        game.render();
        assertTrue( bonus.isVisible() );
        assertFalse( starBar.isVisible() );

        final int before = score.getPoints();
        eat( StarCategory.STAR_COMMON );
        // The bonus may have reached the score while the star was fetched.
        final FloatingPoints later = floaters.get( floaters.size() - 1 );
        assertNotSame( "later stars float their points", bonusPoints, later );
        // Later stars are worth more than the plain 1 point they gave before the bonus.
        final int points = later.getPoints();
        assertTrue( points > 1 );
        // Holding the chomper up eats nothing, which gives both floaters time to reach the score:
        // the 200 bonus plus the later star's points.
        holdFor( 60 );
        assertEquals( "the floaters reached the score", before + 200 + points, score.getPoints() );

        // Play ends by itself, and the loop stops at the first state that is not PLAY.
        while ( levelState() == Play.LevelState.PLAY )
        {
            game.render();
        }
        assertEquals( Play.LevelState.OUTRO, levelState() );

        // Two taps, each after a wait, take the outro on to level two's intro.
        Headless.frames( game, 90 );
        Headless.tap( game, 640, 384 );
        Headless.frames( game, 40 );
        Headless.tap( game, 640, 384 );
        assertEquals( Play.LevelState.INTRO, levelState() );
        assertEquals( "LEVEL 2", Headless.<LevelName>field( play, "levelName" ).getName() );
        // Level two's bar holds 300 and starts empty.
        assertEquals( "a bigger bar", 300, starBar.size );
        assertEquals( 0, starBar.life.size() );
    }

    @Test
    public void timeOutWithoutAFullBarIsGameOverAndATapReturnsToTheTitle()
    {
        untilPlaying();
        // 1800 frames, 30 seconds at 60 a second, run the clock out while the chomper is held away
        // from the stars.
        holdFor( 1800 );
        assertEquals( Play.LevelState.GAMEOVER, levelState() );
        // Spent effects must leave the shared list, keeping it under 30 entries after a whole
        // level.
        assertTrue( "spent effects leave the list", AlviVio.FX.size < 30 );
        assertTrue( Headless.<TextActor>field( play, "gameOver" ).isVisible() );

        Headless.tap( game, 640, 384 );
        // A tap right at game over is ignored; a tap after 240 more frames returns to the title.
        assertEquals( "not before the game over time", GameState.LEVELPLAY, Headless.state( game ) );
        Headless.frames( game, 240 );
        Headless.tap( game, 640, 384 );
        assertEquals( GameState.TITLE, Headless.state( game ) );
    }

    @Test
    public void darkSlowsAndShakesLeafyHealsFivePlainInOneFlickMakeAFieryStarThatRockets()
    {
        // Vibration must be on for the dark star to vibrate the device.
        StarSettings.setVibration( true );
        untilPlaying();
        final Point2f shake = Headless.<Spring<Point2f>>field( play.background, "spring" ).velocity;
        // The background spring starts still, so any later velocity comes from the dark star.
        assertEquals( 0f, shake.len(), 0f );

        eat( StarCategory.STAR_DARK );
        assertTrue( chomper.isSlow() );
        assertTrue( "the screen shakes", shake.len() > 0 );
        assertEquals( 1, Headless.INPUT.vibrations );
        eat( StarCategory.STAR_LEAFY );
        assertFalse( "healed", chomper.isSlow() );

        // The flick sets the chomper moving, and the five stars eaten after it, with no new touch
        // in between, make the combo.
        flick();
        Star fifth = null;
        for ( int i = 0; i < 5; i++ )
        {
            assertFalse( play.comboText.isEngaged() );
            fifth = eat( StarCategory.STAR_COMMON );
        }
        assertTrue( "COMBO!", play.comboText.isEngaged() );
        // The fifth star comes back once its dying frames are over, and it must come back fiery.
        while ( fifth.isDying() )
        {
            game.render();
        }
        assertSame( "the next star is fiery", StarCategory.STAR_FIERY, fifth.getCategory() );

        eat( StarCategory.STAR_FIERY );
        assertTrue( chomper.isRocket() );
        assertSame( "red tint", StarCategory.STAR_FIERY.color, chomper.getColor( 0 ) );
        final Object trail = Headless.field( chomper, "rocketParticles" );
        assertTrue( "a fire trail", Arrays.asList( AlviVio.FX.elements ).contains( trail ) );
        // A velocity set while rocketing is brought to length 75 on the next frame; (3, 4) has
        // length 5.
        chomper.setVel( 3, 4 );
        game.render();
        assertEquals( "a fixed speed", 75f, chomper.getVel().len(), 0.01f );
    }

    /**
     * The player holds the chomper up in the air, so it eats nothing; it is let go and grabbed
     * again before it could slip away.
     */
    private void holdFor( int frames )
    {
        // Each pass adds 21 to i but runs at least 22 frames: one to grab, up to 20 raising the
        // touch 30 units above the chomper until it is above y 650, 20 held, and one to let go.
        for ( int i = 0; i < frames; i += 21 )
        {
            hold();
            game.render();
            for ( int lift = 0; lift < 20 && chomper.getPos().y < 650; lift++ )
            {
                Headless.INPUT.move( Headless.INPUT.getX(), chomper.getPos().y + 30 );
                game.render();
            }
            Headless.frames( game, 20 );
            // Letting go each pass and grabbing again at the chomper's new position keeps the
            // touch on it.
            Headless.INPUT.up();
            game.render();
        }
    }

    private void hold()
    {
        Headless.INPUT.down( chomper.getPos().x, chomper.getPos().y );
    }

    /**
     * Drags the chomper to the right and lets go.
     */
    private void flick()
    {
        hold();
        game.render();
        for ( int i = 0; i < 3; i++ )
        {
            // Three moves of 60 units to the right at the chomper's height must end in a rightward
            // speed above 20.
            Headless.INPUT.move( Headless.INPUT.getX() + 60, chomper.getPos().y );
            game.render();
        }
        Headless.INPUT.up();
        game.render();
        assertTrue( chomper.getVel().x > 20 );
    }

    @Test
    public void newHighScorePulsesWhenAFullTableIsBeatenAndTheClockPulsesLate()
    {
        // Twenty scores of 0 fill the table, so a single point beats its lowest entry.
        for ( int i = 0; i < 20; i++ )
        {
            StarSettings.addScore( new HighScore( "A", 0, 1 ) );
        }
        final TextActor newHighScore = Headless.field( play, "highscorePulser" );
        final Clock clock = Headless.field( play, "countdownClock" );
        untilPlaying();

        assertFalse( newHighScore.isEngaged() );
        eat( StarCategory.STAR_COMMON );
        assertTrue( newHighScore.isEngaged() );

        // The clock does not pulse after 20 seconds, but does after 4 more, when under a quarter
        // of the time is left.
        Headless.frames( game, 60 * 20 );
        assertFalse( clock.isEngaged() );
        Headless.frames( game, 60 * 4 );
        assertTrue( "under a quarter of the time left", clock.isEngaged() );
    }

}
