package com.alvivio.game.act;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.alvivio.game.AlviVio;

/**
 * A base screen that sets up the viewport.
 *
 */
public abstract class BaseAct extends Stage implements IAct
{
    protected float timer;
    
    public BaseAct()
    {
        this( true );
    }
    
    public BaseAct( boolean setupViewport )
    {
        if ( setupViewport )
        {
            setupViewport();
        }
    }
    
    @Override
    public void reset()
    {
        timer = 0;
    }
    
    /**
     * Configures the viewport to run the world width and height at a scale
     * consistent across screen sizes.
     */
    public void setupViewport()
    {
        // Camera, viewport and update all use the world size, so one world unit maps to one
        // virtual pixel and update(..., true) centres the camera on the world.
        Camera camera = new OrthographicCamera( AlviVio.getWidth(),
            AlviVio.getHeight() );
        Viewport viewport = new FitViewport( AlviVio.getWidth(),
            AlviVio.getHeight(), camera );
        viewport.update( AlviVio.getWidth(), AlviVio.getHeight(), true );
        // Replaces the Stage's default viewport; subclasses calling this again build a fresh
        // camera and viewport each time.
        this.setViewport( viewport );
    }
}
