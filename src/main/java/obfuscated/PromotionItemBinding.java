/*
 * Data binding that fills a checkout item's views from an OptionOrderEntryViewModel and forwards
 * submit-button clicks to the model's onClick function. dirtyFlags records what needs rebinding:
 * bindModel sets bit 1 and invalidateAll sets bit 2. executeBindings reads and clears the flags
 * under the object lock. It refreshes the model-dependent views when either bit is set. The click
 * listener, footer text and check-mark icon styling are applied only on full invalidation. The
 * included price layout is a contained child binding that is invalidated, given the lifecycle
 * owner and executed together with this one.
 */
package obfuscated;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.BulletSpan;
import android.text.style.IconMarginSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.LifecycleOwner;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.ui.customviews.CheckMarkListView;
import de.talvovio.meincongstar.core.ui.customviews.InfoTextView;
import de.talvovio.meincongstar.core.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.features.options.checkout.OptionOrderEntryViewModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PromotionItemBinding extends CheckoutBinding implements BindingListeners.ClickListener {
    /**
     * Describes nine bound views: index 6, the ConstraintLayout, includes the price layout, whose
     * binding lands in slot 8.
     */
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(9);
    /**
     * Starts at -1, but the constructor's invalidateAll sets it to 2, so the first pass is a full
     * one.
     */
    public long dirtyFlags = -1;
    public final PriceBinding includedPriceBinding;
    public final BindingListeners callback;

    static {
        includes.setIncludes(6, new String[]{"price"}, new int[]{8}, new int[]{R.layout.price});
    }

    public PromotionItemBinding(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings gathers the nine views into the array in the slot order the casts in the
        // private constructor expect.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, includes, null));
    }

    private PromotionItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (LinearLayout) bindings[0], (InfoTextView) bindings[7], (TextView) bindings[2],
                (Button) bindings[5], (TextView) bindings[1], (TextView) bindings[3], (CheckMarkListView) bindings[4],
                (ConstraintLayout) bindings[6]);
        // Clears each view's tag; container's tag is later reused to hold the model's group name.
        this.container.setTag(null);
        this.infoText.setTag(null);
        this.summaryText.setTag(null);
        this.submitButton.setTag(null);
        this.priceText.setTag(null);
        this.footerText.setTag(null);
        this.checkMarkList.setTag(null);
        this.parent.setTag(null);
        PriceBinding totalPriceBinding = (PriceBinding) bindings[8];
        this.includedPriceBinding = totalPriceBinding;
        setContainedBinding(totalPriceBinding);
        // Storing this binding under R.id.dataBinding on the root lets it be looked up again from
        // that view.
        view.setTag(R.id.dataBinding, this);
        // Passes this binding with source id 1; onClick ignores the id, so any click it routes
        // lands in the same handler.
        this.callback = new BindingListeners(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        // Reading and clearing the flags under the lock means a bindModel call during this pass
        // sets its bit for the next pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        OptionOrderEntryViewModel checkoutModel = this.checkoutModel;
        long modelFlags = flags & 3;
        boolean clickable;
        SpannableStringBuilder summary;
        boolean hasDescription;
        String groupName;
        String title;
        SpannableStringBuilder info;
        PriceModel priceModel;
        ArrayList<String> optionNames;
        boolean isAvailable;
        // Without a model, every value falls back to null or false, and those are still pushed
        // into the views below when a bit is set.
        if (modelFlags != 0 && checkoutModel != null) {
            priceModel = checkoutModel.getPriceModel();
            optionNames = (ArrayList<String>) checkoutModel.getOptionNames();
            isAvailable = checkoutModel.isAvailable();
            hasDescription = checkoutModel.getHasDescription();
            groupName = checkoutModel.getGroupType();
            info = checkoutModel.getInfoBubbleText();
            title = checkoutModel.getTitle();
            Context context = getRoot().getContext();
            String text = checkoutModel.getOptionOrderEntry().getBulletsHtml();
            // A null bullet HTML string is treated as empty text.
            String source = text == null ? "" : text;
            Resources resources = context.getResources();
            // Bullets parsed from the HTML arrive as BulletSpan objects, which the loop below
            // swaps for icons.
            SpannedString formatSpanned = new SpannedString(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_COMPACT));
            Drawable resolveDrawable = DrawableBindingAdapter.resolveDrawable(resources, R.drawable.ic_promotion_list);
            int resolveColor = ResourcesCompat.getColor(resources, R.color.promotion_icon_background, null);
            // API 29 and later use BlendModeColorFilter; older versions use the PorterDuff
            // overload. Both tint with SRC_ATOP.
            if (Build.VERSION.SDK_INT >= 29) {
                resolveDrawable.setColorFilter(new BlendModeColorFilter(resolveColor, BlendMode.SRC_ATOP));
            } else {
                resolveDrawable.setColorFilter(resolveColor, PorterDuff.Mode.SRC_ATOP);
            }
            // A throwaway TextView supplies the default text size in pixels, used as the side
            // length of the square bullet icon.
            int textSize = (int) new TextView(context).getTextSize();
            resolveDrawable.setBounds(0, 0, textSize, textSize);
            // Icon margin fills the remaining width of the info icon beside the text-sized bullet
            int iconMargin = Math.max(0, resources.getDimensionPixelOffset(R.dimen.info_icon_width) - textSize);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(formatSpanned);
            Rect bounds = resolveDrawable.getBounds();
            // The bitmap takes the bounds just set and falls back to the intrinsic size only if
            // they are zero. The drawable is drawn into it once, so every bullet shares one
            // bitmap.
            Bitmap bitmap = Bitmap.createBitmap(bounds.width() > 0 ? bounds.width() : resolveDrawable.getIntrinsicWidth(), bounds.height() > 0 ? bounds.height() : resolveDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            resolveDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            resolveDrawable.draw(canvas);
            // Span positions are read from formatSpanned while edits go to the copy, so removals
            // do not disturb the loop. Each bullet becomes an IconMarginSpan over its first
            // character.
            BulletSpan[] bulletSpans = formatSpanned.getSpans(0, formatSpanned.length(), BulletSpan.class);
            for (BulletSpan bulletSpan : bulletSpans) {
                int spanStart = formatSpanned.getSpanStart(bulletSpan);
                spannableStringBuilder.removeSpan(bulletSpan);
                spannableStringBuilder.setSpan(new IconMarginSpan(bitmap, iconMargin), spanStart, spanStart + 1, 33);
            }
            // Every RelativeSizeSpan is stripped, so all text keeps the TextView's own size.
            RelativeSizeSpan[] relativeSizeSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), RelativeSizeSpan.class);
            for (RelativeSizeSpan relativeSizeSpan : relativeSizeSpans) {
                spannableStringBuilder.removeSpan(relativeSizeSpan);
            }
            String plainText = spannableStringBuilder.toString();
            // A single trailing newline is dropped with its spans kept. For example, "a\nb\n"
            // becomes "a\nb", while text ending in two newlines loses just one.
            summary = plainText.endsWith("\n") ? new SpannableStringBuilder(spannableStringBuilder, 0, spannableStringBuilder.length() - 1) : spannableStringBuilder;
            clickable = checkoutModel.isClickable();
        } else {
            info = null;
            clickable = false;
            summary = null;
            title = null;
            groupName = null;
            optionNames = null;
            priceModel = null;
            isAvailable = false;
            hasDescription = false;
        }
        // Model views update on either dirty bit, so clearing the model to null also resets them.
        if (modelFlags != 0) {
            this.container.setTag(groupName);
            this.infoText.setText(info);
            TextBindingAdapter.setTextIfChanged(this.summaryText, summary);
            BooleanBindingAdapter.bind(this.summaryText, BooleanConverter.convert(hasDescription));
            BooleanBindingAdapter.setBooleanValue(this.submitButton, BooleanConverter.convert(clickable));
            TextView textView2 = this.priceText;
            // priceText shows the model's title, using the headline_bg_3 colour.
            DataBindingAdapters.setTextSafely(textView2, title, ViewDataBinding.getColorFromResource(textView2, R.color.headline_bg_3));
            BooleanBindingAdapter.bind(this.footerText, BooleanConverter.convert(isAvailable));
            BooleanBindingAdapter.setBooleanValue(this.checkMarkList, BooleanConverter.convert(isAvailable));
            DataBindingAdapters.setCheckMarkItems(this.checkMarkList, optionNames);
            // The included price binding gets its model here and is executed at the end of this
            // pass.
            this.includedPriceBinding.setModel(priceModel);
        }
        // Only invalidateAll sets bit 2, so these fixed bindings run on the first pass and after
        // full invalidation, not on each model change.
        if ((flags & 2) != 0) {
            DataBindingAdapters.setClickListenerWrapped(this.submitButton, this.callback);
            TextView textView3 = this.footerText;
            DataBindingAdapters.setTextSafely(textView3, textView3.getResources().getString(R.string.promotion_title), ViewDataBinding.getColorFromResource(this.footerText, R.color.quaternary));
            CheckMarkListView checkMarkListView = this.checkMarkList;
            checkMarkListView.setIcon(AppCompatResources.getDrawable(checkMarkListView.getContext(), R.drawable.ic_promotion_list));
            CheckMarkListView checkMarkListView2 = this.checkMarkList;
            checkMarkListView2.setIconColor(ViewDataBinding.getColorFromResource(checkMarkListView2, R.color.promotion_icon_background));
        }
        // Runs the child binding on every pass, after its model was set above, so the price
        // updates within this same pass.
        this.includedPriceBinding.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Bindings count as pending if either this binding's flags or the included price
            // binding is dirty.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedPriceBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so bit 2 replaces a pending bit 1. The mask of 3 in
            // executeBindings still rebinds the model views.
            this.dirtyFlags = 2L;
        }
        this.includedPriceBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so only bindModel and invalidateAll ever mark this
        // binding dirty.
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includedPriceBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Id 4 is the model variable; any other id returns false and changes nothing.
        if (4 != variableId) {
            return false;
        }
        bindModel((OptionOrderEntryViewModel) value);
        return true;
    }

    @Override
    public final void bindModel(OptionOrderEntryViewModel checkoutModel) {
        this.checkoutModel = checkoutModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Notifies listeners of variable 4, then schedules a rebind in which executeBindings picks
        // up bit 1.
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // The model is read at click time, so the current model is the one called. A null model or
        // a null onClick makes the click do nothing.
        OptionOrderEntryViewModel checkoutModel = this.checkoutModel;
        if (checkoutModel != null) {
            Function0<Unit> function0 = checkoutModel.getOnClick();
            if (function0 != null) {
                function0.invoke();
            }
        }
    }
}
