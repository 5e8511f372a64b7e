/*
 * Shows one option group as a vertical list of booked and available options, and turns the
 * presenter's results and the user's taps into screen changes. Construction injects the presenter,
 * inflation binds the RecyclerView to an OptionsListAdapter, and initialize attaches the presenter
 * and asks it to load the group. Detaching from the window detaches the presenter again. Taps on
 * available options go to the presenter, while booked options, checkout data and footnotes each
 * open another activity.
 */
package de.talvovio.meincongstar.features.options.classic;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.options.checkout.CheckoutData;
import de.talvovio.meincongstar.features.options.checkout.ConfirmOrderActivity;
import de.talvovio.meincongstar.features.options.mars.OptionGroupType;
import de.talvovio.meincongstar.features.options.mars.OptionHolder;
import de.talvovio.meincongstar.shared.database.AvailableOption;
import de.talvovio.meincongstar.shared.database.BookedOption;
import de.talvovio.meincongstar.shared.database.Footnote;
import de.talvovio.meincongstar.shared.tracking.TrackedViews;
import de.talvovio.meincongstar.shared.ui.dialogs.FullscreenDialog;
import de.talvovio.meincongstar.shared.util.ViewUtility;

import java.util.List;

import javax.inject.Inject;

/**
 * View to display all options of one group.
 */

public class OptionsCategoryViewImpl extends LinearLayout implements OptionsCategoryView, OptionsListAdapter.OptionsClickListener, OptionsListAdapter.ShowFootnotesListener {

    @BindView(R.id.options_category_list_view)
    RecyclerView optionsListView;
    @Inject
    OptionCategoriesPresenter presenter;

    /**
     * Created during construction from getContext(), so the view must be inflated with a
     * FragmentActivity context or the cast fails. This view is passed as both the click listener
     * and the footnote listener.
     */
    private OptionsListAdapter listAdapter = new OptionsListAdapter(this, this, (FragmentActivity) this.getContext());

    public OptionsCategoryViewImpl(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before initialize or onDetachedFromWindow use presenter.
        ViewUtility.injectDependencies(this);
    }

    public OptionsCategoryViewImpl(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    public void showAvailableOptions(final List<AvailableOption> options) {
        listAdapter.setAvailableOptions(options);
    }

    @Override
    public void onOptionClick(final OptionHolder option) {
        // Available options go to the presenter and booked ones open a detail screen. Any other
        // OptionHolder is ignored.
        if (option instanceof AvailableOption) {
            presenter.selectAvailableOption((AvailableOption) option);
        } else if (option instanceof BookedOption) {
            final Intent intent = new Intent(getContext(), BookedOptionDetailActivity.class);
            // The id travels as an int, so an id that is not a decimal number makes parseInt throw
            // NumberFormatException. The group type must be Parcelable for the cast to succeed.
            intent.putExtra("optionId", Integer.parseInt(option.getOption().getId()));
            intent.putExtra("optionGroupType", (Parcelable) option.getOption().getGroupType());
            getContext().startActivity(intent);
        }
    }

    @Override
    public void showBookedOptions(final List<BookedOption> options) {
        listAdapter.setBookedOptions(options);
    }

    @Override
    public void showCheckout(final CheckoutData checkoutData) {
        final Intent intent = new Intent(getContext(), ConfirmOrderActivity.class);
        intent.putExtra("checkoutData", checkoutData);
        getContext().startActivity(intent);
    }

    @Override
    public void showFootnotes(final List<Footnote> footnotes) {
        // Builds one HTML string in which each footnote is an h3 title followed by its
        // description. For example, titles A and B with texts a and b give <h3>A</h3>a<h3>B</h3>b,
        // and an empty list gives empty content.
        final StringBuilder builder = new StringBuilder();
        for (final Footnote footnote : footnotes) {
            builder.append("<h3>").append(footnote.getTitle()).append("</h3>");
            builder.append(footnote.getDescription());
        }

        final Intent intent = new Intent(getContext(), FullscreenDialog.class);
        intent.putExtra("fullscreen dialog title", getContext().getString(R.string.footnotes_title));
        intent.putExtra("fullscreen dialog content", builder.toString());
        intent.putExtra("fullscreen dialog tracked view", TrackedViews.PRODUCT_CHANGE_FOOTNOTE_VIEW);
        getContext().startActivity(intent);
    }

    /**
     * Attaching comes first so the view is registered before loading starts.
     */
    public void initialize(final OptionGroupType group) {
        presenter.attach(this);
        presenter.loadOptionsForGroup(group);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.detach();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        // Binding must come before optionsListView is used. The vertical layout manager stacks the
        // booked and available sections from top to bottom.
        ButterKnife.bind(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
                false);
        optionsListView.setLayoutManager(layoutManager);
        optionsListView.setAdapter(listAdapter);
        super.onFinishInflate();
    }


}
