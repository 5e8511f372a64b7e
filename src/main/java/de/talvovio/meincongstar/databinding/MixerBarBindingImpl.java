/*
 * Keeps one mixer bar row in step with a MixerBars.Bar: its seek bar, label, info bubble, price
 * text and footnote image. Six dirty bits select the work: 0x1 selected index, 0x2 visible
 * markers, 0x4 location of the selected marker, 0x8 selected marker, 0x10 the bar itself and 0x20
 * a full refresh. executeBindings reads again only the sources whose mask matches, and registers
 * each LiveData in slots 0 to 3 so its later changes set the matching bit. Seek bar moves flow
 * back into the bar through an inverse listener, and tapping the image shows the selected marker's
 * footnote.
 */
package de.talvovio.meincongstar.databinding;

import android.graphics.Point;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import de.talvovio.meincongstar.features.options.mixer.InfoBubble;
import de.talvovio.meincongstar.features.options.mixer.MixerBars;
import de.talvovio.meincongstar.features.options.mixer.SnapSeekBar;
import de.talvovio.meincongstar.generated.callback.OnClickListener;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;
import de.talvovio.meincongstar.shared.util.BindableField;

import java.util.List;

public class MixerBarBindingImpl extends MixerBarBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every one of the six views carries binding expressions, so none needs an id lookup.
        sViewsWithIds = null;
    }

    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Single click handler for the image, routed through OnClickListener with source id 1 back to
     * _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mcallback1;
    // writes the seek bar's selected index back into the bar
    private InverseBindingListener seekBarListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // The index is written into the bar's BindableField. If that field reports the
                // change through slot 0, bit 0x1 is set and the next pass pushes the same index
                // back to the seek bar.
                int selectedIndex = MixerBarBindingImpl.this.seekBar.getSelectedIndex();
                MixerBars.Bar viewModel = MixerBarBindingImpl.this.bar;

                // With no bar or no index field, the seek bar's position is not stored anywhere.
                if (viewModel != null) {
                    BindableField<Integer> viewModelSelectedIndex = viewModel.getSelectedIndex();
                    if (viewModelSelectedIndex != null) {
                        viewModelSelectedIndex.setValue(selectedIndex);
                    }
                }
            }
        };

    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x20, which the
     * 0x3f mask in executeBindings still treats as changing everything.
     */
    private long mDirtyFlags = -1L;

    public MixerBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 view slots: the root layout at 0, then the image, label, footnote, seek bar and bubble
        // at 1 to 5, as cast below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MixerBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observation slots: 0 selected index, 1 visible markers, 2 selected marker's location,
        // 3 selected marker.
        super(bindingComponent, root, 4
            ,(ImageView) bindings[1]
            ,(InfoBubble) bindings[5]
            ,(TextView) bindings[2]
            ,(TextView) bindings[3]
            ,(SnapSeekBar) bindings[4]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.image.setTag(null);
        this.bubble.setTag(null);
        this.label.setTag(null);
        this.footnote.setTag(null);
        this.seekBar.setTag(null);
        setRootTag(root);
        // Must exist before the first pass, because bit 0x20 from invalidateAll attaches it to the
        // image.
        mcallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 10 is the only accepted variable and is routed to setBar.
        if (10 == variableId) {
            setBar((MixerBars.Bar) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBar(@Nullable MixerBars.Bar bar) {
        this.bar = bar;
        synchronized(this) {
            // Bit 0x10 falls inside every mask in executeBindings, so a new bar reads all sources
            // again and registers all four slots again.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot number matches the index used in its updateLiveDataRegistration call, and a
        // change in slot n sets bit 1 shifted left by n: slot 3 gives 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedIndex((BindableField<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelMarkers((LiveData<List<MixerBars.Marker>>) object, fieldId);
            case 2 :
                return onChangeViewModelMarker((BindableField<Point>) object, fieldId);
            case 3 :
                return onChangeViewModelSelectedMarker((MediatorLiveData<MixerBars.Marker>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectedIndex(BindableField<Integer> viewModelSelectedIndex, int fieldId) {
        // Only fieldId 0, a change of the whole value, counts, and returning true asks the library
        // for a rebind. The other three handlers follow the same rule with their own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMarkers(LiveData<List<MixerBars.Marker>> viewModelMarkers, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMarker(BindableField<Point> viewModelMarker, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedMarker(MediatorLiveData<MixerBars.Marker> viewModelSelectedMarker, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals are assigned on every path below, so each view setter receives either a fresh
        // value or a default of null, 0 or false.
        MixerBars.Bar viewModel = bar;
        boolean enabled;
        int progressBackground;
        int thumbIcon;
        boolean showPrice;
        CharSequence bubbleText;
        Point location;
        List<MixerBars.Marker> markers;
        Integer selectedIndex;
        int color;
        CharSequence price;
        String linkTarget;
        CharSequence labelText;
        String linkText;
        boolean hasBubble;
        int footnoteVisibility;

        if ((dirtyFlags & 0x3fL) != 0) {

                // Plain properties of the bar are read only when the bar was replaced or
                // everything was invalidated, because no registered observer reports changes to
                // them.
                if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
                    labelText = viewModel.getLabel();
                    enabled = viewModel.isEnabled();
                    progressBackground = viewModel.getProgressBackground();
                    color = viewModel.getColor();
                    thumbIcon = viewModel.getThumbIcon();
                } else {
                    labelText = null;
                    enabled = false;
                    progressBackground = 0;
                    color = 0;
                    thumbIcon = 0;
                }
                if ((dirtyFlags & 0x31L) != 0) {
                        LiveData viewModelSelectedIndex;
                        if (viewModel != null) {
                            viewModelSelectedIndex = viewModel.getSelectedIndex();
                        } else {
                            viewModelSelectedIndex = null;
                        }
                        // Registering again on each pass moves observation to the current bar's
                        // field, and passing null drops it when there is no bar.
                        updateLiveDataRegistration(0, viewModelSelectedIndex);

                        if (viewModelSelectedIndex != null) {
                            selectedIndex = (Integer) viewModelSelectedIndex.getValue();
                        } else {
                            selectedIndex = null;
                        }
                } else {
                    selectedIndex = null;
                }
                // Starts true and is cleared when the selected marker has no info bubble, or in
                // the branches where marker data was not read again.
                hasBubble = true;
                if ((dirtyFlags & 0x32L) != 0) {
                        LiveData<List<MixerBars.Marker>> viewModelMarkers;
                        if (viewModel != null) {
                            viewModelMarkers = viewModel.getVisibleMarkers();
                        } else {
                            viewModelMarkers = null;
                        }
                        updateLiveDataRegistration(1, viewModelMarkers);

                        if (viewModelMarkers != null) {
                            markers = viewModelMarkers.getValue();
                        } else {
                            markers = null;
                        }
                } else {
                    markers = null;
                }
                // Mask 0x3c also covers bit 0x4 because the location LiveData is reached through
                // the selected marker, so the marker must be read again to get it.
                if ((dirtyFlags & 0x3cL) != 0) {
                        LiveData viewModelSelectedMarker;
                        if (viewModel != null) {
                            viewModelSelectedMarker = viewModel.getSelectedMarker();
                        } else {
                            viewModelSelectedMarker = null;
                        }
                        updateLiveDataRegistration(3, viewModelSelectedMarker);

                        MixerBars.Marker marker;
                        if (viewModelSelectedMarker != null) {
                            marker = (MixerBars.Marker) viewModelSelectedMarker.getValue();
                        } else {
                            marker = null;
                        }

                        // Bubble, footnote and price depend on the marker itself, not its
                        // location. A location-only change (bit 0x4) skips this block, and the
                        // 0x38 writes below are skipped too, so only the bubble's position
                        // updates.
                        long markerFlags = dirtyFlags & 0x38L;
                        if (markerFlags != 0) {
                            MixerBars.Footnote markerFootnote;
                            MixerBars.BarBubble markerBubble;
                            if (marker != null) {
                                markerFootnote = marker.getFootnote();
                                showPrice = marker.isShowPrice();
                                price = marker.getPrice();
                                markerBubble = marker.getInfoBubble();
                            } else {
                                markerFootnote = null;
                                showPrice = false;
                                price = null;
                                markerBubble = null;
                            }
                            boolean hasFootnote = markerFootnote != null;
                            if (markerBubble == null) {
                                hasBubble = false;
                            }
                            if (markerFlags != 0) {
                                if (hasFootnote) {
                                    dirtyFlags |= 0x80L;
                                }
                                else {
                                    dirtyFlags |= 0x40L;
                                }
                            }
                            if (markerBubble != null) {
                                bubbleText = markerBubble.getText();
                                linkText = markerBubble.getLinkText();
                                linkTarget = markerBubble.getLinkTarget();
                            } else {
                                bubbleText = null;
                                linkTarget = null;
                                linkText = null;
                            }
                            // the footnote icon only shows when the marker has a footnote
                            footnoteVisibility = hasFootnote ? View.VISIBLE : View.INVISIBLE;
                        } else {
                            bubbleText = null;
                            hasBubble = false;
                            footnoteVisibility = 0;
                            showPrice = false;
                            price = null;
                            linkTarget = null;
                            linkText = null;
                        }

                        LiveData markerLocation;
                        if (marker != null) {
                            markerLocation = marker.getLocation();
                        } else {
                            markerLocation = null;
                        }
                        // Slot 2 follows whichever marker is currently selected, so switching
                        // markers drops the old marker's location observer.
                        updateLiveDataRegistration(2, markerLocation);

                        if (markerLocation != null) {
                            location = (Point) markerLocation.getValue();
                        } else {
                            location = null;
                        }
                } else {
                    price = null;
                    location = null;
                    bubbleText = null;
                    footnoteVisibility = 0;
                    linkTarget = null;
                    hasBubble = false;
                    showPrice = false;
                    linkText = null;
                }
        } else {
            color = 0;
            linkText = null;
            enabled = false;
            price = null;
            location = null;
            labelText = null;
            bubbleText = null;
            footnoteVisibility = 0;
            linkTarget = null;
            progressBackground = 0;
            thumbIcon = 0;
            hasBubble = false;
            showPrice = false;
            markers = null;
            selectedIndex = null;
        }

        // Bit 0x20 comes only from invalidateAll, so the click and change listeners are attached
        // on the first pass and after any full refresh, not on each data change.
        if ((dirtyFlags & 0x20L) != 0) {
            this.image.setOnClickListener(mcallback1);
            SnapSeekBar.bindChangeListener(this.seekBar, seekBarListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // An image without a footnote is INVISIBLE rather than GONE, so it keeps its space in
            // the row.
            this.image.setVisibility(footnoteVisibility);
            SafeUnboxDataBindingAdapters.setVisibilitySafe(this.bubble, DataBindingConversions.convertBooleanToVisibility(hasBubble));
            this.bubble.setButtonLink(linkTarget);
            this.bubble.setButtonText(linkText);
            this.bubble.setInfoText(bubbleText);
            // The price text and its visibility come from the marker. With no selected marker the
            // text is cleared and showPrice is false.
            TextViewBindingAdapter.setText(this.footnote, price);
            SafeUnboxDataBindingAdapters.setVisibilitySafe(this.footnote, DataBindingConversions.convertBooleanToVisibility(showPrice));
        }
        if ((dirtyFlags & 0x3cL) != 0) {
            this.bubble.setLocation(location);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.label, labelText);
            // The bar's single color tints the label, the price text and the seek bar alike.
            this.label.setTextColor(color);
            this.footnote.setTextColor(color);
            this.seekBar.setEnabled(enabled);
            this.seekBar.setMainColor(color);
            this.seekBar.setProgressBackground(progressBackground);
            this.seekBar.setThumb(thumbIcon);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // Marker list changes (bit 0x2) reach only the seek bar.
            this.seekBar.setMarkers(markers);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // A null index, from a missing bar or field, is handed to the seek bar unchanged.
            this.seekBar.setSelectedIndex(selectedIndex);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId is not checked because mcallback1 with id 1 is the only callback. Any link in
        // the chain can be missing (bar, selected marker LiveData, its value, footnote), and then
        // the tap does nothing.
        MixerBars.Bar viewModel = bar;

        if (viewModel != null) {
            LiveData viewModelSelectedMarker = viewModel.getSelectedMarker();
            if (viewModelSelectedMarker != null) {
                MixerBars.Marker viewModelSelectedMarkerValue = (MixerBars.Marker) viewModelSelectedMarker.getValue();
                if (viewModelSelectedMarkerValue != null) {
                    MixerBars.Footnote viewModelSelectedMarkerValueFootnote = viewModelSelectedMarkerValue.getFootnote();
                    if (viewModelSelectedMarkerValueFootnote != null) {
                        viewModelSelectedMarkerValueFootnote.show(getRoot().getContext());
                    }
                }
            }
        }
    }
}
