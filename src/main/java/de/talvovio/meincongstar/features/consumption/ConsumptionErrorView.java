/*
 * A vertical LinearLayout that inflates the consumption error layout into itself and shows a title
 * and a description, whose TextView fields ButterKnife fills once inflation finishes.
 */
package de.talvovio.meincongstar.features.consumption;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.talvovio.meincongstar.R;

public class ConsumptionErrorView extends LinearLayout {

    @BindView(R.id.consumption_error_title)
    TextView title;

    @BindView(R.id.consumption_error_description)
    TextView description;

    public ConsumptionErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.consumption_error_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();


        setOrientation(VERTICAL);

        // The setters below dereference the fields bound here, so calling them before this binding
        // has run throws a NullPointerException.
        ButterKnife.bind(this);
    }

    public void setDescription(String text) {
        description.setText(text);
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
