/*
 * Plain holder for a text, its timing string and a scale; the constructor's speed argument is
 * stored as timing.
 */
package com.alvivio.game.hud.speech;

public class Phrase {

  public String text;
  public String timing;
  public float scale;
  
  public Phrase(String text, String speed, float scale) {
    this.text = text;
    this.timing = speed;
    this.scale = scale;
  }
  
}
