/*
 * Maps the single bills layout to a BillsBinding. getDataBinder looks the layout id up in
 * layoutIds, requires the root view's tag to be "layout/bills_0", and builds the binding from the
 * one ComposeView that mapBindings finds. It then attaches the binding to the view and invalidates
 * it. Ids missing from the table return null, which leaves other layouts to the mappers from
 * collectDependencies. The array overload only validates the tag and never builds a binding.
 */
package de.talvovio.meincongstar.features.bills;

import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;

import de.talvovio.ja.R;

import java.util.ArrayList;
import java.util.List;

import obfuscated.BillsBinding;
import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingMapping;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

public class DataBinderMapperImpl  extends DataBinderMapper {

    public static final SparseIntArray layoutIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(1);
        layoutIds = sparseIntArray;
        // R.layout.bills gets case number 1; case numbers must be positive because getDataBinder
        // treats the 0 returned for unknown ids as not handled.
        sparseIntArray.put(R.layout.bills, 1);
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
                    if ("layout/bills_0".equals(tag)) {
                         // mapBindings scans the view tree for 1 binding slot, and components[0]
                         // is the ComposeView cast for the constructor.
                         Object[] components = ViewDataBindingMapping.mapBindings(component, view, 1, null, null);
                        BillsBinding binding = new BillsBinding(component, view,
                             (ComposeView) components[0]);
                        // -1L sets every bit of dirtyFlags, so all bindings start marked as stale
                        // before invalidateAll.
                        binding.dirtyFlags = -1L;
                        binding.composeView.setTag(null);
                        // Storing the binding under R.id.dataBinding lets it be read back later
                        // with view.getTag(R.id.dataBinding).
                        view.setTag(R.id.dataBinding, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    // A known id with another tag, e.g. "layout/bills_1", fails here with the
                    // received tag in the message.
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for bills is invalid. Received: ", tag));
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component,
             View[] views,  int layoutId) {
        if(views.length == 0) {
            return null;
        }
        int i = layoutIds.get(layoutId);
        if(i > 0){
            // Only the first view's tag is checked, and even a valid tag leads to null because no
            // case is built for arrays.
            if(views[0].getTag() == null){
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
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
