/*
 * Binds one address proposal to a list row made of a root LinearLayout, an icon and two text
 * lines. setAddressProposal and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock, reads the proposal's
 * fields, formats zip plus city into the title and street plus house number into the subtitle, and
 * tints the icon. Bit 0x1 means the proposal changed and bit 0x2 means everything must be rebound;
 * either bit triggers the whole bind.
 */
package de.talvovio.meincongstar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.addresscheck.mars.AddressProposal;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.shared.util.StyledText;

public class ListItemAddresscheckBindingImpl extends ListItemAddresscheckBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ListItemAddresscheckBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects four views from the root into a bindings array, with no included layouts and no
        // id map, and passes that array to the second constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    protected ListItemAddresscheckBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are positional: 0 is the root layout, 1 the icon, 2 the subtitle and 3 the title;
        // the 0 before them is the count of observed local fields, which is why onFieldChange has
        // nothing to do.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.subtitleView.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Schedules the first bind so the row is filled even if no proposal is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs, dropping a pending 0x1, because 0x2 alone already forces
            // every binding in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted; any other id leaves the binding untouched and returns
        // false.
        if (4 == variableId) {
            setAddressProposal((AddressProposal) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAddressProposal(@Nullable AddressProposal addressProposal) {
        this.mAddressProposal = addressProposal;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The dirty bit is already set when property 4 is announced, so the rebind requested next
        // always sees it.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a change that arrives during the
        // bind sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String addressProposalCity = null;
        java.lang.String addressProposalStreet = null;
        int addressProposalIconResId = 0;
        int addressProposalTintColor = 0;
        java.lang.CharSequence addressProposalStreetAndHouseNumber = null;
        java.lang.String addressProposalZip = null;
        java.lang.CharSequence addressProposalZipCharSequence = null;
        java.lang.String addressProposalHouseNumber = null;
        AddressProposal addressProposal = mAddressProposal;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null proposal the strings stay null and the icon id and tint stay 0, yet
                // both format calls below still run with those null parts.
                if (addressProposal != null) {
                    // read addressProposal.city
                    addressProposalCity = addressProposal.getCity();
                    // read addressProposal.iconResId
                    addressProposalIconResId = addressProposal.getIconResId();
                    // read addressProposal.street
                    addressProposalStreet = addressProposal.getStreet();
                    // read addressProposal.tintColor
                    addressProposalTintColor = addressProposal.getTintColor();
                    // read addressProposal.zip
                    addressProposalZip = addressProposal.getZip();
                    // read addressProposal.houseNumber
                    addressProposalHouseNumber = addressProposal.getHouseNumber();
                }


                // zip and city formatted with the city pattern
                addressProposalZipCharSequence = StyledText.format(getRoot().getContext(), R.string.address_check_city_pattern, addressProposalZip, addressProposalCity);
                // street and house number formatted with the street pattern
                addressProposalStreetAndHouseNumber = StyledText.format(getRoot().getContext(), R.string.address_check_street_pattern, addressProposalStreet, addressProposalHouseNumber);
        }
        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so all
        // three views are set; after setAddressProposal the 0x1 bit passes the same test.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, addressProposalZipCharSequence);
            DataBindingAdapters.setTintedImageResource(this.iconView, addressProposalIconResId, addressProposalTintColor);
            TextViewBindingAdapter.setText(this.subtitleView, addressProposalStreetAndHouseNumber);
        }
    }
}
