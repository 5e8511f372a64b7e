/*
 * Pager adapter over a list of mixed item types that hands page views and titles to inflaters
 * registered per item class. Each item is both the page key and its view's tag, so matching and
 * removing views depend on the items' equals.
 */
package de.talvovio.meincongstar.features.changetariff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeTariffProductListAdapter extends PagerAdapter {

  private Context context;
  private List<?> items;

  /**
   * Keyed by exact runtime class. An inflater must be registered for every item class before the
   * pager asks for pages, because a missing key makes get return null. Registering a second
   * inflater for a class replaces the first.
   */
  private Map<Class<?>, ChangeTariffBucketViewInflater> inflaters = new HashMap<>();

  public ChangeTariffProductListAdapter(Context context, List<?> items) {
    this.context = context;
    this.items = items;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view.getTag() != null && view.getTag().equals(object);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    View view = container.findViewWithTag(object);
    container.removeView(view);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  /**
   * After setItems, notifyDataSetChanged makes the pager check each live page again. Example:
   * going from [A, B] to [B] keeps B at position 0 and returns POSITION_NONE for A, so A's view is
   * destroyed.
   */
  @Override
  public int getItemPosition(Object object) {
    int index = items.indexOf(object);
    if (index == -1) {
      return PagerAdapter.POSITION_NONE;
    } else {
      return index;
    }
  }

  @Override
  public CharSequence getPageTitle(int position) {
    Object object = items.get(position);
    return inflaters.get(object.getClass()).describeBucket(context, object);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    LayoutInflater inflater = LayoutInflater.from(context);
    Object object = items.get(position);
    View view = inflaters.get(object.getClass()).createBucketView(inflater, container, object);

    view.setTag(object);
    return object;
  }

  public List<?> getItems() {
    return items;
  }

  public void registerInflater(ChangeTariffBucketViewInflater inflater) {
    this.inflaters.put(inflater.getBucketClass(), inflater);
  }

  public void setItems(List<?> items) {
    this.items = items;
    notifyDataSetChanged();
  }
}
