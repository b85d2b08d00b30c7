package com.ixrorio.hsp;

/**
 * Stand-in for the game platform SDK (not the real SDK): the result of a call, success being code 0.
 */
public class HSPResult {
	private final int mCode;
	private final String mDetail;

	public HSPResult(int code, String detail) {
		mCode = code;
		mDetail = detail;
	}

	public boolean isSuccess() {
		return mCode == 0;
	}

	public int getCode() {
		return mCode;
	}

	public String getDetail() {
		return mDetail;
	}
}
