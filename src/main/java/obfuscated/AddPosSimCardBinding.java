/*
 * Holds the views of the add-SIM screen layout as final fields, plus a slot for its view model.
 * DataBindingUtil creates the concrete subclass on inflate, and that subclass sets the views once
 * in its constructor. The screen then hands over its view model through the abstract setViewModel.
 * getViewModel returns whatever is in viewModel, which is null before anything is stored.
 */
package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.features.activatesim.AddPosSimCardViewModel;

/**
 * Binding of the add-POS-SIM-card layout (add_pos_sim_card): headline, description, the web and the
 * number-porting (MNP) button and the toolbar. The app's DataBinderMapperImpl builds its
 * implementation {@link ActivateSimBinding} for the tag "layout/add_pos_sim_card_0".
 */
public abstract class AddPosSimCardBinding extends ViewDataBinding {

  @NonNull
  public final Button webButton;
  @NonNull
  public final TextView descriptionText;
  @NonNull
  public final TextView headlineText;
  @NonNull
  public final Button mnpButton;
  @NonNull
  public final Toolbar addPosSimToolbar;

  @Bindable
  protected AddPosSimCardViewModel viewModel;

  protected AddPosSimCardBinding(DataBindingComponent bindingComponent, View root, Button webButton,
      TextView descriptionText, TextView headlineText, Button mnpButton, Toolbar addPosSimToolbar) {
    // The 0 tells ViewDataBinding that this binding watches no observable fields of its own.
    super(bindingComponent, root, 0);
    this.webButton = webButton;
    this.descriptionText = descriptionText;
    this.headlineText = headlineText;
    this.mnpButton = mnpButton;
    this.addPosSimToolbar = addPosSimToolbar;
  }

  @NonNull
  public static AddPosSimCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false returns the root unattached and without layout params from any
    // container, so the caller adds it to its own hierarchy.
    return DataBindingUtil.inflate(inflater, R.layout.add_pos_sim_card, null, false);
  }

  public abstract void setViewModel(@Nullable AddPosSimCardViewModel viewModel);

  @Nullable
  public AddPosSimCardViewModel getViewModel() {
    return viewModel;
  }
}
