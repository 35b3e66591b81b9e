package com.alvivio.game.act;

import com.alvivio.game.GameState;
import com.alvivio.game.input.SimpleInput;

/**
 * An act on the stage or screen.
 *
 */
public interface IAct
{
    /**
     * Called when the act begins to be displayed to the screen.
     */
    public void onOpen();
    
    /**
     * Called when the act finishes being displayed to the screen.
     */
    public void onClose();
    
    /**
     * Returns the act to its starting state for reuse.
     */
    public void reset();
    
    public void pause();
    
    /**
     * Returns the next game state; gameplay acts return null from updatePause when nothing
     * changes.
     */
    public GameState update( SimpleInput input, float elapsedTime );
}
