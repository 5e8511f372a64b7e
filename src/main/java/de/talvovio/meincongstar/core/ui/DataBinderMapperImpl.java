/*
 * Maps this module's five layouts to their binding classes. The static table gives each layout
 * resource an index from 1 to 5. getDataBinder looks the id up and requires the root view's tag to
 * equal "layout/<name>_0". It then builds the matching binding, throwing on a missing or
 * mismatched tag and returning null for ids outside the table. Cases that use mapBindings then
 * mark every binding expression dirty, clear the root layout's tag, store the binding under
 * R.id.dataBinding and call invalidateAll.
 */
package de.talvovio.meincongstar.core.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.talvovio.ja.R;

import java.util.ArrayList;
import java.util.List;

import obfuscated.AcceptLegalViewBinding;
import obfuscated.ActivityMainBinding;
import obfuscated.DataBindingVariablesBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import obfuscated.EmptyOverlayBinding;
import obfuscated.EmptyOverlayWithErrorBinding;
import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingMapping;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The capacity matches the five entries below. A missing key returns 0, which the <= 0 checks
     * treat as "not one of ours".
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

    static {
        // Indices start at 1 because 0 is what SparseIntArray.get returns for an absent id, so it
        // cannot name a layout.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.accept_legal_view, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.data_binding_variables, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_overlay, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_overlay_with_error, 5);
    }


    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        int i = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (i <= 0) {
            return null;
        }
        // The tag is read only after the id matched, so views of unknown layouts need no tag at
        // all.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (i) {
            case 1:
                // A single root view is wrapped in a one-element array so the same View[]
                // constructor serves both getDataBinder overloads.
                if ("layout/accept_legal_view_0".equals(tag)) {
                    return new AcceptLegalViewBinding(dataBindingComponent, new View[]{view});
                }
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for accept_legal_view is invalid. Received: ", tag));
            case 2:
                if ("layout/activity_main_0".equals(tag)) {
                    // mapBindings returns four views in slots 0 to 3, and the casts below fix the
                    // type of each slot: 0 is the ConstraintLayout, 1 the FrameLayout, 2 and 3 the
                    // ComposeViews. If the layout reorders these, both the indices and the casts
                    // must change, or a ClassCastException follows.
                    Object[] activityMainViews = ViewDataBindingMapping.mapBindings(dataBindingComponent, view, 4, null, ActivityMainBinding.viewsWithIds);
                    ComposeView composeView = (ComposeView) activityMainViews[3];
                    FrameLayout frameLayout = (FrameLayout) activityMainViews[1];
                    ComposeView composeView2 = (ComposeView) activityMainViews[2];
                    ConstraintLayout constraintLayout = (ConstraintLayout) activityMainViews[0];
                    ActivityMainBinding activityMainBinding = new ActivityMainBinding(dataBindingComponent, view, composeView, frameLayout, composeView2, constraintLayout);
                    // -1L sets all 64 bits, so every binding expression counts as changed on the
                    // first pass.
                    activityMainBinding.dirtyFlags = -1L;
                    ((ConstraintLayout) activityMainBinding.rootLayout).setTag(null);
                    // This keyed tag is separate from the plain tag cleared above, so the binding
                    // stays reachable from the view.
                    view.setTag(R.id.dataBinding, activityMainBinding);
                    // Requests a full rebind so the views get their first values from the binding.
                    activityMainBinding.invalidateAll();
                    return activityMainBinding;
                }
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_main is invalid. Received: ", tag));
            case 3:
                if ("layout/data_binding_variables_0".equals(tag)) {
                    // Built straight from the view, without the mapBindings, dirty-flag and
                    // invalidateAll steps the other cases use.
                    return new DataBindingVariablesBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for data_binding_variables is invalid. Received: ", tag));
            case 4:
                if ("layout/empty_overlay_0".equals(tag)) {
                    // Only one view is mapped and no viewsWithIds array is passed, so slot 0 holds
                    // the LinearLayout.
                    Object[] emptyOverlayViews = ViewDataBindingMapping.mapBindings(dataBindingComponent, view, 1, null, null);
                    EmptyOverlayBinding emptyOverlayBinding = new EmptyOverlayBinding(dataBindingComponent, view, (LinearLayout) emptyOverlayViews[0]);
                    emptyOverlayBinding.dirtyFlags = -1L;
                    emptyOverlayBinding.rootLayout.setTag(null);
                    view.setTag(R.id.dataBinding, emptyOverlayBinding);
                    emptyOverlayBinding.invalidateAll();
                    return emptyOverlayBinding;
                }
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for empty_overlay is invalid. Received: ", tag));
            case 5:
                if ("layout/empty_overlay_with_error_0".equals(tag)) {
                    // Two views: slot 0 is the LinearLayout and slot 1 the ComposeView.
                    Object[] overlayWithErrorViews = ViewDataBindingMapping.mapBindings(dataBindingComponent, view, 2, null, EmptyOverlayWithErrorBinding.viewsWithIds);
                    ComposeView composeView3 = (ComposeView) overlayWithErrorViews[1];
                    LinearLayout linearLayout = (LinearLayout) overlayWithErrorViews[0];
                    // Unlike the other bindings, this constructor takes the DataBindingComponent
                    // last, after the root and the two child views.
                    EmptyOverlayWithErrorBinding emptyOverlayWithErrorBinding = new EmptyOverlayWithErrorBinding(view, linearLayout, composeView3, dataBindingComponent);
                    emptyOverlayWithErrorBinding.dirtyFlags = -1L;
                    emptyOverlayWithErrorBinding.rootLayout.setTag(null);
                    view.setTag(R.id.dataBinding, emptyOverlayWithErrorBinding);
                    emptyOverlayWithErrorBinding.invalidateAll();
                    return emptyOverlayWithErrorBinding;
                }
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for empty_overlay_with_error is invalid. Received: ", tag));
            default:
                return null;
        }
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        if (views.length == 0) {
            return null;
        }
        // The tag on the first view is checked for every known layout before the index is narrowed
        // below. For example, activity_main (index 2) throws if views[0] has no tag and returns
        // null if it has one.
        int i = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (i <= 0) {
            return null;
        }
        Object tag = views[0].getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Only accept_legal_view is built from several root views; every other index gets no
        // binding from this overload.
        if (i != 1) {
            return null;
        }
        if ("layout/accept_legal_view_0".equals(tag)) {
            return new AcceptLegalViewBinding(dataBindingComponent, views);
        }
        throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for accept_legal_view is invalid. Received: ", tag));
    }

    @Override
    public int getLayoutId(String tag) {
        // Uses the same tag-to-id helper as the dialog module, here against this five-entry table.
        return de.talvovio.meincongstar.shared.ui.databinding.DataBindingLayoutTags.layoutId(tag, INTERNAL_LAYOUT_ID_LOOKUP);
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
