/*
 * Static binding adapters that push data into views: backgrounds that keep padding, button icons,
 * tab rows and tab selection callbacks, switch tints, text fed from a Flow, link text with
 * debounced link clicks and inline external-link icons, and RecyclerView and ViewPager item lists.
 * Several helpers treat a null argument as leave-as-is, and several reuse what an earlier bind
 * installed (tabs, adapters, a listener kept in a view tag, layout managers, dividers), so
 * repeated binds update views in place rather than stacking new objects.
 */
package de.talvovio.meincongstar.core.ui.databinding;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.ui.customviews.CheckMarkListView;
import de.talvovio.meincongstar.features.changetariff.WrapContentViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

import obfuscated.ValueChangeCallback;
import obfuscated.SimpleTabSelectedListener;
import obfuscated.ExternalLinkSpan;
import obfuscated.ListDividerDecoration;
import androidx.lifecycle.LifecycleOwner;
import obfuscated.ViewUtils;
import obfuscated.KeyboardUtils;
import obfuscated.LinkTextHelper;
import obfuscated.DebouncedClickListener;
import obfuscated.LinkSpan;
import obfuscated.SwitchClickAction;
import androidx.core.content.res.ResourcesCompat;
import obfuscated.PlainView;
import obfuscated.ViewBindingPagerAdapter;
import androidx.lifecycle.LifecycleOwnerKt;
import obfuscated.RoundedBackgroundSpan;
import androidx.viewpager.widget.PagerAdapter;
import androidx.databinding.ViewDataBinding;
import obfuscated.SwitchTintItem;
import obfuscated.SwitchClickHandler;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.ContextCompat;
import obfuscated.LinkClickWrapper;
import obfuscated.TextViewSink;
import obfuscated.StateCallback;
import obfuscated.LinkClickAction;
import obfuscated.DrawableBindingAdapter;

public final class DataBindingAdapters
{
    public interface BindingMarker { }

    public static void setBackgroundKeepPadding(final View view, final Drawable drawable)
    {
        // A null drawable clears the background. setBackground can replace padding with the
        // drawable's own, so the view's padding is saved and restored.
        final int paddingLeft = view.getPaddingLeft();
        final int paddingTop = view.getPaddingTop();
        final int paddingRight = view.getPaddingRight();
        final int paddingBottom = view.getPaddingBottom();
        view.setBackground(drawable);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * A null list leaves the view's current items untouched.
     */
    public static void setCheckMarkItems(final CheckMarkListView checkMarkListView, final List<String> list)
    {
        if (list != null)
        {
            checkMarkListView.setItems(list);
        }
    }

    /**
     * The text is always set, but the icon only when a resource is given; a null iconRes leaves
     * any icon from an earlier bind in place. iconTint is passed through as is, null included.
     */
    public static void setButtonIconText(final Button button, final Integer iconRes, final Integer iconTint, final String text)
    {
        Drawable icon = null;
        if (iconRes != null)
        {
            final Resources resources = button.getResources();
            final int intValue = iconRes;
            icon = ResourcesCompat.getDrawable(resources, intValue, null);
        }
        button.setText(text);
        if (icon != null)
        {
            DrawableBindingAdapter.setIcon(button, icon, iconTint);
        }
    }

    /**
     * Calls back only when the reported tab position differs from the last one seen; lastPosition
     * starts at -1, so the first event always fires.
     */
    public static final class TabSelectedListener extends SimpleTabSelectedListener
    {
        public final ValueChangeCallback callback;
        public int lastPosition;
        
        public TabSelectedListener(final ValueChangeCallback callback) {
            this.lastPosition = -1;
            this.callback = callback;
        }
        
        @Override
        public final void onTabSelected(final TabLayout.Tab tab) {
            final int position = tab.getPosition();
            if (position != this.lastPosition) {
                this.lastPosition = position;
                this.callback.onChange();
            }
        }
        
        /**
         * Reselection also counts as a change when the tab was selected before this listener
         * existed: tab 0 selected first, then reselected, finds lastPosition -1 and fires.
         */
        @Override
        public final void onTabReselected(final TabLayout.Tab tab) {
            final int position = tab.getPosition();
            if (position != this.lastPosition) {
                this.lastPosition = position;
                this.callback.onChange();
            }
        }
    }
    
    public static void setTabSelectedListener(final TabLayout tabLayout, final Integer selectedTab, final ValueChangeCallback valueChangeCallback) {
        // A null selectedTab selects tab 0; an index with no tab selects nothing.
        final TabLayout.Tab tab = tabLayout.getTabAt((selectedTab != null) ? ((int)selectedTab) : 0);
        if (tab != null) {
            tabLayout.selectTab(tab, true);
        }
        // The listener is stored in a view tag so rebinding never adds a second one; on the first
        // bind the selection above happens before it is added and so does not trigger the
        // callback.
        if (valueChangeCallback != null && tabLayout.getTag(R.id.tab_selection_listener) == null) {
            final TabSelectedListener listener = new TabSelectedListener(valueChangeCallback);
            tabLayout.addOnTabSelectedListener(listener);
            tabLayout.setTag(R.id.tab_selection_listener, listener);
        }
    }
    
    /**
     * Reuses tabs by index, creating a tab with a PlainView for each missing one; the first tab
     * ever added is also selected.
     */
    public static void setTabs(final TabLayout tabLayout, final List<SwitchTintItem> list, final Integer selectedTextColor) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); ++i) {
            final SwitchTintItem switchTintItem = list.get(i);
            TextView plainView;
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                tab = tabLayout.newTab();
                plainView = new PlainView(tabLayout.getContext());
                tab.setCustomView(plainView);
                tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
            }
            else {
                plainView = (PlainView)tab.getCustomView();
            }
            if (plainView == null) {
                continue;
            }
            plainView.setGravity(Gravity.CENTER_HORIZONTAL);
            final CharSequence text = switchTintItem.text;
            // Appearance is applied and restoreLineHeight runs on every tab before its text is
            // set, whichever branch sets it.
            plainView.setTextAppearance(switchTintItem.textAppearance);
            RoundedBackgroundSpan.Companion.restoreLineHeight(plainView);
            // Only the selected tab, and only when selectedTextColor is given, gets its text
            // through RoundedBackgroundSpan.apply; every other tab gets plain text.
            if (selectedTextColor != null) {
                if (tab.isSelected()) {
                    RoundedBackgroundSpan.Companion.apply(plainView, text, (int)selectedTextColor);
                    continue;
                }
            }
            plainView.setText(text);
        }
        // Each pass removes the tab at this index, so the index stays until the surplus tabs are gone
        // If the selected tab is removed, selection moves to the tab before it, or is cleared when
        // none remain.
        for (int j = list.size(); j < tabLayout.getTabCount(); ) {
            tabLayout.removeTabAt(j);
        }
    }
    
    public static void setSwitchTint(final SwitchCompat switchCompat, final Integer color) {
        if (color == null) {
            return;
        }
        final int intValue = color;
        // Index 0 of each colour array pairs with the first state set and index 1 with the second;
        // the thumb takes the given colour in the second state.
        final int[] trackColors = new int[2];
        final int[] thumbColors = new int[2];
        final int[][] states = { { -16842912 }, { 16842912 } };
        final Context context = switchCompat.getContext();
        thumbColors[0] = ContextCompat.getColor(context, R.color.switch_thumb_inactive);
        thumbColors[1] = intValue;
        trackColors[0] = ContextCompat.getColor(context, R.color.switch_track_inactive);
        // The track keeps the colour's RGB at 30% of its alpha: 0xFF2196F3 has alpha 255, 255 *
        // 0.3 rounds to 77 (0x4D), giving 0x4D2196F3.
        trackColors[1] = (intValue & 0xFFFFFF | Math.round(Color.alpha(intValue) * 0.3f) << 24);
        final Drawable thumbDrawable = switchCompat.getThumbDrawable();
        final Drawable trackDrawable = switchCompat.getTrackDrawable();
        DrawableCompat.setTintList(thumbDrawable, new ColorStateList(states, thumbColors));
        DrawableCompat.setTintList(trackDrawable, new ColorStateList(states, trackColors));
    }
    
    /**
     * Observes the Flow into the TextView only when an owning ViewDataBinding with a lifecycle
     * owner is found; otherwise, or for a null Flow, nothing is collected and the text stays as it
     * is.
     */
    public static void bindFlowText(final TextView textView, final Flow flow) {
        if (flow != null) {
            final TextViewSink sink = new TextViewSink(textView);
            // Walk up the view hierarchy to find the binding that owns this view
            ViewDataBinding binding = null;
            View current = textView;
            while (current != null) {
                // A view carries its binding under the dataBinding tag; the nearest such view,
                // starting with the TextView itself, wins.
                binding = (ViewDataBinding) current.getTag(R.id.dataBinding);
                if (binding != null) {
                    break;
                }
                final Object tag = current.getTag();
                if (tag instanceof String) {
                    final String layoutTag = (String) tag;
                    // Root tags look like "layout/name_0" or "layout-qualifier/name_0":
                    // "layout/item_0" has no slash after index 6 and stops the walk, as does
                    // "layout-land/item_0" with exactly one slash after the qualifier. Other
                    // string tags are passed over.
                    if (layoutTag.startsWith("layout") && layoutTag.endsWith("_0")) {
                        final char separator = layoutTag.charAt(6);
                        final int slashIndex = layoutTag.indexOf('/', 7);
                        // A layout root without a binding ends the search
                        if (separator == '/') {
                            if (slashIndex == -1) {
                                break;
                            }
                        }
                        else if (separator == '-' && slashIndex != -1) {
                            if (layoutTag.indexOf('/', slashIndex + 1) == -1) {
                                break;
                            }
                        }
                    }
                }
                final ViewParent parent = current.getParent();
                current = parent instanceof View ? (View) parent : null;
            }
            if (binding != null) {
                final LifecycleOwner owner = binding.getLifecycleOwner();
                if (owner != null) {
                    // The owner's lifecycle scope is handed to observeFlow along with the Flow and
                    // a sink built around the TextView.
                    DatabindingFlowHelper.INSTANCE.observeFlow(LifecycleOwnerKt.getLifecycleScope(owner), flow, sink);
                }
            }
        }
    }
    
    /**
     * A null drawable leaves the current image; a null or zero tint sets the drawable untinted.
     */
    public static void setImageTint(final ImageView imageView, final Drawable drawable, final Integer tintColor) {
        if (drawable != null) {
            Drawable result = drawable;
            if (tintColor != null) {
                if (tintColor != 0) {
                    result = DrawableBindingAdapter.tint(drawable, tintColor);
                }
            }
            imageView.setImageDrawable(result);
        }
    }
    
    /**
     * Null text clears the view; any other text goes through RoundedBackgroundSpan.apply with
     * textColor, after restoreLineHeight has run either way.
     */
    public static void setTextSafely(final TextView textView, final CharSequence charSequence, final int textColor) {
        RoundedBackgroundSpan.Companion.restoreLineHeight(textView);
        if (charSequence == null) {
            textView.setText(null);
        }
        else {
            RoundedBackgroundSpan.Companion.apply(textView, charSequence, textColor);
        }
    }
    
    /**
     * Acts only when requestFocus is true, the view has a parent and an Activity is found for it;
     * otherwise focus is left alone.
     */
    public static void setFocusIfRequested(final View view, final Boolean requestFocus) {
        if (requestFocus != null && requestFocus) {
            final Activity activity = ViewUtils.findActivity(view);
            final ViewParent parent = view.getParent();
            if (parent != null) {
                if (activity == null) {
                    return;
                }
                final View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                }
                // The view is enabled and made visible before requesting, as a hidden view cannot
                // take focus; the soft keyboard is shown only for an EditText.
                view.setEnabled(true);
                view.setVisibility(View.VISIBLE);
                view.requestFocus();
                parent.requestChildFocus(view, view);
                if (view instanceof EditText) {
                    KeyboardUtils.showKeyboard(view);
                }
            }
        }
    }
    
    /**
     * The given listener is wrapped in a DebouncedClickListener rather than set directly.
     */
    public static void setClickListenerWrapped(final View view, final View.OnClickListener onClickListener) {
        view.setOnClickListener(new DebouncedClickListener(onClickListener));
    }
    
    /**
     * Clicks reach the SwitchClickHandler built from the switch and action through the same
     * debouncing wrapper.
     */
    public static void setSwitchClickAction(final SwitchCompat switchCompat, final SwitchClickAction switchClickAction) {
        switchCompat.setOnClickListener(new DebouncedClickListener(new SwitchClickHandler(switchCompat, switchClickAction)));
    }
    
    public static void setLinkText(final TextView textView, final CharSequence charSequence, final Integer linkColor, final LinkClickAction linkClickAction) {
        Spannable spannable;
        // A Spannable argument is edited in place, so the caller's object gains the link and icon
        // spans; anything else is copied into a builder, with null becoming empty text.
        if (charSequence instanceof Spannable) {
            spannable = (Spannable)charSequence;
        }
        else {
            spannable = new SpannableStringBuilder(charSequence != null ? charSequence : "");
        }
        LinkTextHelper.INSTANCE.applyLinks(textView, spannable);
        final LinkSpan[] linkSpans = spannable.getSpans(0, spannable.length(), LinkSpan.class);
        // Each LinkSpan gets its own debounced wrapper carrying its position among the spans from
        // getSpans, together with the shared action.
        for (int i = 0; i < linkSpans.length; ++i) {
            linkSpans[i].setClickListener(new DebouncedClickListener(new LinkClickWrapper(linkClickAction, i)));
        }
        int defaultColor;
        // Without an explicit colour the TextView's current default link colour is kept; the
        // result also tints the icons and is set back as the link colour.
        if (linkColor == null) {
            defaultColor = textView.getLinkTextColors().getDefaultColor();
        }
        else {
            defaultColor = (int)linkColor;
        }
        final Context context = textView.getContext();
        int searchStart = 0;
        // Replace every external-link placeholder with an icon sized to the text
        while (true) {
            final int index = kotlin.text.StringsKt.indexOf(spannable.toString(), "{{external-link}}", searchStart, false);
            if (index == -1) {
                break;
            }
            final float textSize = textView.getTextSize();
            Drawable icon = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_external_tintable, context.getTheme());
            if (defaultColor != 0) {
                icon = DrawableBindingAdapter.tint(icon, defaultColor);
            }
            // The icon is a square as wide as the text size in pixels: 42 px text gives 42 x 42
            // bounds.
            final int iconSize = (int)textSize;
            icon.setBounds(0, 0, iconSize, iconSize);
            // The span covers exactly the 17 characters of "{{external-link}}"; searching on from
            // index + 1 finds each later placeholder in turn until indexOf returns -1.
            spannable.setSpan(new ExternalLinkSpan(icon, 0), index, index + 17, 33);
            searchStart = index + 1;
        }
        textView.setLinkTextColor(defaultColor);
        textView.setText(spannable, TextView.BufferType.SPANNABLE);
    }
    
    /**
     * An existing BindingAdapter only gets the new items, so layoutRes and the click listener
     * apply only when the adapter is first created; null items bind as an empty list.
     */
    public static void setRecyclerItems(final RecyclerView recyclerView, List items, final int layoutRes, final Boolean showDividers, final Boolean horizontal, final BindingAdapter.OnItemClickListener onItemClickListener) {
        if (items == null) {
            items = Collections.emptyList();
        }
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof BindingAdapter) {
            final BindingAdapter bindingAdapter = (BindingAdapter)adapter;
            bindingAdapter.setItems(items);
            bindingAdapter.notifyDataSetChanged();
        }
        else {
            final BindingAdapter bindingAdapter = new BindingAdapter<Object>(layoutRes);
            bindingAdapter.setItems((List<Object>)items);
            bindingAdapter.notifyDataSetChanged();
            if (onItemClickListener != null) {
                bindingAdapter.setListener(onItemClickListener);
            }
            recyclerView.setAdapter(bindingAdapter);
        }
        final Context context = recyclerView.getContext();
        // The layout manager is vertical unless horizontal is true; it is replaced only when missing
        // or of the other orientation, so a rebind keeps the scroll position.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        if (horizontal != null && horizontal) {
            layoutManager.setOrientation(0);
        }
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)
                || ((LinearLayoutManager)recyclerView.getLayoutManager()).getOrientation() != layoutManager.getOrientation()) {
            recyclerView.setLayoutManager(layoutManager);
        }
        // The divider check stops repeated binds from stacking one decoration per bind.
        if (showDividers != null && showDividers && !hasDividerDecoration(recyclerView)) {
            recyclerView.addItemDecoration(new ListDividerDecoration(context));
        }
    }
    
    private static boolean hasDividerDecoration(final RecyclerView recyclerView) {
        for (int i = 0; i < recyclerView.getItemDecorationCount(); ++i) {
            if (recyclerView.getItemDecorationAt(i) instanceof ListDividerDecoration) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * An existing ViewBindingPagerAdapter gets its items field replaced and is notified; otherwise
     * a new adapter is created and the StateCallback page listener is added with it, so rebinding
     * never adds a second listener.
     */
    public static void setPagerItems(final WrapContentViewPager wrapContentViewPager, List items, final int layoutRes, final Integer selectedPage, final ValueChangeCallback valueChangeCallback) {
        if (items == null) {
            items = Collections.emptyList();
        }
        final PagerAdapter adapter = wrapContentViewPager.getAdapter();
        if (adapter instanceof ViewBindingPagerAdapter) {
            final ViewBindingPagerAdapter pagerAdapter = (ViewBindingPagerAdapter)adapter;
            pagerAdapter.items = items;
            pagerAdapter.notifyDataSetChanged();
        }
        else {
            final ViewBindingPagerAdapter pagerAdapter = new ViewBindingPagerAdapter(layoutRes);
            wrapContentViewPager.addOnPageChangeListener(new StateCallback(valueChangeCallback));
            pagerAdapter.setItems(items);
            wrapContentViewPager.setAdapter(pagerAdapter);
        }
        // The page is only changed when it differs from the current one; the Integer unboxes for
        // the comparison with the int current item.
        if (selectedPage != null && selectedPage != wrapContentViewPager.getCurrentItem()) {
            wrapContentViewPager.setCurrentItem(selectedPage);
        }
    }
}
