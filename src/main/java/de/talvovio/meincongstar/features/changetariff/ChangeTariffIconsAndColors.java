/*
 * Maps a contract type, and for most lookups a homespot flag, to the colours and icons used on the
 * tariff change screens. PRE_PAID is checked first everywhere, so a prepaid contract gets prepaid
 * resources even when the homespot flag is true. Any other type, null included, falls through to
 * the homespot or postpaid branch. Methods marked @ColorRes return resource ids, while those
 * marked @ColorInt resolve the colour through the application context from AppInitializer, so
 * callers need no Context of their own.
 */
package de.talvovio.meincongstar.features.changetariff;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import de.talvovio.meincongstar.AppInitializer;
import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.contracts.mars.ContractType;
import de.talvovio.meincongstar.features.options.mars.OptionGroupType;
import de.talvovio.meincongstar.shared.util.DrawableUtil;

/**
 * This class provides some resources on the basis of the selected contract type (prepaid or
 * postpaid).
 */
public class ChangeTariffIconsAndColors {

    /**
     * Private constructor: the class offers only static lookups and cannot be instantiated from
     * outside.
     */
    private ChangeTariffIconsAndColors() {
    }

    /**
     * Example: a non-prepaid contract with isHomespot true gets the homespot primary colour, the
     * same resource that getBulletColor and getPrimaryColorRes return in that case.
     */
    @ColorRes
    public static int getBucketColor(ContractType contractType, boolean isHomespot) {
        if (contractType == ContractType.PRE_PAID) {
            return R.color.change_tariff_bucket_prepaid;
        } else if (isHomespot) {
            return R.color.talvovio_primary_homespot;
        } else {
            return R.color.change_tariff_bucket_postpaid;
        }
    }

    /**
     * Text colour has no homespot variant; only prepaid versus every other type is distinguished.
     */
    @ColorRes
    public static int getBucketTextColor(ContractType contractType) {
        if (contractType == ContractType.PRE_PAID) {
            return R.color.change_tariff_bucket_text_color_prepaid;
        } else {
            return R.color.change_tariff_bucket_text_color_postpaid;
        }
    }

    @ColorRes
    public static int getBulletColor(ContractType contractType, boolean isHomeSpot) {
        if (contractType == ContractType.PRE_PAID) {
            return R.color.change_tariff_bullet_prepaid;
        } else if (isHomeSpot) {
            return R.color.talvovio_primary_homespot;
        } else {
            return R.color.change_tariff_bullet_postpaid;
        }
    }

    /**
     * Returns a resource id, not a resolved colour, and only the contract type decides the result.
     */
    @ColorRes
    public static int getTextColor(Context context, ContractType contractType) {
        if (contractType == ContractType.PRE_PAID) {
            return R.color.change_tariff_text_color_prepaid;
        } else {
            return R.color.change_tariff_text_color_postpaid;
        }
    }

    /**
     * Picks the footnote colour resource with the same prepaid, homespot, postpaid precedence and
     * resolves it to an ARGB int.
     */
    @ColorInt
    public static int getPriceFootnoteColor(ContractType contractType, boolean isHomespot) {
        @ColorRes int colorRes;
        if (contractType == ContractType.PRE_PAID) {
            colorRes = R.color.change_tariff_confirmation_intermediary_price_footnote_prepaid;
        } else if (isHomespot) {
            colorRes = R.color.change_tariff_confirmation_intermediary_price_footnote_homespot;
        } else {
            colorRes = R.color.change_tariff_confirmation_intermediary_price_footnote_postpaid;
        }
        return ContextCompat.getColor(AppInitializer.getAppContext(), colorRes);
    }

    /**
     * Resolved form of getPrimaryColorRes, for APIs that take a colour int, such as tinting.
     */
    @ColorInt
    public static int getPrimaryColor(ContractType contractType, boolean isHomespot) {
        return ContextCompat.getColor(AppInitializer.getAppContext(), getPrimaryColorRes(contractType, isHomespot));
    }

    @ColorRes
    public static int getPrimaryColorRes(ContractType contractType, boolean isHomespot) {
        if (contractType == ContractType.PRE_PAID) {
            return R.color.talvovio_primary_prepaid;
        } else if (isHomespot) {
            return R.color.talvovio_primary_homespot;
        } else {
            return R.color.talvovio_primary_postpaid;
        }
    }

    /**
     * Chooses a white icon by option group and tints it with the given resolved colour, not a
     * resource id. A null group and any group without its own case both get the generic other
     * icon.
     */
    public static Drawable getOptionGroupIcon(Context context, OptionGroupType optionGroupType, @ColorInt int color) {
        @DrawableRes int drawableRes;
        if (optionGroupType == null) {
            drawableRes = R.drawable.ic_other_white;
        } else {
            switch (optionGroupType) {
                case MUSIC:
                    drawableRes = R.drawable.ic_music_white;
                    break;
                case VIDEO:
                    drawableRes = R.drawable.ic_video_white;
                    break;
                case TELEPHONY:
                    drawableRes = R.drawable.ic_phone_white;
                    break;
                case SMS:
                    drawableRes = R.drawable.ic_sms_white;
                    break;
                case TELEPHONY_AND_SMS:
                    drawableRes = R.drawable.ic_phone_sms_white;
                    break;
                case FAIR_CONDITIONS:
                    drawableRes = R.drawable.ic_fair_conditions_white;
                    break;
                // Limit options share the data icon.
                case POSTPAID_LIMIT_OPTIONS:
                case DATA:
                    drawableRes = R.drawable.ic_surf_white;
                    break;
                default:
                    drawableRes = R.drawable.ic_other_white;
                    break;
            }
        }

        // The drawable is loaded through the given context and then tinted, and the tinted result
        // is what is returned.
        Drawable drawable = DrawableUtil.getDrawable(context, drawableRes);
        drawable = DrawableUtil.tint(drawable, color);
        return drawable;
    }

}
