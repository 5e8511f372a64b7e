package obfuscated;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.ui.customviews.AcceptLegalViewModel;
import de.talvovio.meincongstar.core.ui.customviews.AcceptLegalViewModel.NextViewAction;
import de.talvovio.validation.ValidatedLiveData;

/**
 * Binding of the accept_legal_view layout, in the form of LoginBinding: it keeps the views that
 * the app's DataBinderMapperImpl hands over (tag "layout/accept_legal_view_0") and binds the two
 * switches to its view model, their labels with links to the legal pages (the view model's next
 * view action) and, under each switch, its field's error message.
 */
public class AcceptLegalViewBinding extends ViewsOnlyBinding {

  /** The data-binding id of the viewmodel variable. */
  private static final int VARIABLE_VIEWMODEL = 11;

  @Nullable
  protected AcceptLegalViewModel mViewmodel;

  public AcceptLegalViewBinding(DataBindingComponent bindingComponent, View[] views) {
    super(bindingComponent, views[0]);
    views[0].setTag(null);
    setRootTag(views);
    bindSwitch(views[0], R.id.accept_legal_view_terms_and_privacy_switch, true);
    bindSwitch(views[0], R.id.accept_legal_view_withdrawal_hint_switch, false);
  }

  /** The switch's state goes to the view model's field (two-way, as its form fields are kept). */
  @SuppressWarnings("unchecked")
  private void bindSwitch(View root, int id, boolean termsAndPrivacy) {
    ((CompoundButton) root.findViewById(id)).setOnCheckedChangeListener((button, checked) -> {
      if (mViewmodel != null) {
        Object field = termsAndPrivacy ? mViewmodel.getAcceptTermsAndPrivacy() : mViewmodel.getAcceptWithdrawal();
        ((LiveDataFormField<Boolean>) field).getSource().setValue(checked);
      }
    });
  }

  /** The view model whose labels and errors are bound, so a new view model binds only once. */
  private AcceptLegalViewModel boundViewModel;

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    super.executeBindings();
    AcceptLegalViewModel model = mViewmodel;
    LifecycleOwner owner = getLifecycleOwner();
    if (model == null || owner == null || model == boundViewModel) {
      return;
    }
    boundViewModel = model;
    View root = getRoot();
    bindLabel(root.findViewById(R.id.accept_legal_view_terms_and_privacy), R.string.change_tariff_shopping_cart_terms_and_privacy,
        R.string.legal_agb, NextViewAction.NAVIGATE_TO_LEGAL_AGB, R.string.legal_privacy, NextViewAction.NAVIGATE_TO_PRIVACY);
    bindLabel(root.findViewById(R.id.accept_legal_view_withdrawal_hint), R.string.change_tariff_shopping_cart_withdrawal_hint,
        R.string.change_tariff_shopping_cart_withdrawal_hint, NextViewAction.NAVIGATE_TO_LEGAL_WITHDRAWAL, 0, null);
    bindError(root.findViewById(R.id.accept_legal_view_terms_and_privacy_error), model.getAcceptTermsAndPrivacy(), owner);
    bindError(root.findViewById(R.id.accept_legal_view_withdrawal_hint_error), model.getAcceptWithdrawal(), owner);
    bindChecked(root.findViewById(R.id.accept_legal_view_terms_and_privacy_switch), model.getAcceptTermsAndPrivacy(), owner);
    bindChecked(root.findViewById(R.id.accept_legal_view_withdrawal_hint_switch), model.getAcceptWithdrawal(), owner);
  }

  /** The label's text, its parts [linkRes] as links in the view model's colour that open their legal page. */
  private void bindLabel(TextView label, int textRes, int linkRes, NextViewAction action, int secondLinkRes, NextViewAction secondAction) {
    SpannableString text = new SpannableString(label.getResources().getString(textRes));
    link(text, label.getResources().getString(linkRes), action);
    if (secondAction != null) {
      link(text, label.getResources().getString(secondLinkRes), secondAction);
    }
    label.setText(text);
    label.setMovementMethod(LinkMovementMethod.getInstance());
  }

  private void link(SpannableString text, String part, NextViewAction action) {
    int start = text.toString().indexOf(part);
    if (start < 0) {
      return;
    }
    text.setSpan(new ClickableSpan() {
      @Override
      public void onClick(@NonNull View widget) {
        if (mViewmodel != null) {
          mViewmodel.getNextViewAction().setValue(action);
        }
      }

      @Override
      public void updateDrawState(@NonNull TextPaint paint) {
        super.updateDrawState(paint);
        if (mViewmodel != null) {
          paint.setColor(mViewmodel.getForegroundColor());
        }
      }
    }, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
  }

  /** The view model's field goes to the switch's state. */
  @SuppressWarnings("unchecked")
  private void bindChecked(CompoundButton button, Object field, LifecycleOwner owner) {
    ((LiveDataFormField<Boolean>) field).getSource().observe(owner, value -> {
      boolean checked = Boolean.TRUE.equals(value);
      if (button.isChecked() != checked) {
        button.setChecked(checked);
      }
    });
  }

  /** The field's error message under its switch, hidden while there is none. */
  private void bindError(TextView errorView, Object field, LifecycleOwner owner) {
    ((ValidatedLiveData<?>) field).getErrorMessage().observe(owner, message -> {
      errorView.setText(message);
      errorView.setVisibility(message == null ? View.GONE : View.VISIBLE);
    });
  }

  @NonNull
  public static AcceptLegalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.accept_legal_view, null, false);
  }

  @NonNull
  public static AcceptLegalViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.accept_legal_view, parent, attachToParent);
  }

  public void setViewmodel(@Nullable AcceptLegalViewModel viewmodel) {
    this.mViewmodel = viewmodel;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(VARIABLE_VIEWMODEL);
    requestRebind();
  }

  @Nullable
  public AcceptLegalViewModel getViewmodel() {
    return mViewmodel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == VARIABLE_VIEWMODEL) {
      setViewmodel((AcceptLegalViewModel) variable);
      return true;
    }
    return false;
  }
}
