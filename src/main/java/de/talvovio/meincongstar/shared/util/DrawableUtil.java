package de.talvovio.meincongstar.shared.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

/**
 * Loading and tinting of drawables, and the compound drawables and tints of text views, buttons
 * and switches.
 */
public final class DrawableUtil {

    /** Colour of an unchecked switch thumb (Material grey 50). */
    private static final int SWITCH_THUMB_OFF = 0xFFFAFAFA;

    /** Alpha of a switch track relative to its thumb colour (30%). */
    private static final int SWITCH_TRACK_ALPHA = 0x4D;

    private DrawableUtil() {
    }

    @Nullable
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int drawableRes) {
        return AppCompatResources.getDrawable(context, drawableRes);
    }

    /**
     * Reads a drawable reference from a styled attribute; null when the attribute is not set.
     */
    @Nullable
    public static Drawable getDrawableFromAttributes(@NonNull Context context, @NonNull TypedArray attributes, int index) {
        int drawableRes = attributes.getResourceId(index, 0);
        return drawableRes == 0 ? null : getDrawable(context, drawableRes);
    }

    /**
     * Returns a tintable copy of the drawable in the given colour; the original stays untouched.
     */
    @Nullable
    public static Drawable tint(@Nullable Drawable drawable, @ColorInt int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * Tints the drawable itself.
     */
    public static void setTint(@Nullable Drawable drawable, @ColorInt int color) {
        if (drawable != null) {
            DrawableCompat.setTint(drawable, color);
        }
    }

    /**
     * Sets the drawable as the start compound drawable, keeping the other three.
     */
    public static void setCompoundDrawable(@NonNull TextView textView, @Nullable Drawable drawable) {
        Drawable[] drawables = textView.getCompoundDrawablesRelative();
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, drawables[1], drawables[2], drawables[3]);
    }

    public static void setCompoundDrawable(@NonNull TextView textView, @DrawableRes int drawableRes) {
        setCompoundDrawable(textView, getDrawable(textView.getContext(), drawableRes));
    }

    /**
     * Tints the start compound drawable in the primary colour and the end one in the secondary.
     */
    public static void tintCompoundDrawables(@NonNull TextView textView, @ColorInt int primaryColor, @ColorInt int secondaryColor) {
        Drawable[] drawables = textView.getCompoundDrawablesRelative();
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                tint(drawables[0], primaryColor), drawables[1], tint(drawables[2], secondaryColor), drawables[3]);
    }

    /**
     * Sets the drawable, tinted in the colour resource, as the start compound drawable.
     */
    public static void setTintedIcon(@NonNull TextView textView, @DrawableRes int drawableRes, @ColorRes int colorRes) {
        Context context = textView.getContext();
        setCompoundDrawable(textView, tint(getDrawable(context, drawableRes), ContextCompat.getColor(context, colorRes)));
    }

    /**
     * Sets the drawable, tinted in the colour resource, as the end compound drawable.
     */
    public static void setTintedEndIcon(@NonNull TextView textView, @DrawableRes int drawableRes, @ColorRes int colorRes) {
        Context context = textView.getContext();
        Drawable[] drawables = textView.getCompoundDrawablesRelative();
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1],
                tint(getDrawable(context, drawableRes), ContextCompat.getColor(context, colorRes)), drawables[3]);
    }

    /**
     * Sets the drawable, tinted in the colour resource, as the start compound drawable.
     */
    public static void setDrawableWithTint(@NonNull TextView textView, @DrawableRes int drawableRes, @ColorRes int colorRes) {
        setTintedIcon(textView, drawableRes, colorRes);
    }

    /**
     * Colours a switch: checked in the given colour, unchecked in the default grey.
     */
    public static void tintSwitch(@ColorInt int color, @NonNull SwitchCompat switchView) {
        int[][] states = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}};
        int offTrack = Color.argb(SWITCH_TRACK_ALPHA, 0, 0, 0);
        int onTrack = (color & 0x00FFFFFF) | (SWITCH_TRACK_ALPHA << 24);
        Drawable thumb = switchView.getThumbDrawable();
        if (thumb != null) {
            thumb = DrawableCompat.wrap(thumb.mutate());
            DrawableCompat.setTintList(thumb, new ColorStateList(states, new int[]{color, SWITCH_THUMB_OFF}));
            switchView.setThumbDrawable(thumb);
        }
        Drawable track = switchView.getTrackDrawable();
        if (track != null) {
            track = DrawableCompat.wrap(track.mutate());
            DrawableCompat.setTintList(track, new ColorStateList(states, new int[]{onTrack, offTrack}));
            switchView.setTrackDrawable(track);
        }
    }

    /**
     * Sets the button's background colour from the colour resource.
     */
    public static void tintButton(@NonNull Button button, @ColorRes int backgroundColorRes) {
        ViewCompat.setBackgroundTintList(button,
                ColorStateList.valueOf(ContextCompat.getColor(button.getContext(), backgroundColorRes)));
    }

    /**
     * Sets the button's background and text colours from the colour resources.
     */
    public static void tintButton(@NonNull Button button, @ColorRes int backgroundColorRes, @ColorRes int textColorRes) {
        tintButton(button, backgroundColorRes);
        button.setTextColor(ContextCompat.getColor(button.getContext(), textColorRes));
    }

    /**
     * Sets the button's background and text colours from the colour resources; the text colour
     * also tints its compound drawables.
     */
    public static void setButtonColors(@NonNull Button button, @ColorRes int backgroundColorRes, @ColorRes int textColorRes) {
        tintButton(button, backgroundColorRes, textColorRes);
        int textColor = ContextCompat.getColor(button.getContext(), textColorRes);
        tintCompoundDrawables(button, textColor, textColor);
    }

    /**
     * Draws the drawable into a bitmap of its intrinsic size (at least 1x1 pixel).
     */
    @NonNull
    public static Bitmap toBitmap(@NonNull Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
