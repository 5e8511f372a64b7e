/*
 * A ProgressBar whose setMax stores a hundred times the given maximum, so setMax(5) yields a
 * maximum of 500.
 */
package de.talvovio.meincongstar.features.consumption;

import android.widget.ProgressBar;

public class ConsumptionProgressBar extends ProgressBar {

    @Override
    public synchronized void setMax(int max) {
        super.setMax(max * 100);
    }

    protected ConsumptionProgressBar() {
        super(null);
    }
}
