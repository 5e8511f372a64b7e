/*
 * Receives completion of a review-info request for the rating dialog. If the task given at
 * construction succeeded, it marks the dialog as having requested a review and launches the review
 * flow on the screen's activity with that task's ReviewInfo. In every case, it then sets the
 * dialog's loading state to false.
 */
package obfuscated;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import de.talvovio.meincongstar.core.dialog.dialogs.PlayStoreRatingDialog;
import de.talvovio.meincongstar.core.ui.BaseScreen;
import de.talvovio.meincongstar.features.dashboard.DashboardScreen;
import kotlin.jvm.internal.Intrinsics;

public final class ReviewDialogListener implements OnCompleteListener<ReviewInfo> {

    public final Task<ReviewInfo> task;

    public final PlayStoreRatingDialog dialog;

    public final ReviewManager reviewManager;

    public final BaseScreen screen;

    public ReviewDialogListener(Task<ReviewInfo> task, PlayStoreRatingDialog playStoreRatingDialog, ReviewManager reviewLauncher, DashboardScreen dashboardScreen) {
        this.task = task;
        this.dialog = playStoreRatingDialog;
        this.reviewManager = reviewLauncher;
        this.screen = dashboardScreen;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> completed) {
        Task<ReviewInfo> task2 = this.task;
        Intrinsics.checkNotNullParameter(task2, "$this_apply");
        PlayStoreRatingDialog playStoreRatingDialog = this.dialog;
        Intrinsics.checkNotNullParameter(playStoreRatingDialog, "this$0");
        ReviewManager reviewLauncher = this.reviewManager;
        Intrinsics.checkNotNullParameter(reviewLauncher, "$reviewManager");
        BaseScreen baseScreen = this.screen;
        Intrinsics.checkNotNullParameter(baseScreen, "$screen");
        Intrinsics.checkNotNullParameter(completed, "it");
        // Success and the result are read from the task stored at construction; the completed
        // argument is only null-checked.
        if (task2.isSuccessful()) {
            // The flag is set before the flow is launched, so it is already true when
            // launchReviewFlow is called.
            playStoreRatingDialog.setReviewRequested(true);
            reviewLauncher.launchReviewFlow(baseScreen.getActivity(), task2.getResult());
        }
        // Loading is cleared whether or not the request succeeded, so a failed request still ends
        // the loading state.
        playStoreRatingDialog.getLoadingState().setValue(Boolean.FALSE);
    }
}
