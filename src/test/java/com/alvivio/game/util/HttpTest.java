/*
 * Checks that Http.request reports an answer other than 200 through the listener's onFailure. The
 * test starts the headless setup and the local score server, asks for an action the server does
 * not handle, and waits until the failure is seen. The server is stopped in finally, so a failed
 * wait does not leave it running.
 */
package com.alvivio.game.util;

import static org.junit.Assert.assertTrue;

import com.alvivio.game.Headless;
import com.alvivio.game.StarNet;
import com.alvivio.game.highscore.HighScore;
import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

public class HttpTest
{

    @Test
    public void anAnswerThatIsNot200IsAFailure() throws Exception
    {
        Headless.start();
        final HttpServer server = Headless.scoreServer();
        final AtomicBoolean failed = new AtomicBoolean();
        try
        {
            // The score server answers 404 to an action it does not know.
            Http.request( StarNet.API_BASE + "nothing", new HighScore( "ANN", 1, 1 ), Boolean.class, new Http.Listener<HighScore, Boolean>()
            {
                @Override
                public void onFailure( HighScore input, Throwable cause )
                {
                    failed.set( true );
                }

                @Override
                public void onResponse( Boolean output, HighScore input )
                {
                }
            } );
            // Only onFailure sets the flag, so a successful answer would leave the wait to run out
            // and the test to fail.
            assertTrue( Headless.await( () -> failed.get() ) );
        }
        finally
        {
            server.stop( 0 );
        }
    }

}
