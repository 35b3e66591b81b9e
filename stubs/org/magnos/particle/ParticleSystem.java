/* Replacement for org.magnos.particle, written for AlviVio from the game's own calls. */
package org.magnos.particle;

/**
 * Live particles made from a template: update emits, modifies and retires them, render draws them.
 */
public class ParticleSystem implements ExpirableList.Expirable
{

    private final ParticleSystemTemplate template;
    private final ParticleListener[] listeners;
    private final Particle[] particles;
    private ParticleRenderer renderer;
    private int count;
    private boolean emitting = true;
    private float burstTime;

    public ParticleSystem( ParticleSystemTemplate template, ParticleListener[] listeners )
    {
        this.template = template;
        this.listeners = listeners;
        this.particles = new Particle[Math.max( 1, template.randomInt( template.particleMaxMin, template.particleMaxMax ) )];
        this.renderer = template.renderer == null ? null : template.renderer.create();
    }

    public void update( float dt )
    {
        if ( emitting )
        {
            if ( template.singleBurst )
            {
                emit( template.randomInt( template.burstSizeMin, template.burstSizeMax ) );
                emitting = false;
            }
            else
            {
                burstTime -= dt;

                while ( burstTime <= 0 )
                {
                    emit( template.randomInt( template.burstSizeMin, template.burstSizeMax ) );

                    float delay = template.randomFloat( template.burstDelayMin, template.burstDelayMax );

                    if ( delay <= 0 )
                    {
                        burstTime = 0;
                        break;
                    }

                    burstTime += delay;
                }
            }
        }

        int kept = 0;

        for ( int i = 0; i < count; i++ )
        {
            Particle p = particles[i];

            for ( ParticleModifier modifier : template.modifiers )
            {
                modifier.modify( p, dt );
            }

            if ( p.isExpired() )
            {
                p.onExpire();
                template.pool.give( p );
            }
            else
            {
                particles[kept++] = p;
            }
        }

        clearFrom( kept );

        if ( isExpired() )
        {
            destroyRenderer();
        }
    }

    public void render( Object graphics )
    {
        if ( renderer != null && count > 0 )
        {
            renderer.render( graphics, particles, count );
        }
    }

    /**
     * Stops emitting; with now the live particles are dropped at once, otherwise they run out.
     */
    public void stop( boolean now )
    {
        emitting = false;

        if ( now )
        {
            for ( int i = 0; i < count; i++ )
            {
                template.pool.give( particles[i] );
            }

            clearFrom( 0 );
            destroyRenderer();
        }
    }

    @Override
    public boolean isExpired()
    {
        return !emitting && count == 0;
    }

    private void emit( int burst )
    {
        while ( burst-- > 0 && count < particles.length )
        {
            Particle p = template.pool.take();

            notify( template.initializers, p );
            notify( template.listeners, p );
            notify( listeners, p );

            particles[count++] = p;
        }
    }

    private void notify( ParticleListener[] list, Particle p )
    {
        if ( list != null )
        {
            for ( ParticleListener listener : list )
            {
                listener.onEvent( p );
            }
        }
    }

    private void clearFrom( int newCount )
    {
        for ( int i = newCount; i < count; i++ )
        {
            particles[i] = null;
        }

        count = newCount;
    }

    private void destroyRenderer()
    {
        if ( renderer != null )
        {
            renderer.destroy();
            renderer = null;
        }
    }

}
