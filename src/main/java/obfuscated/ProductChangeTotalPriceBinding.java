/*
 * Shows a price-change summary as a title and one or two price lines, and hides the whole block
 * when there is no summary. setModel, also reached through setPriceChangeSummary and setVariable,
 * stores the model, sets a dirty bit and requests a rebind. executeBindings then writes every view
 * from the model in one pass. Nothing inside the model is observed, so a changed summary appears
 * only after it is set again.
 */
package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import de.talvovio.ja.R;

/**
 * Binding of the product_change_total_price layout (tag "layout/product_change_total_price_0"), which
 * the product-change shopping cart and configurator include as their total-price block: the title,
 * the price of the current period and, when the price changes later, the price of the next period,
 * bound to a PriceChangeSummary.
 */
public class ProductChangeTotalPriceBinding extends FlagsBinding {

  @NonNull
  public final LinearLayout container;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView currentPriceText;
  @NonNull
  public final TextView nextPriceText;

  @Nullable
  protected PriceChangeSummary model;

  public ProductChangeTotalPriceBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings returns the four views in the slots that the private constructor casts by index.
    // No id table is passed.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
  }

  private ProductChangeTotalPriceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, 0x2L);
    this.container = (LinearLayout) bindings[0];
    this.titleText = (TextView) bindings[1];
    this.currentPriceText = (TextView) bindings[2];
    this.nextPriceText = (TextView) bindings[3];
    // The views' binding tags are cleared once they are mapped. The root is tagged with this
    // binding so DataBindingUtil can look it up from the view, and invalidateAll schedules the
    // first bind.
    this.container.setTag(null);
    this.titleText.setTag(null);
    this.currentPriceText.setTag(null);
    this.nextPriceText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @NonNull
  public static ProductChangeTotalPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.product_change_total_price, null, false);
  }

  @NonNull
  public static ProductChangeTotalPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.product_change_total_price, parent, attachToParent);
  }

  public void setModel(@Nullable PriceChangeSummary model) {
    this.model = model;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  /** The configurator's name for [setModel]. */
  public void setPriceChangeSummary(@Nullable PriceChangeSummary summary) {
    setModel(summary);
  }

  @Nullable
  public PriceChangeSummary getModel() {
    return model;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The variable id is not checked. Null or a PriceChangeSummary under any id is taken, so
    // setVariable(id, null) hides the block. Any other type returns false and keeps the current
    // model.
    if (variable == null || variable instanceof PriceChangeSummary) {
      setModel((PriceChangeSummary) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field change ever marks the binding dirty, so edits inside the summary need another
    // setModel call to show.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Every flag is cleared and all views are rewritten, whichever bit was set.
      dirtyFlags = 0;
    }
    PriceChangeSummary summary = model;
    // Without a summary the block shows nothing.
    container.setVisibility(summary != null ? View.VISIBLE : View.GONE);
    if (summary == null) {
      return;
    }
    titleText.setText(summary.getTitle());
    titleText.setTextColor(summary.getTextColor());
    titleText.setVisibility(summary.getHasTitle() ? View.VISIBLE : View.GONE);
    // The euro part (currentMonths) and the cents (currentPriceText): the whole price, e.g. "34,99 €".
    currentPriceText.setText(summary.getCurrentMonths() + "," + summary.getCurrentPriceText() + " € " + summary.getCurrentDurationLabel());
    // The next-period line is built the same way: 39, 99 and the label "mtl." give "39,99 € mtl.".
    // Its text is written even when hasNextPeriod is false and the line is hidden.
    nextPriceText.setText(summary.getNextMonths() + "," + summary.getNextPriceText() + " € " + summary.getNextDurationLabel());
    nextPriceText.setVisibility(summary.getHasNextPeriod() ? View.VISIBLE : View.GONE);
  }
}
