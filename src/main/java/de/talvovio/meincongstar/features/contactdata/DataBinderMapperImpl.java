/*
 * Maps three layouts, address_check, change_contact_data and list_item_addresscheck, to their
 * binding classes. getDataBinder looks the id up in layoutIds, demands a non-null tag, and
 * compares it with the expected "layout/<name>_0" string for that case. The first two bindings are
 * constructed straight from the view. The list-item binding is assembled here from four views
 * found by mapBindings. Unknown ids give null, the array overload only checks the tag, and other
 * layouts are left to the mappers in collectDependencies.
 */
package de.talvovio.meincongstar.features.contactdata;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talvovio.ja.R;

import java.util.ArrayList;
import java.util.List;

import de.talvovio.meincongstar.databinding.AddressCheckBindingImpl;
import obfuscated.ChangeContactDataBinding;
import obfuscated.ListItemAddressCheckBinding;
import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingMapping;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

public class DataBinderMapperImpl  extends DataBinderMapper {

    public static final SparseIntArray layoutIds;

    static {
        // Case numbers 1 to 3 start at 1 because SparseIntArray.get returns 0 for missing ids,
        // which getDataBinder reads as not handled.
        SparseIntArray sparseIntArray = new SparseIntArray(3);
        layoutIds = sparseIntArray;
        sparseIntArray.put(R.layout.address_check, 1);
        sparseIntArray.put(R.layout.change_contact_data, 2);
        sparseIntArray.put(R.layout.list_item_addresscheck, 3);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component,
             View view,  int layoutId) {
        int i = layoutIds.get(layoutId);
        if(i > 0){
             Object tag = view.getTag();
            if(tag == null){
                throw new RuntimeException("view must have a tag");
            }
            switch(i) {
                case  1: {
                    if ("layout/address_check_0".equals(tag)) {
                        return new AddressCheckBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for address_check is invalid. Received: ", tag));
                }
                case  2: {
                    if ("layout/change_contact_data_0".equals(tag)) {
                        return new ChangeContactDataBinding(component, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for change_contact_data is invalid. Received: ", tag));
                }
                case  3: {
                    if ("layout/list_item_addresscheck_0".equals(tag)) {
                         // The layout has 4 binding slots; the constructor receives them in slot
                         // order 0, 3, 1, 2, so any change to slot indexes must update these
                         // casts.
                         Object[] components = ViewDataBindingMapping.mapBindings(component, view, 4, null, null);
                        ListItemAddressCheckBinding binding = new ListItemAddressCheckBinding(component, view,
                             (LinearLayout) components[0],
                             (TextView) components[3],
                             (ImageView) components[1],
                             (TextView) components[2]);
                        // -1L sets all dirty bits, marking every binding in the item as stale.
                        binding.dirtyFlags = -1L;
                        // The layout tags on the four bound views are cleared, and then the
                        // binding is stored on the root under R.id.dataBinding.
                        binding.rootLayout.setTag(null);
                        binding.secondTextView.setTag(null);
                        binding.imageView.setTag(null);
                        binding.firstTextView.setTag(null);
                        view.setTag(R.id.dataBinding, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    // E.g. a view tagged "layout/address_check_0" passed with the list-item id
                    // fails here, since each case accepts only its own tag.
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for list_item_addresscheck is invalid. Received: ", tag));
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component,
             View[] views,  int layoutId) {
        // An empty array returns null before views[0] would be read.
        if(views.length == 0) {
            return null;
        }
        int i = layoutIds.get(layoutId);
        if(i > 0){
            // Only the first view's tag is validated; no case builds a binding from several views,
            // so the result is null.
            if(views[0].getTag() == null){
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Base adapters come first and core ui second in the returned list.
        List n = new ArrayList<>(2);
        n.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        n.add(new de.talvovio.meincongstar.core.ui.DataBinderMapperImpl());
        return n;
    }

    @Override
    public int getLayoutId(String tag) {
        return de.talvovio.meincongstar.shared.ui.databinding.DataBindingLayoutTags.layoutId(tag, layoutIds);
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
