package com.ixrorio.hsp.ui;

/**
 * Stand-in for the game platform SDK (not the real SDK): makes UI page uris.
 */
public class HSPUiFactory {
	public static HSPUiUri getUiUri(String name) {
		return new HSPUiUri();
	}
}
