package com.ixrorio.hsp;

/**
 * Stand-in for the game platform SDK (not the real SDK): the service's launching state and servers.
 * The game server's address is the system property hsp.gamesvr, this machine by default.
 */
public class HSPServiceProperties {
	private static HSPLaunchingState sLaunchingState = HSPLaunchingState.HSP_LAUNCHINGSTATE_NORMAL;

	public enum HSPLaunchingState {
		HSP_LAUNCHINGSTATE_NORMAL,
		HSP_LAUNCHINGSTATE_GAME_INSPECTION,
		HSP_LAUNCHINGSTATE_IXRORIO_INSPECTION,
		HSP_LAUNCHINGSTATE_PLATFORM_INSPECTION,
		HSP_LAUNCHINGSTATE_CLIENT_VERSION_FAIL
	}

	public enum HSPServerName {
		HSP_SERVERNAME_GAMESVR
	}

	public interface HSPLoadServicePropertiesCB {
		void onServicePropertiesLoad(HSPResult result);
	}

	public void loadServiceProperties(HSPLoadServicePropertiesCB cb) {
		cb.onServicePropertiesLoad(new HSPResult(0, "success"));
	}

	public HSPLaunchingState getLaunchingState() {
		return sLaunchingState;
	}

	public String getServerAddress(HSPServerName serverName) {
		return System.getProperty("hsp.gamesvr", "127.0.0.1");
	}

	// For tests: the launching state the service reports
	public static void setLaunchingState(HSPLaunchingState state) {
		sLaunchingState = state;
	}
}
