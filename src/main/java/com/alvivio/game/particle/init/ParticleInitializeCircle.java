/*
 * Start listener that places each new particle on a circle around a center point and, once
 * withVelocity has been called, sends it outward in the same direction. The radius and optional
 * speed are drawn from ranges with the shared Random, and the center factory is asked for a point
 * on every event.
 */
package com.alvivio.game.particle.init;

import com.alvivio.game.particle.attribute.Point2f;

import java.util.Random;

import org.magnos.particle.Factory;
import org.magnos.particle.Particle;
import org.magnos.particle.ParticleListener;
import org.magnos.particle.util.Rangef;

public class ParticleInitializeCircle implements ParticleListener
{

    public final int positionComponent;
    public final Random random;
    public final Rangef radius;
    public final Factory<Point2f> center;

    /**
     * -1 means no velocity is written; withVelocity replaces it.
     */
    public int velocityComponent = -1;
    public Rangef velocity;

    public ParticleInitializeCircle( int positionComponent, Random random, Rangef radius, Factory<Point2f> center )
    {
        this.positionComponent = positionComponent;
        this.random = random;
        this.radius = radius;
        this.center = center;
    }
    
    public ParticleInitializeCircle withVelocity( int velocityComponent, float min, float max )
    {
        this.velocityComponent = velocityComponent;
        this.velocity = new Rangef( min, max );
        
        return this;
    }

    @Override
    public void onEvent( Particle p )
    {
        // Angle in radians from 0 up to about 2π; its cosine and sine serve both the offset and
        // the velocity, so motion points away from the center.
        float angle = random.nextFloat() * 6.28f;
        float cos = (float)Math.cos( angle );
        float sin = (float)Math.sin( angle );
        float rad = radius.random( random );
        Point2f cen = center.create();

        Point2f pos = p.get( positionComponent );
        
        pos.set( cen );
        pos.x += rad * cos;
        pos.y += rad * sin;
        
        if ( velocityComponent != -1 )
        {
            float speed = velocity.random( random );
            Point2f vel = p.get( velocityComponent );

            vel.x = speed * cos;
            vel.y = speed * sin;
        }
    }

}
