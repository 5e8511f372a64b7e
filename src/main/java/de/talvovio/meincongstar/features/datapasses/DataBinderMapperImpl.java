package de.talvovio.meincongstar.features.datapasses;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

/**
 * The module's layouts are bound by the app's mapper; this mapper has none of its own, so no
 * binding is built here, because the layout table is empty.
 */
public class DataBinderMapperImpl  extends DataBinderMapper {

    public static final SparseIntArray layoutIds;

    static {
        // No entries, so SparseIntArray.get returns 0 for every layout id and the tag checks below
        // never run.
        SparseIntArray sparseIntArray = new SparseIntArray(0);
        layoutIds = sparseIntArray;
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
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component,
             View[] views,  int layoutId) {
        // A call with no views returns null before any lookup.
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
        // Always two mappers, the base adapters first.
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
