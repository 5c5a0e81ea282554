/*
 * Draws small bitmaps in code and formats country and number text for lists. Nothing is cached, so
 * each call allocates a new bitmap. Flags and avatars take their colour from colorOf, which always
 * maps the same text to the same colour, and dp converts sizes using the current screen density.
 */
package format;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.util.DisplayMetrics;

import com.free.base.helper.util.Utils;

import java.util.Locale;

/**
 * Country flags, country names and letter avatars for the call and contact lists. The flags are
 * plain placeholders: one solid rectangle per country, in a colour of its own, with the ISO code
 * written on it.
 */
public final class AvatarUtils {

    /**
     * The flag of an ISO country code, 24 x 16 dp.
     */
    public static Bitmap getFlagBitmap(String countryCode) {
        // Upper-casing comes before the colour is picked, so "us" and "US" share both colour and
        // label.
        String code = countryCode == null ? "" : countryCode.toUpperCase(Locale.ROOT);
        int width = dp(24);
        int height = dp(16);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(colorOf(code));
        canvas.drawRect(0, 0, width, height, paint);
        // The text size is 60% of the flag height; for example, a flag 44 px high gets 26.4 px
        // letters.
        drawCenteredText(canvas, paint, code, height * 0.6f);
        return bitmap;
    }

    /**
     * The display name of an ISO country code in the device language, "" for none.
     */
    public static CharSequence getCountryName(String countryCode) {
        if (countryCode == null) {
            return "";
        }
        return new Locale("", countryCode).getDisplayCountry();
    }

    /**
     * A round avatar, 40 dp, in the colour the key picks; the list draws the name's first letter
     * on top of it.
     */
    public static Bitmap createBitmap(String key) {
        int size = dp(40);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(colorOf(key == null ? "" : key));
        // A radius of half the size fills the square edge to edge, and the corners stay
        // transparent in the ARGB_8888 bitmap.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return bitmap;
    }

    /**
     * The text shown for a number that has no geo and carrier information: the number kept
     * left-to-right, so its "+" stays in front in a right-to-left language.
     */
    public static String getDisplayText(String text) {
        if (text == null) {
            return "";
        }
        return BidiFormatter.getInstance().unicodeWrap(text, TextDirectionHeuristics.LTR);
    }

    /**
     * A colour of its own for each text: the hue steps on by the golden angle per hash value,
     * dark enough for white text.
     */
    private static int colorOf(String text) {
        int hash = 0;
        for (int i = 0; i < text.length(); i++) {
            hash = hash * 31 + text.charAt(i);
        }
        // Clearing the sign bit keeps the remainder between 0 and 999, which is then stepped by
        // the golden angle. For example, "US" hashes to 2718, which gives 718 and a hue of about
        // 90.7 degrees.
        float hue = ((hash & 0x7fffffff) % 1000) * 137.508f % 360f;
        // Only the hue varies; saturation 0.65 and value 0.75 are the same for every text.
        return Color.HSVToColor(new float[]{hue, 0.65f, 0.75f});
    }

    private static void drawCenteredText(Canvas canvas, Paint paint, String text, float textSize) {
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so subtracting the average of ascent and descent puts the middle of
        // the glyphs, not their baseline, on the middle of the canvas.
        float baseline = canvas.getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(text, canvas.getWidth() / 2f, baseline, paint);
    }

    private static int dp(int value) {
        DisplayMetrics metrics = Utils.getApp().getResources().getDisplayMetrics();
        // Rounded to whole pixels and never below 1; for example, 24 dp at density 2.75 gives 66
        // px.
        return Math.max(1, Math.round(value * metrics.density));
    }
}
