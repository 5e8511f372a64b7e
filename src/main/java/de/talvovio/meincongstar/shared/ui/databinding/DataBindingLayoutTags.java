package de.talvovio.meincongstar.shared.ui.databinding;

import android.util.SparseIntArray;

import de.talvovio.ja.R;

/**
 * Turns the tag that the root view of a binding layout carries ("layout/<name>_0") back into the
 * layout's resource id, as the data-binding mappers' getLayoutId does. DataBindingUtil.bind(view)
 * needs it to find which layout a view was inflated from. Only layouts in the given lookup count.
 */
public final class DataBindingLayoutTags {

    private DataBindingLayoutTags() {
    }

    public static int layoutId(String tag, SparseIntArray layoutLookup) {
        if (tag == null || !tag.startsWith("layout/")) {
            return 0;
        }
        int end = tag.lastIndexOf('_');
        if (end <= "layout/".length()) {
            return 0;
        }
        String name = tag.substring("layout/".length(), end);
        try {
            int layoutId = R.layout.class.getField(name).getInt(null);
            return layoutLookup.indexOfKey(layoutId) >= 0 ? layoutId : 0;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return 0;
        }
    }
}
