package com.alvivio.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.alvivio.game.act.BaseAct;
import com.alvivio.game.input.SimpleInput;
import com.alvivio.server.ScoreServer;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.IntBuffer;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Test helpers: a headless libGDX with a GL20 stand-in that draws nothing, a 1280x768 screen at
 * 60 frames a second, and a scripted player at the input.
 */
public final class Headless
{

    /**
     * A fixed delta makes frame counts into time: 60 frames are one second.
     */
    public static final float FRAME = 1 / 60f;

    public static final Player INPUT = new Player();
    /**
     * URIs the game asked to open. openURI records them and returns true only the first time a URI
     * is seen.
     */
    public static final Set<String> OPENED = new HashSet<String>();

    private static boolean started;

    private Headless()
    {
    }

    /**
     * Starts libGDX once per test JVM, with no settings file left from an earlier run.
     */
    public static synchronized void start()
    {
        if ( started )
        {
            return;
        }
        final HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A negative rate means the backend's own thread never renders. Tests drive every frame by
        // hand.
        config.updatesPerSecond = -1;
        // The application is built only to fill Gdx.app, Gdx.files and the rest. Its listener is
        // empty.
        new HeadlessApplication( new ApplicationAdapter() {}, config );
        // These are assigned after the application is built, because its constructor sets the Gdx
        // statics itself.
        Gdx.gl = Gdx.gl20 = gl();
        // The screen has the game's own size, so world and screen coordinates line up.
        Gdx.graphics = new MockGraphics()
        {
            @Override
            public int getWidth() { return AlviVio.getWidth(); }

            @Override
            public int getHeight() { return AlviVio.getHeight(); }

            @Override
            public float getDeltaTime() { return FRAME; }

            @Override
            public GL20 getGL20() { return Gdx.gl20; }
        };
        Gdx.input = INPUT;
        Gdx.net = new HeadlessNet( config )
        {
            @Override
            public boolean openURI( String uri ) { return OPENED.add( uri ); }
        };
        // The score server is reached through the proxy setting, as the README says.
        System.setProperty( "http.proxyHost", "127.0.0.1" );
        // This is set last, so if a step above throws, the next call tries again.
        started = true;
    }

    /**
     * Starts AlviVio as the launcher does, with no settings file yet and no score server, and runs
     * its frames until the loading screen has gone.
     */
    public static AlviVio game()
    {
        start();
        // Every game starts from the defaults, whatever an earlier test saved.
        freshSettings();
        // The port was just freed and nothing listens on it, so score requests fail as they would
        // offline.
        System.setProperty( "http.proxyPort", String.valueOf( freePort() ) );
        final AlviVio game = new AlviVio();
        game.create();
        // This returns only once loading is over, so callers start on the title.
        while ( field( game, "state" ) == GameState.LOADING )
        {
            game.render();
        }
        return game;
    }

    /**
     * Runs frames of an act as AlviVio does, returning the state of the last one.
     */
    public static GameState frames( BaseAct act, SimpleInput input, int count )
    {
        // The result stays null when count is 0.
        GameState state = null;
        for ( int i = 0; i < count; i++ )
        {
            input.preUpdate( act.getViewport() );
            state = act.update( input, FRAME );
            input.postUpdate();
            act.draw();
        }
        return state;
    }

    /**
     * A tap at a world point: one frame down, one frame up.
     */
    public static GameState tap( BaseAct act, SimpleInput input, float x, float y )
    {
        // The touch is held for a whole frame and released in the next, so the act sees both the
        // press and the release.
        INPUT.down( x, y );
        frames( act, input, 1 );
        INPUT.up();
        return frames( act, input, 1 );
    }

    /**
     * The Back key pressed for one frame and released in the next.
     */
    public static GameState back( BaseAct act, SimpleInput input )
    {
        // Keys are read through isKeyPressed, so the key must be held for one frame and clear in
        // the next.
        INPUT.keys.add( Input.Keys.ESCAPE );
        frames( act, input, 1 );
        INPUT.keys.clear();
        return frames( act, input, 1 );
    }

    /**
     * Forgets the settings as if the game had never run here.
     */
    public static void freshSettings()
    {
        set( StarSettings.class, "instance", null );
        Gdx.files.local( "alvivio.json" ).delete();
    }

    public static int freePort()
    {
        // Port 0 lets the system pick. The socket closes on return, so the port is free again.
        try ( ServerSocket socket = new ServerSocket( 0 ) )
        {
            return socket.getLocalPort();
        }
        catch ( IOException e )
        {
            throw new AssertionError( e );
        }
    }

    /**
     * Starts the score server stand-in on a free port and points the game at it.
     */
    public static HttpServer scoreServer() throws IOException
    {
        final int port = freePort();
        // The proxy port is where the game's score requests go, so it must match the server's
        // port.
        System.setProperty( "http.proxyPort", String.valueOf( port ) );
        return ScoreServer.start( port );
    }

    /**
     * Runs frames of the whole game, as the window's loop does.
     */
    public static void frames( AlviVio game, int count )
    {
        for ( int i = 0; i < count; i++ )
        {
            game.render();
        }
    }

    public static void tap( AlviVio game, float x, float y )
    {
        INPUT.down( x, y );
        game.render();
        INPUT.up();
        game.render();
    }

    public static void back( AlviVio game )
    {
        INPUT.keys.add( Input.Keys.ESCAPE );
        game.render();
        INPUT.keys.clear();
        game.render();
    }

    public static GameState state( AlviVio game )
    {
        return field( game, "state" );
    }

    @SuppressWarnings("unchecked")
    public static <T> T field( Object owner, String name )
    {
        try
        {
            // The search walks up the superclasses, so fields declared in a base act are found
            // too. A wrong T shows up as a ClassCastException at the caller.
            return (T)find( owner.getClass(), name ).get( owner );
        }
        catch ( ReflectiveOperationException e )
        {
            // Reflection failures become assertion errors, so tests need no throws clauses.
            throw new AssertionError( e );
        }
    }

    /**
     * Sets a field of an object, or a static one when the owner is a class.
     */
    public static void set( Object owner, String name, Object value )
    {
        try
        {
            final boolean statics = owner instanceof Class;
            // A static field is set with a null instance.
            find( statics ? (Class<?>)owner : owner.getClass(), name ).set( statics ? null : owner, value );
        }
        catch ( ReflectiveOperationException e )
        {
            throw new AssertionError( e );
        }
    }

    private static Field find( Class<?> type, String name ) throws NoSuchFieldException
    {
        // The first match going up from the subclass wins, so a field redeclared lower down hides
        // its parent's.
        for ( Class<?> t = type; t != null; t = t.getSuperclass() )
        {
            try
            {
                final Field field = t.getDeclaredField( name );
                // This lets private fields be read and written.
                field.setAccessible( true );
                return field;
            }
            catch ( NoSuchFieldException e )
            {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException( name );
    }

    /**
     * Waits up to five seconds for an answer from another thread (the network's).
     */
    public static <T> T await( Callable<T> answer ) throws Exception
    {
        final long end = System.currentTimeMillis() + 5000;
        T value = answer.call();
        // Polling goes on only while the answer is null or false. After five seconds the last
        // value is returned for the caller to assert on, so a Boolean wait that never came true
        // returns false.
        while ( ( value == null || Boolean.FALSE.equals( value ) ) && System.currentTimeMillis() < end )
        {
            // With 20 ms between polls, there are at most about 250 calls.
            Thread.sleep( 20 );
            value = answer.call();
        }
        return value;
    }

    /**
     * A GL20 that draws nothing: shaders compile and link, new objects get id 1.
     */
    private static GL20 gl()
    {
        return (GL20)Proxy.newProxyInstance( GL20.class.getClassLoader(), new Class<?>[] { GL20.class }, ( proxy, method, args ) -> {
            final String name = method.getName();
            if ( name.equals( "glGetShaderiv" ) || name.equals( "glGetProgramiv" ) )
            {
                // args[1] is the queried name and args[2] the result buffer. Only the compile and
                // link status report 1, so every shader counts as built.
                final int pname = (Integer)args[ 1 ];
                ( (IntBuffer)args[ 2 ] ).put( 0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0 );
            }
            final Class<?> type = method.getReturnType();
            if ( type == int.class )
            {
                // glGetError's 0 means no error. Every other int call returns 1, so created
                // objects get a nonzero handle.
                return name.equals( "glGetError" ) ? 0 : 1;
            }
            if ( type == boolean.class )
            {
                return false;
            }
            if ( type == float.class )
            {
                return 0f;
            }
            // Info logs and other strings come back empty. Void and object returns are null.
            return type == String.class ? "" : null;
        } );
    }

    /**
     * The player's hand: touches in world coordinates, keys held, and the name typed at a prompt.
     */
    public static class Player extends MockInput
    {

        public boolean touched;
        public int x, y, deltaX, deltaY;
        public final Set<Integer> keys = new HashSet<Integer>();
        /** Typed at the next prompt; null dismisses it. Prompts come on the network's thread. */
        public volatile String name;
        public volatile String promptTitle, promptText;
        /** Prompts answered, counted once the game has handled the answer. */
        public volatile int answers;
        public int vibrations;

        public void down( float worldX, float worldY )
        {
            touched = true;
            move( worldX, worldY );
            // A fresh touch has not been dragged yet.
            deltaX = deltaY = 0;
        }

        public void move( float worldX, float worldY )
        {
            // Deltas are taken before x and y are overwritten. libGDX screen y runs down from the
            // top, so on a 768-high screen world y 700 is screen y 68.
            deltaX = (int)worldX - x;
            deltaY = AlviVio.getHeight() - (int)worldY - y;
            x = (int)worldX;
            y = AlviVio.getHeight() - (int)worldY;
        }

        public void up()
        {
            touched = false;
            deltaX = deltaY = 0;
        }

        @Override
        public boolean isTouched() { return touched; }

        @Override
        public int getX() { return x; }

        @Override
        public int getY() { return y; }

        @Override
        public int getDeltaX() { return deltaX; }

        @Override
        public int getDeltaY() { return deltaY; }

        @Override
        public boolean isKeyPressed( int key ) { return keys.contains( key ); }

        /**
         * Only the count of calls is kept; the duration is ignored.
         */
        @Override
        public void vibrate( int milliseconds ) { vibrations++; }

        @Override
        public void getTextInput( TextInputListener listener, String title, String text, String hint )
        {
            // The name is read once, so a change from another thread cannot split one answer.
            final String answer = name;
            // The title and text are kept so tests can check what the prompt showed.
            promptTitle = title;
            promptText = text;
            if ( answer == null )
            {
                listener.canceled();
            }
            else
            {
                listener.input( answer );
            }
            answers++;
        }

    }

}
