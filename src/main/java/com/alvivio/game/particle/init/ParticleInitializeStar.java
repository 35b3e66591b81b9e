package com.alvivio.game.particle.init;

import com.alvivio.game.agent.character.Star;
import com.alvivio.game.particle.attribute.Point2f;

import org.magnos.particle.Particle;
import org.magnos.particle.ParticleListener;

/**
 * Puts each particle at the star's position; component 2 is taken to hold the position.
 */
public class ParticleInitializeStar implements ParticleListener
{

    public final Star star;

    public ParticleInitializeStar( Star star )
    {
        this.star = star;
    }

    @Override
    public void onEvent( Particle p )
    {
        Point2f pos = p.get( 2 );

        pos.set( star.getPos() );
    }

}
