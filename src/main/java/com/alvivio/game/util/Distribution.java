/*
 * Draws items at random in proportion to integer weights, without replacement. Each item is
 * repeated in a flat array by its weight, and every draw shrinks the live part of that array until
 * all copies are used, then the whole array is live again.
 */
package com.alvivio.game.util;

import java.util.Arrays;
import java.util.Random;

public class Distribution<T> {

	private T[] flattened;
	private int remaining;
	
	public Distribution(T[] items, int[] weights) {
		assert(items.length == weights.length);
	    for (int i = 0; i < weights.length; i++) {
			remaining += weights[i];
		}
	    // Makes an array of the items' element type and the total weight's length; every slot is
	    // then overwritten, so weights {2,1} over {a,b} give [a,a,b].
	    flattened = Arrays.copyOf(items, remaining);
	    int index = 0;
		for (int i = 0; i < weights.length; i++) {
			for (int k = 0; k < weights[i]; k++) {
				flattened[index++] = items[i];
			}
		}
	}
	
	public T next(Random rnd) {
		int nextIndex = rnd.nextInt(remaining);
		T next = flattened[nextIndex];
		// Swapping the drawn copy past the shrinking live range keeps it from being drawn again
		// this round.
		remaining--;
		if (remaining == 0) {
			remaining = flattened.length; // reset this
		}
		else {
			T last = flattened[remaining];
			flattened[nextIndex] = last;
			flattened[remaining] = next;
		}
		return next;
	}

}
