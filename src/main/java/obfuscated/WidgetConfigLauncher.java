/*
 * Runnable that opens the widget configuration deep link for one widget instance from the given
 * activity.
 */
package obfuscated;

import android.content.Intent;
import android.content.res.Resources;

import kotlin.jvm.internal.Intrinsics;
import de.talvovio.meincongstar.features.widget.DataConsumptionWidgetConfigActivity;

public final class WidgetConfigLauncher implements Runnable {
    public final DataConsumptionWidgetConfigActivity activity;
    public final int widgetId;

    public WidgetConfigLauncher(DataConsumptionWidgetConfigActivity activity, int widgetId) {
        this.activity = activity;
        this.widgetId = widgetId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DataConsumptionWidgetConfigActivity configActivity = this.activity;
        // Throws if the captured activity is null.
        Intrinsics.checkNotNullParameter(configActivity, "this$0");
        Intent intent = new Intent();
        // Restricting the intent to the app's own package means only that package's components can
        // resolve it.
        intent.setPackage(configActivity.getPackageName());
        intent.setAction("android.intent.action.VIEW");
        Resources resources = configActivity.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        // Appends the widget id as a query parameter, so id 42 adds widgetInstanceId=42 to the
        // DATA_CONSUMPTION_WIDGET_CONFIG link.
        intent.setData(DeepLinkUris.build(resources, "DATA_CONSUMPTION_WIDGET_CONFIG").buildUpon().appendQueryParameter("widgetInstanceId", String.valueOf(this.widgetId)).build());
        configActivity.startActivity(intent);
    }
}
