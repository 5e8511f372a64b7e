/*
 * Binds a booked option's detail layout by hand: it finds the views by id, observes the view
 * model's bookedOption StateFlow under local field id 0, and rewrites the views on each rebind. A
 * dirty flag, guarded by synchronizing on the binding, records pending work. setViewModel,
 * invalidateAll and a flow change set the flag, and executeBindings clears it before reading. The
 * cancel button sends its clicks to whichever view model is set when the click happens.
 */
package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.features.options.BookedOptionDetailViewModel;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Binding of the booked_option_detail_view layout for the current BookedOptionDetailScreen: shows
 * the view model's booked option (name, status, booked since, earliest change date) and sends the
 * cancel button's clicks to it. Rebinds whenever the booked option changes.
 */
public class BookedOptionDetailBinding extends ViewDataBinding {

  /**
   * Day, month and four-digit year, each zero-padded and separated by dots.
   */
  private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("dd.MM.yyyy");

  @NonNull public final TextView bookedOptionDetailBookedSince;
  @NonNull public final TextView bookedOptionDetailBookedSinceTitle;
  @NonNull public final Button bookedOptionDetailCancelButton;
  @NonNull public final FrameLayout bookedOptionDetailContent;
  @NonNull public final TextView bookedOptionDetailEarliestChangeDate;
  @NonNull public final TextView bookedOptionDetailEarliestChangeDateTitle;
  @NonNull public final InfoTextView bookedOptionDetailInfoText;
  @NonNull public final TextView bookedOptionDetailOptionName;
  @NonNull public final ProgressBar bookedOptionDetailProgress;
  @NonNull public final TextView bookedOptionDetailStatusName;
  @NonNull public final Toolbar bookedOptionDetailViewToolbar;

  @Nullable
  protected BookedOptionDetailViewModel viewModel;

  /** Set while the views don't show the current state yet. */
  private boolean dirty;

  public BookedOptionDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One observed field, whose local id 0 is the booked-option flow registered in
    // executeBindings.
    super(bindingComponent, root, 1);
    bookedOptionDetailBookedSince = root.findViewById(R.id.booked_option_detail_booked_since);
    bookedOptionDetailBookedSinceTitle = root.findViewById(R.id.booked_option_detail_booked_since_title);
    bookedOptionDetailCancelButton = root.findViewById(R.id.booked_option_detail_cancel_button);
    bookedOptionDetailContent = root.findViewById(R.id.booked_option_detail_content);
    bookedOptionDetailEarliestChangeDate = root.findViewById(R.id.booked_option_detail_earliest_change_date);
    bookedOptionDetailEarliestChangeDateTitle = root.findViewById(R.id.booked_option_detail_earliest_change_date_title);
    bookedOptionDetailInfoText = root.findViewById(R.id.booked_option_detail_info_text);
    bookedOptionDetailOptionName = root.findViewById(R.id.booked_option_detail_option_name);
    bookedOptionDetailProgress = root.findViewById(R.id.booked_option_detail_progress);
    bookedOptionDetailStatusName = root.findViewById(R.id.booked_option_detail_status_name);
    bookedOptionDetailViewToolbar = root.findViewById(R.id.booked_option_detail_view_toolbar);
    // This tag is where DataBindingUtil.getBinding looks, so the library can find this binding
    // again from its root view.
    root.setTag(R.id.dataBinding, this);
    // The listener reads viewModel at click time, so a later setViewModel takes effect without
    // attaching a new listener, and clicks before any view model is set do nothing.
    bookedOptionDetailCancelButton.setOnClickListener(v -> {
      if (viewModel != null) {
        viewModel.onCancelClicked();
      }
    });
    // Marks the binding dirty and schedules the first pass, so the views get filled once a view
    // model is set.
    invalidateAll();
  }

  @NonNull
  public static BookedOptionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates the layout directly and passes no binding component.
    return new BookedOptionDetailBinding(null,
        inflater.inflate(R.layout.booked_option_detail_view, parent, attachToParent));
  }

  public void setViewModel(@Nullable BookedOptionDetailViewModel viewModel) {
    // The field is written before the rebind is requested, so the next pass reads the new model's
    // flow.
    this.viewModel = viewModel;
    synchronized (this) {
      dirty = true;
    }
    requestRebind();
  }

  @Nullable
  public BookedOptionDetailViewModel getViewModel() {
    return viewModel;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirty = true;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirty;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts no variable ids, so a view model has to be set through setViewModel, not through the
    // generic setVariable.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only id 0, the booked-option flow, triggers work; returning true makes ViewDataBinding
    // schedule a rebind.
    if (localFieldId != 0) {
      return false;
    }
    synchronized (this) {
      dirty = true;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flag is cleared before anything is read, so a flow change that arrives during this
      // pass sets it again and leads to another pass.
      dirty = false;
    }
    StateFlow<BookedOption> optionFlow = viewModel == null ? null : viewModel.getBookedOption();
    // The flow is re-registered on each pass, so a new view model's flow replaces the old one, and
    // null unregisters it. Collecting a StateFlow this way needs the binding's lifecycle owner.
    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, optionFlow);
    BookedOption option = optionFlow == null ? null : optionFlow.getValue();
    // With no option yet, the views keep whatever they showed before.
    if (option == null) {
      return;
    }
    bookedOptionDetailOptionName.setText(option.getName());
    // The status label's string resource is formatted with an empty string as its argument.
    bookedOptionDetailStatusName.setText(
        getRoot().getContext().getString(StatusResourcesKt.statusLabelRes(option.getStatus()), ""));
    setDate(bookedOptionDetailBookedSinceTitle, bookedOptionDetailBookedSince, option.getStartDate());
    setDate(bookedOptionDetailEarliestChangeDateTitle, bookedOptionDetailEarliestChangeDate,
        option.getEarliestChangeDate());
    // The button is shown only when the option allows cancelling; otherwise it takes no space in
    // the layout.
    bookedOptionDetailCancelButton.setVisibility(option.getAllowCancel() ? View.VISIBLE : View.GONE);
  }

  /**
   * The title and the value are hidden together when the date is null, and the old text is cleared
   * so it can't show up again later.
   */
  private static void setDate(TextView title, TextView value, @Nullable LocalDate date) {
    int visibility = date == null ? View.GONE : View.VISIBLE;
    title.setVisibility(visibility);
    value.setVisibility(visibility);
    value.setText(date == null ? "" : DATE_FORMAT.format(date));
  }
}
