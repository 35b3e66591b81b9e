/*
 * Scene actor for the score screen, showing either the global list or the scores kept in
 * StarSettings, chosen by a CycleButton. onOpen starts the network fetch, whose result arrives
 * through onResponse or onFailure and is read by draw. update handles the back button and
 * scrolling and returns the next GameState. Each draw builds a text table, lays it out with
 * renderTable, and uses the y where the table ended to reset the scroll limit.
 */
package com.alvivio.game.highscore;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.alvivio.game.GameState;
import com.alvivio.game.AlviVio;
import com.alvivio.game.StarNet;
import com.alvivio.game.StarSettings;
import com.alvivio.game.background.Background;
import com.alvivio.game.hud.CycleButton;
import com.alvivio.game.input.SimpleInput;
import com.alvivio.game.util.Http;
import com.alvivio.game.util.Scroller;

public class HighScoreActor extends Actor implements Http.Listener<HighScoreRequest, HighScore[]>
{

    public static final String LOADING_TEXT = "LOADING...";
    public static final String NO_SCORES = "NO SCORES";
    public static final String OFFLINE = "OFFLINE";
    public static final String[] HIGHSCORE_LABELS = { "HIGH SCORES", "YOUR HIGH SCORES" };
    /**
     * Added to the computed scroller.max and passed negated as the Scroller's first argument.
     */
    private static final float SCROLLER_BUFFER = 64;
    
    public Vector2 loadingPos;
    public Vector2 noscoresPos;
    public Vector2 offlinePos;
    public Vector2 highscoreCenter;
    
    /**
     * Set by onResponse; null until the first response arrives.
     */
    public HighScore[] highscores;
    /**
     * Only shown while highscores is null.
     */
    public boolean offline;
    public Background background;
    public Scroller scroller;
    public CycleButton button;
    
    public HighScoreActor( )
    {
        this.loadingPos = AlviVio.getTextCenter( LOADING_TEXT, 1 );
        this.noscoresPos = AlviVio.getTextCenter( NO_SCORES, 1 );
        this.offlinePos = AlviVio.getTextCenter( OFFLINE, 1 );
        // The header is centered horizontally, half a font height below the top.
        this.highscoreCenter = new Vector2( AlviVio.getWidth( ) / 2, AlviVio.getHeight( ) - AlviVio.FONT.getSpriteHeight( ) / 2 );
        this.background = new Background( );
        this.scroller = new Scroller( -SCROLLER_BUFFER, 0, 100, 3, 50, 5 );
        this.button = new CycleButton( null, HIGHSCORE_LABELS, 0, 0.5f, highscoreCenter, Color.BLACK, Color.WHITE, Color.RED, 20, 0 );
    }

    
    
    /**
     * Starts the global fetch. highscores is not cleared, so a list from an earlier visit stays
     * shown until the new response replaces it.
     */
    public void onOpen( )
    {
        offline = false;
        StarNet.getHighscores( this );
    }
    
    
    
    public GameState update( SimpleInput input, float delta )
    {
        if (input.backButtonClick )
        {
            // Leaves the screen before scroller or button see the input.
            return GameState.TITLE;
        }
        
        scroller.update( input, delta );
        // Hit-tested at the offset the header is drawn at.
        button.updateTouch( input, new Vector2( 0, scroller.value( ) ) );
        
        return GameState.HIGHSCORE;
    }
    
    
    @Override
    public void draw( Batch batch, float alpha )
    {
        // Read once so that the null check and renderHighScores use the same array.
        HighScore[] scores = highscores;
        background.draw( batch, 1 );
        
        button.render( batch, 0, scroller.value( ) );
        
        // Index 0 is the global list; index 1 is the scores kept in StarSettings.
        switch ( button.getSelectedIndex( ) )
        {
            case 0:
                if ( scores == null )
                {
                    // A failure with no earlier list shows OFFLINE; a failure after a successful
                    // load keeps showing the old list.
                    if ( offline )
                    {
                        AlviVio.FONT.renderString( batch, offlinePos, 0, OFFLINE, Color.WHITE );
                    }
                    else
                    {
                        AlviVio.FONT.renderString( batch, loadingPos, 0, LOADING_TEXT, Color.WHITE );
                    }
                }
                else
                {
                    renderHighScores( batch, scores );
                }
                break;

            case 1:
                HighScore[] yourScores = StarSettings.getScores( );
                if ( yourScores.length == 0 )
                {
                    AlviVio.FONT.renderString( batch, noscoresPos, 0, NO_SCORES, Color.WHITE );
                }
                else
                {
                    renderYourScores( batch, yourScores );
                }
                break;
        }
    }
    
    
    private void renderYourScores( Batch batch, HighScore[] yourScores )
    {
        // Row 0 is the small header; rows 1 to n hold one score each, numbered from 1.
        String[][] table = new String[yourScores.length + 1][4];
        float[] scales = new float[table.length];
        float[] offsets = new float[scales.length];
        // Position of each cell within its column in renderTable: 1 right-aligns, 0.5 centers, 0
        // left-aligns.
        float[] alignsX = { 1, 0.5f, 0.5f, 0 };

        table[0][0] = "";
        table[0][1] = "PTS ";
        table[0][2] = "LVL ";
        table[0][3] = "PLAYER";
        // The header is drawn at 40% size with a 50 unit gap below it; score rows use full size
        // and a 5 unit gap.
        scales[0] = 0.4f;
        offsets[0] = 50;

        for ( int i = 1; i < table.length; i++ )
        {
            HighScore score = yourScores[i - 1];
            table[i][0] = i + ". ";
            table[i][1] = score.points + " ";
            table[i][2] = score.level + " ";
            table[i][3] = score.name.toUpperCase( );
            scales[i] = 1;
            offsets[i] = 5;
        }

        // Starts 1.5 font heights below the top; adding scroller.value moves the table up as the
        // value grows.
        float initialY = AlviVio.getHeight( ) - AlviVio.FONT.getSpriteHeight( ) * 3 / 2 + scroller.value( );
        float endingY = renderTable( batch, table, scales, offsets, alignsX, initialY );
        
        // Content height beyond the screen, plus one font height and the buffer. With 900 of
        // content, a 480 screen, a 32 font height and a 64 buffer, max is 516; shorter content
        // clamps to 0.
        scroller.max = ( initialY - endingY ) - AlviVio.getHeight( ) + AlviVio.FONT.getSpriteHeight( ) + SCROLLER_BUFFER;
        scroller.max = Math.max( 0, scroller.max );
    }
    
    
    
    
    private void renderHighScores( Batch batch, HighScore[] highscores )
    {
        String[][] table = new String[highscores.length + 1][4];
        float[] scales = new float[table.length];
        float[] offsets = new float[scales.length];
        // Same layout as renderYourScores, except that the points column is left-aligned here.
        float[] alignsX = { 1, 0, 0.5f, 0 };

        table[0][0] = "";
        table[0][1] = "PTS ";
        table[0][2] = "LVL ";
        table[0][3] = "PLAYER";
        scales[0] = 0.4f;
        offsets[0] = 50;

        for ( int i = 1; i < table.length; i++ )
        {
            HighScore score = highscores[i - 1];
            table[i][0] = i + ". ";
            table[i][1] = score.points + " ";
            table[i][2] = score.level + " ";
            table[i][3] = score.name.toUpperCase( );
            scales[i] = 1;
            offsets[i] = 5;
        }

        float initialY = AlviVio.getHeight( ) - AlviVio.FONT.getSpriteHeight( ) * 3 / 2 + scroller.value( );
        float endingY = renderTable( batch, table, scales, offsets, alignsX, initialY );
        
        scroller.max = ( initialY - endingY ) - AlviVio.getHeight( ) + AlviVio.FONT.getSpriteHeight( ) + SCROLLER_BUFFER;
        scroller.max = Math.max( 0, scroller.max );
    }
    
    
    private float renderTable( Batch batch, String[][] table, float[] scales, float[] offsets, float[] alignsX, float initialY )
    {
        // Expects every row to have table[0].length cells and one entry in scales and offsets per
        // row.
        float[][] textSizes = new float[table.length][table[0].length];
        float[] textSizesColumn = new float[textSizes[0].length];
        float textSizeX = 0;
        
        for ( int r = 0; r < table.length; r++ )
        {
            for ( int c = 0; c < table[0].length; c++ )
            {
                // Widths are measured at each row's own scale, and each column is as wide as its
                // widest cell.
                textSizes[r][c] = AlviVio.FONT.getStringWidth( table[r][c] ) * scales[r];
                textSizesColumn[c] = Math.max( textSizesColumn[c], textSizes[r][c] );
            }
        }
        
        for ( int c = 0; c < table[0].length; c++ )
        {
            textSizeX += textSizesColumn[c];
        }
        
        // Shrinks the table to fit within 20 units of each edge but never scales above 0.8. An 800
        // wide screen with 1000 units of text gives min(0.8, 0.76) = 0.76 and an initialX of 20.
        float textScaleX = Math.min( 0.8f, ( AlviVio.getWidth( ) - 40 ) / textSizeX );
        float initialX = ( AlviVio.getWidth( ) - textSizeX * textScaleX ) * 0.5f;
        
        Vector2 pos = new Vector2( );
        pos.y = initialY;
        
        for ( int r = 0; r < table.length; r++ )
        {
            pos.x = initialX;
    
            for ( int c = 0; c < textSizesColumn.length; c++ )
            {
                float column = textSizesColumn[c] * textScaleX;
                float text = textSizes[r][c] * textScaleX;
                // An align of 1 puts all spare column width before the text; 0 puts it after.
                float indent = ( column - text ) * alignsX[c];
                
                pos.x += indent;
                AlviVio.FONT.renderString( batch, pos, 0, table[r][c], Color.WHITE, textScaleX * scales[r] );
                // Moving by column minus indent lands on the next column's left edge whatever the
                // alignment.
                pos.x += column - indent;
            }
            
            // Row height scales with the table scale and the row's own scale, plus that row's gap.
            pos.y -= AlviVio.FONT.getSpriteHeight( ) * textScaleX * scales[r] + offsets[r];
        }
        
        // The y just below the last row, which the callers use to size the scroll range.
        return pos.y;
    }
    
    
    
    @Override
    public void onResponse( HighScore[] res, HighScoreRequest origin )
    {
        // Clears a failure flag left by an earlier attempt.
        offline = false;
        highscores = res;
    }
    
    
    @Override
    public void onFailure( HighScoreRequest origin, Throwable error )
    {
        // highscores keeps whatever it held before.
        offline = true;

        if ( AlviVio.DEBUGGING && error != null )
        {
            error.printStackTrace( );
        }
    }
}
