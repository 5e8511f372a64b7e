/*
 * Turns HTML into styled text and rewrites its links and bullets for display in a TextView.
 * fromHtml parses through HtmlCompat and resolves each img source as a drawable resource name of
 * the app. applyLinkSpans replaces every URL span with a click handler that sends deep links to
 * DeepLinkActivity and other URLs to ExternalUrls, and it marks external links with a tinted icon.
 * applyBulletIcon swaps bullet spans for an icon bitmap.
 */
package de.talvovio.meincongstar.shared.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.IconMarginSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pixplicity.htmlcompat.HtmlCompat;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.deeplink.DeepLinkActivity;

import java.net.MalformedURLException;
import java.net.URL;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.Attributes;

/**
 * Special HTML handling logic.
 */
public final class HtmlHelper
{
    private HtmlHelper()
    {
    }

    public static Spanned fromHtml(final String html, final Context context)
    {
        return fromHtmlWithFlags(html, context, 0);
    }

    public static Spanned fromHtmlWithFlags(final String html, final Context context, final int htmlFlags)
    {
        // Every img tag goes through ImageToDrawableConverter, so image sources must name drawable
        // resources of this app.
        return HtmlCompat.fromHtml(context, html, htmlFlags, new ImageToDrawableConverter(context));
    }

    /**
     * Obtains the path part of the {@code url} without leading slash
     */
    private static String getPathFromUrl(String url)
    {
        try
        {
            URL uri = new URL(url);
            String path = uri.getPath();
            if (path.startsWith("/"))
            {
                path = path.substring(1);
            }
            return path;
        }
        catch (MalformedURLException e)
        {
            return url;
        }
    }

    private static class ImageToDrawableConverter implements HtmlCompat.ImageGetter
    {
        private final Context context;

        ImageToDrawableConverter(Context context)
        {
            this.context = context;
        }

        @Override
        public Drawable getDrawable(String source, Attributes attributes)
        {
            // The img source is taken as a drawable resource name in this app's package, e.g.
            // src="ic_info" looks up R.drawable.ic_info.
            int drawableId = context.getResources()
                    .getIdentifier(source, "drawable", context.getPackageName());
            Drawable drawable = ContextCompat.getDrawable(context, drawableId);
            // Bounds are set to the intrinsic size because an image span draws its drawable inside
            // its bounds, and the default bounds are empty.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    }

    /**
     * <p>Provides the icon that we use to indicate that a link is an external
     * link, that is, it will be handled by a default app from the user.</p>
     */
    public static Drawable createExternalLinkIcon(final Context context, final float sizePx, final @ColorInt int color)
    {
        Drawable icon = DrawableUtil.getDrawable(context, R.drawable.ic_external_tintable);
        // A color of 0 leaves the icon untinted, so callers pass 0 to keep the drawable's own
        // colors.
        if (color != 0)
        {
            icon = DrawableUtil.tint(icon, color);
        }
        int intSize = (int) sizePx; // cropping the float value is not a problem as creating an intrinsicBound of <1px makes no sense anyway
        // The icon is square and sized to the given pixel value, e.g. a text size of 42.7 gives a
        // 42 by 42 icon.
        icon.setBounds(0,
                0,
                intSize,
                intSize);
        return icon;
    }

    /**
     * Returns a copy of linkedText in which each URL span is replaced by a ClickableSpan over the
     * same range, and it sets up containerTV for links. With replaceExternalLinkStyle no icon is
     * added after links; instead each {{external-link}} placeholder in the text is drawn as the
     * icon.
     */
    public static SpannableStringBuilder applyLinkSpans(final TextView containerTV,
                                                        final ExternalUrls externalUrls,
                                                        final @ColorInt int color,
                                                        final @NonNull Spanned linkedText,
                                                        final boolean openInCustomTab,
                                                        final boolean replaceExternalLinkStyle)
    {
        final Context context = containerTV.getContext();
        float textSize = containerTV.getTextSize();
        SpannableStringBuilder linkedSpannable = new SpannableStringBuilder(linkedText);
        int length = linkedText.length();
        // The span array is taken once before the loop, but start and end are read from the
        // builder on every pass, so spaces inserted after earlier links shift the later ranges
        // correctly.
        for (URLSpan originalUrlSpan : linkedSpannable.getSpans(0, length, URLSpan.class))
        {
            int spanStart = linkedSpannable.getSpanStart(originalUrlSpan);
            int spanEnd = linkedSpannable.getSpanEnd(originalUrlSpan);
            // The URL is read from the removed span; removing it means only the custom click
            // handler reacts to the link.
            linkedSpannable.removeSpan(originalUrlSpan);

            final String url = originalUrlSpan.getURL();
            // set own ClickableSpan to be able to react on deep link URLs
            linkedSpannable.setSpan(new ClickableSpan()
            {
                @Override
                public void onClick(@NotNull View v)
                {
                    // Routing order: a URL that already is a deep link opens DeepLinkActivity as
                    // it is, and a convertible one opens it with the converted URI. Only the
                    // remaining URLs go to a custom tab, whose extra argument is the URL path, or
                    // to the default handler.
                    if (DeepLinkActivity.isDeepLink(url, context))
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url),
                                context,
                                DeepLinkActivity.class);
                        context.startActivity(intent);
                    }
                    else if (DeepLinkActivity.isConvertibleToDeepLink(url))
                    {
                        Uri replaced = DeepLinkActivity.toDeepLinkUri(url, context);

                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                replaced,
                                context,
                                DeepLinkActivity.class);
                        context.startActivity(intent);
                    }
                    else if (openInCustomTab)
                    {
                        externalUrls.openCustomTab(context, url, getPathFromUrl(url));
                    }
                    else
                    {
                        externalUrls.openUrl(context, url);
                    }
                }
            }, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // add the external link icon after links that are no deep links, unless placeholders are replaced instead
            if (!DeepLinkActivity.isDeepLink(url, context) && !DeepLinkActivity.isConvertibleToDeepLink(url) && !replaceExternalLinkStyle)
            {
                String spaceBeforeIcon = " ";
                // Trace for "Hilfe mehr" with the link on "Hilfe" (spanEnd 5): this insert gives
                // "Hilfe  mehr", and the icon span is set on index 5.
                linkedSpannable.insert(spanEnd, spaceBeforeIcon);
                // The icon span is exclusive at both ends, so the space inserted next at spanEnd
                // pushes it to index 6, and the link span, also exclusive, does not grow over it.
                linkedSpannable.setSpan(new ImageSpan(createExternalLinkIcon(context, textSize, color)),
                        spanEnd,
                        spanEnd + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // to prevent the spacing before the icon we insert a second space before the first one and have the icon spanned on it
                linkedSpannable.replace(spanEnd,
                        spanEnd,
                        spaceBeforeIcon);
                // add a space after the icon if more text follows
                if (linkedSpannable.length() > spanEnd + 2)
                {
                    // Continuing the trace, the text now has 12 characters with the icon at 6, so
                    // one more space goes in at 7; a link at the very end of the text gets no
                    // trailing space.
                    linkedSpannable.replace(spanEnd + 2,
                            spanEnd + 2,
                            spaceBeforeIcon);
                }
            }
        }

        if (replaceExternalLinkStyle)
        {
            // search for special text, possibly within a span, and replace it within the span
            String specialText = "{{external-link}}";
            // The placeholder has 17 characters. Each occurrence gets an image span over all of
            // them, so the icon is drawn in place of the text while the characters stay in the
            // string.
            int pos = 0;
            do
            {
                pos = linkedSpannable.toString()
                        .indexOf(specialText, pos);
                if (pos != -1)
                {
                    linkedSpannable.setSpan(new ImageSpan(createExternalLinkIcon(context, containerTV.getTextSize(), color)),
                            pos,
                            pos + specialText.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Searching again from one past the match finds later occurrences; the loop
                    // ends when indexOf returns -1.
                    pos = pos + 1;
                }
            } while (pos != -1);
        }

        // always apply the color
        containerTV.setLinkTextColor(color);
        // make links clickable
        containerTV.setMovementMethod(LinkMovementMethod.getInstance());
        // The TextView now has the link color and movement method but not this text; the caller
        // must set the returned builder on it.
        return linkedSpannable;
    }

    public static SpannableStringBuilder applyBulletIcon(Context context, Spanned linkedText, int iconRes, Integer color, int gapWidth)
    {
        if (linkedText == null)
        {
            // A null input gives an empty builder rather than null.
            return SpannableStringBuilder.valueOf("");
        }
        Drawable drawable = DrawableUtil.getDrawable(context, iconRes);
        // A null color keeps the icon's own colors.
        if (color != null)
        {
            drawable = DrawableUtil.tint(drawable, color);
        }
        return replaceBulletSpans(linkedText, drawable, gapWidth);
    }

    public static SpannableStringBuilder replaceBulletSpans(final Spanned text, Drawable drawable, int gapWidth)
    {
        // Positions are read from the original text while the copy is edited; nothing is inserted,
        // so both keep the same offsets.
        SpannableStringBuilder linkedSpannable = new SpannableStringBuilder(text);
        // One bitmap is created and shared by all replaced bullets.
        Bitmap bulletIcon = DrawableUtil.toBitmap(drawable);

        int length = text.length();
        for (BulletSpan originalBulletSpan : text.getSpans(0, length, BulletSpan.class))
        {
            int spanStart = text.getSpanStart(originalBulletSpan);
            linkedSpannable.removeSpan(originalBulletSpan);
            // The icon span covers only the first character of each bullet paragraph. That is
            // enough for this margin span to draw the icon at the paragraph start and to indent
            // the text by the icon width plus gapWidth.
            linkedSpannable.setSpan(new IconMarginSpan(bulletIcon, gapWidth), spanStart, spanStart + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return linkedSpannable;
    }
}
