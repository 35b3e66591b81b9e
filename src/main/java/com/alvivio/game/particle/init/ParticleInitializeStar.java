package com.alvivio.game.particle.init;

import com.alvivio.game.agent.character.Star;
import com.alvivio.game.particle.ParticleSimple;
import com.alvivio.game.particle.attribute.Point2f;

import org.magnos.particle.Particle;
import org.magnos.particle.ParticleListener;

/**
 * Puts each particle at the star's position; the POSITION component is taken to hold the position.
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
        Point2f pos = p.get( ParticleSimple.POSITION );

        pos.set( star.getPos() );
    }

}
