/*
 * Binding of the feedback layout that looks up its four views by id and wires them to a
 * FeedbackViewModel given later through setViewModel. Typed description text goes into the model's
 * summary, and the send button calls onSendClicked; both read mViewModel when the event fires, so
 * events before a model is set are dropped. executeBindings sets the headline and the button's
 * enabled state, and watches the model's enable-send live data so that a change to it triggers a
 * rebind.
 */
package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import de.talvovio.meincongstar.features.feedback.FeedbackViewModel;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import de.talvovio.ja.R;

/**
 * Binding of the feedback layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/feedback_0") and binds no expressions;
 * the screen fills the views itself.
 */
public class FeedbackBinding extends FlagsBinding {


  @NonNull
  public final Toolbar feedbackToolbar;
  @NonNull
  public final TextView feedbackHeadline;
  @NonNull
  public final EditText feedbackDescription;
  @NonNull
  public final Button feedbackSendButton;

  @Nullable
  protected FeedbackViewModel mViewModel;

  public FeedbackBinding(DataBindingComponent bindingComponent, View root) {
    // One local field (the enable-send live data), and invalidateAll marks only flag 0x1.
    super(bindingComponent, root, 1, 0x1L);
    this.feedbackToolbar = root.findViewById(R.id.feedback_toolbar);
    this.feedbackHeadline = root.findViewById(R.id.feedback_headline);
    this.feedbackDescription = root.findViewById(R.id.feedback_description);
    this.feedbackSendButton = root.findViewById(R.id.feedback_send_button);
    // The typed text goes into the view model's summary, which enables the send button.
    this.feedbackDescription.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
      @Override public void afterTextChanged(Editable s) {
        FeedbackViewModel viewModel = mViewModel;
        // Skips the write when the summary already holds this text, so observers are not notified
        // of an unchanged value.
        if (viewModel != null && !s.toString().equals(viewModel.getSummary().getValue())) {
          viewModel.getSummary().setValue(s.toString());
        }
      }
    });
    this.feedbackSendButton.setOnClickListener(v -> {
      FeedbackViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.onSendClicked();
      }
    });
  }

  public void setViewModel(@Nullable FeedbackViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // Flag 0x2 marks the new model; hasPendingBindings reports true until executeBindings clears
      // it.
      dirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Nullable
  public FeedbackViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.feedback, null, false);
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.feedback, parent, attachToParent);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id, because no variable is set by id here.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Any change of the watched live data marks 0x1, and returning true requests a rebind.
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Flags are cleared before the model is read, so a change during binding marks them again.
      dirtyFlags = 0;
    }
    FeedbackViewModel viewModel = mViewModel;
    if (viewModel != null) {
      // Registering on each bind keeps field 0 on the current model's live data.
      updateLiveDataRegistration(0, viewModel.getEnableSendButton());
      feedbackHeadline.setText(viewModel.getHeadline());
      // A null or false value leaves the button disabled.
      feedbackSendButton.setEnabled(Boolean.TRUE.equals(viewModel.getEnableSendButton().getValue()));
    }
  }
}
