/*
 * Stand-in for the game's score server (StarNet.API_BASE), written for running and testing AlviVio
 * on this machine: an in-memory list, best first in HighScore's order. It answers the actions
 * fetch, post and check, each taking the form field "request" with the JSON of the request.
 * Start it with a port; the game reaches it through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 */
package com.alvivio.server;

import com.alvivio.game.highscore.HighScore;
import com.alvivio.game.highscore.HighScoreRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.magnos.json.Json;
import org.magnos.json.JsonConverters;

public class ScoreServer
{

    private static final int WORLD_MAX = 100;

    private final List<HighScore> scores = new ArrayList<HighScore>();

    public static void main( String[] args ) throws IOException
    {
        start( Integer.parseInt( args[0] ) );
    }

    public static HttpServer start( int port ) throws IOException
    {
        final ScoreServer scoreServer = new ScoreServer();
        final HttpServer server = HttpServer.create( new InetSocketAddress( "127.0.0.1", port ), 0 );
        server.createContext( "/highscore.php", scoreServer::handle );
        server.start();
        return server;
    }

    private void handle( HttpExchange exchange ) throws IOException
    {
        final String action = exchange.getRequestURI().getQuery().replace( "action=", "" );
        final String body = new String( exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8 );
        final String request = URLDecoder.decode( body.replaceFirst( "^request=", "" ), StandardCharsets.UTF_8 );

        final Object answer;
        switch ( action )
        {
            case "fetch":
                answer = fetch( JsonConverters.getConverter( HighScoreRequest.class ).read( Json.valueOf( request ) ).count );
                break;
            case "post":
                answer = post( JsonConverters.getConverter( HighScore.class ).read( Json.valueOf( request ) ) );
                break;
            case "check":
                answer = check( JsonConverters.getConverter( HighScore.class ).read( Json.valueOf( request ) ) );
                break;
            default:
                exchange.sendResponseHeaders( 404, -1 );
                exchange.close();
                return;
        }

        final byte[] bytes = JsonConverters.convert( answer ).toJson().getBytes( StandardCharsets.UTF_8 );
        exchange.sendResponseHeaders( 200, bytes.length );
        try ( OutputStream out = exchange.getResponseBody() )
        {
            out.write( bytes );
        }
    }

    private synchronized HighScore[] fetch( int count )
    {
        return scores.subList( 0, Math.min( count, scores.size() ) ).toArray( new HighScore[ 0 ] );
    }

    private synchronized HighScore[] post( HighScore score )
    {
        scores.add( score );
        Collections.sort( scores );
        return scores.toArray( new HighScore[ 0 ] );
    }

    private synchronized Boolean check( HighScore score )
    {
        return scores.size() < WORLD_MAX || score.compareTo( scores.get( WORLD_MAX - 1 ) ) < 0;
    }

}
