/*
 * Wraps one of eight deferred actions as a Runnable. The constructor stores an int selector and
 * two untyped values, and run casts the values to the types that the selected case expects. A
 * value of the wrong type therefore fails only when the task runs, with a ClassCastException.
 */
package obfuscated;

import android.webkit.WebView;

import androidx.camera.core.SurfaceRequest;
import androidx.fragment.app.SpecialEffectsController;

import com.urbanairship.android.layout.view.MediaView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Map;

import kotlin.text.MatcherMatchResult;
import kotlin.text.MatcherMatchResult$a;
import kotlin.text.Regex;

/**
 * Runs one of several deferred actions, chosen by {@code type}, on the two captured values.
 */
public final class DispatchRunnable3 implements Runnable {

	public final Object first;
	public final int type;

	public final Object second;

	public DispatchRunnable3(final Object first, final int n, final Object second) {
		this.type = n;
		this.first = first;
		this.second = second;
	}

	@Override
	public final void run() {
		final int type = this.type;
		final Object second = this.second;
		final Object first = this.first;
		switch (type) {
			case 0: {
				// The second value is the camera id that is passed to the proxy's callback as
				// unavailable.
				final CameraManagerHelper.AvailabilityCallbackProxy proxy = (CameraManagerHelper.AvailabilityCallbackProxy) first;
				final String cameraId = (String) second;
				proxy.callback.onCameraUnavailable(cameraId);
				return;
			}
			case 1: {
				final androidx.camera.core.n.c listener = (androidx.camera.core.n.c) first;
				final SurfaceRequest request = (SurfaceRequest) second;
				final androidx.camera.core.n.b t = androidx.camera.core.n.t;
				listener.a(request);
				return;
			}
			case 2: {
				final ClientHolder holder = (ClientHolder) first;
				final Client client = (Client) second;
				holder.clients.remove(client);
				return;
			}
			case 3: {
				final SpecialEffectsController controller = (SpecialEffectsController) first;
				// The operation is removed from both controller.b and controller.c_3, so it is no
				// longer held in either collection.
				final SpecialEffectsController.b operation = (SpecialEffectsController.b) second;
				final SpecialEffectsController.a companion = SpecialEffectsController.f;
				Intrinsics.f(controller, "this$0");
				Intrinsics.f(operation, "$operation");
				controller.b.remove(operation);
				controller.c_3.remove(operation);
				return;
			}
			case 4: {
				final TokenController controller = (TokenController) first;
				final ProductChangeWrapper productChangeWrapper = (ProductChangeWrapper) second;
				Intrinsics.f(controller, "this$0");
				Intrinsics.f(productChangeWrapper, "$token");
				// The token is passed on with the fixed code 3.
				controller.tokenHandler.handle(productChangeWrapper, 3);
				return;
			}
			case 5:
				((PendingAction) ((Map.Entry) first).getKey()).execute();
				return;
			case 6: {
				final Runnable runnable = (Runnable) first;
				final SafeExecutor.ErrorCallback callback = (SafeExecutor.ErrorCallback) second;
				try {
					runnable.run();
				} catch (final Exception ex) {
					((SafeExecutor$ErrorForwarder) callback).this$0.reportException(ex);
				}
				return;
			}
			// Every type outside 0 to 6, negatives included, reaches this branch.
			default: {
				final Reference reference = (WeakReference) first;
				final com.urbanairship.android.layout.model.d model = (com.urbanairship.android.layout.model.d) second;
				final String template = MediaView.f;
				Intrinsics.f(reference, "$webViewWeakReference");
				Intrinsics.f(model, "$model");
				final WebView webViewHolder = (WebViewHolder) reference.get();
				// The view is held through a weak reference, so it may already have been cleared.
				// In that case nothing is loaded.
				if (webViewHolder != null) {
					// The ordinal of model.p picks the page. With 0, o is put into MediaView.g.
					// With 1, o goes into a tag template along with option words. With 2, a video
					// id is taken from o. Any other ordinal loads nothing.
					final int ordinal = model.p.ordinal();
					final String o = model.o;
					if (ordinal != 0) {
						final String empty = "";
						ProductFlags flags = model.s;
						if (ordinal != 1) {
							if (ordinal == 2) {
								// When model.s is null, a default ProductFlags is built locally,
								// and model.s itself is left unchanged.
								if (flags == null) {
									ProductFlags.Companion.getClass();
									flags = new ProductFlags(null, true, false, false, false);
								}
								// Capture group 1 of the MediaView.w match on o is used as the
								// video id. When there is no match, videoId stays null and the URL
								// is loaded directly further down.
								final MatcherMatchResult result = Regex.a(MediaView.w, o);
								UnitResult loaded = null;
								final String videoId;
								if (result != null) {
									videoId = (String) ((MatcherMatchResult$a) result.a()).get(1);
								} else {
									videoId = null;
								}
								if (videoId != null) {
									final StubHolder stubHolder = StubHolder.instance;
									final Object[] args = new Object[6];
									args[0] = videoId;
									// Each flag becomes "1" or "0". For example, if isVisible is
									// true, isSelected is false and isCompact is true with id
									// "abc", the result is args[1] "1", args[2] "0", args[4] "1,
									// 'playlist': 'abc'" and args[5] "".
									args[1] = flags.isVisible ? "1" : "0";
									final boolean selected = flags.isSelected;
									args[2] = selected ? "1" : "0";
									args[3] = !flags.isHighlighted ? "0" : "1";
									args[4] = flags.isCompact ? StringHelper.concat("1, 'playlist': '", videoId, '\'') : "0";
									args[5] = selected ? MediaView.v : empty;
									final Object[] copy = Arrays.copyOf(args, 6);
									final String html = String.format(MediaView.s, copy);
									Intrinsics.e(html, "format(format, *args)");
									webViewHolder.loadData(html, "text/html", "UTF-8");
									loaded = UnitResult.INSTANCE;
								}
								// loaded is set only after the formatted HTML has been loaded, so
								// a null here means no video id was found.
								if (loaded == null) {
									webViewHolder.loadUrl(o);
								}
							}
						} else {
							if (flags == null) {
								ProductFlags.Companion.getClass();
								flags = new ProductFlags(null, true, false, false, false);
							}
							final StubHolder stubHolder = StubHolder.instance;
							// Each flag either adds its attribute word or leaves an empty string,
							// and o is the fifth format argument.
							final Object[] copy = Arrays.copyOf(new Object[]{flags.isVisible ? "controls" : "", flags.isSelected ? "autoplay" : "",
									flags.isHighlighted ? "muted" : "", flags.isCompact ? "loop" : empty, o}, 5);
							final String html = String.format(MediaView.f, copy);
							Intrinsics.e(html, "format(format, *args)");
							webViewHolder.loadData(html, "text/html", "UTF-8");
						}
					} else {
						final StubHolder stubHolder = StubHolder.instance;
						final Object[] copy = Arrays.copyOf(new Object[]{o}, 1);
						final String html = String.format(MediaView.g, copy);
						Intrinsics.e(html, "format(format, *args)");
						webViewHolder.loadData(html, "text/html", "UTF-8");
					}
				}
				return;
			}
		}
	}
}
