/*
 * Contract for a sprite sheet: frame count and size, animation groups, a center point, and render
 * overloads that take a frame index and position with optional scale, color tint and rotation.
 */
package com.alvivio.game.sprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;

public interface Sprite
{

    AnimationGroup[] getGroups();

    AnimationGroup getGroup( int index );

    int getFrameCount();

    int getSpriteWidth();

    int getSpriteHeight();

    Vector2 getCenter();

    void zeroCenter();

    void render( Batch batch, int frameIndex, Vector2 pos );

    void render( Batch batch, int frameIndex, Vector2 pos, Color color );

    void render( Batch batch, int frameIndex, Vector2 pos, float scaleX, float scaleY, Color color );

    void render( Batch batch, int frameIndex, Vector2 pos, float scaleX, float scaleY, Color color, float rotation );

}
