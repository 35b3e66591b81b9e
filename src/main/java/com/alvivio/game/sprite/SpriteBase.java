/*
 * Base for sprites that holds a name, the center and group array filled by subclasses, and one
 * static AssetManager through which all sprites load.
 */
package com.alvivio.game.sprite;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.math.Vector2;

public abstract class SpriteBase implements Sprite
{

    public static AssetManager MANAGER = new AssetManager();

    protected Vector2 center;
    protected AnimationGroup[] groups;
    private final String name;

    public SpriteBase( String name )
    {
        this.name = name;
    }

    public String getName()
    {
        return this.name;
    }
}
