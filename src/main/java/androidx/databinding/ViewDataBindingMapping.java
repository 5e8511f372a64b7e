package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * The app's DataBinderMapperImpl classes map a layout's views themselves before they construct a
 * binding (the data-binding compiler does this inside each generated binding's constructor).
 * ViewDataBinding.mapBindings is protected, so the mappers, which are no bindings, reach it here,
 * in its package.
 */
public final class ViewDataBindingMapping {

  private ViewDataBindingMapping() {
  }

  public static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
      int numBindings, ViewDataBinding.IncludedLayouts includes, SparseIntArray viewsWithIds) {
    return ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
  }
}
