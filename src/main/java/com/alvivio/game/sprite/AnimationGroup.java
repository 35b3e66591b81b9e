/*
 * Animation made of consecutive frame indices from start up to but not including end, with a
 * playback rate.
 */
package com.alvivio.game.sprite;

public class AnimationGroup
{

    public final int index;
    public final int[] frames;
    public final float fps;
    public final float singleFrameTime;

    public AnimationGroup( int index, int start, int end )
    {
        this( index, start, end, 16.0f );
    }

    /**
     * start 2 and end 5 give frames {2,3,4}; the default 16 fps gives singleFrameTime 0.0625
     * seconds.
     */
    public AnimationGroup( int index, int start, int end, float fps )
    {
        this.index = index;
        this.frames = new int[ end - start ];

        for ( int i = start, j = 0; i < end; j++, i++ )
        {
            this.frames[j] = i;
        }

        this.fps = fps;
        this.singleFrameTime = 1.0f / fps;
    }

}
