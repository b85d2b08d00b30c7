package com.ixrorio.hsp.payment;

import android.app.Activity;
import android.util.Log;

import com.ixrorio.hsp.HSPResult;

/**
 * Stand-in for the game platform's billing service (not the real SDK): no purchase is paid
 * unless a test's own call says so.
 */
public class HSPPayment {
	private static final String TAG = "HSP";
	private static final int CODE_NOT_PAID = -1;
	private static boolean sPaid = false;

	public interface PurchaseCB {
		void onPurchase(HSPResult result, Object tag);
	}

	public static void purchase(Activity activity, String productId, PurchaseCB cb) {
		if (sPaid)
			cb.onPurchase(new HSPResult(0, productId + " purchased"), productId);
		else
			cb.onPurchase(new HSPResult(CODE_NOT_PAID, productId + " not paid"), productId);
	}

	public static void closePaymentService() {
		Log.i(TAG, "payment service closed");
	}

	// For tests only: whether purchases are paid
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}
}
