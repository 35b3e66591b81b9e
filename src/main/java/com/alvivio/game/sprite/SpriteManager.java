/*
 * Holds sprites in one static registry keyed by filename, so the sprites are shared program-wide.
 * loadAllSprites fills the registry and must run before getSprite; until then, and for any unknown
 * key, getSprite returns null. Running it again replaces every entry with a newly built sprite.
 * Backgrounds are stored as background0 to background5.
 */
package com.alvivio.game.sprite;

import java.util.HashMap;
import java.util.Map;

public class SpriteManager {
	private static Map<String, Sprite> sprites = new HashMap<String, Sprite>();

	private SpriteManager() {

	}

	public static void loadAllSprites() {
		String filename;
		
		filename="title";
		sprites.put(filename,new SpriteDefault(filename,1,1));

		filename="background";
		for(int i=0;i<6;i++){
			String bgFilename=filename+i;
			sprites.put(bgFilename,new SpriteDefault(bgFilename,1,1));
		}
		
		filename="title_text";
		sprites.put(filename,new SpriteDefault(filename,1,1));
		
		filename="pause_background";
		sprites.put(filename,new SpriteDefault(filename,1,1));
		
		filename="speech_bubble";
		// The speech bubble and button have their centers zeroed before they are stored, so
		// callers get them already configured.
		Sprite speechBubble=new SpriteDefault(filename,3,8,new int[]{
				0,9,18,21
		});
		speechBubble.zeroCenter();
		sprites.put(filename,speechBubble);

		filename="button";
		Sprite button=new SpriteDefault(filename,3,6,new int[]{
				0,9
		});
		button.zeroCenter();
		sprites.put(filename,button);

		filename="chomper_body";
		sprites.put(filename,new SpriteDefault(filename,4,4,new int[]{
			0,1,7,15
		}));

		filename="chomper_mouth";
		sprites.put(filename,new SpriteDefault(filename,4,4,new int[]{
			0,1,7,15
		}));
		
		filename="star";
		sprites.put(filename,new SpriteDefault(filename,3,3,new int[]{0})); //Location 0

		filename="clock";
		sprites.put(filename, new SpriteDefault(filename, 1, 2));
		
		filename="star_bar_ends";
		Sprite starBarEnds=new SpriteDefault(filename,3,1);
		starBarEnds.zeroCenter();
		sprites.put(filename,starBarEnds);
		
		filename="life";
		Sprite life=new SpriteDefault(filename,1,1);
		life.zeroCenter();
		sprites.put(filename,life);
		
		filename="star_bar_middle";
		Sprite starBarMiddle=new SpriteDefault(filename,1,1);
		starBarMiddle.zeroCenter();
		sprites.put(filename,starBarMiddle);
	}

	public static Sprite getSprite(String spriteFilename) {
		// Returns null for a name that loadAllSprites never registered.
		return sprites.get(spriteFilename);
	}

}
