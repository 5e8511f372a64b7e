/*
 * Maps the dashboard and prepaid_balance layouts to bindings. For dashboard, the binding is
 * assembled from a FrameLayout, a ComposeView and a SnowfallView that mapBindings finds, with
 * DashboardBinding.viewsWithIds passed so that views can be matched by id. prepaid_balance is
 * handed directly to PrepaidBalanceBindingImpl. Unknown ids return null and the array overload
 * only checks the tag. collectDependencies adds a dialog mapper alongside base adapters and core
 * ui.
 */
package de.talvovio.meincongstar.features.dashboard;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.models.snow.SnowfallView;

import java.util.ArrayList;
import java.util.List;

import obfuscated.DashboardBinding;
import de.talvovio.meincongstar.databinding.PrepaidBalanceBindingImpl;
import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingMapping;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

public class DataBinderMapperImpl  extends DataBinderMapper {

    public static final SparseIntArray layoutIds;

    static {
        // Case 1 is dashboard and case 2 prepaid_balance; both are positive because get returns 0
        // for ids not in the table.
        SparseIntArray sparseIntArray = new SparseIntArray(2);
        layoutIds = sparseIntArray;
        sparseIntArray.put(R.layout.dashboard, 1);
        sparseIntArray.put(R.layout.prepaid_balance, 2);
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
                    if ("layout/dashboard_0".equals(tag)) {
                         // mapBindings fills 3 slots, using the viewsWithIds table to place views
                         // that are found by their id.
                         Object[] components = ViewDataBindingMapping.mapBindings(component, view, 3, null, DashboardBinding.viewsWithIds);
                        // Unlike the other bindings here, this constructor takes the root view
                        // first and the component last.
                        DashboardBinding binding = new DashboardBinding(view,
                             (FrameLayout) components[0],
                             (ComposeView) components[2],
                             (SnowfallView) components[1],
                        component);
                        // -1L sets every dirty bit before the binding tags are cleared and the
                        // binding is attached under R.id.dataBinding.
                        binding.dirtyFlags = -1L;
                        binding.rootLayout.setTag(null);
                        binding.snowfallView.setTag(null);
                        view.setTag(R.id.dataBinding, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    // E.g. "layout/dashboard_1" on the dashboard id fails here, with the received
                    // tag included in the message.
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for dashboard is invalid. Received: ", tag));
                }
                case  2: {
                    if ("layout/prepaid_balance_0".equals(tag)) {
                        return new PrepaidBalanceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for prepaid_balance is invalid. Received: ", tag));
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component,
             View[] views,  int layoutId) {
        // An empty array returns null before views[0] is accessed.
        if(views.length == 0) {
            return null;
        }
        int i = layoutIds.get(layoutId);
        if(i > 0){
            if(views[0].getTag() == null){
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Three mappers are returned in order: base adapters, dialog, core ui; capacity 3 matches
        // that count.
        List n = new ArrayList<>(3);
        n.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        n.add(new de.talvovio.meincongstar.core.dialog.DataBinderMapperImpl());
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
