/*
 * Shared click listener whose kind, fixed at construction, selects the action and the type the
 * target is cast to. Kind 0 clears a clearable input field; every other kind treats the target as
 * a dot indicator and moves its pager to the tapped dot. A target of the wrong type for its kind
 * throws ClassCastException on click.
 */
package obfuscated;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import de.talvovio.meincongstar.core.ui.customviews.CircleIndicator;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Kind 0 clears the text in place rather than replacing it, then lets the layout
            // refresh its state.
            case 0:
                ClearableInputLayout input = (ClearableInputLayout) target;
                EditText editText = input.editText;
                // With no edit text attached the click is ignored and no refresh happens.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    input.refreshState();
                    return;
                }
                return;
            default:
                // Any kind other than 0 lands here, so the target must be a CircleIndicator.
                CircleIndicator circleIndicator = (CircleIndicator) target;
                int i = CircleIndicator.HORIZONTAL;
                int childCount = circleIndicator.getChildCount();
                // Position of the tapped dot, or -1 if the view is not a child.
                int i2 = 0;
                // Linear search by identity; for example, tapping the third dot of five gives 2,
                // while a view not among the children gives -1.
                while (true) {
                    if (i2 >= childCount) {
                        i2 = -1;
                        break;
                    } else if (circleIndicator.getChildAt(i2) == view) {
                        break;
                    } else {
                        i2++;
                    }
                }
                // Clicks from views that are not dots are ignored; otherwise the pending-scroll
                // flag is reset before the pager scrolls to that position.
                if (i2 >= 0) {
                    IndicatorPager pager = circleIndicator.viewPager;
                    pager.scrollPending = false;
                    pager.scrollToItem(i2, 0, true, false);
                    return;
                }
                return;
        }
    }
}
