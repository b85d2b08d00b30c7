package com.mirolia.moai;

/**
 * Every method here has an empty body, so all logging calls are discarded with no output and no
 * exception.
 */
public class MoaiLog {
	public static void e(String text, Exception e) {
	}

	public static void e(String text) {
	}

	public static void w(String text) {
	}

	public static void d(String text) {
	}
	
	public static void i(String text) {
	}	
}
