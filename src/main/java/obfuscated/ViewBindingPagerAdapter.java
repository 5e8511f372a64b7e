package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Pager adapter of a bound ViewPager: one page per item, each page a binding of the same layout
 * with the item set as its variable (id 1, as the list adapter's rows).
 */
public final class ViewBindingPagerAdapter extends PagerAdapter {

    /** The variable id the item is bound to, as BindingAdapter binds its rows. */
    private static final int ITEM_VARIABLE_ID = 1;

    private final int layoutRes;
    public List<Object> items = Collections.emptyList();

    public ViewBindingPagerAdapter(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setItems(List<?> items) {
        this.items = (List<Object>) items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()), layoutRes,
                container, false);
        binding.setVariable(ITEM_VARIABLE_ID, items.get(position));
        binding.executePendingBindings();
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Pages are rebuilt on every change, so positions are never kept. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
