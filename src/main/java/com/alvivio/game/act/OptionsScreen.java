/*
 * Shows a column of settings rows: four cycle buttons bound to StarSettings, then two press
 * buttons, with a confirmation popup guarding the clearing of data. Each cycle row starts at the
 * index read from StarSettings, and its listener writes the chosen index back. While the popup is
 * visible it receives all input; otherwise back returns TITLE and the buttons handle touch.
 */
package com.alvivio.game.act;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.alvivio.game.GameState;
import com.alvivio.game.AlviVio;
import com.alvivio.game.StarSettings;
import com.alvivio.game.hud.Button;
import com.alvivio.game.hud.ConfirmPopup;
import com.alvivio.game.hud.CycleButton;
import com.alvivio.game.input.SimpleInput;
import com.alvivio.game.sprite.SpriteManager;

import java.util.ArrayList;
import java.util.List;

public class OptionsScreen extends BaseAct
{
    private static final float SCALE = 0.4f;
    /**
     * Vertical spacing in world units between the centres of consecutive rows.
     */
    private static final int ROW_HEIGHT = 128;
    private static List< Button > buttons;
    private static final String[][] CYCLE_OPTIONS = {
        { "ADVERTISEMENTS ARE ON", "ADVERTISEMENTS ARE OFF" },
        { "VOLUME IS OFF", "VOLUME IS SET TO LOW", "VOLUME IS SET TO MEDIUM",
            "VOLUME IS SET TO HIGH" },
        { "PRACTICE MODE HUD IS ON", "PRACTICE MODE HUD IS OFF" },
        { "VIBRATION IS OFF", "VIBRATION IS ON" } };
    private static final float centerX = AlviVio.getWidth() / 2f;
    /**
     * Computed when the class loads, so AlviVio's dimensions must be ready by then; it centres the
     * four cycle rows, and with a height of 800 it gives 800 - 144 + 64 = 720, putting the rows at
     * 720, 592, 464 and 336 and the press rows at 208 and 80.
     */
    private static final float topY = AlviVio.getHeight() -
        ( AlviVio.getHeight() -
        CYCLE_OPTIONS.length * ROW_HEIGHT ) / 2f + ROW_HEIGHT / 2f;
    /**
     * Indexed by row, in the same order as CYCLE_OPTIONS.
     */
    private static final CycleButton.Listener[] CYCLE_EXECUTE = new CycleButton.Listener[ OptionsScreen.CYCLE_OPTIONS.length ];
    private static final int[] CYCLE_VALUES = new int[ OptionsScreen.CYCLE_OPTIONS.length ];
    private static final String[] PRESS_TEXT = { "DONATE",
        "CLEAR SCORES + RESET PROGRESS" };
    private static final Runnable[] PRESS_EXECUTE = new Runnable[ OptionsScreen.PRESS_TEXT.length ];
    private ConfirmPopup confirm;
            
    public OptionsScreen()
    {                
        buttons = new ArrayList< Button >();
        confirm = new ConfirmPopup( "CLEAR ALL DATA?" );
        
        // Index 0 is the "ON" label, so advertisements are enabled only for index 0.
        CYCLE_EXECUTE[ 0 ] = new CycleButton.Listener()
        {
            @Override
            public void onClick( CycleButton button, int index )
            {
                StarSettings.setAdvertisements( index == 0 );   
            }          
        };
        
        // The index is stored directly as the volume level, from 0 for off to 3 for high.
        CYCLE_EXECUTE[ 1 ] = new CycleButton.Listener()
        {
            @Override
            public void onClick( CycleButton button, int index )
            {
                StarSettings.setVolume( index );   
            }    
        };
        
        CYCLE_EXECUTE[ 2 ] = new CycleButton.Listener()
        {
            @Override
            public void onClick( CycleButton button, int index )
            {
                StarSettings.setHud( index == 0 );   
            }               
        };
        
        // Vibration lists "OFF" first, so on is index 1, the opposite polarity of the
        // advertisement and HUD rows.
        CYCLE_EXECUTE[ 3 ] = new CycleButton.Listener()
        {
            @Override
            public void onClick( CycleButton button, int index )
            {
                StarSettings.setVibration( index == 1 );   
            }    
        };
        
        // Each inverse mapping must match its listener and label order, or the shown label will
        // disagree with the stored setting.
        CYCLE_VALUES[ 0 ] = StarSettings.hasAdvertisements() ? 0 : 1;
        CYCLE_VALUES[ 1 ] = StarSettings.getVolume();
        CYCLE_VALUES[ 2 ] = StarSettings.hasHud() ? 0 : 1;
        CYCLE_VALUES[ 3 ] = StarSettings.hasVibration() ? 1 : 0;
        
        // Integer division gives how many whole button sprite widths fit across the world, so 480
        // by 100 gives 4.
        int tileWidth = AlviVio.getWidth() /
            SpriteManager.getSprite( "button" ).getSpriteWidth();
        
        // Cycle buttons take ids 0 to 3, and press buttons continue from 4, so each id is
        // distinct.
        for ( int i = 0; i < CYCLE_OPTIONS.length; i ++ )
            buttons.add( new CycleButton( CYCLE_OPTIONS[ i ], i, SCALE,
                new Vector2( centerX, topY - i * ROW_HEIGHT ),
                tileWidth, 0 ).withListener(
                CYCLE_EXECUTE[ i ] ).withSelectedIndex( CYCLE_VALUES[ i ] ) );
        
        PRESS_EXECUTE[ 0 ] = new Runnable()
        {
            @Override
            public void run()
            {
                // Opens the donation page in the external browser through Gdx.net.
                Gdx.net.openURI( "http://donations.example/donate" );   
            }    
        };
        PRESS_EXECUTE[ 1 ] = new Runnable()
        {
            @Override
            public void run()
            {
                // Only shows the popup; the data is cleared later in update, once the popup
                // reports OKAY.
                confirm.activate();
            }    
        };
        
        for ( int i = 0; i < PRESS_TEXT.length; i ++ )
            buttons.add( new Button( CYCLE_OPTIONS.length + i,
                SCALE, PRESS_TEXT[ i ], new Vector2( centerX, topY -
                ( CYCLE_OPTIONS.length + i ) * ROW_HEIGHT ),
                tileWidth, 0 ).withExecute( PRESS_EXECUTE[ i ] ) );
        
        for ( Button b : buttons )
            addActor( b );
        
        // Added last, so the stage draws it above the buttons.
        addActor( confirm );
    }
    
    @Override
    public GameState update( SimpleInput input, float elapsedTime )
    {                
        // While the popup is up, the buttons get no touch updates.
        if ( confirm.isVisible( ) )
        {
            // Back dismisses the popup by resetting it, and the popup's update still runs in the
            // same frame.
            if ( input.backButtonClick )
                confirm.reset();
            
            ConfirmPopup.ConfirmState cs = confirm.update( input, elapsedTime );
            
            // Calling equals on the constant also covers a null state from the popup.
            if ( ConfirmPopup.ConfirmState.OKAY.equals( cs ) )
                StarSettings.clearScores();
        } else {
            if ( input.backButtonClick )
                return GameState.TITLE;

            for ( Button b : buttons )
                b.updateTouch( input );
        }
        // The screen stays on OPTIONS unless back was pressed with no popup showing.
        return GameState.OPTIONS;
    }

    @Override
    public void pause()
    {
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
