/*
 * A one-shot action that sets a Fade's state. act returns true, so the action ends on its first
 * frame and the sequence moves straight on to its next step.
 */
package com.alvivio.game.act.transition;

import com.badlogic.gdx.scenes.scene2d.Action;

public class FadeAction extends Action {

    private Fade fade;
    private FadeState stateToSet;

    public FadeAction(Fade fade, FadeState stateToSet) {
        this.fade = fade;
        this.stateToSet = stateToSet;
    }

    @Override
    public boolean act(float delta) {
        fade.setState(stateToSet);
        return true;
    }

}
