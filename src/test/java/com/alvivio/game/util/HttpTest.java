package com.alvivio.game.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvivio.game.Headless;
import com.alvivio.game.StarNet;
import com.alvivio.game.highscore.HighScore;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpTest
{

    private HttpServer server;

    /** Records what Http hands to its listener, and on which thread. */
    static class Answer<I, O> implements Http.Listener<I, O>
    {
        volatile O output;
        volatile boolean failed;
        volatile Thread thread;

        @Override
        public void onFailure( I input, Throwable cause )
        {
            thread = Thread.currentThread();
            failed = true;
        }

        @Override
        public void onResponse( O output, I input )
        {
            thread = Thread.currentThread();
            this.output = output;
        }
    }

    @Before
    public void startServer() throws Exception
    {
        Headless.start();
        server = Headless.scoreServer();
    }

    @After
    public void stopServer()
    {
        server.stop( 0 );
    }

    @Test
    public void nothingListeningCallsOnFailureOnTheNetworkThread() throws Exception
    {
        System.setProperty( "http.proxyPort", String.valueOf( Headless.freePort() ) );
        final Answer<HighScore, Boolean> answer = new Answer<HighScore, Boolean>();
        StarNet.checkHighscore( 10, 1, answer );

        assertTrue( Headless.await( () -> answer.failed ) );
        assertNull( answer.output );
        assertNotSame( Thread.currentThread(), answer.thread );
    }

    @Test
    public void saveAnswersTheListHoldingThePostedScore() throws Exception
    {
        final Answer<HighScore, HighScore[]> answer = new Answer<HighScore, HighScore[]>();
        StarNet.saveHighscore( "ANN", 1234, 7, answer );

        final HighScore[] scores = Headless.await( () -> answer.output );
        assertEquals( 1, scores.length );
        assertEquals( "ANN", scores[ 0 ].name );
        assertEquals( 1234, scores[ 0 ].points );
        assertEquals( 7, scores[ 0 ].level );
    }

    @Test
    public void notFoundCallsNeitherListenerMethod() throws Exception
    {
        final AtomicInteger handled = new AtomicInteger();
        Gdx.net = new HeadlessNet( new HeadlessApplicationConfiguration() )
        {
            @Override
            public void sendHttpRequest( Net.HttpRequest request, final Net.HttpResponseListener listener )
            {
                super.sendHttpRequest( request, new Net.HttpResponseListener()
                {
                    @Override
                    public void handleHttpResponse( Net.HttpResponse response )
                    {
                        listener.handleHttpResponse( response );
                        handled.set( response.getStatus().getStatusCode() );
                    }

                    @Override
                    public void failed( Throwable t )
                    {
                        listener.failed( t );
                        handled.set( -1 );
                    }

                    @Override
                    public void cancelled()
                    {
                        listener.cancelled();
                        handled.set( -2 );
                    }
                } );
            }
        };
        final Answer<HighScore, Boolean> answer = new Answer<HighScore, Boolean>();
        Http.request( StarNet.API_BASE + "nothing", new HighScore( "ANN", 1, 1 ), Boolean.class, answer );

        assertTrue( Headless.await( () -> handled.get() != 0 ) );
        assertEquals( 404, handled.get() );
        assertNull( answer.thread );
    }

}
