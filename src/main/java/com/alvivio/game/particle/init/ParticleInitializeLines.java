/*
 * Start listener that places each particle at a random point on a polyline given as consecutive
 * points; at least two points are needed.
 */
package com.alvivio.game.particle.init;

import com.alvivio.game.particle.attribute.Point2f;

import java.util.Random;

import org.magnos.particle.Particle;
import org.magnos.particle.ParticleListener;

public class ParticleInitializeLines implements ParticleListener
{

    public final int positionComponent;
    public final Random random;
    public final Point2f[] lines;

    public ParticleInitializeLines( int positionComponent, Random random, Point2f... lines )
    {
        this.positionComponent = positionComponent;
        this.random = random;
        this.lines = lines;
    }

    @Override
    public void onEvent( Particle p )
    {
        // Picks a segment start from 0 to length-2 so startIndex+1 stays valid, then blends the
        // two ends: (0,0) and (10,0) with lineDelta 0.3 give (3,0).
        int startIndex = random.nextInt( lines.length - 1 );
        float lineDelta = random.nextFloat();

        Point2f pos = p.get( positionComponent );

        pos.setZero();
        pos.add( lines[startIndex], 1 - lineDelta );
        pos.add( lines[startIndex + 1], lineDelta );
    }

}
