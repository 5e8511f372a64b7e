/*
 * Pairs a content capture session with one view so that virtual children of that view can get
 * autofill ids. It also groups thin static forwarders for the platform content capture and view
 * structure calls. createAutofillId is the only instance method: it reads the view's own autofill
 * id through ViewAutofillCompat and asks the session for a child id under it. The nested classes
 * hold no state and pass their arguments straight to ContentCaptureSession or ViewStructure.
 */
package obfuscated;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import j$.util.Objects;

import java.util.List;

public final class AutofillIdProvider {
    /**
     * Typed as Object, and cast back to ContentCaptureSession only inside the API 29 branch of
     * createAutofillId.
     */
    public final Object session;
    public final View view;

    public AutofillIdProvider(ContentCaptureSession contentCaptureSession, View view) {
        this.session = contentCaptureSession;
        this.view = view;
    }

    /**
     * Returns the session's id for virtual child j under the view's autofill id, or null below API
     * 29, so callers must handle null on older platforms.
     */
    public final AutofillId createAutofillId(long j) {
        if (Build.VERSION.SDK_INT >= 29) {
            ContentCaptureSession contentCaptureSession = (ContentCaptureSession) this.session;
            AutofillIdCompat autofillId = ViewAutofillCompat.getAutofillId(this.view);
            // A view without an autofill id fails here with NullPointerException rather than
            // reaching the session call.
            Objects.requireNonNull(autofillId);
            return ContentCaptureApi.newAutofillId(contentCaptureSession, (AutofillId) autofillId.autofillId, j);
        }
        return null;
    }

    public static final class ContentCaptureApi {
        private ContentCaptureApi() {
        }

        public static AutofillId newAutofillId(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long j) {
            return contentCaptureSession.newAutofillId(autofillId, j);
        }

        public static ViewStructure newViewStructure(ContentCaptureSession contentCaptureSession, View view) {
            return contentCaptureSession.newViewStructure(view);
        }

        public static ViewStructure newVirtualViewStructure(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long j) {
            return contentCaptureSession.newVirtualViewStructure(autofillId, j);
        }

        public static void notifyViewAppeared(ContentCaptureSession contentCaptureSession, ViewStructure viewStructure) {
            contentCaptureSession.notifyViewAppeared(viewStructure);
        }

        public static void notifyViewTextChanged(ContentCaptureSession contentCaptureSession, AutofillId autofillId, CharSequence charSequence) {
            contentCaptureSession.notifyViewTextChanged(autofillId, charSequence);
        }

        public static void notifyViewsDisappeared(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long[] jArr) {
            contentCaptureSession.notifyViewsDisappeared(autofillId, jArr);
        }
    }

    public static final class ContentCaptureNotifier {
        private ContentCaptureNotifier() {
        }

        public static void notifyViewsAppeared(ContentCaptureSession contentCaptureSession, List<ViewStructure> list) {
            contentCaptureSession.notifyViewsAppeared(list);
        }
    }

    public static final class ViewStructureApi {
        private ViewStructureApi() {
        }

        public static Bundle extrasOf(ViewStructure viewStructure) {
            return viewStructure.getExtras();
        }
    }
}
