/*
 * A text view that applies a line height from its styles when the theme attribute
 * textAppearanceLineHeightEnabled resolves true, which is the default. The constructor first reads
 * the view's own line height attributes. Only if neither gives a value does it load the referenced
 * text appearance and apply that appearance's line height. setTextAppearance applies the new
 * appearance's line height under the same switch. Every lookup tries styled-array index 1, then 2,
 * and stops at the first non-negative value.
 */
package obfuscated;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import de.talvovio.ja.R;

public final class LineHeightTextView extends AppCompatTextView {
   public LineHeightTextView(Context context, AttributeSet attrs) {
      super(TextViewCompatHelper.wrap(context, attrs, android.R.attr.textViewStyle, 0), attrs, android.R.attr.textViewStyle);
      int appearanceIndex = 0;
      Context viewContext = this.getContext();
      if (ThemeUtils.resolveBoolean(viewContext, R.attr.textAppearanceLineHeightEnabled, true)) {
         Resources.Theme theme = viewContext.getTheme();
         int[] textViewAttrs = ViewAttrs.TEXT_VIEW_ATTRS;
         TypedArray viewArray = theme.obtainStyledAttributes(attrs, textViewAttrs, android.R.attr.textViewStyle, 0);
         // Indices into TEXT_VIEW_ATTRS. For example, index 1 returns -1 and index 2 returns 24,
         // so the loop ends with 24.
         int[] lineHeightAttrs = new int[]{1, 2};
         int viewIndex = 0;
         int viewLineHeight;
         // takes the first of the two line height attributes that resolves to a value
         for (viewLineHeight = -1; viewIndex < 2 && viewLineHeight < 0; viewLineHeight = TypedArrayReader.readLineHeight(viewContext, viewArray, lineHeightAttrs[viewIndex], -1), viewIndex++) {}
         // Released before the same attributes are obtained again for the appearance id.
         viewArray.recycle();
         // the text appearance's line height is only applied when the view sets none itself
         if (viewLineHeight == -1) {
            TypedArray idArray = theme.obtainStyledAttributes(attrs, textViewAttrs, android.R.attr.textViewStyle, 0);
            // Index 0 of TEXT_VIEW_ATTRS is read as a resource id; -1 means no text appearance is
            // referenced, so nothing more is done.
            int appearanceId = idArray.getResourceId(0, -1);
            idArray.recycle();
            if (appearanceId != -1) {
               TypedArray appearanceArray = theme.obtainStyledAttributes(appearanceId, ViewAttrs.TEXT_APPEARANCE_ATTRS);
               Context appearanceContext = this.getContext();
               int[] appearanceAttrs = new int[]{1, 2};
               int appearanceLineHeight;
               for (appearanceLineHeight = -1; appearanceIndex < 2 && appearanceLineHeight < 0; appearanceLineHeight = TypedArrayReader.readLineHeight(appearanceContext, appearanceArray, appearanceAttrs[appearanceIndex], -1), appearanceIndex++) {}
               appearanceArray.recycle();
               // When both appearance attributes return -1, the line height stays as the
               // superclass left it.
               if (appearanceLineHeight >= 0) {
                  this.setLineHeight(appearanceLineHeight);
               }
            }
         }
      }

   }

   @Override
   public final void setTextAppearance(Context context, int resId) {
      // Runs super first so the line height set below is applied after the rest of the appearance.
      super.setTextAppearance(context, resId);
      if (ThemeUtils.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
         TypedArray appearanceArray = context.getTheme().obtainStyledAttributes(resId, ViewAttrs.TEXT_APPEARANCE_ATTRS);
         Context viewContext = this.getContext();
         int[] lineHeightAttrs = new int[]{1, 2};
         int index = 0;
         int lineHeight;
         for (lineHeight = -1; index < 2 && lineHeight < 0; lineHeight = TypedArrayReader.readLineHeight(viewContext, appearanceArray, lineHeightAttrs[index], -1), index++) {}
         appearanceArray.recycle();
         // A -1 from both attributes leaves the current line height unchanged.
         if (lineHeight >= 0) {
            this.setLineHeight(lineHeight);
         }
      }

   }
}
