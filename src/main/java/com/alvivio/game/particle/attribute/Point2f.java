/*
 * 2D vector usable as a particle attribute, adding per-axis random picks, scaled accumulation and
 * copying to the libGDX vector.
 */
package com.alvivio.game.particle.attribute;

import com.badlogic.gdx.math.Vector2;

import java.util.Random;

import org.magnos.particle.Attribute;

public class Point2f extends Vector2 implements Attribute<Point2f>
{

    private static final long serialVersionUID = 1L;

    public static final Point2f ZERO = new Point2f();

    public Point2f()
    {
    }
    
    public Point2f( Vector2 p )
    {
        super( p );
    }

    public Point2f( float x )
    {
        super( x, x );
    }

    public Point2f( float x, float y )
    {
        super( x, y );
    }

    /**
     * Each axis draws its own random number, so results fill the box between min and max rather
     * than a line.
     */
    @Override
    public void random( Point2f min, Point2f max, Random rand )
    {
        x = ( min.x - max.x ) * rand.nextFloat() + max.x;
        y = ( min.y - max.y ) * rand.nextFloat() + max.y;
    }
    
    @Override
    public void add( Point2f p, float n )
    {
        x += p.x * n;
        y += p.y * n;
    }
    
    @Override
    public void set( Point2f value )
    {
        x = value.x;
        y = value.y;
    }
    
    /**
     * Clamps the length to max and keeps the direction, comparing squared lengths so no square
     * root is taken when no clamp is needed: (3,4) with max 2 has length 5 and scales by 0.4 to
     * (1.2,1.6).
     */
    public void max( float max )
    {
        float lengthSq = len2();
        
        if ( lengthSq > max * max )
        {
            scl( max / (float)Math.sqrt( lengthSq ) );
        }
    }
    
}
