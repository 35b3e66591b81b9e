/*
 * Defines four fixed star kinds, each with a tint, a size range, a speed range and a trail or
 * flutter particle template. getCategory picks one at random through a Distribution that holds one
 * int per category. The constructor derives each category's particle color initializer from its
 * tint.
 */
package com.alvivio.game.agent;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.alvivio.game.particle.Particles;
import com.alvivio.game.util.Distribution;

import java.util.Random;

import org.magnos.particle.ParticleListener;
import org.magnos.particle.ParticleSystemTemplate;

/**
 * Star types, colors, etc.
 */
public class StarCategory {
	/**
	 * final fixes only the references; the Color and Vector2 objects stay mutable and are shared
	 * by every user of a constant.
	 */
	public final String name;
	/**
	 * Equals the category's position in CATEGORIES, from 0 to 3.
	 */
	public final int index;
	public final Color color;
	public final float minSize, maxSize;
	public final Vector2 minSpeed, maxSpeed;
	public final ParticleSystemTemplate trailTemplate, flutterTemplate;
	public final ParticleListener colorInitializer;
	
	public StarCategory(String label, int index, Color color, float minSize, float maxSize, Vector2 minSpeed, Vector2 maxSpeed, ParticleSystemTemplate trailTemplate, ParticleSystemTemplate flutterTemplate) {
		this.name				= label;
		this.index				= index;
		this.color				= color;
		this.minSize			= minSize;
		this.maxSize			= maxSize;
		this.minSpeed			= minSpeed;
		this.maxSpeed			= maxSpeed;
		this.trailTemplate		= trailTemplate;
		this.flutterTemplate	= flutterTemplate;
		this.colorInitializer	= Particles.randomColor(color, 0.15f);
	}
	
	public static final StarCategory STAR_COMMON = new StarCategory( 
			"Common", 
			0, 
			new Color(1.00f, 0.66f, 0.00f, 1), 
			0.35f, 
			0.60f, 
			new Vector2(4, 1), 
			new Vector2(14, 10), 
			null, 
			Particles.TEMPLATE_FLUTTER);
	
	public static final StarCategory STAR_LEAFY = new StarCategory( 
			"Nourishing", 
			1, 
			new Color(0.30f, 0.55f, 0.30f, 1), 
			0.35f, 
			0.70f, 
			new Vector2(10, 1), 
			new Vector2(13, 10),
			null, 
			Particles.TEMPLATE_FLUTTER);
	
	public static final StarCategory STAR_FIERY = new StarCategory( 
			"Fiery", 
			2, 
			new Color(0.75f, 0.16f, 0.16f, 1), 
			0.20f, 
			0.35f, 
			new Vector2(20, 1), 
			new Vector2(30, 10),
			Particles.TEMPLATE_FIERY_TRAIL, 
			null);
	
	public static final StarCategory STAR_DARK = new StarCategory( 
			"Dark", 
			3, 
			new Color(0.22f, 0.03f, 0.36f, 1), 
			0.30f, 
			0.50f, 
			new Vector2(7, 1), 
			new Vector2(10, 6),
			null, 
			Particles.TEMPLATE_FLUTTER_BIG);
	
	/**
	 * Declared after the four constants so that static initialization finds them already set;
	 * placed above them, the array would hold nulls.
	 */
	public static final StarCategory [] CATEGORIES = new StarCategory [] {
			StarCategory.STAR_COMMON,
			StarCategory.STAR_LEAFY,
			StarCategory.STAR_FIERY,
			StarCategory.STAR_DARK,
	};
	
	
	/**
	 * The ints pair with CATEGORIES by position: Common 40, Nourishing 5, Fiery 1, Dark 2.
	 */
	public static final Distribution<StarCategory> DISTRIBUTION = new Distribution<StarCategory>(
			CATEGORIES,
			new int[] {
			40,
			5,
			1,
			2
			}
	);
	
	/**
	 * Takes the caller's Random, so the caller controls seeding.
	 */
	public static StarCategory getCategory(Random rnd) {
		return DISTRIBUTION.next(rnd);
	}
	
}
