/*
 * Answers the widget host's configuration request by reading the widget id from the launching
 * intent, returning it as the activity result and finishing. With a valid id the result is
 * RESULT_OK, and a WidgetConfigLauncher for that id is then posted on the main looper, so it runs
 * only after onCreate has returned.
 */
package de.talvovio.meincongstar.features.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import obfuscated.WidgetConfigLauncher

/**
 * Answers the widget configuration request and passes the widget id on.
 */
class DataConsumptionWidgetConfigActivity : AppCompatActivity() {

    public override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)

        val extras = intent.extras
        val appWidgetId = extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID

        val resultObject = Intent().apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }

        // Validate
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // Missing extras or a missing id extra both end here with RESULT_CANCELED and launch
            // nothing.
            setResult(RESULT_CANCELED, resultObject)
            finish()
            return
        }

        setResult(RESULT_OK, resultObject)
        finish()

        Handler(Looper.getMainLooper()).postDelayed(WidgetConfigLauncher(this, appWidgetId), 1)
    }
}
