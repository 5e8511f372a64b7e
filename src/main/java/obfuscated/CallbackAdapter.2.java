package obfuscated;

import android.util.Log;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.urbanairship.android.layout.view.PagerView;

import de.talvovio.libs.navigation.Navigation;
import de.talvovio.meincongstar.core.ui.BaseScreen;
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder;
import de.talvovio.meincongstar.features.activatesim.AddSimCardScreen;
import de.talvovio.meincongstar.features.contractselection.ContractDetailsScreen;
import de.talvovio.meincongstar.features.deeplinkbrowser.DeepLinkBrowserViewModel;
import de.talvovio.meincongstar.features.topup.confirm.TopUpConfirmScreen;

/**
 * One adapter serves several callback interfaces. target is cast to whatever type each method
 * expects, and kind picks the branch where one method serves more than one use.
 */
public final class CallbackAdapter implements CallbackToFutureAdapter.Resolver, ValueConsumer, PagerView.b, Mapper, TalvovioAlertDialogBuilder.DialogListener, ResultReceiverHandler {
  public final int kind;
  public final Object target;

  public CallbackAdapter(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void accept(Object value) {
    // Navigates to the scanner only when the camera permission is held; otherwise nothing happens.
    BaseScreen screen = (AddSimCardScreen)target;
    SimCardResult result = (SimCardResult)value;
    Intrinsics.checkNotNullParameter(screen, "this$0");
    Intrinsics.checkNotNullParameter(result, "it");
    int permissionState = PermissionHelper.checkPermission(screen.getActivity(), "android.permission.CAMERA");
    // 0 means the camera permission is granted
    if (permissionState == 0) {
      Navigation.navigate(screen.getNavController(), "scan_sim_card", null, 6);
    }

  }

  @Override
  public final Object apply(Object value) {
    // Logs the encoded event at debug level and returns it as UTF-8 bytes.
    GdtLogger logger = (GdtLogger)this.target;
    SessionEvent event = (SessionEvent)value;
    int stableFlags = GdtLogger.STABLE_FLAGS;
    String encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(event);
    Intrinsics.checkNotNullExpressionValue(encoded, "SessionEvents.SESSION_EVENT_ENCODER.encode(value)");
    Log.d("EventGDTLogger", "Session Event: ".concat(encoded));
    byte[] bytes = encoded.getBytes(CharsetConstants.UTF_8);
    Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
    return bytes;
  }

  @Override
  public final void b(int page, boolean flag) {
    // Forwards page changes to the target's listener; if no listener is set, the call is dropped.
    PagerView pagerView = (PagerView)this.target;
    int stableFlags = PagerView.f;
    Intrinsics.checkNotNullParameter(pagerView, "this$0");
    PagerView.b listener = pagerView.b;
    if (listener != null) {
      listener.b(page, flag);
    }
  }

  @Override
  public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
    // kind 0 handles a DeferrableSurface, and every other kind treats target as a
    // SurfaceOutputImpl. The returned string only labels the future.
    switch (kind) {
      default:
        SurfaceOutputImpl surfaceOutput = (SurfaceOutputImpl)this.target;
        surfaceOutput.x = completer;
        return "SurfaceOutputImpl close future complete";
      case 0:
        DeferrableSurface surface = (DeferrableSurface)this.target;
        // The completer is assigned while holding surface.a, so code that locks the same object
        // sees a consistent value.
        synchronized(surface.a) {
          surface.f = completer;
        }

        return "DeferrableSurface-close(" + surface + ")";
    }
  }

  @Override
  public final void handle(Object value) {
    // The dismiss event is sent before the error is logged; a null error is logged as "null".
    DeepLinkBrowserViewModel viewModel = (DeepLinkBrowserViewModel)this.target;
    Throwable error = (Throwable)value;
    Intrinsics.checkNotNullParameter(viewModel, "this$0");
    viewModel.events.send(DeepLinkBrowserViewModel.Event.Dismiss.INSTANCE);
    AppLogger.logger.log(String.valueOf(error));
  }

  @Override
  public final void onDialog(TalvovioAlertDialogBuilder.DialogHandle dialog) {
    int kind = this.kind;
    Object target = this.target;
    // kind 5 runs the positive action; any other kind goes back from the top-up confirmation
    // screen.
    switch (kind) {
      case 5: {
        Function0 positiveAction = (Function0)target;
        int stableFlags = ContractDetailsScreen.STABLE_FLAGS;
        Intrinsics.checkNotNullParameter(positiveAction, "$positiveAction");
        Intrinsics.checkNotNullParameter(dialog, "it");
        positiveAction.invoke();
        return;
      }
      default: {
        TopUpConfirmScreen screen = (TopUpConfirmScreen)target;
        int stableFlags = TopUpConfirmScreen.STABLE_FLAGS;
        Intrinsics.checkNotNullParameter(screen, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "it");
        BaseScreen.goBack(screen);
        return;
      }
    }
  }
}
