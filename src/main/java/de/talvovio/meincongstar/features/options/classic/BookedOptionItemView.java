/*
 * List row showing a booked option's name, status text and status icon. Views are bound in
 * onFinishInflate, so bind may be called only after the layout has inflated. The option's status
 * and inner option are read in bind without null checks, so a booked option passed in must have
 * both set.
 */
package de.talvovio.meincongstar.features.options.classic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.shared.database.BookedOption;

public class BookedOptionItemView extends RelativeLayout {

    @BindView(R.id.booked_option_name) TextView name;
    @BindView(R.id.booked_option_status_name) TextView statusName;
    @BindView(R.id.booked_option_status_icon) ImageView statusIcon;

    public BookedOptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(BookedOption option) {
        name.setText(option.getOption().getName());
        statusName.setText(getContext().getString(option.getStatus().nameResId, ""));
        statusIcon.setImageResource(option.getStatus().iconResId);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }
}
