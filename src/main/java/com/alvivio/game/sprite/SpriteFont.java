/*
 * Draws text from a grid of glyph sprites, placing a border sprite and then a fill sprite for each
 * character at that glyph's padded advance width. It also measures and word-wraps text by the same
 * width rules. The constructor maps each alphabet character to a frame index, and that index also
 * selects the entry in widthValues, so both must list the glyphs in the same order.
 * parseStringLines repeats the pen-advance and wrap steps of renderString from an origin of 0, and
 * getStringLineCount and getLongestLineWidth are built on it.
 */
package com.alvivio.game.sprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpriteFont {
	
	/**
	 * A line may wrap after any of these characters; nextLineBreakIndex searches for the nearest
	 * one.
	 */
	private static char[]LINE_BREAKERS=new char[]{' ','-','\n'};
	
	// Glyph widths, indexed like the alphabet; 12 is added to each in the constructor
	private float[]widthValues=new float[]{
		42,
		66,
		27,
		66,
		68,
		66,
		66,
		64,
		62,
		68,
		62,
		74,
		60,
		60,
		54,
		56,
		56,
		60,
		52,
		14,
		52,
		54,
		48,
		90,
		66,
		70,
		62,
		78,
		64,
		66,
		74,
		62,
		62,
		90,
		62,
		62,
		68,
		88,
		80,
		98,
		90,
		14,
		14,
		14,
		30,
		30,
		12,
		46,
		14,
		14,
		54,
		38,
		38,
		48,
		62,
		34,
		36,
		90,
		42,
		42,
		
	};
	
	
	/**
	 * Maps each alphabet character to its frame in both sheets and to its slot in widthValues.
	 */
	private Map<Character,Integer>map;
	
	/**
	 * Both sheets are indexed by the same frame number, so they must share one grid layout.
	 */
	private Sprite fill,border;
	/**
	 * Holds the fill color currently in use; renderString switches it as it passes the highlight
	 * toggle indices.
	 */
	private Color selectedColor;
	
	/**
	 * widthValues is an instance field, so each font pads its own copy exactly once; for example,
	 * the space width of 42 becomes 54.
	 */
	public SpriteFont(String filename,String borderFilename,int gridWidth,int gridHeight,String alphabet){
		fill=new SpriteDefault(filename,gridWidth,gridHeight);
		border=new SpriteDefault(borderFilename,gridWidth,gridHeight);
		for(int i=0;i<widthValues.length;i++){
			widthValues[i]+=12;
		}
		map=generateMap(alphabet);
	}
	/**
	 * If a character appears twice in the alphabet, the later put overwrites the earlier one, so
	 * the character maps to its last position.
	 */
	private static Map<Character,Integer>generateMap(String alphabet){
		Map<Character,Integer>map=new HashMap<Character,Integer>();
		for(int c=0;c<alphabet.length();c++){
			map.put(alphabet.charAt(c),c);
		}
		return map;
	}
	
	//BASIC FUNCTIONS
	public int getSpriteWidth(){
		return fill.getSpriteWidth();
	}
	public int getSpriteHeight(){
		// The fill sheet's frame height is the line height that renderString steps down by for
		// each new line.
		return fill.getSpriteHeight();
	}
	public int getStringLineCount(String text,int wrapAtLength,float scale){
		// Null text gives 0 lines, and so does the empty string, because parseStringLines returns
		// an empty list for it.
		return text==null?0:parseStringLines(text,wrapAtLength,scale).size();
	}	
	public List<String>parseStringLines(String text,int wrapAtLength,float scale){
		if(text==null){
			return null;
		}else{
			String line="";
			List<String>lines=new ArrayList<String>();
			if(text.equals("")){
				return lines;
			}else{
				// A wrap length below 1 turns wrapping off.
				if(wrapAtLength<1){
					wrapAtLength=Integer.MAX_VALUE;
				}
				
				int letterIndex=0;
				Vector2 drawPosition=new Vector2();
				
				for(int c=0;c<text.length();c++){
					char letter=text.charAt(c);
					
					//Seperate a string if the line-ender is encountered.
					if(letter=='\n'){
						drawPosition.x=0;
						
						lines.add(line.trim());
						line="";
					}else{
						// A character missing from the alphabet keeps the previous letterIndex, so
						// it takes the width of the last known glyph, or of the space at index 0
						// if none came before.
						Integer liTemp=map.get(letter);
						if(liTemp!=null){
							letterIndex=liTemp;
						}
						// The advance is split into halves around the glyph, so renderString draws
						// each glyph at the midpoint of its advance.
						drawPosition.x+=widthValues[letterIndex]*scale/2;
						
						line+=letter;
						
						drawPosition.x+=widthValues[letterIndex]*scale/2;
						// Hard wrap: the glyph that crosses the limit stays on the current line.
						// With scale 1 and a wrap length of 100, "AA" gives 86 and then 172, so
						// both letters stay on one line and the pen is reset after them.
						if(drawPosition.x>=wrapAtLength){
							drawPosition.x=0;
							
							lines.add(line.trim());
							line="";
						}else if(isLineBreakChar(letter)){
							// After a breaker, the width of the text from this character up to the
							// next breaker is measured; if there is no later breaker, it runs to
							// the end of the text.
							int nextSpaceIndex=nextLineBreakIndex(text,c);
							if(nextSpaceIndex<0){
								nextSpaceIndex=text.length();
							}
							// getStringWidth returns unscaled widths, so the result is scaled here
							// to compare with the pen position.
							int nextWordWidth=(int)(getStringWidth(text.substring(c,nextSpaceIndex))*scale);
							if(drawPosition.x+nextWordWidth>=wrapAtLength){
								drawPosition.x=0;
								
								lines.add(line.trim());
								line="";
							}
						}
					}
				}
				// Adds the trailing text when the text does not end in a newline; a final newline
				// adds no extra empty line.
				if(!line.isEmpty()){
					lines.add(line.trim());
				}
				return lines;
			}
		}
	}
	/**
	 * Adds the padded, unscaled widths of the known characters only, and unknown characters add
	 * nothing here. For example, "AB" gives 86 + 72 = 158.
	 */
	public int getStringWidth(String text){
		int sum=0;
		if(text==null){
			// nothing happens; sum stays 0
		}else{
			for(int c=0;c<text.length();c++){
				Integer idx=map.get(text.charAt(c));
				if(idx!=null){
					sum+=widthValues[idx];
				}
			}
		}
		return sum;
	}
	public int getLongestLineWidth(String text,int wrapAtLength,float scale){
		int maxWidth=0;
		List<String>lines=parseStringLines(text,wrapAtLength,scale);
		for(String s:lines){
			// The lines come back trimmed, so leading and trailing spaces are not counted in the
			// width.
			int w=(int)(getStringWidth(s)*scale);
			maxWidth=Math.max(maxWidth,w);
		}
		return maxWidth;
	}
	
	//RENDERING
	public void renderString(Batch batch,Vector2 position,int wrapAtLength,String text,Color color){
		renderString(batch,position,wrapAtLength,text,color,1.0f);
	}
	public void renderString(Batch batch,Vector2 position,int wrapAtLength,String text,Color color,Color outlineColor){
		renderString(batch,position,wrapAtLength,text,color,outlineColor,1.0f);
	}
	public void renderString(Batch batch,Vector2 position,int wrapAtLength,String text,Color color,Color outlineColor,float scale){
		renderString(batch,position,wrapAtLength,text,color,outlineColor,scale,"");
	}
	public void renderString(Batch batch,Vector2 position,int wrapAtLength,String text,Color color,float scale){
		renderString(batch,position,wrapAtLength,text,color,scale,"");
	}
	public void renderString(Batch batch,Vector2 position,int wrapAtLength,String text,Color color,Color outlineColor,float scale,String endOfLastWord){
		// With no toggle indices, the outline color goes into the highlightColor slot, which the
		// main overload uses as the border color.
		renderString(batch,position,wrapAtLength,text,color,null,outlineColor,scale,endOfLastWord);
	}
	public void renderString(Batch batch,Vector2 position,int wrapAtLength,String text,Color color,float scale,String endOfLastWord){
		renderString(batch,position,wrapAtLength,text,color,null,Color.BLACK,scale,endOfLastWord);
	}
	/**
	 * Border glyphs are always tinted with highlightColor, so highlighted fills match the outline.
	 * The fill starts in color and alternates at each toggle index; for example, {2,5} highlights
	 * characters 2 to 4. endOfLastWord is never drawn and only widens the lookahead for the last
	 * word.
	 */
	public void renderString(Batch batch,Vector2 position,int wrapAtLength,String text,Color color,int[]toggleHighlightIndeces,Color highlightColor,float scale,String endOfLastWord){
		if(text==null){
			//no text so nothing to draw
		}else{
			int hlToggleIndex = 0;
			selectedColor = color;
			if(wrapAtLength<1){
				wrapAtLength=Integer.MAX_VALUE;
			}
			
			String fullText = text + endOfLastWord;
			
			int letterIndex=0;
			// Works on a copy so the caller's position is left unchanged.
			Vector2 drawPosition=new Vector2(position);
			
			for(int c=0;c<text.length();c++){
				
				// The toggle indices are used one per character in order, so they must be strictly
				// ascending; a repeated or out-of-order index stops every later toggle. The check
				// comes before the newline test, so an index that falls on a newline still takes
				// effect.
				if(toggleHighlightIndeces!=null && hlToggleIndex<toggleHighlightIndeces.length && c==toggleHighlightIndeces[hlToggleIndex]){
					selectedColor = hlToggleIndex%2==0?highlightColor:color;
					hlToggleIndex++;
				}
				
				char letter = text.charAt(c);
				
				//Seperate a string if the line-ender is encountered.
				if(letter=='\n'){
					drawPosition.x=position.x;
					// y decreases for each new line, so lines run downward from position.
					drawPosition.y-=getSpriteHeight()*scale;
				}else{
					
					Integer liTemp=map.get(letter);
					if(liTemp!=null){
						letterIndex=liTemp;
					}
					drawPosition.x+=widthValues[letterIndex]*scale/2;
					
					border.render(batch,letterIndex,drawPosition,scale,scale,highlightColor);
					fill.render(batch,letterIndex,drawPosition,scale,scale,selectedColor);
					
					drawPosition.x+=widthValues[letterIndex]*scale/2;
					// The pen is measured from the origin of the text, so the wrap length is a
					// width and not an absolute x.
					if(drawPosition.x-position.x>=wrapAtLength){
						drawPosition.x=position.x;
						drawPosition.y-=getSpriteHeight()*scale;
					}else if(isLineBreakChar(letter)){
						int nextSpaceIndex=nextLineBreakIndex(fullText,c);
						if(nextSpaceIndex<0){
							nextSpaceIndex=fullText.length();
						}
						
						int nextWordWidth=(int)(getStringWidth(fullText.substring(c,nextSpaceIndex))*scale);
						if(drawPosition.x+nextWordWidth-position.x>=wrapAtLength){
							drawPosition.x=position.x;
							drawPosition.y-=getSpriteHeight()*scale;
						}
					}
				}
			}
		}
	}
	
	//HELPERS
	protected boolean isLineBreakChar(char c){
		for(int i=0;i<LINE_BREAKERS.length;i++){
			if(c==LINE_BREAKERS[i]){
				return true;
			}
		}
		return false;
	}
	/**
	 * Returns the smallest index after c of any breaker, or -1 if there is none. text.length()+1
	 * serves as the "not found" marker because indexOf never returns it. For example, "ab cd-e"
	 * with c=2 gives 5.
	 */
	protected int nextLineBreakIndex(String text,int c){
		int min=text.length()+1;
		for(int i=0;i<LINE_BREAKERS.length;i++){
			int next=text.indexOf(LINE_BREAKERS[i],c+1);
			if(next>=0&&next<min){
				min=next;
			}
		}
		if(min==text.length()+1){
			min=-1;
		}
		return min;
	}
}
