/*
 * Start listener that sizes, tints and places each particle at a star, then shifts it horizontally
 * by a random amount toward the left or right, chosen by getLeft.
 */
package com.alvivio.game.particle.init;

import com.alvivio.game.agent.character.Star;
import com.alvivio.game.particle.ParticleSimple;
import com.alvivio.game.particle.Particles;
import com.alvivio.game.particle.attribute.Colorf;
import com.alvivio.game.particle.attribute.Point2f;

import org.magnos.particle.Particle;
import org.magnos.particle.ParticleListener;
import org.magnos.particle.attribute.Scalarf;

public class ParticleInitializeStarFlutter implements ParticleListener
{

    public final Star star;

    public ParticleInitializeStarFlutter( Star star )
    {
        this.star = star;
    }

    @Override
    public void onEvent( Particle p )
    {
        Point2f pos = p.get( ParticleSimple.POSITION );
        Colorf color = p.get( ParticleSimple.COLOR );
        Scalarf scale = p.get( ParticleSimple.SCALE );
        float starScale = star.getSize();
        // With sprite width 100 and size 1, starWidth is 80, starOffset 16 and posOffset lies in
        // [0,80), so the shift runs from 16 behind the star to 64 ahead.
        float starWidth = star.getSprite().getSpriteWidth() * starScale * .8f;
        float starOffset = starWidth * .2f;
        float posOffset = ( starWidth ) * Particles.RANDOM.nextFloat();

        scale.value = 2 * starScale;
        color.set( star.getColor() );
        pos.set( star.getPos() );
        
        if ( star.getLeft() )
        {
            pos.x -= posOffset - starOffset;
        }
        else
        {
            pos.x += posOffset - starOffset;
        }
    }

}
