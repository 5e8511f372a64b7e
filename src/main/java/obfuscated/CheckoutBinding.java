package obfuscated;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.talvovio.meincongstar.core.ui.customviews.CheckMarkListView;
import de.talvovio.meincongstar.core.ui.customviews.InfoTextView;
import de.talvovio.meincongstar.features.options.checkout.OptionOrderEntryViewModel;

/**
 * Holds references to the views of the checkout layout; subclasses take an
 * OptionOrderEntryViewModel through bindModel.
 */
public abstract class CheckoutBinding extends ViewDataBinding {
   public final LinearLayout container;
   public final InfoTextView infoText;
   public final TextView summaryText;
   public final Button checkoutButton;
   public final TextView priceText;
   public final TextView meteringText;
   public final CheckMarkListView checkMarkSection;
   public final ConstraintLayout parent;
   /**
    * Null until a model is assigned.
    */
   public OptionOrderEntryViewModel checkoutModel;

   public CheckoutBinding(Object bindingComponent, View root, LinearLayout container, InfoTextView infoText, TextView summaryText, Button checkoutButton, TextView priceText, TextView meteringText, CheckMarkListView checkMarkSection, ConstraintLayout parent) {
      super(0, root, bindingComponent);
      this.container = container;
      this.infoText = infoText;
      this.summaryText = summaryText;
      this.checkoutButton = checkoutButton;
      this.priceText = priceText;
      this.meteringText = meteringText;
      this.checkMarkSection = checkMarkSection;
      this.parent = parent;
   }

   public abstract void bindModel(OptionOrderEntryViewModel param1);
}
