package com.alvivio.game.hud.speech;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.alvivio.game.AlviVio;

import java.lang.reflect.UndeclaredThrowableException;

/**
 * Reveals a Phrase one character at a time, each character waiting SPEEDS[digit] seconds, where
 * digit is that character's entry in the timing string.
 */
public class TimedText extends Phrase {

  // Seconds per character, indexed by the digit in the timing string.
  public static float[] SPEEDS = new float[]{
    0.0f,
    
    (1f/80f),   (1f/40f),   (1f/20f),
    (1f/10f),
    0.15f,
    (1f/5f),    (1f/4f),    (1f/2f),
    1f
  };
  
  private int cursor;
  private float timeCursor;
  
  public TimedText(Phrase phrase) {
    this(phrase.text, phrase.timing, phrase.scale);
  }
  
  /**
   * Throws when text and speed lengths differ, so every visible character has exactly one timing
   * digit.
   */
  public TimedText(String text, String speed, float scale) {
    super(text, speed, scale);
    if(text.length() != speed.length()){
      throw new UndeclaredThrowableException(new Throwable(), 
        "Dialog text ("+text.length()+") and speed ("+speed.length()+") are of differing lengths: \""+text+"\"; "+speed+"\"");
    }
    reset();
  }
  
  public String getText(){
    return text;
  }
  
  public String getTiming(){
    return timing;
  }
  
  /**
   * Consumes accumulated time across as many characters as it covers, so a long frame can reveal
   * several at once; leftover time carries into the next call.
   */
  public void update(float elapsedTime){
    
    timeCursor += elapsedTime;
    
    // check if we got too many intermediate ticks in a single frame
    while(cursor < timing.length() && timeCursor > SPEEDS[timing.charAt(cursor)-'0']){
      timeCursor -= SPEEDS[timing.charAt(cursor)-'0'];
      if(cursor < text.length()){
        playSpeechTickSfx();
        ++cursor;
      } // else don't bother touching the cursor
    }
  }
  
  @Override
  public String toString(){
    return text.substring(0, cursor);
  }
  
  /**
   * Returns the rest of the word currently being revealed, from the cursor up to the next space or
   * the end of the text; empty when the cursor sits on a space or at the end.
   */
  public String getEndOfLastWord(){
    int end = cursor;
    while(end  <  text.length() && text.charAt(end) != ' '){
      ++end;
    }
    return text.substring(cursor, end);
  }
  
  public void reset(){
    timeCursor = 0;
    cursor = 0;
  }
  
  public void render(Batch batch, Vector2 pos, int width, Color startColor){
    // The unrevealed word remainder is passed alongside the shown text, so layout can
    // wrap before a word that will not fit.
    AlviVio.FONT.renderString(batch, pos, width, this.toString(), startColor, this.scale, this.getEndOfLastWord());
  }
  
  public boolean isCompleted(){
    return cursor >= text.length();
  }
  
  /**
   * Jumps straight to the full text, skipping any remaining timing.
   */
  public void complete(){
    cursor = text.length();
    
    playSpeechTickSfx();
  }
  
  public void playSpeechTickSfx(){
    // currently do nothing
  }
  
}
