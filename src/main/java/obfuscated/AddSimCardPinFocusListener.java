package obfuscated;

import android.graphics.drawable.Drawable;
import android.view.View;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.features.activatesim.AddSimCardViewModel;

/**
 * Swaps in the phone number marker drawable when the number field (the first field of the card,
 * bound as "pin") gains focus; AddSimCardPukFocusListener does the same for the PUK field.
 */
public final class AddSimCardPinFocusListener implements View.OnFocusChangeListener {
    public final AddSimCardViewModel viewModel;

    public AddSimCardPinFocusListener(AddSimCardViewModel addSimCardViewModel) {
        this.viewModel = addSimCardViewModel;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
        // Losing focus changes nothing, so the marker stays until another field takes focus.
        if (focused) {
            Drawable drawable = DrawableBindingAdapter.getDrawable(this.viewModel.getApp(), R.drawable.add_sim_card_box_marker_tel);
            this.viewModel.getPukMarkerDrawable().setValue(drawable);
        }
    }
}
