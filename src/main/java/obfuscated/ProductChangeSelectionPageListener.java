package obfuscated;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the product selection's tabs on the page that the pager shows: when a page is swiped to,
 * the tab of the same position is selected.
 */
public class ProductChangeSelectionPageListener extends ViewPager.SimpleOnPageChangeListener {

  private final ProductChangeSelectionBinding binding;

  public ProductChangeSelectionPageListener(ProductChangeSelectionBinding binding) {
    this.binding = binding;
    binding.viewPager.addOnPageChangeListener(this);
  }

  @Override
  public void onPageSelected(int position) {
    TabLayout.Tab tab = binding.tabLayout.getTabAt(position);
    if (tab != null && !tab.isSelected()) {
      tab.select();
    }
  }
}
