/*
 * A particle whose attributes are fixed objects, reachable as public fields or by index through
 * get; the particle library's initializers and modifiers use the index constants to address them.
 * It counts as expired once age reaches lifespan, and onExpire does nothing.
 */
package com.alvivio.game.particle;

import com.badlogic.gdx.graphics.Color;
import com.alvivio.game.particle.attribute.Colorf;
import com.alvivio.game.particle.attribute.Point2f;

import org.magnos.particle.Particle;
import org.magnos.particle.attribute.Scalarf;

public class ParticleSimple implements Particle {

  /**
   * Component ids accepted by get; each maps to one field below, and any other id makes get return
   * null.
   */
  public static final int AGE = 0;
  public static final int LIFESPAN = 1;
  public static final int POSITION = 2;
  public static final int ALPHA = 3;
  public static final int COLOR = 4;
  public static final int VELOCITY = 5;
  public static final int RADIUS = 6;
  public static final int ANGLE = 7;
  public static final int ANGLE_VELOCITY = 8;
  public static final int SCALE = 9;
  
  public final Scalarf age = new Scalarf();
  public final Scalarf lifespan = new Scalarf();
  public final Point2f position = new Point2f();
  public final Scalarf alpha = new Scalarf( 1f );
  public final Colorf color = new Colorf( Color.WHITE );
  public final Point2f velocity = new Point2f( 0f );
  public final Scalarf radius = new Scalarf( 0f );
  public final Scalarf angle = new Scalarf( 0f );
  public final Scalarf angleVelocity = new Scalarf( 0f );
  public final Scalarf scale = new Scalarf( 1f );
  
  @Override
  public boolean isExpired() {
    // Uses >= so a particle whose age equals its lifespan is already expired.
    return age.value >= lifespan.value;
  }

  @Override
  public void onExpire() {}
  
  @SuppressWarnings("unchecked")
  @Override
  public <T> T get(int component) {
    
    switch(component) {
    
      case ALPHA:
        return (T)alpha;
      case POSITION:
        return (T)position;
      case AGE:
        return (T)age;
      case LIFESPAN:
        return (T)lifespan;
      case COLOR:
        return (T)color;
      case VELOCITY: 
        return (T)velocity;
      case RADIUS:
        return (T)radius;
      case ANGLE:
        return (T)angle;
      case ANGLE_VELOCITY: 
        return (T)angleVelocity;
      case SCALE:
        return (T)scale;
      default: 
        return null;
        
    }
    
  }

}
