package obfuscated;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.core.ui.customviews.CheckMarkListView;

/**
 * Base of CheckMarkBinding (layout product_change_shopping_cart_multi_sim): the multi-SIM row of the
 * shopping cart with its icon, name and bullet list, and the container of its included price block,
 * bound to a ShoppingCartMultiSimViewModel.
 */
public abstract class CheckMarkLayoutBinding extends ViewDataBinding {

    @NonNull
    public final CheckMarkListView checkBullets;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ImageView multiSimIcon;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final LinearLayout extraLayout;

    @Bindable
    protected ShoppingCartMultiSimViewModel model;

    protected CheckMarkLayoutBinding(DataBindingComponent bindingComponent, View root, CheckMarkListView checkBullets,
            LinearLayout contentLayout, ImageView multiSimIcon, TextView nameText, LinearLayout extraLayout) {
        super(bindingComponent, root, 0);
        this.checkBullets = checkBullets;
        this.contentLayout = contentLayout;
        this.multiSimIcon = multiSimIcon;
        this.nameText = nameText;
        this.extraLayout = extraLayout;
    }
}
