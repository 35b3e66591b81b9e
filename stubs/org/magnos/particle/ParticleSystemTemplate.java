/* Replacement for org.magnos.particle, written for AlviVio from the game's own calls. */
package org.magnos.particle;

import java.util.Random;

/**
 * Settings shared by the particle systems it creates: either one burst, or a continuous emitter
 * firing a burst every delay while fewer than the maximum are alive.
 */
public class ParticleSystemTemplate
{

    public ParticleRenderer renderer;

    final Pool<Particle> pool;
    final Random random;
    final ParticleListener[] initializers;
    final ParticleModifier[] modifiers;
    final ParticleListener[] listeners;

    boolean singleBurst;
    int particleMaxMin = 1;
    int particleMaxMax = 1;
    int burstSizeMin = 1;
    int burstSizeMax = 1;
    float burstDelayMin = 1f;
    float burstDelayMax = 1f;

    public ParticleSystemTemplate( Pool<Particle> pool, Random random, ParticleRenderer renderer, ParticleListener[] initializers, ParticleModifier[] modifiers, ParticleListener[] listeners )
    {
        this.pool = pool;
        this.random = random;
        this.renderer = renderer;
        this.initializers = initializers;
        this.modifiers = modifiers;
        this.listeners = listeners;
    }

    public ParticleSystemTemplate( ParticleSystemTemplate other )
    {
        this( other.pool, other.random, other.renderer, other.initializers, other.modifiers, other.listeners );

        this.singleBurst = other.singleBurst;
        this.particleMaxMin = other.particleMaxMin;
        this.particleMaxMax = other.particleMaxMax;
        this.burstSizeMin = other.burstSizeMin;
        this.burstSizeMax = other.burstSizeMax;
        this.burstDelayMin = other.burstDelayMin;
        this.burstDelayMax = other.burstDelayMax;
    }

    /**
     * One burst of min to max particles, after which nothing more is emitted.
     */
    public ParticleSystemTemplate setAsSingleBurst( int min, int max )
    {
        this.singleBurst = true;
        this.burstSizeMin = min;
        this.burstSizeMax = max;
        this.particleMaxMin = max;
        this.particleMaxMax = max;

        return this;
    }

    public ParticleSystemTemplate setParticleMax( int min, int max )
    {
        this.singleBurst = false;
        this.particleMaxMin = min;
        this.particleMaxMax = max;

        return this;
    }

    public ParticleSystemTemplate setBurstSize( int min, int max )
    {
        this.singleBurst = false;
        this.burstSizeMin = min;
        this.burstSizeMax = max;

        return this;
    }

    public ParticleSystemTemplate setBurstDelay( float min, float max )
    {
        this.singleBurst = false;
        this.burstDelayMin = min;
        this.burstDelayMax = max;

        return this;
    }

    /**
     * Creates a system; the given listeners run on each new particle after this template's own.
     */
    public ParticleSystem create( ParticleListener... listeners )
    {
        return new ParticleSystem( this, listeners );
    }

    int randomInt( int min, int max )
    {
        return max > min ? min + random.nextInt( max - min + 1 ) : min;
    }

    float randomFloat( float min, float max )
    {
        return min + ( max - min ) * random.nextFloat();
    }

}
