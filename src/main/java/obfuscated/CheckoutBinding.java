/*
 * Holds the views of a checkout layout for data binding, together with the view model they
 * display. The constructor only stores the views it is given and passes 0 as the base class's
 * local field count. Binding a model is left to subclasses through bindModel.
 */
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

public abstract class CheckoutBinding extends ViewDataBinding {
   public final LinearLayout container;
   public final InfoTextView infoText;
   public final TextView summaryText;
   public final Button submitButton;
   public final TextView priceText;
   public final TextView footerText;
   public final CheckMarkListView checkMarkList;
   public final ConstraintLayout parent;
   /**
    * The constructor does not set this field, so it stays null until it is assigned.
    */
   public OptionOrderEntryViewModel checkoutModel;

   public CheckoutBinding(Object bindingComponent, View root, LinearLayout container, InfoTextView infoText, TextView summaryText, Button submitButton, TextView priceText, TextView footerText, CheckMarkListView checkMarkList, ConstraintLayout parent) {
      super(bindingComponent, root, 0);
      this.container = container;
      this.infoText = infoText;
      this.summaryText = summaryText;
      this.submitButton = submitButton;
      this.priceText = priceText;
      this.footerText = footerText;
      this.checkMarkList = checkMarkList;
      this.parent = parent;
   }

   public abstract void bindModel(OptionOrderEntryViewModel param1);
}
