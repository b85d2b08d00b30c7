/*
 * Utility functions called from native code: rendering text into ARGB_8888 bitmaps, SHA-1 hex
 * digests, locale and pause/resume notifications to native code, vibration and ending the app.
 * onCreate stores the activity that finishApp and vibrate use. drawText and drawTextLine share
 * setFont and the same font metrics, and both round the bitmap width up to a multiple of 4 with a
 * minimum of 4. Every native call in this class is made while holding sAkuLock.
 */
package com.welmero.moai;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.text.TextPaint;
import android.text.TextUtils;

import com.mirolia.moai.Moai;
import com.mirolia.moai.MoaiLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;
import java.util.Locale;

/**
 * Collection of general API
 */
public class MoaiNeptune {
	
	private static Activity sActivity = null;
	private static final String HASH_ALGORITHM = "SHA-1";
	// Hex-encoded key appended to the checksum input
	private static final String CHECKSUM_KEY_HEX = "0000000000";
	private static final long ONE_SEC = 1000;
	/**
	 * Guards the native AKU calls in this class; it is a different object from the Moai.sAkuLock
	 * that MoaiHSP uses.
	 */
	public static final Object sAkuLock = new Object();
    
	public static void onCreate(Activity activity)	{
		sActivity = activity;
	}
	
	// Set current locale
    public static void init() {
    	MoaiLog.d("MoaiNeptune init");
    	synchronized (sAkuLock) {
	        AKUSetLocale(Locale.getDefault().getCountry(), Locale.getDefault().getLanguage());
    	}
    }

    /**
     * Sets the shared Moai.updateOnRender flag.
     */
    public static void updateOnRender(boolean val)	{
    	Moai.updateOnRender = val;
    }

	// Convert font typeface
    private static void setFont(Paint paint, String szFont, float size) {
        // A font name such as "Arial-Bold" becomes family "Arial" with BOLD; an unrecognized
        // suffix such as "Arial-Light" keeps the whole name with NORMAL style.
        int style = Typeface.NORMAL;
		String[] strArray = szFont.split("-");
		if (strArray.length > 1) {
			if ("Bold".equalsIgnoreCase(strArray[1]))
			    style = Typeface.BOLD;
			else if ("Italic".equalsIgnoreCase(strArray[1]))
			    style = Typeface.ITALIC;
			else if ("BoldItalic".equalsIgnoreCase(strArray[1]))
			    style = Typeface.BOLD_ITALIC;
			if (style != Typeface.NORMAL)
				szFont = strArray[0];
		}
		paint.setColor(Color.WHITE);
		paint.setTextSize(size);
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.create(szFont, style));
    }
	
	// Convert string to bitmap
	public static Bitmap drawText(byte[] szText, String szFont, float size, int justify) {
		// Setup text
		final String szTmp = new String(szText);

		// Setup paint
		Paint paint = new Paint();
		setFont(paint, szFont, size);

		// Get font info
		Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
		// nAscend is the distance from the bitmap top to the first baseline, and nHeight is the
		// line spacing used for every line.
		int nAscend = -fontMetricsInt.top;
		int nHeight = fontMetricsInt.bottom - fontMetricsInt.top;
		
		// Get text lines
		String[] szTmpArray = szTmp.split("\n");
		// String.split drops trailing empty strings, so "\n" yields zero lines; the max still
		// reserves one line of height.
		int nTextLines = Math.max(szTmpArray.length, 1);

		// Get text bounds
		int nWidth = 0;
		for (String szLine : szTmpArray)
		{
			nWidth = Math.max(nWidth, (int) Math.ceil(paint.measureText(szLine, 0, szLine.length())));
		}
		int nHeightAllLines = nHeight * nTextLines;

		// Stride alignment, at least one stride for empty text
		nWidth = Math.max(nWidth, 1);
		// For example, a width of 37 becomes 40, and empty text goes from 0 to 1 to 4.
		if ((nWidth % 4) != 0) nWidth = nWidth + (4 - (nWidth % 4));

		int startX = 0;
		// Set alignment
		switch (justify) {
			case 1: // center
				paint.setTextAlign(Paint.Align.CENTER);
				// The anchor x matches the alignment: the bitmap middle for CENTER and its right
				// edge for RIGHT.
				startX = nWidth / 2;
				break;
			case 2: // right
				paint.setTextAlign(Paint.Align.RIGHT);
				startX = nWidth;
				break;
			case 0: // left
			default:
				paint.setTextAlign(Paint.Align.LEFT);
				startX = 0;
				break;
		}

		// Create your bitmap array
		Bitmap bitmap = Bitmap.createBitmap(nWidth, nHeightAllLines, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		int startY = nAscend;

		// Draw each line of text
		for (String szLine : szTmpArray) {
			canvas.drawText(szLine, startX, startY, paint);
			// Each following line is drawn one nHeight lower, so line k has its baseline at
			// nAscend + k * nHeight.
			startY += nHeight;
		}

		return bitmap;
	}
	
	public static String getChecksum(int score, int stage){
		// Each pair of hex digits is parsed into one key byte.
		byte[] key = new byte[CHECKSUM_KEY_HEX.length() / 2];
		for (int i = 0, j = 0; i < CHECKSUM_KEY_HEX.length(); i += 2, j++)
			key[j] = Byte.parseByte(CHECKSUM_KEY_HEX.substring(i, i+2), 16);
		
		MessageDigest hashingAlgorithm = null;
		try {
			hashingAlgorithm = MessageDigest.getInstance(HASH_ALGORITHM);
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
		// The input is the decimal score, then the decimal stage, then the key bytes as a string;
		// for example, score 120 and stage 3 give "1203" followed by the key.
		String plainString = String.valueOf(score) + String.valueOf(stage) + new String(key);
		byte[] hash = hashingAlgorithm.digest(plainString.getBytes());
		StringBuilder buf = new StringBuilder(hash.length * 2);
		Formatter formatter = new Formatter(buf);
		// Each byte is written as two lowercase hex digits, so the 20-byte SHA-1 result gives 40
		// characters.
		for (byte b : hash)
			formatter.format("%02x", b);
		formatter.close();
		return buf.toString();
	}
	
	/**
	 * Returns null when SHA-1 is unavailable; otherwise it gives the same 40-character hex form as
	 * getChecksum.
	 */
	public static String digest(String plain) {
		String digested = null;
		try {
			MessageDigest hashingAlgorithm = MessageDigest.getInstance(HASH_ALGORITHM);
			digested = bytesToHexString(hashingAlgorithm.digest(plain.getBytes()));
		} catch (NoSuchAlgorithmException e) { }
		return digested;
	}

	private static String bytesToHexString(byte[] data) {
		StringBuilder buf = new StringBuilder(data.length * 2);
		Formatter formatter = new Formatter(buf);
		for (byte b : data)
			formatter.format("%02x", b);
		formatter.close();
		return buf.toString();
	}
	
	// Convert single-line string to bitmap, ellipsized to the width limit
	public static Bitmap drawTextLine(byte[] szText, String szFont, float size, int nLimitWidth) {
		// Setup text
		String szTmp = new String(szText);

		// Setup paint
		Paint paint = new Paint();
		setFont(paint, szFont, size);

		// Get font info
		Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
		int nAscend = -fontMetricsInt.top;
		int nHeight = fontMetricsInt.bottom - fontMetricsInt.top;
		
		// Get text bounds
		int nWidth = (int) Math.ceil(paint.measureText(szTmp, 0, szTmp.length()));
		// Too-wide text is cut with a trailing ellipsis so it fits the limit, and the bitmap width
		// is set to that limit.
		if (nWidth > nLimitWidth) {

			nWidth = nLimitWidth;

			TextPaint textPaint = new TextPaint(paint);
			szTmp = TextUtils.ellipsize(szTmp, textPaint, nLimitWidth, TextUtils.TruncateAt.END).toString();
		}
		
		// Stride alignment, at least one stride for empty text or a non-positive limit
		nWidth = Math.max(nWidth, 1);
		if ((nWidth % 4) != 0) nWidth = nWidth + (4 - (nWidth % 4));

		// Create your bitmap array
		Bitmap bitmap = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		int startX = 0, startY = nAscend;

		// Draw the text
		canvas.drawText(szTmp, startX, startY, paint);

		return bitmap;
	}

	public static void onPause() {
		synchronized (sAkuLock) {
			AKUNotifyPause();
		}
	}

	public static void onResume() {
		synchronized (sAkuLock) {
			AKUNotifyResume();
		}
	}

	/**
	 * Finishes the activity and then ends the process.
	 */
	public static void finishApp() {
		sActivity.finish();
		System.exit(0);
	 	android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * The argument is the vibration length in milliseconds.
	 */
	public static void vibrate(int milisecond) {
		Vibrator v = (Vibrator) sActivity.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(milisecond);
	}

	// Moai callbacks
	protected static native void AKUSetLocale(String szCountry, String szLang);
	
	protected static native void AKUNotifyPause();
	protected static native void AKUNotifyResume();

}
