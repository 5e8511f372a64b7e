/*
 * Sends one in-app review request to the client's connected service and routes the outcome to a
 * result sink.
 */
package obfuscated;

import android.os.RemoteException;
import android.util.Log;

public final class InstallRequestTask extends RemoteTask {
    public final ResultSink callback;
    public final ReviewClient manager;

    /**
     * taskSink goes to the RemoteTask base; resultSink receives this request's outcome.
     */
    public InstallRequestTask(ReviewClient reviewClient, ResultSink taskSink, ResultSink resultSink) {
        super(taskSink);
        this.manager = reviewClient;
        this.callback = resultSink;
    }

    @Override // obfuscated.RemoteTask
    public final void execute() {
        ResultSink resultSink = this.callback;
        ReviewClient reviewClient = this.manager;
        // Casts the client's connected service and passes it the package name, fresh extras and a
        // ReviewCallback that reports into resultSink.
        try {
            ((ReviewService) reviewClient.connection.service).requestReview(reviewClient.packageName, RequestExtras.create(), new ReviewCallback(reviewClient, new PlayLogger("OnRequestInstallCallback"), resultSink));
        } catch (RemoteException e) {
            // A failed binder call is logged at error level only when the tag allows it, then
            // turned into a RuntimeException failure on the sink.
            PlayLogger logger = ReviewClient.LOGGER;
            Object[] args = {reviewClient.packageName};
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", PlayLogger.format(logger.tag, "error requesting in-app review for %s", args), e);
            }
            resultSink.fail(new RuntimeException(e));
        }
    }
}
