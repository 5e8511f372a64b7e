/*
 * Supplies the pages of the order status pager, one per BucketsData entry. Each page inflates the
 * item layout into the container, colours its title from the successor contract's type and
 * homespot flag, and fills title, icon and description from the bucket. The bucket object is both
 * the key returned to the ViewPager and the view's tag, so isViewFromObject and destroyItem find a
 * page's view through the bucket's equals.
 */
package de.talvovio.meincongstar.features.changetariff;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.contracts.mars.ContractType;

import java.util.List;

public class ChangeTariffOrderStatusAdapter extends PagerAdapter {

  private Context context;
  /**
   * Page content in display order; the size of this list is the pager's page count.
   */
  private List<ChangeTariffOrderStatusActivity.BucketsData> bullets;
  private ChangeTariffData.SuccessorContract successorContract;

  ChangeTariffOrderStatusAdapter(
          Context context,
          ChangeTariffData.SuccessorContract successorContract,
          List<ChangeTariffOrderStatusActivity.BucketsData> bullets) {
    this.context = context;
    this.bullets = bullets;
    this.successorContract = successorContract;
  }

  private void setBulletDescription(View view, SpannableStringBuilder text) {
    TextView description = view.findViewById(R.id.change_tariff_order_status_bullet_description);
    description.setText(text);
  }

  /**
   * titleColor fills the title's background and descriptionColor its text; both are resolved
   * colour ints, not resource ids.
   */
  private void bindBulletTitle(
      View view, @StringRes int titleResId, int titleColor, int descriptionColor) {
    TextView title = view.findViewById(R.id.change_tariff_order_status_bullet_title);
    title.setBackgroundColor(titleColor);
    title.setTextColor(descriptionColor);
    title.setText(titleResId);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view.getTag().equals(object);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // findViewWithTag compares tags with equals, so when two buckets are equal the first matching
    // view is the one removed.
    View view = container.findViewWithTag(object);
    container.removeView(view);
  }

  @Override
  public int getCount() {
    return bullets.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View view =
        inflater.inflate(R.layout.change_tariff_order_status_view_pager_item, container, false);
    container.addView(view);

    // The colours depend only on the successor contract, so every page shares the same title
    // colours whatever its bucket.
    ContractType contractType = successorContract.getType();
    int titleColor =
        ContextCompat.getColor(
            view.getContext(),
            ChangeTariffIconsAndColors.getBucketColor(contractType, successorContract.isHomespot()));
    int descriptionColor =
        ContextCompat.getColor(view.getContext(), ChangeTariffIconsAndColors.getBucketTextColor(contractType));

    Object object = bullets.get(position);
    ImageView icon = view.findViewById(R.id.change_tariff_order_status_bullet_icon);
    // A null entry still gets its inflated layout added, but without title, icon or description.
    if (object != null) {
      bindBulletTitle(
          view, bullets.get(position).getTitleResId(), titleColor, descriptionColor);

      icon.setImageDrawable(bullets.get(position).getIcon());

      setBulletDescription(view, bullets.get(position).getDescription());
    }
    view.setTag(object);
    return object;
  }
}
