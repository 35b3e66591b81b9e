package com.alvivio.game.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.alvivio.game.AlviVio;

import java.awt.EventQueue;

import javax.swing.JOptionPane;

/**
 * Starts the game in a desktop window.
 */
public class DesktopLauncher
{

    public static void main( String[] args )
    {
        final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle( "AlviVio" );
        config.setWindowedMode( AlviVio.getWidth(), AlviVio.getHeight() );
        // The game moves by frames, so its speed is set by a 60 frames a second cap.
        config.setForegroundFPS( 60 );

        // An anonymous subclass is how the backend is handed another input: it asks createInput
        // for each window it opens.
        new Lwjgl3Application( new AlviVio(), config )
        {
            @Override
            public Lwjgl3Input createInput( Lwjgl3Window window )
            {
                return new DialogInput( window );
            }
        };
    }

    /**
     * The backend's own text input cancels at once; this one asks with a Swing dialog and answers
     * the listener on the render thread.
     */
    private static class DialogInput extends DefaultLwjgl3Input
    {

        DialogInput( Lwjgl3Window window )
        {
            super( window );
        }

        @Override
        public void getTextInput( final TextInputListener listener, final String title, final String text, final String hint )
        {
            // Swing dialogs run on the AWT event thread. This call returns at once, so the render
            // loop keeps going while the dialog is open.
            EventQueue.invokeLater( new Runnable()
            {
                @Override
                public void run()
                {
                    // title is shown as the dialog's message and text as its preset answer. A
                    // closed or cancelled dialog gives null.
                    final String answer = JOptionPane.showInputDialog( null, title, text );
                    // The listener is game code, so it is answered on the render thread and never
                    // on the AWT thread.
                    Gdx.app.postRunnable( new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if ( answer == null )
                            {
                                listener.canceled();
                            }
                            else
                            {
                                listener.input( answer );
                            }
                        }
                    } );
                }
            } );
        }

    }

}
