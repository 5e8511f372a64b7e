// Stand-in for com.pixplicity.htmlcompat.HtmlCompat (no registry serves it). Own code: parsing is
// handed on to android.text.Html (via androidx.core.text.HtmlCompat); <img> tags are resolved
// through the caller's ImageGetter, which also gets the tag's attributes.
package com.pixplicity.htmlcompat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

public final class HtmlCompat {

    public interface ImageGetter {
        Drawable getDrawable(String source, Attributes attributes);
    }

    private HtmlCompat() {
    }

    public static Spanned fromHtml(Context context, String source, int flags) {
        return fromHtml(context, source, flags, null);
    }

    public static Spanned fromHtml(Context context, String source, int flags, final ImageGetter imageGetter) {
        Html.ImageGetter getter = null;
        if (imageGetter != null) {
            getter = src -> {
                AttributesImpl attributes = new AttributesImpl();
                attributes.addAttribute("", "src", "src", "CDATA", src);
                return imageGetter.getDrawable(src, attributes);
            };
        }
        return androidx.core.text.HtmlCompat.fromHtml(source == null ? "" : source, flags, getter, null);
    }
}
