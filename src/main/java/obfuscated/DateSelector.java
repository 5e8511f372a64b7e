/*
 * Parcelable selection contract of type S that exposes selected values and ranges, title and
 * summary text, a completeness check, a view and reset.
 */
package obfuscated;

import android.os.Parcelable;
import android.view.View;

import java.util.Collection;

public interface DateSelector<S> extends Parcelable {
    void reset();

    String getTitleText();

    Collection<ValuePair<Long, Long>> getRanges();

    int getResourceId();

    boolean isComplete();

    String getSummaryText();

    Collection<Long> getValues();

    S getSelection();

    View createView();
}
