package obfuscated;

import com.google.android.material.tabs.TabLayout;

/**
 * Shows the page of the tab the user selects in the product selection, and lets the page
 * indicator follow the pager.
 */
public class ProductChangeSelectionTabListener implements TabLayout.OnTabSelectedListener {

  private final ProductChangeSelectionBinding binding;

  public ProductChangeSelectionTabListener(ProductChangeSelectionBinding binding) {
    this.binding = binding;
    binding.tabLayout.addOnTabSelectedListener(this);
    binding.pageIndicator.setViewPager(binding.viewPager);
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    if (binding.viewPager.getCurrentItem() != tab.getPosition()) {
      binding.viewPager.setCurrentItem(tab.getPosition());
    }
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
  }
}
