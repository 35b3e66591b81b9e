/*
 * Sprite cut from one texture laid out as an even grid of frames, numbered row by row from the top
 * left. The public constructors chain to a private one that computes frame size, center and
 * animation groups; the path-based ones first load the texture synchronously through the shared
 * AssetManager. render turns a frame index into a texture region and draws it around the center.
 */
package com.alvivio.game.sprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;

public class SpriteDefault extends SpriteBase
{

    private Texture texture;
    private final int spriteWidth, spriteHeight;
    protected final int gridWidth;
    private final int frameCount;

    public SpriteDefault( String internalPath )
    {
        this( internalPath, 1, 1, null );
    }

    /**
     * Each of the columns times rows cells becomes its own group.
     */
    public SpriteDefault( String internalPath, int columns, int rows )
    {
        this( internalPath, columns, rows, null );
    }

    /**
     * Create a Sprite from its file
     *
     * @param internalPath asset path relative to the assets folder
     * @param gridWidth width of grid these textures will be split into
     * @param gridHeight height of grid these textures will be split into
     * @param startingCoordinates starting coordinates like a sprite sheet: observe the following example ex: [(0, 0) (1, 0)]
     * [(0, 1) (1, 1)] imagine you wanted the last sprite to be treated like a separate group from the initial ones:
     * startingCoords = [0 (value 0 = top left) | 3 (value 3 = last sprite)]
     */
    public SpriteDefault( String internalPath, int gridWidth, int gridHeight, int[] startingCoordinates )
    {
        this( loadTexture( internalPath ), internalPath, gridWidth, gridHeight, startingCoordinates );
    }

    public SpriteDefault( Texture texture, String name, int gridWidth, int gridHeight )
    {
        this( texture, name, gridWidth, gridHeight, null );
    }

    /**
     * Appends ".png" to the path and blocks until the manager finishes loading, so the texture is
     * ready on return; linear filtering smooths scaled and rotated draws.
     */
    private static Texture loadTexture( String internalPath )
    {
        MANAGER.load( internalPath + ".png", Texture.class );
        MANAGER.finishLoading();
        Texture texture = MANAGER.get( internalPath + ".png", Texture.class );
        texture.setFilter( Texture.TextureFilter.Linear, Texture.TextureFilter.Linear );
        return texture;
    }

    private SpriteDefault( Texture texture, String name, int gridWidth, int gridHeight, int[] startingCoordinates )
    {
        super( name );

        this.texture = texture;

        // Integer division: a 100-pixel-wide texture split into 3 columns gives 33-pixel frames
        // and drops the leftover pixel.
        spriteWidth = texture.getWidth() / gridWidth;
        spriteHeight = texture.getHeight() / gridHeight;
        this.gridWidth = gridWidth;

        frameCount = gridWidth * gridHeight;

        center = new Vector2( spriteWidth / 2.f, spriteHeight / 2.f );

        int i;
        if ( startingCoordinates == null )
        {
            startingCoordinates = new int[gridWidth * gridHeight];
            for ( i = 0; i < startingCoordinates.length; i++ )
            {
                startingCoordinates[i] = i;
            }
        }
        groups = new AnimationGroup[startingCoordinates.length];
        // Each group runs from its start to the next start, the last to the end of the grid: a 2x2
        // grid with starts [0,3] gives {0,1,2} and {3}. A start lower than the one before gives
        // AnimationGroup a negative length, which throws.
        for ( i = 0; i < groups.length; i++ )
        {
            groups[i] = new AnimationGroup( i, startingCoordinates[i], ( i + 1 ) < startingCoordinates.length ? startingCoordinates[i + 1]
                                                                                                             : gridWidth * gridHeight );
        }
    }

    @Override
    public AnimationGroup[] getGroups()
    {
        return groups;
    }

    @Override
    public AnimationGroup getGroup( int gi )
    {
        // Indices wrap, so with 3 groups index 4 returns group 1.
        return groups[gi % groups.length];
    }

    @Override
    public final int getFrameCount()
    {
        return frameCount;
    }

    @Override
    public final int getSpriteWidth()
    {
        return spriteWidth;
    }

    @Override
    public final int getSpriteHeight()
    {
        return spriteHeight;
    }

    @Override
    public Vector2 getCenter()
    {
        return center;
    }

    @Override
    public void zeroCenter()
    {
        // Afterwards render puts the frame's top left corner at pos, and scaling and rotation turn
        // around that corner.
        this.center = Vector2.Zero;
    }

    @Override
    public void render( Batch batch, int frameIndex, Vector2 pos )
    {
        render( batch, frameIndex, pos, 1, 1, Color.WHITE );
    }

    @Override
    public void render( Batch batch, int frameIndex, Vector2 pos, Color color )
    {
        render( batch, frameIndex, pos, 1, 1, color );
    }

    @Override
    public void render( Batch batch, int frameIndex, Vector2 pos, float sizeX, float sizeY, Color color )
    {
        render( batch, frameIndex, pos, sizeX, sizeY, color, 0 );
    }

    @Override
    public void render( Batch batch, int frameIndex, Vector2 pos, float sizeX, float sizeY, Color color, float rotation )
    {
        // Column times width gives u and row times height gives v: with gridWidth 4 and 32x32
        // frames, frame 6 is column 2, row 1, so u is 64 and v is 32.
        int u = frameIndex % gridWidth * spriteWidth;
        int v = frameIndex / gridWidth * spriteHeight;
        batch.setColor( color );
        batch.draw( texture, pos.x - center.x, pos.y - center.y, center.x, center.y, spriteWidth, spriteHeight, sizeX, sizeY, rotation, u, v, spriteWidth, spriteHeight, false, false );
    }
}
