/*
 * Covers the screen with a tinted pixel sprite that fades in or out through scene2d actions.
 * fadeIn and fadeOut each queue a sequence in which FadeAction steps set the FadeState around an
 * alpha animation. Callers can poll getState to see how far a transition has got.
 */
package com.alvivio.game.act.transition;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.alvivio.game.AlviVio;
import com.alvivio.game.agent.PlainAgent;

public class Fade extends PlainAgent {

    private FadeState state;

    public Fade() {
        this(Color.BLACK);
    }

    public Fade(Color fadeColor) {
        super("pixel");
        setColor(fadeColor);
        
        setSize(Math.max(AlviVio.getWidth(), AlviVio.getHeight()));

        state = FadeState.MORNING;
    }

    public FadeState getState() {
        return state;
    }

    public void setState(FadeState state) {
        this.state = state;
    }

    public void fadeIn(float duration) {
        fadeIn(duration, 0.1f);
    }

    /**
     * The sequence runs MORNING, waits for wait seconds, sets DAYBREAK, takes alpha to 0 over
     * duration, then sets DAY. DAY therefore means the overlay is fully transparent.
     */
    public void fadeIn(float duration, float wait) {
        AlphaAction actionFadeIn = new AlphaAction();
        actionFadeIn.setAlpha(0.0f);
        actionFadeIn.setDuration(duration);

        addAction(
            Actions.sequence(  
                new FadeAction(this, FadeState.MORNING),
                new DelayAction(wait),
                new FadeAction(this, FadeState.DAYBREAK),
                actionFadeIn,
                new FadeAction(this, FadeState.DAY)
            )
        );
    }

    public void fadeOut(float duration) {
        fadeOut(duration, 0.1f);
    }
    
    /**
     * The sequence sets DUSK, takes alpha to 1 over duration, sets EVENING, waits for wait
     * seconds, then sets NIGHT. NIGHT therefore means the screen has been covered for the full
     * wait.
     */
    public void fadeOut(float duration, float wait) {
        AlphaAction actionFadeOut = new AlphaAction();
        actionFadeOut.setAlpha(1.0f);
        actionFadeOut.setDuration(duration);

        addAction(
            Actions.sequence(
                new FadeAction(this, FadeState.DUSK),
                actionFadeOut,
                new FadeAction(this, FadeState.EVENING),
                new DelayAction(wait),
                new FadeAction(this, FadeState.NIGHT)
            )
        );
    }

    /**
     * Only the state goes back to MORNING here; the alpha and any queued actions stay as they are.
     */
    public void reset() {
        setState(FadeState.MORNING);
    }

}
