/*
 * When the view this listener is attached to gains focus, loads the add_sim_card_box_marker_puk
 * drawable through the view model's app and posts it into the view model's PUK marker holder.
 */
package obfuscated;

import android.graphics.drawable.Drawable;
import android.view.View;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.features.activatesim.AddSimCardViewModel;

public final class AddSimCardPukFocusListener implements View.OnFocusChangeListener {
    public final AddSimCardViewModel viewModel;

    public AddSimCardPukFocusListener(AddSimCardViewModel addSimCardViewModel) {
        this.viewModel = addSimCardViewModel;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean focused) {
        AddSimCardViewModel mViewModel = this.viewModel;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mViewModel, "this$0");
        // Only gaining focus acts; on focus loss nothing is changed, so the marker keeps its last
        // value.
        if (focused) {
            Drawable drawable = DrawableBindingAdapter.getDrawable(mViewModel.getApp(), R.drawable.add_sim_card_box_marker_puk);
            mViewModel.getPukMarkerDrawable().setValue(drawable);
        }
    }
}
