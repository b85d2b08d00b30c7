/*
 * Exercises MoaiNeptune's engine notifications and its text, hashing and vibration helpers on a
 * real MoaiActivity. Native graphics mode gives rendered bitmaps real pixels to measure. The
 * engine record is cleared after the activity is created, so notifications sent during creation
 * are not counted. Bitmap tests derive expected sizes from a Paint built with the same family and
 * size, and they locate text by scanning pixel alpha.
 */
package com.welmero.moai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Vibrator;

import com.mirolia.moai.Moai;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Locale;

import jp.quatenex.SJLGBLOCKP.MoaiActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoaiNeptuneTest {
	private MoaiActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MoaiActivity.class).create().get();
		ShadowMoaiNeptune.reset();
	}

	/**
	 * Builds a Paint that should match drawText's own, so its measurements predict the bitmap's
	 * size.
	 */
	private static Paint paint(String family, float size) {
		Paint paint = new Paint();
		paint.setTextSize(size);
		paint.setTypeface(Typeface.create(family, Typeface.NORMAL));
		return paint;
	}

	private static int roundUpTo4(float width) {
		// Rounds a width up to a multiple of 4: for 97.3, ceil gives 98, adding 3 gives 101,
		// dividing by 4 gives 25, and multiplying by 4 gives 100.
		return ((int) Math.ceil(width) + 3) / 4 * 4;
	}

	// Leftmost and rightmost columns with ink in the given rows
	private static int[] inkColumns(Bitmap bitmap, int top, int bottom) {
		// A band with no ink returns {width, -1}, which no placement assertion accepts.
		int left = bitmap.getWidth(), right = -1;
		for (int y = top; y < bottom; y++)
			for (int x = 0; x < bitmap.getWidth(); x++)
				if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
					left = Math.min(left, x);
					right = Math.max(right, x);
				}
		return new int[] {left, right};
	}

	@Test
	public void localePauseAndResumeReachEngine() {
		// With the default locale set first, init should report country JP and language ja.
		Locale.setDefault(Locale.JAPAN);
		MoaiNeptune.init();
		MoaiNeptune.onResume();
		MoaiNeptune.onPause();

		assertEquals(Arrays.asList(Arrays.asList("AKUSetLocale", "JP", "ja"), Arrays.asList("AKUNotifyResume"),
				Arrays.asList("AKUNotifyPause")), ShadowMoaiNeptune.sCalls);
	}

	@Test
	public void updateOnRenderSetsEngineFlag() {
		MoaiNeptune.updateOnRender(true);
		assertTrue(Moai.updateOnRender);
		MoaiNeptune.updateOnRender(false);
		assertFalse(Moai.updateOnRender);
	}

	@Test
	public void drawTextFitsWidestLineAndEachLine() {
		Paint paint = paint("serif", 20);
		Bitmap bitmap = MoaiNeptune.drawText("a much longer line\nshort".getBytes(), "serif", 20, 0);

		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		// The width follows the wider first line, and the height is two lines, each of bottom
		// minus top.
		assertEquals(roundUpTo4(paint.measureText("a much longer line")), bitmap.getWidth());
		assertEquals(2 * (metrics.bottom - metrics.top), bitmap.getHeight());

		// Empty text and a lone newline both give a single line's height and the minimum width of
		// 4.
		for (String empty : new String[] {"", "\n"}) {
			Bitmap blank = MoaiNeptune.drawText(empty.getBytes(), "serif", 20, 0);
			assertEquals(4, blank.getWidth());
			assertEquals(metrics.bottom - metrics.top, blank.getHeight());
		}
	}

	@Test
	public void drawTextJustifiesEachLine() {
		for (int justify = 0; justify < 3; justify++) {
			// The first line is one narrow glyph and the second is far wider, so the first line's
			// ink shows the mode: 0 left, 1 centred, 2 right.
			Bitmap bitmap = MoaiNeptune.drawText("i\niiiiiiiiiiiiiiiiiiiiiiiiii".getBytes(), "serif", 20, justify);
			int[] ink = inkColumns(bitmap, 0, bitmap.getHeight() / 2);
			int quarter = bitmap.getWidth() / 4;
			assertEquals("justify " + justify, justify == 0, ink[1] < quarter);
			// Each placement must hold for its own mode and fail for the other two.
			assertEquals("justify " + justify, justify == 1, ink[0] > quarter && ink[1] < 3 * quarter);
			assertEquals("justify " + justify, justify == 2, ink[0] > 3 * quarter);
		}
	}

	@Test
	public void drawTextTakesStyleFromFontName() {
		Bitmap plain = MoaiNeptune.drawText("Wide".getBytes(), "serif", 40, 0);
		// A -Bold suffix on the family should select bold, which inks more pixels.
		Bitmap bold = MoaiNeptune.drawText("Wide".getBytes(), "serif-Bold", 40, 0);

		assertTrue(inkCount(bold) > inkCount(plain));
	}

	private static int inkCount(Bitmap bitmap) {
		int count = 0;
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++)
				count += Color.alpha(bitmap.getPixel(x, y)) > 127 ? 1 : 0;
		return count;
	}

	@Test
	public void drawTextLineEllipsizesPastLimit() {
		String text = "a line that is far too long for its limit";
		// Past a limit of 50 the line is cut to width 52. A line within its limit keeps its width
		// rounded up to 4, and empty text or a limit of 0 gives the minimum width of 4.
		assertEquals(52, MoaiNeptune.drawTextLine(text.getBytes(), "serif", 20, 50).getWidth());
		assertEquals(roundUpTo4(paint("serif", 20).measureText("short")),
				MoaiNeptune.drawTextLine("short".getBytes(), "serif", 20, 500).getWidth());
		assertEquals(4, MoaiNeptune.drawTextLine("".getBytes(), "serif", 20, 500).getWidth());
		assertEquals(4, MoaiNeptune.drawTextLine(text.getBytes(), "serif", 20, 0).getWidth());
	}

	@Test
	public void digestAndChecksumAreSha1Hex() {
		// Each expected value is 40 lowercase hex digits, the length of a SHA-1 digest.
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", MoaiNeptune.digest("abc"));
		assertEquals("405c23796ce8a57c45b941c68e03cdca4dfd5847", MoaiNeptune.getChecksum(100, 5));
	}

	@Test
	public void vibrateReachesVibrator() {
		MoaiNeptune.vibrate(300);

		// The shadow vibrator reports whether it is running and the length of the last request.
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(300, shadowOf(vibrator).getMilliseconds());
	}
}
