/*
 * Defines shared particle-effect templates for the particle library. Every template takes
 * particles from one pool of ParticleSimple objects made by FACTORY_SIMPLE and shares one Random.
 * Each template lists initializers that set a new particle's age, lifespan, radius, angle and
 * motion, and modifiers that age it, fade or scale it along a path and move it on each update.
 * Textures and renderers exist only after init loads three images through the sprite asset manager
 * and gives every template a renderer, so init must run before any template is drawn. randomColor
 * builds an extra color initializer that callers can add.
 */
package com.alvivio.game.particle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.alvivio.game.AlviVio;
import com.alvivio.game.particle.attribute.Colorf;
import com.alvivio.game.particle.attribute.Point2f;
import com.alvivio.game.particle.init.ParticleInitializeLines;
import com.alvivio.game.particle.renderer.ParticleRendererSimple;
import com.alvivio.game.sprite.SpriteBase;

import java.util.Random;

import org.magnos.particle.Factory;
import org.magnos.particle.Particle;
import org.magnos.particle.ParticleListener;
import org.magnos.particle.ParticleModifier;
import org.magnos.particle.ParticleSystemTemplate;
import org.magnos.particle.Pool;
import org.magnos.particle.attribute.Scalarf;
import org.magnos.particle.initialize.ParticleInitializeConstant;
import org.magnos.particle.initialize.ParticleInitializeRandom;
import org.magnos.particle.modifier.ParticleModifierAdditive;
import org.magnos.particle.modifier.ParticleModifierConstant;
import org.magnos.particle.modifier.ParticleModifierPath;
import org.magnos.particle.modifier.ParticleModifierTime;

public class Particles {

  /**
   * Loaded by init; null until it has run.
   */
  public static Texture PARTICLE_STAR_SPARK;
  public static Texture PARTICLE_STAR_OUTLINE;
  public static Texture PARTICLE_STAR_PUFF;
  
  /**
   * Built by init from the textures above; templates here use SPARK and OUTLINE, and none is given
   * PUFF.
   */
  public static ParticleRendererSimple RENDERER_SPARK;
  public static ParticleRendererSimple RENDERER_OUTLINE;
  public static ParticleRendererSimple RENDERER_PUFF;
  
  
  public static final Factory<Particle> FACTORY_SIMPLE = new Factory<Particle>() {
    @Override
    public Particle create() {
      return new ParticleSimple();
    }
  };
  
  /**
   * One pool, sized 1024 * 4 = 4096, shared by every template here, so all effects together draw
   * their particles from the same store.
   */
  public static final Pool<Particle> POOL_SIMPLE = new Pool<Particle>( 1024 * 4, FACTORY_SIMPLE, new Particle[0] );
  
  /**
   * Shared by every template and by randomColor, so all effects draw from a single random
   * sequence.
   */
  public static final Random RANDOM = new Random();
  /**
   * Velocity change passed to ParticleModifierConstant in several templates; the negative Y pulls
   * particles toward lower Y.
   */
  public static final Point2f GRAVITY = new Point2f(0f, -100f);
  
  // A set of default templates //
  
  public static final ParticleSystemTemplate TEMPLATE_BAR = new ParticleSystemTemplate( POOL_SIMPLE, RANDOM, null,
      new ParticleListener[] {
        new ParticleInitializeConstant(ParticleSimple.AGE, Scalarf.ZERO),
        new ParticleInitializeRandom(ParticleSimple.LIFESPAN, RANDOM, Scalarf.range(0.5f, 1f)),
        new ParticleInitializeConstant(ParticleSimple.RADIUS, new Scalarf(10f)),
        new ParticleInitializeRandom(ParticleSimple.ANGLE, RANDOM, Scalarf.range(0f, 360f)),
        new ParticleInitializeRandom(ParticleSimple.ANGLE_VELOCITY, RANDOM, Scalarf.range(-720f, 720f)),
        new ParticleInitializeRandom(ParticleSimple.VELOCITY, RANDOM, new Point2f(-20f, -40f), new Point2f(80f, 60f))
      },
      new ParticleModifier[] {
        new ParticleModifierTime(ParticleSimple.AGE),
        new ParticleModifierPath(ParticleSimple.ALPHA, ParticleSimple.LIFESPAN, ParticleSimple.AGE, Scalarf.ZERO, Scalarf.array(1f, 0.8f, 0.3f)),
        new ParticleModifierPath(ParticleSimple.SCALE, ParticleSimple.LIFESPAN, ParticleSimple.AGE, Scalarf.ZERO, Scalarf.array(1f, 1.5f, 0.5f)),
        new ParticleModifierConstant(ParticleSimple.VELOCITY, GRAVITY),
        new ParticleModifierAdditive(ParticleSimple.POSITION, ParticleSimple.VELOCITY),
        new ParticleModifierAdditive(ParticleSimple.ANGLE, ParticleSimple.ANGLE_VELOCITY)
      },
      new ParticleListener[0]
  ).setAsSingleBurst(24, 32);
  
  /**
   * Same modifiers as TEMPLATE_BAR, with alpha following 1, 0.8, 0.3 and scale following 1, 1.5,
   * 0.5 as age moves toward lifespan. Particles live longer, 1.5 to 2, have radius 12, and start
   * with a wider, upward-biased velocity of X -80..80 and Y -80..200. The template emits a single
   * burst sized between 12 and 24.
   */
  public static final ParticleSystemTemplate TEMPLATE_OUTRO = new ParticleSystemTemplate( POOL_SIMPLE, RANDOM, null,
      new ParticleListener[] {
        new ParticleInitializeConstant(ParticleSimple.AGE, Scalarf.ZERO),
        new ParticleInitializeRandom(ParticleSimple.LIFESPAN, RANDOM, Scalarf.range(1.5f, 2f)),
        new ParticleInitializeConstant(ParticleSimple.RADIUS, new Scalarf(12f)),
        new ParticleInitializeRandom(ParticleSimple.ANGLE, RANDOM, Scalarf.range(0f, 360f)),
        new ParticleInitializeRandom(ParticleSimple.ANGLE_VELOCITY, RANDOM, Scalarf.range(-720f, 720f)),
        new ParticleInitializeRandom(ParticleSimple.VELOCITY, RANDOM, new Point2f(-80f, -80f), new Point2f(80f, 200f))
      },
      new ParticleModifier[] {
        new ParticleModifierTime(ParticleSimple.AGE),
        new ParticleModifierPath(ParticleSimple.ALPHA, ParticleSimple.LIFESPAN, ParticleSimple.AGE, Scalarf.ZERO, Scalarf.array(1f, 0.8f, 0.3f)),
        new ParticleModifierPath(ParticleSimple.SCALE, ParticleSimple.LIFESPAN, ParticleSimple.AGE, Scalarf.ZERO, Scalarf.array(1f, 1.5f, 0.5f)),
        new ParticleModifierConstant(ParticleSimple.VELOCITY, GRAVITY),
        new ParticleModifierAdditive(ParticleSimple.POSITION, ParticleSimple.VELOCITY),
        new ParticleModifierAdditive(ParticleSimple.ANGLE, ParticleSimple.ANGLE_VELOCITY)
      },
      new ParticleListener[0]
  ).setAsSingleBurst(12, 24);
  
  /**
   * A continuous emitter rather than a single burst: one particle every 0.01, with setParticleMax
   * at 256. Color goes from red to orange over life while scale grows to 3 and alpha fades to 0.
   * The constant (0, -500) velocity change replaces GRAVITY, so particles drop much faster than in
   * the burst templates.
   */
  public static final ParticleSystemTemplate TEMPLATE_FIERY_TRAIL = new ParticleSystemTemplate( POOL_SIMPLE, RANDOM, null,
      new ParticleListener[] {
        new ParticleInitializeConstant(ParticleSimple.AGE, Scalarf.ZERO),
        new ParticleInitializeRandom(ParticleSimple.LIFESPAN, RANDOM, Scalarf.range(0.3f, 0.5f)),
        new ParticleInitializeConstant(ParticleSimple.RADIUS, new Scalarf(24f)),
        new ParticleInitializeRandom(ParticleSimple.ANGLE, RANDOM, Scalarf.range(0f, 360f)),
        new ParticleInitializeRandom(ParticleSimple.ANGLE_VELOCITY, RANDOM, Scalarf.range(-500f, 500f)),
        new ParticleInitializeRandom(ParticleSimple.VELOCITY, RANDOM, new Point2f(-60f, -60f), new Point2f(60f, 60f))
      },
      new ParticleModifier[] {
        new ParticleModifierTime(ParticleSimple.AGE),
        new ParticleModifierPath(ParticleSimple.ALPHA, ParticleSimple.LIFESPAN, ParticleSimple.AGE, Scalarf.ZERO, Scalarf.array(0.8f, 0.6f, 0f)),
        new ParticleModifierPath(ParticleSimple.SCALE, ParticleSimple.LIFESPAN, ParticleSimple.AGE, Scalarf.ZERO, Scalarf.array(1f, 1.5f, 3f)),
        new ParticleModifierPath(ParticleSimple.COLOR, ParticleSimple.LIFESPAN, ParticleSimple.AGE, Colorf.ZERO, new Colorf[] { new Colorf(Color.RED), new Colorf(Color.ORANGE) }),
        new ParticleModifierConstant(ParticleSimple.VELOCITY, new Point2f(0f, -500f)),
        new ParticleModifierAdditive(ParticleSimple.POSITION, ParticleSimple.VELOCITY),
        new ParticleModifierAdditive(ParticleSimple.ANGLE, ParticleSimple.ANGLE_VELOCITY)
      },
      new ParticleListener[0]
  ).setParticleMax(256, 256).setBurstSize(1, 1).setBurstDelay(0.01f, 0.01f);
  
  /**
   * Same as TEMPLATE_FIERY_TRAIL except that it has no velocity initializer and emits 2 to 3
   * particles every 0.005, giving a denser trail.
   */
  public static final ParticleSystemTemplate TEMPLATE_FIERY_CHOMPER_TRAIL = new ParticleSystemTemplate( POOL_SIMPLE, RANDOM, null,
      new ParticleListener[] {
        new ParticleInitializeConstant(ParticleSimple.AGE, Scalarf.ZERO),
        new ParticleInitializeRandom(ParticleSimple.LIFESPAN, RANDOM, Scalarf.range(0.3f, 0.5f)),
        new ParticleInitializeConstant(ParticleSimple.RADIUS, new Scalarf(24f)),
        new ParticleInitializeRandom(ParticleSimple.ANGLE, RANDOM, Scalarf.range(0f, 360f)),
        new ParticleInitializeRandom(ParticleSimple.ANGLE_VELOCITY, RANDOM, Scalarf.range(-500f, 500f))
      },
      new ParticleModifier[] {
        new ParticleModifierTime(ParticleSimple.AGE),
        new ParticleModifierPath(ParticleSimple.ALPHA, ParticleSimple.LIFESPAN, ParticleSimple.AGE, Scalarf.ZERO, Scalarf.array(0.8f, 0.6f, 0f)),
        new ParticleModifierPath(ParticleSimple.SCALE, ParticleSimple.LIFESPAN, ParticleSimple.AGE, Scalarf.ZERO, Scalarf.array(1f, 1.5f, 3f)),
        new ParticleModifierPath(ParticleSimple.COLOR, ParticleSimple.LIFESPAN, ParticleSimple.AGE, Colorf.ZERO, new Colorf[] { new Colorf(Color.RED), new Colorf(Color.ORANGE) }),
        new ParticleModifierConstant(ParticleSimple.VELOCITY, new Point2f(0f, -500f)),
        new ParticleModifierAdditive(ParticleSimple.POSITION, ParticleSimple.VELOCITY),
        new ParticleModifierAdditive(ParticleSimple.ANGLE, ParticleSimple.ANGLE_VELOCITY)
      },
      new ParticleListener[0]
  ).setParticleMax(256, 256).setBurstSize(2, 3).setBurstDelay(0.005f, 0.005f);
  
  /**
   * Short-lived particles, 0.2 to 0.4, launched downward with a starting Y velocity between -400
   * and -100. They do not spin: the template has no angle-velocity initializer and no angle
   * modifier. Scale is set once to 1 and has no path.
   */
  public static final ParticleSystemTemplate TEMPLATE_FLUTTER = new ParticleSystemTemplate( POOL_SIMPLE, RANDOM, null,
      new ParticleListener[] {
        new ParticleInitializeConstant(ParticleSimple.AGE, Scalarf.ZERO),
        new ParticleInitializeConstant(ParticleSimple.SCALE, Scalarf.ONE),
        new ParticleInitializeRandom(ParticleSimple.LIFESPAN, RANDOM, Scalarf.range(0.2f, 0.4f)),
        new ParticleInitializeConstant(ParticleSimple.RADIUS, new Scalarf(12f)),
        new ParticleInitializeRandom(ParticleSimple.ANGLE, RANDOM, Scalarf.range(0f, 360f)),
        new ParticleInitializeRandom(ParticleSimple.VELOCITY, RANDOM, new Point2f(-50f, -400f), new Point2f(50f, -100f))
      },
      new ParticleModifier[] {
        new ParticleModifierTime(ParticleSimple.AGE),
        new ParticleModifierPath(ParticleSimple.ALPHA, ParticleSimple.LIFESPAN, ParticleSimple.AGE, Scalarf.ZERO, Scalarf.array(0.8f, 0.8f, 0.3f)),
        new ParticleModifierConstant(ParticleSimple.VELOCITY, GRAVITY),
        new ParticleModifierAdditive(ParticleSimple.POSITION, ParticleSimple.VELOCITY)
      },
      new ParticleListener[0]
  ).setAsSingleBurst(6, 12);
  
  /**
   * A steady stream of white sparks whose positions come from ParticleInitializeLines over the
   * points (0, height), (0, 0) and (width, 0), along the left and bottom edges. They move up and
   * right at 200 to 400 on each axis, with no gravity. AlviVio.getWidth and getHeight are read
   * once, when this class is initialized, so later size changes do not move these points.
   */
  public static final ParticleSystemTemplate TEMPLATE_STAR_STREAMING = new ParticleSystemTemplate( POOL_SIMPLE, RANDOM, null,
      new ParticleListener[] {
        new ParticleInitializeConstant(ParticleSimple.AGE, Scalarf.ZERO),
        new ParticleInitializeRandom(ParticleSimple.LIFESPAN, RANDOM, Scalarf.range(2f, 2.5f)),
        new ParticleInitializeConstant(ParticleSimple.RADIUS, new Scalarf(30f)),
        new ParticleInitializeConstant(ParticleSimple.COLOR, new Colorf( Color.WHITE )),
        new ParticleInitializeRandom(ParticleSimple.ANGLE, RANDOM, Scalarf.range(0f, 360f)),
        new ParticleInitializeRandom(ParticleSimple.VELOCITY, RANDOM, new Point2f(200f, 200f), new Point2f(400f, 400f)),
        new ParticleInitializeLines(ParticleSimple.POSITION, RANDOM, 
            new Point2f(0, AlviVio.getHeight()),
            new Point2f(0, 0),
            new Point2f(AlviVio.getWidth(), 0)
            )
      },
      new ParticleModifier[] {
        new ParticleModifierTime(ParticleSimple.AGE),
        new ParticleModifierPath(ParticleSimple.ALPHA, ParticleSimple.LIFESPAN, ParticleSimple.AGE, Scalarf.ZERO, Scalarf.array(1f, 0.3f)),
        new ParticleModifierPath(ParticleSimple.SCALE, ParticleSimple.LIFESPAN, ParticleSimple.AGE, Scalarf.ZERO, Scalarf.array(0.2f, 1f, 0.3f)),
        new ParticleModifierAdditive(ParticleSimple.POSITION, ParticleSimple.VELOCITY)
      },
      new ParticleListener[0]
  ).setParticleMax(256, 256).setBurstSize(2, 3).setBurstDelay(0.05f, 0.05f);
  
  /**
   * Built by passing TEMPLATE_FLUTTER to the constructor and then set to a larger single burst of
   * 24 to 32. It must be declared after TEMPLATE_FLUTTER, because static fields initialize in
   * textual order.
   */
  public static final ParticleSystemTemplate TEMPLATE_FLUTTER_BIG = (
      new ParticleSystemTemplate(TEMPLATE_FLUTTER)
      ).setAsSingleBurst(24, 32);
  
  /**
   * Builds a color initializer that picks between c shifted down and up by range on red, green and
   * blue, each clamped to 0..1, with alpha left at c's value. For example, c = (0.5, 0.9, 0.2) and
   * range 0.2 give min (0.3, 0.7, 0.0) and max (0.7, 1.0, 0.4).
   */
  public static final ParticleListener randomColor(Color c, float range){
    // Copies c first because sub, add and clamp change the Color they are called on, which would
    // otherwise alter the caller's color.
    Color min = new Color( c ).sub( range, range, range, 0f ).clamp();
    Color max = new Color( c ).add( range, range, range, 0f ).clamp();
    return new ParticleInitializeRandom<>(
        ParticleSimple.COLOR, RANDOM, 
        new Colorf( min ), new Colorf( max ) );
  }
  
  /**
   * Guards init so repeat calls do not reload the textures or rebuild the renderers.
   */
  public static boolean initialized = false;
  public static void init(){
    if (!initialized) {
      
      // Queues particle01.png through particle03.png. finishLoading then blocks until they are
      // loaded, so the get calls below can return them.
      for(int i = 1; i <= 3; ++i){
        SpriteBase.MANAGER.load("particle0"+i+".png", Texture.class);
      }
      SpriteBase.MANAGER.finishLoading();
      
      PARTICLE_STAR_SPARK = SpriteBase.MANAGER.get("particle01.png", Texture.class);
      PARTICLE_STAR_OUTLINE = SpriteBase.MANAGER.get("particle02.png", Texture.class);
      PARTICLE_STAR_PUFF = SpriteBase.MANAGER.get("particle03.png", Texture.class);
      
      RENDERER_SPARK = new ParticleRendererSimple( false, new TextureRegion(PARTICLE_STAR_SPARK) );
      RENDERER_OUTLINE = new ParticleRendererSimple( false, new TextureRegion(PARTICLE_STAR_OUTLINE) );
      RENDERER_PUFF = new ParticleRendererSimple( false, new TextureRegion(PARTICLE_STAR_PUFF) );
      
      // Every template except TEMPLATE_STAR_STREAMING draws with the outline texture.
      // TEMPLATE_FLUTTER_BIG is set on its own because it is a separate object, built from
      // TEMPLATE_FLUTTER before any renderer was assigned.
      TEMPLATE_BAR.renderer = RENDERER_OUTLINE;
      TEMPLATE_FIERY_CHOMPER_TRAIL.renderer = RENDERER_OUTLINE;
      TEMPLATE_FIERY_TRAIL.renderer = RENDERER_OUTLINE;
      TEMPLATE_OUTRO.renderer = RENDERER_OUTLINE;
      TEMPLATE_FLUTTER.renderer = RENDERER_OUTLINE;
      TEMPLATE_FLUTTER_BIG.renderer = RENDERER_OUTLINE;
      
      TEMPLATE_STAR_STREAMING.renderer = RENDERER_SPARK;
      
      // Set last, so if loading above throws, the flag stays false and a later call tries again.
      initialized = true;
    }
  }
}
