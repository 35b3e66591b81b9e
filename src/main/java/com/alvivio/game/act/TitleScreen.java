/*
 * Shows the title screen: the title text grows from size 0 to full size over expandTime, and the
 * menu slider chooses the next game state each frame. The chomper moves only while the menu
 * reports TITLE. isCompleted turns true once the growth time plus waitTime has passed, and reset
 * parks the chomper high on the screen and restarts the elapsed time.
 */
package com.alvivio.game.act;

import com.badlogic.gdx.math.Vector2;
import com.alvivio.game.GameState;
import com.alvivio.game.AlviVio;
import com.alvivio.game.agent.Agent;
import com.alvivio.game.agent.PlainAgent;
import com.alvivio.game.agent.character.Chomper;
import com.alvivio.game.background.Background;
import com.alvivio.game.hud.MenuSlider;
import com.alvivio.game.input.SimpleInput;

public class TitleScreen extends BaseAct
{

	private float expandTime;
	private float totalElapsedTime;
	private float waitTime;
	private Background background;
	private Chomper chomper;	
	private MenuSlider menu;	
	private Agent titleImage;
	private Agent titleText;
	
	public TitleScreen( float expandTime, float waitTime )
	{
		this.chomper = new Chomper();
		this.menu = new MenuSlider();
		this.background = new Background();
		this.background.setColor( AlviVio.BG_COLOR_HOT_PINK );
		// The growth time is fixed at 1 second whatever expandTime is passed in.
		this.expandTime = 1f;
		this.waitTime = waitTime;
		titleImage = new PlainAgent( "title" );
		titleImage.setSize( background.getSize() );
		titleImage.setZIndex( 10 );

		addActor( background );
		addActor( titleImage );

		// Halves by shifting, so a width of 480 gives a center of 240.
		int centerX = AlviVio.getWidth() >> 1;
		int centerY = AlviVio.getHeight() >> 1;

		titleText = new PlainAgent( "title_text", false );
		titleText.setPos( new Vector2( centerX, centerY ) );
		titleText.setSize( 0 );
		
		addActor( titleText );
		
		addActor( chomper );
		addActor( menu );
		
		reset();
	}
	
	@Override
	public void onOpen()
	{
		
	}
	
	@Override
	public void onClose()
	{
		
	}
	
	@Override
	public void reset()
	{
		menu.reset();
		chomper.reset();
		// The chomper is placed at screen height plus two of its heights, for example 800 + 2 * 64
		// = 928.
		chomper.setPos( AlviVio.getWidth() / 2.0f, AlviVio.getHeight() + chomper.getPixelHeight() * 2.0f );
		chomper.setVisible( true );
		totalElapsedTime = 0f;
		
	}
	
	@Override
	public void pause()
	{
		
	}
	
	@Override
	public GameState update( SimpleInput input, float elapsedTime )
	{		
		totalElapsedTime += elapsedTime;
		
		// The scale grows linearly and is clamped at 1; with a 1-second expand time, 0.5 seconds
		// gives half size.
		titleText.setSize( Math.min( 1, totalElapsedTime / expandTime ) );
		
		
		if ( chomper.wasClicked() )
		{
			chomper.talk();
		}
		
		// Any result other than TITLE is returned to leave the screen, and the chomper is not
		// moved on that frame.
		GameState gs = menu.update( input, elapsedTime );
		if ( gs == GameState.TITLE )
		{
			chomper.update( input, elapsedTime );
			chomper.animate( elapsedTime );
			chomper.enforceBounds( AlviVio.getWidth(), AlviVio.getHeight() );
		}
		
		return gs;
	}
	
	/**
	 * With waitTime 2 and the fixed 1-second growth time, this turns true after 3 seconds.
	 */
	public boolean isCompleted()
	{
		return totalElapsedTime >= expandTime + waitTime;
	}

}
