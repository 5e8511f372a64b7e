/*
 * Custom layout that shows the phone, SMS and data amounts of the current mix, driven by an
 * injected CurrentMixPresenter. It starts hidden and filled with default values. The presenter is
 * attached only while the view sits in a window, and it decides visibility and style. Prepaid
 * styling is exposed as an extra drawable state, so drawables can select on it. A tap on the
 * options link opens the options screen through MainActivity.
 */
package de.talvovio.meincongstar.features.currentmix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.main.MainActivity;
import de.talvovio.meincongstar.features.options.OptionsActivity;
import de.talvovio.meincongstar.shared.tracking.TrackedEvents;
import de.talvovio.meincongstar.shared.util.ViewUtility;

import javax.inject.Inject;

public class CurrentMixImpl extends RelativeLayout implements CurrentMix {

    /**
     * Single-entry state sets merged into the drawable state: the prepaid attribute, or its
     * negated id when the style is not prepaid.
     */
    private static final int[] PREPAID_STATE_SET = {R.attr.state_mixer_prepaid};
    private static final int[] NOT_PREPAID_STATE_SET = {-R.attr.state_mixer_prepaid};

    @BindView(R.id.current_mix_phone) TextView phoneValue;
    @BindView(R.id.current_mix_sms) TextView smsValue;
    @BindView(R.id.current_mix_data) TextView dataValue;
    @BindView(R.id.current_mix_goto_options) TextView gotoOptions;

    /**
     * Starts true, so the prepaid state set is merged until the presenter sets a style.
     */
    private boolean prepaidStyle = true;

    @Inject CurrentMixPresenter presenter;

    /**
     * The presenter is injected here, so it is set before onAttachedToWindow uses it. The layout
     * is inflated into this view itself.
     */
    public CurrentMixImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewUtility.injectDependencies(this);
        LayoutInflater.from(context).inflate(R.layout.current_mix, this, true);
    }

    @Override
    public void setDataUsage(String available, String unit) {
        dataValue.setText(getContext().getString(R.string.current_mix_label, available, unit));
    }

    @Override
    public void setSmsUsage(String available, String unit) {
        smsValue.setText(getContext().getString(R.string.current_mix_label, available, unit));
    }

    @Override
    public void setPhoneUsage(String available, String unit) {
        phoneValue.setText(getContext().getString(R.string.current_mix_label, available, unit));
    }

    @Override
    public void resetValues() {
        setPhoneUsage(
                getResources().getString(R.string.current_mix_default_value),
                getResources().getString(R.string.mixer_phone_default_unit)
        );
        setSmsUsage(
                getResources().getString(R.string.current_mix_default_value),
                getResources().getString(R.string.mixer_sms_default_unit)
        );
        setDataUsage(
                getResources().getString(R.string.current_mix_default_value),
                getResources().getString(R.string.mixer_data_default_unit)
        );
    }

    @Override
    public void setContentVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void showGotoOptions() {
        gotoOptions.setVisibility(VISIBLE);
    }

    /**
     * Acts only when the hosting context is MainActivity: it tracks the tap, then launches the
     * options screen. In any other context the tap does nothing.
     */
    @OnClick(R.id.current_mix_goto_options)
    public void navigateToOptions() {
        if (getContext() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getContext();
            mainActivity.trackEvent(TrackedEvents.tapOverviewOptions);
            mainActivity.launchActivity(OptionsActivity.class);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        presenter.attachView(this);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested because exactly one state id is merged in, and
        // mergeDrawableStates writes into the spare space at the end of the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        return prepaidStyle
                ? mergeDrawableStates(drawableState, PREPAID_STATE_SET)
                : mergeDrawableStates(drawableState, NOT_PREPAID_STATE_SET);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching here pairs with attachView in onAttachedToWindow, so the presenter holds this
        // view only while it is in a window.
        presenter.detach();
        super.onDetachedFromWindow();
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();

        // Binding must come first, because resetValues writes to the bound TextViews. The view
        // then stays hidden until the presenter's service update calls setContentVisible(true).
        ButterKnife.bind(this);
        resetValues();
        setVisibility(GONE);
    }

    @Override
    public void setPrepaidStyle(boolean prepaid) {
        this.prepaidStyle = prepaid;
        // refreshDrawableState makes onCreateDrawableState run again, so the new style takes
        // effect.
        refreshDrawableState();
    }

}
