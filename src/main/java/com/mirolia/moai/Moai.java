package com.mirolia.moai;

/**
 * Host-side state shared with the Moai engine
 */
public class Moai {
	// Held while calling into the engine
	public static final Object sAkuLock = new Object();
	// Whether the engine updates on each render
	public static boolean updateOnRender = false;
}
