package com.ixrorio.hsp;

import android.app.Activity;
import android.util.Log;

import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the game platform SDK (not the real SDK): its core, which signs the player in.
 * Login succeeds, issuing a member number and a ticket of its own, unless a test chose another code.
 */
public class HSPCore {
	private static final String TAG = "HSP";
	private static HSPCore sInstance = null;
	private static int sNextLoginCode = 0;

	private final Activity mActivity;
	private final int mGameNo;
	private final String mGameId;
	private final String mClientVersion;
	private final HSPServiceProperties mServiceProperties = new HSPServiceProperties();
	private final Random mRandom = new Random();
	private HSPState mState = HSPState.HSP_STATE_OFFLINE;
	private String mTicket = null;
	private long mMemberNo = 0;

	public interface HSPAfterLoginListener {
		void onAfterLogin();
	}

	public interface HSPLoginCB {
		void onLogin(HSPResult result, boolean isPlayable);
	}

	public interface HSPSuspendCB {
		void onSuspend(HSPResult result);
	}

	private HSPCore(Activity activity, int gameNo, String gameId, String clientVersion) {
		mActivity = activity;
		mGameNo = gameNo;
		mGameId = gameId;
		mClientVersion = clientVersion;
	}

	public static boolean createInstance(Activity activity, int gameNo, String gameId, String clientVersion) {
		Log.i(TAG, "created for game " + gameNo + " (" + gameId + "), client version " + clientVersion);
		sInstance = new HSPCore(activity, gameNo, gameId, clientVersion);
		return true;
	}

	public static HSPCore getInstance() {
		return sInstance;
	}

	// The activity the SDK was created with, for the SDK's own UI and LINE calls
	public Activity getActivity() {
		return mActivity;
	}

	// What the SDK was created with
	public int getGameNo() {
		return mGameNo;
	}

	public String getGameId() {
		return mGameId;
	}

	public String getClientVersion() {
		return mClientVersion;
	}

	public HSPServiceProperties getServiceProperties() {
		return mServiceProperties;
	}

	public HSPState getState() {
		return mState;
	}

	public void login(Activity activity, boolean manualLogin, HSPLoginCB cb) {
		final int code = sNextLoginCode;
		sNextLoginCode = 0;
		if (code != 0) {
			cb.onLogin(new HSPResult(code, "login failed with code " + code), false);
			return;
		}
		mMemberNo = 1 + mRandom.nextInt(Integer.MAX_VALUE);
		mTicket = UUID.randomUUID().toString();
		mState = HSPState.HSP_STATE_ONLINE;
		Log.i(TAG, "member " + mMemberNo + " logged in");
		cb.onLogin(new HSPResult(0, "success"), true);
	}

	public void suspend(HSPSuspendCB cb) {
		mState = HSPState.HSP_STATE_OFFLINE;
		Log.i(TAG, "suspended");
		cb.onSuspend(new HSPResult(0, "success"));
	}

	public String getTicket() {
		return mTicket;
	}

	public long getMemberNo() {
		return mMemberNo;
	}

	// For tests: the result code of the next login
	public static void setNextLoginCode(int code) {
		sNextLoginCode = code;
	}
}
