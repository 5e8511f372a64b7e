package obfuscated;

/**
 * Joins the order-status pager to its page indicator: created by the app's DataBinderMapperImpl
 * with the binding, it hands the binding's view pager to the circle indicator, which then follows
 * the shown page; as the pager's callback it writes the shown page into the view model's stateFlow.
 */
public class ProductChangeOrderStatusCallback implements ValueChangeCallback {

  private final ProductChangeOrderStatusBinding binding;

  public ProductChangeOrderStatusCallback(ProductChangeOrderStatusBinding binding) {
    this.binding = binding;
    binding.pageIndicator.setViewPager(binding.viewPager);
  }

  @Override
  public void onChange() {
    binding.viewModel.getStateFlow().setValue(binding.viewPager.getCurrentItem());
  }
}
