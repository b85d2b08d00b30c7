/*
 * Bridges native game code to the HSP platform SDK for one Android activity. onCreate stores the
 * activity, creates the HSPCore instance if none exists (finishing the activity if creation fails)
 * and starts an asynchronous load of service properties. Those properties, kept in a static field,
 * answer the maintenance, update, launching-state and server-address queries, and login fetches
 * them if they are still null. login and purchase finish in SDK callbacks that report to native
 * code through AKUNotifyLogin and AKUNotifyPurchase under Moai.sAkuLock, pass the caller's
 * callbackId back unchanged and swap known result codes' messages for localized strings. The other
 * methods read sActivity or serviceProperties, so onCreate has to run first.
 */
package com.welmero.moai;

import android.app.Activity;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPServiceProperties;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.line.HSPLine;
import com.ixrorio.hsp.payment.HSPPayment;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.mirolia.moai.Moai;
import com.mirolia.moai.MoaiLog;

import jp.quatenex.SJLGBLOCKP.R;

/**
 * Class of Ixrorio HSP APIs
 */
public class MoaiHSP {

	/**
	 * Set by onCreate and used for resources, as the context for SDK calls and to finish the
	 * activity when SDK creation fails.
	 */
	private static Activity sActivity = null;
	/**
	 * Written only on a successful login, before native code is notified.
	 */
	private static String mTicket = null;
	/**
	 * Stays 0 until a successful login, so getUserNum returns "0" before then.
	 */
	private static long mUserNum = 0;
	private static HSPServiceProperties serviceProperties;
	private static boolean mIsTest;

	static HSPCore.HSPAfterLoginListener afterLoginListener = new HSPCore.HSPAfterLoginListener() {
		public void onAfterLogin() {
		}
	};

	public static void onCreate(Activity activity) 	{
		MoaiLog.d("HSP onCreate");
		sActivity = activity;
		if (HSPCore.getInstance() == null) {
			MoaiLog.d("HSPCore is null");
			// Kept as the version passed to the SDK if the package lookup below throws.
			String clientVersion = "1.0";
			try {
				clientVersion = sActivity.getPackageManager().getPackageInfo(sActivity.getPackageName(), 0).versionName;
			} catch (Exception e) {}
			
			// game_no must hold a decimal integer, or Integer.parseInt throws before the SDK is
			// created.
			final String gameNo = sActivity.getResources().getString(R.string.game_no);
			final String gameId = sActivity.getResources().getString(R.string.game_id);
			if (HSPCore.createInstance(sActivity, Integer.parseInt(gameNo), gameId, clientVersion)) {
				MoaiLog.d("HSP initialize success");
			} else {
				MoaiLog.e("HSP initialize failed");
				// Returning here skips the property load, since there is no instance to read it
				// from.
				sActivity.finish();
				return;
			}
		}
		
		// Runs both when the instance was just created and when it already existed; the callback
		// only logs the outcome and changes no state.
		serviceProperties = HSPCore.getInstance().getServiceProperties();
		serviceProperties.loadServiceProperties(new HSPServiceProperties.HSPLoadServicePropertiesCB() {
			 public void onServicePropertiesLoad(final HSPResult hspResult) {
		         if(hspResult.isSuccess()){
		             MoaiLog.d("HSP ServicePropertiesLoad success");
		         } else {
		        	 MoaiLog.e("HSP ServicePropertiesLoad failed: " + hspResult.getDetail());
		         }
			 }
		 });		
	}
	
	public static void onPause() {
		MoaiLog.d("HSP onPause");
		// Suspend is requested only while the SDK reports the online state.
		if (HSPCore.getInstance().getState() == HSPState.HSP_STATE_ONLINE) {
			HSPCore.getInstance().suspend(new HSPCore.HSPSuspendCB() {
                public void onSuspend(final HSPResult result) {
                    if(result.isSuccess()){ 
                    	MoaiLog.d("HSP suspended");
                    }else {
                    	MoaiLog.e("HSP suspend failed");
                    }
                }
            });
		}
	}

	public static void onResume() {		
	}
	
	/**
	 * True when the launching state is any one of the three inspection states.
	 */
	public static boolean underMaintenance() {
		return serviceProperties.getLaunchingState() == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_GAME_INSPECTION
			|| serviceProperties.getLaunchingState() == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_IXRORIO_INSPECTION
			|| serviceProperties.getLaunchingState() == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_PLATFORM_INSPECTION;
	}
	
	/**
	 * The client-version-fail launching state is the one case treated as needing an update.
	 */
	public static boolean needUpdate() {
		return serviceProperties.getLaunchingState() == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_CLIENT_VERSION_FAIL;
	}
	
	public static HSPServiceProperties.HSPLaunchingState getLaunchingState() {
		return serviceProperties.getLaunchingState();
	}
	
	public static void onDestroy() {
		MoaiLog.d("HSP onDestroy");
		HSPPayment.closePaymentService();
	}
	
	/**
	 * When an update is needed, native code gets code 8194 and the needupdate message at once,
	 * which matches what getCustomizedMessage gives for 8194, and the SDK login is never started.
	 */
	public static void login(final boolean manualLogin, final int callbackId) {
        MoaiLog.d("HSP login");
        
		if (needUpdate()) {
			AKUNotifyLogin(8194, sActivity.getResources().getString(R.string.error_msg_needupdate), callbackId);
		} else {
			HSPCore.getInstance().login(sActivity, manualLogin, new HSPCore.HSPLoginCB() {
				public void onLogin(final HSPResult result, final boolean isPlayable) {
					if (result.isSuccess()) {
						MoaiLog.d("HSP login success");
						// Stored before AKUNotifyLogin so a native handler that calls getTicket or
						// getUserNum sees the new values.
						mTicket = HSPCore.getInstance().getTicket();
						mUserNum = HSPCore.getInstance().getMemberNo();
						// Fills the properties if they were not set earlier.
						if (serviceProperties == null)
							serviceProperties = HSPCore.getInstance().getServiceProperties();
					} else {
						MoaiLog.e("HSP login failed (code:" + result.getCode() + ", detail:" + result.getDetail() + ")");					
					}

					// Native code is notified on both success and failure, with the SDK code and a
					// possibly localized message.
					synchronized (Moai.sAkuLock) {
						AKUNotifyLogin(result.getCode(), getCustomizedMessage(result.getCode(), result.getDetail()), callbackId);
					}
				}
			});
		}
	}
	
	public static String getTicket() {
		return mTicket;
	}
	
	public static String getUserNum() {
		return String.valueOf(mUserNum);
	}

	public static String getGameServerName() {
		return serviceProperties.getServerAddress(HSPServiceProperties.HSPServerName.HSP_SERVERNAME_GAMESVR);
	}
	
    public static boolean hasLineApp() {
		return HSPLine.isInstalled();
    }

    public static void installLineApp() {
    	HSPLine.launchLine();
    }
	
	public static void purchase(final String productId, final int callbackId) {
		MoaiLog.d("HSP purchase");
		
		HSPPayment.purchase(sActivity, productId, new HSPPayment.PurchaseCB() {
			public void onPurchase(HSPResult result, Object tag) {
				// Only code 0 is logged as success; the native notification below is sent either
				// way.
				if(result.getCode() == 0)
					MoaiLog.d("HSP purchase success");
				else
					MoaiLog.e("HSP purchase failed");
				
				synchronized (Moai.sAkuLock) {
					AKUNotifyPurchase(result.getCode(), getCustomizedMessage(result.getCode(), result.getDetail()), callbackId);
				}			
			}
		});
	}
	
	/**
	 * Opens the SDK web view in portrait with back button, top bar and history on and the gnb
	 * hidden; title and weburl are passed as given.
	 */
	public static void launchWebView(String title, String weburl) {
        HSPUiUri webViewUri = HSPUiFactory.getUiUri("webview");
        webViewUri.setParameter("_backbutton", "true");
        webViewUri.setParameter("_topbarShow", "true");
        webViewUri.setParameter("_gnbShow", "false");
        webViewUri.setParameter("_history", "true");
        webViewUri.setParameter("_orientation", "portrait");
        webViewUri.setParameter("_title", title);
        webViewUri.setParameter("weburl", weburl);

        HSPUiLauncher.getInstance().launch(webViewUri);
	}

    // Replace messages of known HSP result codes with localized ones
    private static String getCustomizedMessage(int resultCode, String resultMsg) {
        // For example, code 4097 or 4098 becomes the error_msg_network string, while any code not
        // listed keeps the SDK's own detail text.
        switch (resultCode) {
            case 16389:
                resultMsg = sActivity.getString(R.string.error_msg_needlogin);
                break;
                
            case 8197:
                resultMsg = sActivity.getString(R.string.error_msg_maintenance);
                break;
                
            case 8194:
            	resultMsg = sActivity.getString(R.string.error_msg_needupdate);
            	break;

            case 4097:
            case 4098:
            	resultMsg = sActivity.getString(R.string.error_msg_network);
            	break;

            default:
            	break;
        }
        return resultMsg;
    }
	
	
	// Moai callback
	protected static native void AKUNotifyLogin(int resultCode, String resultMsg, int callbackId);
	protected static native void AKUNotifyPurchase(int resultCode, String resultMsg, int callbackId);

}
