package obfuscated;

import de.talvovio.meincongstar.core.dialog.dialogs.PlayStoreRatingDialog;
import de.talvovio.meincongstar.core.ui.BaseScreen;
import de.talvovio.meincongstar.features.dashboard.DashboardScreen;

public final class ReviewDialogListener implements ActionListener3 {

    public final q55 task;

    public final PlayStoreRatingDialog dialog;

    public final ReviewLauncher reviewManager;

    public final BaseScreen screen;

    public ReviewDialogListener(q55 task, PlayStoreRatingDialog playStoreRatingDialog, ReviewLauncher reviewLauncher, DashboardScreen dashboardScreen) {
        this.task = task;
        this.dialog = playStoreRatingDialog;
        this.reviewManager = reviewLauncher;
        this.screen = dashboardScreen;
    }

    @Override
    public final void onComplete(q55 completed) {
        // The captured task decides the outcome, not the completed argument passed in.
        q55 task2 = this.task;
        m82.f(task2, "$this_apply");
        PlayStoreRatingDialog playStoreRatingDialog = this.dialog;
        m82.f(playStoreRatingDialog, "this$0");
        ReviewLauncher reviewLauncher = this.reviewManager;
        m82.f(reviewLauncher, "$reviewManager");
        BaseScreen baseScreen = this.screen;
        m82.f(baseScreen, "$screen");
        m82.f(completed, "it");
        if (task2.n()) {
            // Marked before the launch call, so the flag is already set if launching throws.
            playStoreRatingDialog.reviewRequested = true;
            reviewLauncher.launch(baseScreen.hostActivity(), (ReviewTicket) task2.j());
        }
        // Runs on every completion, so the dialog is hidden whether or not a review was launched.
        playStoreRatingDialog.visible.setValue(Boolean.FALSE);
    }
}
