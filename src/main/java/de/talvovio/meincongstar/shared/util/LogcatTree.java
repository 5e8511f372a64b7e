/*
 * Logs through Timber to Logcat like DebugTree, dropping entries below minLevel and adding a
 * prefix to each tag.
 */
package de.talvovio.meincongstar.shared.util;

import android.util.Log;

import timber.log.Timber;

public class LogcatTree
        extends Timber.DebugTree
{
    /**
     * Static and volatile, so a level set on any thread applies to every instance at once; e.g.
     * Log.WARN keeps only warnings and errors.
     */
    public volatile static int minLevel = Log.VERBOSE;

    @Override
    protected boolean isLoggable(String tag, int priority)
    {
        return priority >= minLevel;
    }

    @Override
    protected String createStackElementTag(StackTraceElement element)
    {
        String logTag = super.createStackElementTag(element);
        // A tag of "Foo" becomes "talvovio.Foo".
        return "talvovio." + logTag;
    }
}
