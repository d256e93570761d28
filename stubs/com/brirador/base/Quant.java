/*
 * Stand-in for the host's quantity comparisons (com.brirador.base.Quant), which allow for
 * floating-point noise.
 */
package com.brirador.base;

public final class Quant {

	private static final double EPSILON = 1e-9;

	private Quant() {
	}

	public static boolean equals(double a, double b) {
		return Math.abs(a - b) < EPSILON;
	}

	public static boolean greaterEquals(double a, double b) {
		return a > b || equals(a, b);
	}
}
