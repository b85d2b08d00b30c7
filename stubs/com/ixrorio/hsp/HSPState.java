package com.ixrorio.hsp;

/**
 * Stand-in for the game platform SDK (not the real SDK): the session's state.
 */
public enum HSPState {
	HSP_STATE_OFFLINE,
	HSP_STATE_ONLINE
}
