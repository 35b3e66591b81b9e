/*
 * Tracks touch and back-key state from frame to frame. preUpdate reads live input and converts
 * window touch points into viewport coordinates. It records a touch-down point on the first
 * touched frame and a touch-up point on the first released frame. postUpdate then stores this
 * frame's state so the next preUpdate can detect those edges. Each frame, call preUpdate before
 * game logic reads the fields and postUpdate after it.
 */
package com.alvivio.game.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.alvivio.game.AlviVio;

public class SimpleInput {

  public boolean isTouched;
  public boolean previouslyTouched;
  
  public boolean previousBack;
  public boolean backButtonClick;
  
  public int touchDownX;
  public int touchDownY;
  public int touchUpX;
  public int touchUpY;
  public int touchCurrentX;
  public int touchCurrentY;
  
  private Vector2 vpCoor = new Vector2();
  
  /**
   * Scales the window area inside the gutters to the game size and flips Y so zero is at the
   * bottom. With no gutters, a 1000-wide window and a game width of 500, x=400 gives xmult 0.5 and
   * maps to 200.
   */
  private Vector2 getViewportCoordinates(Viewport vp, float x, float y) {

    // ---------- Map window X and Y into the viewport, excluding the gutters -------------- //
    
    float winWVP = AlviVio.getWindowWidth() - vp.getLeftGutterWidth() - vp.getRightGutterWidth();
    float winHVP = AlviVio.getWindowHeight() - vp.getTopGutterHeight() - vp.getBottomGutterHeight();

    float xmult = AlviVio.getWidth() / winWVP;
    float ymult = AlviVio.getHeight() / winHVP;
    
    float xt = x - vp.getLeftGutterWidth();
    float yt = AlviVio.getWindowHeight() - y - vp.getBottomGutterHeight();
    
    xt *= xmult;
    yt *= ymult;
    
    return new Vector2(xt, yt);
  }
  
  public void preUpdate(Viewport vp){
    isTouched = Gdx.input.isTouched();
    
    if (!previouslyTouched && Gdx.input.isTouched()) {
      touchDownX = Gdx.input.getX();
      touchDownY = Gdx.input.getY();
      vpCoor = getViewportCoordinates(vp, touchDownX, touchDownY);
      touchDownX = (int)vpCoor.x;
      touchDownY = (int)vpCoor.y;
    }

    if (previouslyTouched && !Gdx.input.isTouched()){
      touchUpX = Gdx.input.getX();
      touchUpY = Gdx.input.getY();
      vpCoor = getViewportCoordinates(vp, touchUpX, touchUpY);
      touchUpX = (int)vpCoor.x;
      touchUpY = (int)vpCoor.y;
    }

    touchCurrentX = Gdx.input.getX();
    touchCurrentY = Gdx.input.getY();
    vpCoor = getViewportCoordinates(vp, touchCurrentX, touchCurrentY);
    touchCurrentX = (int)vpCoor.x;
    touchCurrentY = (int)vpCoor.y;
    
    // True only on the frame where Back and Escape are both up after either was held at the
    // previous postUpdate.
    backButtonClick = !Gdx.input.isKeyPressed(Keys.BACK) 
        && !Gdx.input.isKeyPressed(Keys.ESCAPE) 
        && previousBack;
  } 
  
  public void postUpdate(){
    previouslyTouched = Gdx.input.isTouched();
    previousBack = Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.ESCAPE);
  }
}
