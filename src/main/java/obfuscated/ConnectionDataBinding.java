/*
 * Wraps an inflated connection data view tree, takes its views out of the slot array that
 * mapBindings fills, and on every bind copies seven LiveData values of the view model into
 * visibility, list items, switch states and the toolbar title. The save button's listener is the
 * only way back: it reads both switches straight from the views and hands them, with the hosting
 * MainActivity, to the view model. Nothing is written until setViewModel is called; without a view
 * model a bind returns early and the views keep what they show.
 */
package obfuscated;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.ui.MainActivity;
import de.talvovio.meincongstar.core.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.features.connectiondata.ConnectionDataViewModel;

/**
 * Binding of the connection_data layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/connection_data_0") and binds the view
 * model: the records list (or its empty text) and, in settings mode, the two switches whose state
 * the save button sends through configureConnectionData. The screen fills the toolbar itself.
 */
public class ConnectionDataBinding extends FlagsBinding {


  /**
   * Maps the toolbar's id to slot 7, so mapBindings finds it by id; the other views are found by
   * their binding tags.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.connection_data_toolbar, 7);
  }

  /** The screen's toolbar (id connection_data_toolbar): the screen fills its menu, the binding its title. */
  @NonNull
  public final Toolbar connectionDataToolbar;

  /**
   * Slots 1 to 6 of the mapBindings array; slot 0 is kept in no field.
   */
  @NonNull
  public final RecyclerView connectionDataList;
  @NonNull
  public final TextView connectionDataEmpty;
  @NonNull
  public final View connectionDataSettings;
  @NonNull
  public final SwitchCompat connectionDataActive;
  @NonNull
  public final SwitchCompat connectionDataShort;
  @NonNull
  public final Button connectionDataSave;

  /**
   * Read at click time and on every bind; while it is null, clicks do nothing and executeBindings
   * writes nothing.
   */
  @Nullable
  protected ConnectionDataViewModel mViewModel;

  public ConnectionDataBinding(DataBindingComponent bindingComponent, View root) {
    // Eight slots, indexes 0 to 7, so that the id-mapped toolbar at index 7 fits.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private ConnectionDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 7, 0x1L);
    this.connectionDataToolbar = (Toolbar) bindings[7];
    this.connectionDataList = (RecyclerView) bindings[1];
    this.connectionDataEmpty = (TextView) bindings[2];
    this.connectionDataSettings = (View) bindings[3];
    this.connectionDataActive = (SwitchCompat) bindings[4];
    this.connectionDataShort = (SwitchCompat) bindings[5];
    this.connectionDataSave = (Button) bindings[6];
    // Clears the binding tags of slots 0 to 6; the toolbar at slot 7 is skipped because it was
    // found by id, not by tag.
    for (int i = 0; i < 7; i++) {
      ((View) bindings[i]).setTag(null);
    }
    // Stores this binding on the root under the data binding tag, where DataBindingUtil looks up a
    // view's binding.
    root.setTag(R.id.dataBinding, this);
    connectionDataSave.setOnClickListener(v -> {
      ConnectionDataViewModel viewModel = mViewModel;
      if (viewModel != null) {
        // The switch states come from the views, not from the LiveData, so changes the user made
        // since the last bind are sent.
        viewModel.configureConnectionData(connectionDataActive.isChecked(), connectionDataShort.isChecked(), activityOf(v.getContext()));
      }
    });
    invalidateAll();
  }

  @Nullable
  private static MainActivity activityOf(Context context) {
    // Unwraps until a MainActivity is found, e.g. a themed wrapper around the activity is
    // unwrapped once; a chain with no MainActivity gives null, which is passed on as it is.
    while (context instanceof ContextWrapper && !(context instanceof MainActivity)) {
      context = ((ContextWrapper) context).getBaseContext();
    }
    return context instanceof MainActivity ? (MainActivity) context : null;
  }

  public void setViewModel(@Nullable ConnectionDataViewModel viewModel) {
    this.mViewModel = viewModel;
    // Every call invalidates all bindings, even when the same view model is set again.
    invalidateAll();
  }

  @Nullable
  public ConnectionDataViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ConnectionDataBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.connection_data, null, false);
  }

  @NonNull
  public static ConnectionDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.connection_data, parent, attachToParent);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Rejects every variable id, so the view model can only arrive through setViewModel.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      // Every change of any observed LiveData sets the same single bit, so any change rebinds all
      // views.
      dirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Flags are cleared before the values are read, so a change arriving during the bind marks
      // the binding dirty again.
      dirtyFlags = 0;
    }
    ConnectionDataViewModel viewModel = mViewModel;
    if (viewModel == null) {
      return;
    }
    // The array index is the local field id each LiveData is registered under; registering on
    // every bind follows the view model if it hands out other LiveData objects.
    LiveData<?>[] fields = {viewModel.getShowRecords(), viewModel.getRecordItems(), viewModel.getShowIsEmptyMessage(),
        viewModel.getSettingsMode(), viewModel.isConnectionDataActive(), viewModel.isShortFormatActive(), viewModel.getTitle()};
    for (int i = 0; i < fields.length; i++) {
      updateLiveDataRegistration(i, fields[i]);
    }
    // A missing or null value counts as false, e.g. showRecords with no value yet hides the list.
    boolean showRecords = Boolean.TRUE.equals(fields[0].getValue());
    connectionDataList.setVisibility(showRecords ? View.VISIBLE : View.GONE);
    DataBindingAdapters.setRecyclerItems(connectionDataList, (java.util.List) fields[1].getValue(), R.layout.list_item_connection_data, null, false, null);
    // The empty text needs both flags, so hiding the records also hides the empty text.
    connectionDataEmpty.setVisibility(showRecords && Boolean.TRUE.equals(fields[2].getValue()) ? View.VISIBLE : View.GONE);
    connectionDataSettings.setVisibility(Boolean.TRUE.equals(fields[3].getValue()) ? View.VISIBLE : View.GONE);
    connectionDataActive.setChecked(Boolean.TRUE.equals(fields[4].getValue()));
    connectionDataShort.setChecked(Boolean.TRUE.equals(fields[5].getValue()));
    // A null title clears the toolbar title.
    connectionDataToolbar.setTitle((CharSequence) fields[6].getValue());
  }
}
