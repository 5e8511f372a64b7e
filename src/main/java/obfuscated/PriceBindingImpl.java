/*
 * Data binding that renders a PriceModel into a price card of eight mapped views and forwards
 * footnote-icon clicks to the model. Two dirty bits drive rebinding: setModel sets bit 1 and
 * invalidateAll sets bit 2, both under the object lock, and each then requests a rebind.
 * executeBindings takes and clears the flags under that lock, copies model fields into the views
 * when either bit is set, and attaches the click listener only when bit 2 is set. onClick reads
 * the current model at click time, so a listener attached once keeps serving later models.
 */
package obfuscated;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.ui.databinding.DataBindingAdapters;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PriceBindingImpl extends PriceBinding implements BindingListeners.ClickListener {
    /**
     * Click adapter built with this binding as its ClickListener; onClick ignores the id it
     * passes.
     */
    public final BindingListeners callback;
    /**
     * Bit 1 means the model changed and bit 2 means full invalidation; it is read and written only
     * under the object lock.
     */
    public long dirtyFlags;

    public PriceBindingImpl(DataBindingComponent bindingComponent, View view) {
        // mapBindings is asked for 8 slots, which the private constructor reads as indices 0
        // through 7.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, null, null));
    }

    // Hands the views mapped from the layout to the base binding
    private PriceBindingImpl(DataBindingComponent bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, (ConstraintLayout) views[0], (TextView) views[4], (ImageView) views[6], (TextView) views[3], (TextView) views[2], (RecyclerView) views[7], (TextView) views[5], (TextView) views[1]);
        // All bits are set until invalidateAll below replaces them with bit 2, so the first pass
        // is a full one that includes the click listener.
        this.dirtyFlags = -1L;
        this.container.setTag(null);
        this.priceText.setTag(null);
        this.footnoteIcon.setTag(null);
        this.descriptionText.setTag(null);
        this.subtitleText.setTag(null);
        this.iterationList.setTag(null);
        this.originalPriceText.setTag(null);
        this.titleText.setTag(null);
        // Tags the root view with this binding so the binding can be found from the view.
        view.setTag(R.id.dataBinding, this);
        this.callback = new BindingListeners(this, 1);
        invalidateAll();
    }

    /**
     * Does nothing when there is no model or no footnote action; otherwise it runs the model's
     * current action.
     */
    @Override // obfuscated.BindingListeners.ClickListener
    public final void onClick(int id, View view) {
        PriceModel priceModel = this.model;
        if (priceModel != null) {
            Function0<Unit> onFootnoteClick = priceModel.onFootnoteClick;
            if (onFootnoteClick != null) {
                onFootnoteClick.invoke();
            }
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        // Taking and clearing the flags together means a setModel that races with this pass is not
        // lost: its bit lands in the next pass.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PriceModel priceModel = this.model;
        // Either bit means the view contents must be refreshed.
        long modelFlags = flags & 3;
        CharSequence text = null;
        CharSequence title;
        String subtitle;
        boolean hasIterations;
        boolean titleVisible;
        int iconTint;
        boolean hasFootnoteAction;
        ArrayList iterations;
        boolean hasOriginalPrice;
        int textColor;
        String description;
        SpannableStringBuilder originalPrice;
        if (modelFlags != 0) {
            String price;
            Function0<Unit> onFootnoteClick;
            // With no model, texts become null, colors 0 and every visibility false.
            if (priceModel != null) {
                description = priceModel.description;
                iconTint = priceModel.iconTint;
                title = priceModel.title;
                subtitle = priceModel.subtitle;
                titleVisible = priceModel.titleVisible;
                hasIterations = !priceModel.iterations().isEmpty();
                String originalPriceValue = priceModel.originalPrice;
                price = priceModel.price;
                textColor = priceModel.textColor;
                // A null original price counts as empty, so null or "" hides that text and "9.99"
                // shows it.
                hasOriginalPrice = (originalPriceValue == null ? "" : originalPriceValue).length() > 0;
                onFootnoteClick = priceModel.onFootnoteClick;
                iterations = priceModel.iterations();
                // text first carries the raw original price into the original_price format, then
                // is reused for the per-interval price.
                text = originalPriceValue;
            } else {
                description = null;
                price = null;
                onFootnoteClick = null;
                iterations = null;
                title = null;
                subtitle = null;
                textColor = 0;
                iconTint = 0;
                titleVisible = false;
                hasIterations = false;
                hasOriginalPrice = false;
            }
            // Both formats run even without a model, with null arguments.
            originalPrice = StringResolver.formatSpannable(getRoot().getContext(), R.string.original_price, text);
            SpannableStringBuilder intervalPrice = StringResolver.formatSpannable(getRoot().getContext(), R.string.euros_per_interval, price);
            // The footnote icon is shown only when the model has a click action.
            hasFootnoteAction = onFootnoteClick != null;
            text = intervalPrice;
        } else {
            // With no refresh bit set, nothing below touches the views.
            description = null;
            originalPrice = null;
            title = null;
            subtitle = null;
            hasFootnoteAction = false;
            textColor = 0;
            hasOriginalPrice = false;
            iconTint = 0;
            titleVisible = false;
            hasIterations = false;
            iterations = null;
        }
        if (modelFlags != 0) {
            TextBindingAdapter.setTextIfChanged(this.priceText, text);
            this.priceText.setTextColor(textColor);
            BooleanBindingAdapter.setVisibility(this.footnoteIcon, BooleanConverter.convert(hasFootnoteAction));
            // The tint is applied to a freshly loaded ic_footnote_white drawable on every refresh.
            DataBindingAdapters.setImageTint(this.footnoteIcon, AppCompatResources.getDrawable(this.footnoteIcon.getContext(), R.drawable.ic_footnote_white), iconTint);
            TextBindingAdapter.setTextIfChanged(this.descriptionText, description);
            this.descriptionText.setTextColor(textColor);
            TextBindingAdapter.setTextIfChanged(this.subtitleText, subtitle);
            this.subtitleText.setTextColor(textColor);
            // The iteration list is shown only when the model has at least one iteration.
            BooleanBindingAdapter.setVisibility(this.iterationList, BooleanConverter.convert(hasIterations));
            DataBindingAdapters.setRecyclerItems(this.iterationList, iterations, R.layout.promotion_iteration_description, null, null, null);
            TextBindingAdapter.setTextIfChanged(this.originalPriceText, originalPrice);
            this.originalPriceText.setTextColor(textColor);
            BooleanBindingAdapter.bind(this.originalPriceText, BooleanConverter.convert(hasOriginalPrice));
            TextBindingAdapter.setTextIfChanged(this.titleText, title);
            this.titleText.setTextColor(textColor);
            BooleanBindingAdapter.bind(this.titleText, BooleanConverter.convert(titleVisible));
        }
        // Only a full invalidation attaches the listener; setModel alone does not need to, since
        // onClick reads the model at click time.
        if ((flags & 2) != 0) {
            DataBindingAdapters.setClickListenerWrapped(this.footnoteIcon, this.callback);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 1 is dropped; nothing is lost because bit
            // 2 also refreshes every view.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * No observable fields are tracked, so field changes never trigger a rebind.
     */
    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Only variable id 5 is handled; a value of the wrong type there throws
        // ClassCastException.
        if (5 != variableId) {
            return false;
        }
        setModel((PriceModel) value);
        return true;
    }

    @Override // obfuscated.PriceBinding
    public final void setModel(PriceModel priceModel) {
        // The model is stored before bit 1 is set, so the pass that the rebind triggers reads the
        // new value.
        this.model = priceModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }
}
