/*
 * Shows a loading screen with a progress bar, a centred message and a star that pulses and spins
 * above it. The screen has one actor whose draw method reads the shared fields. update adds each
 * frame's time to elapsedTime, which drives the star, and always returns LOADING. Whoever is
 * loading assets calls setProgress to set the bar's fill.
 */
package com.alvivio.game.act;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.alvivio.game.GameState;
import com.alvivio.game.AlviVio;
import com.alvivio.game.agent.character.Chomper;
import com.alvivio.game.input.SimpleInput;
import com.alvivio.game.sprite.SpriteDefault;

public class LoadingScreen extends BaseAct {

    private SpriteDefault loadingMessage, loadingStar, pixel;
    private float elapsedTime = 0.0f;
    private float progress = 0.0f;    
    private Actor loadingScreenActor;
    
    public LoadingScreen() {
        super(false);

        final Color barColor = Chomper.BODY_COLOR;

        loadingMessage = new SpriteDefault(new Texture(Gdx.files.internal("loading.png")), "loadingMessage", 1, 1);

        loadingStar = new SpriteDefault(new Texture(Gdx.files.internal("particle02.png")), "loadingStar", 1, 1);

        pixel = new SpriteDefault(new Texture(Gdx.files.internal("pixel.png")), "pixel", 1, 1);
        pixel.zeroCenter();

        final Vector2 center = new Vector2(AlviVio.getWidth() / 2.0f, AlviVio.getHeight() / 2.0f);
        // Puts the star just above the message by moving up half the message height plus half the
        // star height.
        final Vector2 offCenter = new Vector2(center.x, center.y + loadingMessage.getSpriteHeight() / 2.0f + loadingStar.getSpriteHeight() / 2.0f);
        // The bar starts 150 left of centre, so a full 300-wide bar sits centred horizontally.
        final Vector2 barPos = new Vector2(center.x - 150.0f, center.y - 60.0f);
        
        loadingScreenActor = new Actor() {
            final float rot = 180.0f;
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // The width grows as 303 times progress and is capped at 300. For example, a
                // progress of 0.5 gives 151.5, and the bar is already full at about 0.99.
                pixel.render(batch, 1, barPos, Math.min(300, 303 * progress), 20.0f, barColor);
                loadingMessage.render(batch, 0, center);
                // The size swings between -1 and 1, repeating about every 2.1 seconds of
                // accumulated time.
                float size = (float)Math.sin(elapsedTime * 3);
                // The angle grows by 180 for each second of accumulated time.
                loadingStar.render(batch, 0, offCenter, size, size, Color.WHITE, rot * elapsedTime);
            }
        };

        addActor(loadingScreenActor);
    }

    @Override
    public GameState update(SimpleInput input, float elapsedTime) {
        // Adds up the frame deltas so that the star animation in draw keeps moving.
        this.elapsedTime += elapsedTime;
        return GameState.LOADING;
    }

    @Override
    public void pause() {
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
    
    @Override
    public void onOpen() {
    }

    @Override
    public void onClose() {
    }

}
