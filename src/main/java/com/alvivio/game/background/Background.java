/*
 * Draws one of six full-screen background sprites, tinted with a color picked at random from that
 * image's palette row, and moves it every frame. update advances an elliptical wobble and a spring
 * that shake kicks, and draw adds the wobble to the spring position. transitionToColor fades the
 * tint toward a target over a set time and keeps it as overrideColor. transitionColorBack fades
 * from that target back to the base color, and resetBackgroundColor clears all transition state.
 * While the inherited Pulser state is engaged, draw darkens the tint toward black.
 */
package com.alvivio.game.background;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.alvivio.game.AlviVio;
import com.alvivio.game.hud.Pulser;
import com.alvivio.game.particle.attribute.Point2f;
import com.alvivio.game.sprite.Sprite;
import com.alvivio.game.sprite.SpriteManager;

import java.util.Random;

import org.magnos.particle.util.Spring;

public class Background extends Pulser
{

    /**
     * Seconds accumulated by update; it sets the wobble phase.
     */
    private float timer;
    /**
     * Wobble offsets, recomputed in each update and added to the spring position in draw.
     */
    private float vert;
    private float horiz;
    /**
     * Tint kept after a forward transition completes; when non-null, draw starts from it instead
     * of color.
     */
    private Color overrideColor;

    /**
     * Target of the current transition; draw lerps toward it in both directions.
     */
    private Color transColor; 
    private float transDuration = 1.0f;
    /**
     * Counts down from transDuration during a forward transition and up from zero during a
     * transition back.
     */
    private float transTimer;
    private boolean transitioningColor;
    /**
     * Set by lockTransition; while it is set, transitionColorBack refuses to start.
     * transitionToColor and resetBackgroundColor clear it.
     */
    private boolean transitionLock;
    /**
     * True while fading back; together with transitioningColor it decides isInTransition.
     */
    private boolean transBack;
    
    /**
     * Wobble rate in radians per second of timer, giving one cycle about every 3.14 seconds.
     */
    private final float shakespeed = 2;

    private Random rnd;
    private int index;
    private Vector2 center;
    /**
     * Indexed by index; setRandomColor uses the same index into GOOD_COLORS, so both must keep
     * IMAGE_COUNT rows.
     */
    private Sprite[] images;
    
    private Spring<Point2f> spring;

    private Color color;
    private float size;

    private static final int IMAGE_COUNT = 6;
    private static final float SHAKE_FORCE_MAX = 888.0f;
    
    

    public Background( )
    {
        this.rnd = new Random( );
        this.index = 0;
        this.center = new Vector2( AlviVio.getWidth( ) / 2.0f, AlviVio.getHeight( ) / 2.0f );
        this.images = new Sprite[IMAGE_COUNT];

        for ( int i = 0; i < images.length; i++ )
        {
            // Sprites are looked up as background0 to background5; the first one sets the actor's
            // size and the scale.
            images[i] = SpriteManager.getSprite( "background" + i );
        }

        this.color = Color.WHITE;

        setSize( images[0].getSpriteWidth( ), images[0].getSpriteHeight( ) );
        setBounds( 0, 0, images[0].getSpriteWidth( ), images[0].getSpriteHeight( ) );
        
        float wratio = (float)AlviVio.getWidth( ) / images[0].getSpriteWidth( );
        float hratio = (float)AlviVio.getHeight( ) / images[0].getSpriteHeight( );

        // Scale that covers the screen along both axes, enlarged by 15%. A 400x400 image on an
        // 800x480 screen gives wratio 2, hratio 1.2 and size 2.3.
        this.size = Math.max( wratio, hratio ) * 1.15f;

        setZIndex( 0 );
        
        // Both of the first two points start at the screen center; draw reads spring.position.
        this.spring = new Spring<Point2f>( 800.0f, 10.0f, new Point2f(this.center), new Point2f(this.center), new Point2f( ), new Point2f( ) );
    }

    
    
    private void setRandomColor( int imageIndex )
    {
        // Copies a packed RGBA8888 int from the image's palette row into a new Color, so each
        // setIndex call may give a different tint.
        color = new Color( GOOD_COLORS[imageIndex][rnd.nextInt( GOOD_COLORS[imageIndex].length )] );
    }
    
    
    @Override
    public void setColor( Color c )
    {
        // Replaces the base tint by reference; an active overrideColor still takes precedence in
        // draw.
        this.color = c;
    }
    
    
    public void shake( Vector2 acceleration )
    {
        // Kicks the spring with the vector as a Point2f, then calls max with SHAKE_FORCE_MAX on
        // the spring's velocity.
        spring.launch( new Point2f(acceleration) );
        spring.velocity.max( SHAKE_FORCE_MAX );
    }


    public float getSize( )
    {
        return size;
    }


    public void setIndex( int index )
    {
        // Negative input is mirrored before wrapping: -7 becomes 7, and 7 % 6 gives image 1. A new
        // random tint from that image's palette follows.
        this.index = ( index < 0 ? -index : index ) % images.length;
        setRandomColor( this.index );
    }


    public void update( float delta )
    {
        timer += delta;

        if ( isInTransition( ) )
        {
            // Forward transitions count transTimer down to zero; transitions back count it up to
            // transDuration.
            if ( transBack )
                transTimer += delta;
            else
                transTimer -= delta;

            if ( transBack )
            {
                // A finished transition back clears every transition field, leaving the base
                // color.
                if ( transTimer >= transDuration )
                    resetBackgroundColor( );
            }
            else
            {
                // A finished forward transition clamps the timer and commits transColor as the
                // override, so draw keeps the target tint after isInTransition turns false.
                if ( transTimer <= 0.0f )
                {
                    transTimer = 0.0f;
                    this.transitioningColor = false;
                    this.overrideColor = transColor;
                }
            }
        }

        // Traces an ellipse 20 units wide and 12 units tall around the spring position.
        horiz = (float)Math.cos( timer * shakespeed ) * 20;
        vert = (float)Math.sin( timer * shakespeed ) * 12;
        
        super.update( delta );
        
        spring.update(delta);
    }


    @Override
    public void draw( Batch batch, float alpha )
    {
        Color renderColor;
        
        if ( overrideColor != null )
            renderColor = overrideColor;
        else
            renderColor = color;

        if ( isInTransition( ) )
        {
            // The percent rises from 0 to 1 going forward and falls from 1 to 0 going back. cpy
            // stops lerp, which changes its receiver, from altering the stored colors or
            // Color.WHITE.
            renderColor = renderColor.cpy( ).lerp( transColor, getTransitionPercent( ) );
        }

        if ( isEngaged( ) )
        {
            // Mixes in black by the multiplier's excess over 1; for example, a multiplier of 1.2
            // mixes in 20% black.
            renderColor = renderColor.cpy( ).lerp( Color.BLACK, getSizeMultipler( ) - 1 );
        }

        // Copied so that adding the wobble leaves the spring's own position untouched.
        Vector2 pos = spring.position.cpy( );
        pos.x += horiz;
        pos.y += vert;

        images[this.index].render( batch, 0, pos, size, size, renderColor );
    }
    

    public int getCount( )
    {
        return images.length;
    }


    private float getTransitionPercent( )
    {
        // With duration 2 and 0.5 s elapsed going forward, transTimer is 1.5 and the result is
        // 0.25; it is clamped to [0, 1].
        return Math.max( 0, Math.min( 1, (transDuration - transTimer) / transDuration ) );
    }


    public void transitionToColor( Color color, float duration )
    {
        // Clamped so that getTransitionPercent never divides by zero; the transition then finishes
        // on the next update.
        if ( duration <= 0 )
            duration = 0.00001f;

        // Only a running transition is cleared here; an overrideColor committed by a finished
        // transition stays and becomes the starting color.
        if ( isInTransition( ) )
        {
            resetBackgroundColor( );
        }

        transitioningColor = true;
        transBack = false;
        transitionLock = false;
        transColor = color;
        transDuration = duration;
        // Starts full so that the percent begins at 0.
        transTimer = duration;
    }


    public boolean transitionColorBack( float duration )
    {
        // Refused while locked or while any transition runs. It fades from transColor, left by the
        // last forward transition, back to color.
        if ( !transitionLock && !isInTransition( ) )
        {
            transDuration = duration;
            transBack = true;
            // With the override dropped, draw starts from the base color lerped fully toward
            // transColor, because the percent begins at 1.
            overrideColor = null;
            transTimer = 0;
            return true;
        }

        return false;
    }


    public void lockTransition( )
    {
        transitionLock = true;
    }


    public boolean isInTransition( )
    {
        return transitioningColor || transBack;
    }


    public boolean isTransitionedColor( )
    {
        return overrideColor != null;
    }


    public void resetBackgroundColor( )
    {
        // Returns all transition fields to their defaults, including transDuration 1, without
        // touching color.
        transitionLock = false;
        overrideColor = null;
        transTimer = 0;
        transColor = null;
        transBack = false;
        transDuration = 1.0f;
        transitioningColor = false;
    }

    // RGBA8888 tint palettes, one row per background image
    private static final int[][] GOOD_COLORS = new int[][] {
            {
                    0xe43085ff,
                    0xc5f009ff,
                    0x4fc4cfff,
                    0x6599acff,
                    0x20a98dff,
                    0x34afc1ff,
                    0x322f40ff,
                    0xd35866ff,
                    0x7d4233ff,
                    0xb696bcff,
                    0xde63aeff,
                    0x802a46ff,
                    0x5f7b69ff,
                    0xbad4b6ff
            },
            {
                    0x08f07cff,
                    0x0180a3ff,
                    0x80c882ff,
                    0xcedd85ff,
                    0x87bf32ff,
                    0xb8fb72ff,
                    0xb8d9b1ff,
                    0x615622ff,
                    0x49586bff,
                    0x13fdecff },
            {
                    0xe4cc94ff,
                    0xf5d7f4ff,
                    0x34b0deff,
                    0xfb7d45ff,
                    0x5ebff3ff,
                    0x67eba0ff,
                    0xcca436ff,
                    0x99adc2ff,
                    0x38ed91ff,
                    0x2f7d5dff,
                    0x4cf2bfff,
                    0xfd2f18ff,
                    0xde780eff,
                    0xa4004cff,
                    0x40cf1bff,
                    0xd4e7e3ff },
            {
                    0x62a697ff,
                    0x4bd63dff,
                    0xb4f403ff,
                    0x82eb1bff,
                    0x11c5c5ff,
                    0x2266d6ff,
                    0x14bfc7ff,
                    0x24a4cdff },
            {
                    0x2a3e43ff,
                    0x58e538ff,
                    0x335827ff,
                    0x896da7ff,
                    0x45a0b8ff,
                    0x3d9462ff,
                    0xa915f1ff,
                    0xd8754bff,
                    0x69815fff,
                    0x9bdab1ff,
                    0x8eba8eff,
                    0xd31f04ff,
                    0xd0a122ff,
                    0x8981ddff,
                    0x797b3dff,
                    0xe14472ff },
            {
                    0x96f234ff,
                    0xabfd1dff,
                    0xf7be60ff,
                    0xea8131ff,
                    0xdb6a7fff,
                    0xd4b668ff,
                    0x9a9a62ff,
                    0xb77888ff,
                    0xa9ed06ff,
                    0x1fe992ff,
                    0xce1ca6ff,
                    0x43c7c3ff,
                    0xd89fdaff,
                    0x2d88bcff,
                    0xb6f590ff,
                    0x88e167ff,
                    0x076148ff,
                    0x33da8fff,
                    0xbd9f63ff,
                    0xe53524ff }
    };

}
