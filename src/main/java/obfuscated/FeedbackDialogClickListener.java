/*
 * Handles a tap on an item in the feedback-choice dialog by mapping the tapped index to a
 * FeedbackType. The first two types open the "feedback" navigation destination, passing the type's
 * ordinal in a Bundle. The third type opens the store URL through the screen's ExternalUrls, with
 * a not-installed message and a tracking event. Any other type does nothing.
 */
package obfuscated;

import android.content.DialogInterface;
import android.os.Bundle;

import de.talvovio.ja.R;
import de.talvovio.libs.navigation.NavigationUtils;
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder;
import de.talvovio.meincongstar.features.feedback.FeedbackType;
import de.talvovio.meincongstar.features.helpandservice.service.ServiceScreen;

public final class FeedbackDialogClickListener implements DialogInterface.OnClickListener {
    public final TalvovioAlertDialogBuilder dialogBuilder;
    /**
     * Holds the ScreenHolder passed to the constructor; onClick casts it back to reach its screen.
     */
    public final TalvovioAlertDialogBuilder.Callback feedbackCallback;

    public FeedbackDialogClickListener(TalvovioAlertDialogBuilder dialogBuilder, ScreenHolder callback) {
        this.dialogBuilder = dialogBuilder;
        this.feedbackCallback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        TalvovioAlertDialogBuilder.Callback callback = this.feedbackCallback;
        // With no callback, a tap is ignored.
        if (callback != null) {
            ServiceScreen screen = (ServiceScreen) ((ScreenHolder) callback).screen;
            // i must be a valid index into FeedbackType.values(), so the list index doubles as the
            // ordinal.
            FeedbackType type = FeedbackType.values()[i];
            int ordinal = type.ordinal();
            // Ordinals 0 and 1 take the else branch, ordinal 2 opens the URL, and higher ordinals
            // fall through.
            if (ordinal != 0 && ordinal != 1) {
                if (ordinal == 2) {
                    ExternalUrls externalUrls = screen.externalUrls;
                    externalUrls.openUrl(screen.requireContext(), screen.getString(R.string.playstore_url), screen.getString(R.string.feedback_google_play_not_installed),
                            new ExternalLinkEvent(Links.fromUrl(screen.getString(R.string.playstore_url)), "bewerten_im_playstore"));
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("intent_extra_feedback_type", type.ordinal());
                NavigationUtils.navigate(screen.getNavigationHost(), "feedback", bundle, 4);
            }
        }
    }
}
