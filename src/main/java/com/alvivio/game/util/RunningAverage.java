/*
 * Keeps the most recent points in a fixed-size ring buffer and computes their sum, mean and
 * maximum. Results are written into an object the caller supplies, so no new values are allocated.
 */
package com.alvivio.game.util;

import java.util.Arrays;
import java.util.Comparator;

import org.magnos.particle.Attribute;

public class RunningAverage<T extends Attribute<T>> {

	private T[] points;
	private int size;
	private int pointer;

	/**
	 * The varargs array only supplies the element type for the new array.
	 */
	public RunningAverage(int size, T ... emptyArray) {
		this.points = Arrays.copyOf(emptyArray, size);
		this.size = 0;
		this.pointer = 0;
	}

	public void add(T point) {
		points[pointer] = point;
		size = Math.min(size + 1, points.length);
		pointer = (pointer + 1) % points.length;
	}

	public T total(T out) {

		if (size == 0) {
			return out;
		}

		out.set(points[0]);

		for (int i = 1; i < size; i++) {
			out.add(points[i], 1f);
		}

		return out;
	}

	public T average(T out) {
		T value = total(out);
		// Adds the total scaled by (1/size − 1), which leaves total/size: with size 4 and total 8,
		// 8 + 8·(−0.75) = 2.
		value.add(value, (1f/size)-1f);
		return value;
	}

	public T max(Comparator<T> comparator) {

		if (size == 0) {
			return null;
		}

		T max = points[0];

		for (int i = 1; i < size; i++) {
			if (comparator.compare(max, points[i]) < 0) {
				max = points[i];
			}
		}

		return max;
	}
}
