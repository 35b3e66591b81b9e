/*
 * Draws ParticleSimple particles as one texture region through a libGDX Batch, optionally with
 * additive blending. create returns this same instance, so every caller shares its settings.
 */
package com.alvivio.game.particle.renderer;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.alvivio.game.particle.ParticleSimple;

import org.magnos.particle.Particle;
import org.magnos.particle.ParticleRenderer;

public class ParticleRendererSimple implements ParticleRenderer
{

    public boolean additive;
    public TextureRegion region;

    public ParticleRendererSimple( boolean additive, TextureRegion region )
    {
        this.additive = additive;
        this.region = region;
    }

    @Override
    public ParticleRenderer create()
    {
        return this;
    }

    @Override
    public void render( Object graphicsObject, Particle[] particles, int particleCount )
    {
        // The graphics object must be a Batch and each particle a ParticleSimple, or the casts
        // throw.
        Batch batch = (Batch)graphicsObject;

        // Additive mode adds source color onto what is drawn; normal alpha blending is set again
        // after the loop so later draws are unaffected.
        if ( additive )
        {
            batch.setBlendFunction( GL20.GL_SRC_ALPHA, GL20.GL_ONE );
        }

        for ( int i = 0; i < particleCount; i++ )
        {
            ParticleSimple p = (ParticleSimple)particles[i];

            float r = p.radius.value;

            // Alpha lives in its own attribute and is copied into the color just before drawing.
            p.color.a = p.alpha.value;

            batch.setColor( p.color );
            // The quad is 2r square, its corner at position minus r and its origin at r, so the
            // particle's position is the center for both scaling and rotation.
            batch.draw( region,
                        p.position.x - r,
                        p.position.y - r,
                        r,
                        r,                      // origin y
                        r * 2,                    // width
                        r * 2,                    // height
                        p.scale.value,                // scale x
                        p.scale.value,                // scale y
                        p.angle.value );                              // rotation
        }

        if ( additive )
        {
            batch.setBlendFunction( GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA );
        }
    }

    @Override
    public void destroy()
    {
    }

}
