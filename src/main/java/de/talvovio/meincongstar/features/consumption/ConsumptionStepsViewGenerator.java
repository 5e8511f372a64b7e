/*
 * Builds a horizontal consumption bar from ascending cumulative step thresholds and a consumed
 * percentage. createStepsViewInternal turns the percentage into an absolute value on the scale of
 * the last threshold. For each step it then adds a vertical layout, weighted by the step's size,
 * holding a bar of one or two drawables and a row of labels. getPercentInStep decides how full
 * each step is, createStepDrawables picks drawables for that fill and createStepBar sizes them by
 * weight, while the single-step entry point takes the same path with its oneStep flag selecting
 * not-started drawables and plain labels.
 */
package de.talvovio.meincongstar.features.consumption;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.shared.util.DrawableUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public class ConsumptionStepsViewGenerator {

    private ConsumptionStepsViewGenerator() {
        // utility class, no instances
    }

    /**
     * Returns one drawable for a step that is exactly empty or exactly full, and two for anything
     * between: the filled part, then the remainder. createStepBar clamps values above 100 first,
     * so an overrun step counts as full. reverse picks not-started drawables for an empty or
     * partial remainder, except that an empty first step without reverse uses the rest drawable
     * whatever last is.
     */
    @NonNull
    private static List<Integer> createStepDrawables(double percent, boolean reverse, boolean first, boolean last) {

        boolean empty = percent == 0d;
        boolean full = percent == 100d;
        boolean fullOrEmpty = empty || full;

        List<Integer> drawables = new ArrayList<>();

        // first we make two top-level branches, distinguishing between "fullOrEmpty" or not
        if (fullOrEmpty) {
            if (full) {
                if (first && last) {
                    drawables.add(R.drawable.consumption_step_begin_end);
                } else if (first) {
                    drawables.add(R.drawable.consumption_step_begin);
                } else if (last) {
                    drawables.add(R.drawable.consumption_step_end);
                } else {
                    drawables.add(R.drawable.consumption_step);
                }
            } else {
                //empty
                if (first && !reverse) {
                    drawables.add(R.drawable.consumption_step_rest);
                } else if (first && last) {
                    drawables.add(R.drawable.consumption_step_not_started_begin_end);
                } else if (first) {
                    drawables.add(R.drawable.consumption_step_not_started_begin);
                } else if (last) {
                    drawables.add(R.drawable.consumption_step_not_started_end);
                } else {
                    drawables.add(R.drawable.consumption_step_not_started);
                }
            }
        } else {
            // For example, 40% on a middle step of a multi-step view gives step then rest, which
            // createStepBar weights 40 and 60.
            drawables.add(first ? R.drawable.consumption_step_begin : R.drawable.consumption_step);
            if (reverse) {
                drawables.add(last ? R.drawable.consumption_step_not_started_end : R.drawable.consumption_step_not_started);
            } else {
                drawables.add(last ? R.drawable.consumption_step_rest_end : R.drawable.consumption_step_rest);
            }
        }

        return drawables;
    }

    /**
     * Lays the drawables side by side in a bar whose weights sum to 100. The first view takes the
     * clamped percent and each later view the complement of the previous weight, so 30% gives
     * weights 30 and 70, while a lone drawable gets 100. overLimit tints every drawable with the
     * limit-exceeded colour, and a disabled bar lowers each view's alpha.
     */
    @NonNull
    private static LinearLayout createStepBar(Context context, double percent, boolean reverse,
                                              boolean first, boolean last, boolean overLimit, boolean enabled) {
        double completePercent = percent;
        if (completePercent > 100.0) {
            completePercent = 100.0;
        }

        LinearLayout stepBar = new LinearLayout(context);
        stepBar.setId(R.id.consumption_step_bar_layout);
        ViewGroup.LayoutParams barParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) context.getResources().getDimension(R.dimen.consumption_bar_height));
        stepBar.setLayoutParams(barParams);
        stepBar.setWeightSum(100f);
        stepBar.setOrientation(LinearLayout.HORIZONTAL);

        List<Integer> drawables = createStepDrawables(completePercent, reverse, first, last);
        double remainingPercent = completePercent;
        // if there is only one drawable to show, it fills the whole bar
        if (drawables.size() == 1) {
            remainingPercent = 100.0;
        }
        for (final Integer drawableId : drawables) {

            View view = new View(context);
            view.setId(R.id.consumption_step_bar);
            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, (float) remainingPercent);
            view.setLayoutParams(viewParams);

            // if drawable not found, make the space blank / invisible
            Drawable drawable = ContextCompat.getDrawable(context, drawableId);
            if (drawable != null && overLimit) {
                DrawableUtil.setTint(drawable, ContextCompat.getColor(context, R.color.talvovio_consumption_limit_exceeded));
            }
            view.setBackground(drawable);

            if (!enabled) {
                view.setAlpha(getDisabledAlpha(context));
            }

            stepBar.addView(view);
            // Flipping to the complement is enough because createStepDrawables returns at most two
            // drawables.
            remainingPercent = 100.0 - remainingPercent;
        }

        return stepBar;
    }

    /**
     * The outer weight sum equals the last cumulative threshold while each step layout weighs its
     * own size, so widths are proportional: steps 100, 300, 1000 give weights 100, 200 and 700 out
     * of 1000. Clipping is turned off so labels pushed past a step's edge still draw.
     */
    @NonNull
    private static LinearLayout createBar(Context context, List<Long> steps) {
        LinearLayout bar = new LinearLayout(context);
        bar.setId(R.id.consumption_bar);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bar.setLayoutParams(layoutParams);
        bar.setWeightSum(getLastValue(steps));
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setClipChildren(false);
        bar.setClipToPadding(false);
        return bar;
    }

    /**
     * Reads the disabled alpha as a float stored in a dimension resource, resolving references.
     */
    private static float getDisabledAlpha(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getResources().getValue(R.dimen.disabled_alpha_value, typedValue, true);
        return typedValue.getFloat();
    }

    /**
     * Creates a steps view with a single step. The start label and the step label are both shown.
     *
     * @param context context
     * @param step    the only step
     * @param percent the consumed percent
     * @param enabled enabled or disabled color coating
     * @return steps view
     */
    public static View createSingleStepsView(@NonNull Context context, long step, float percent, boolean enabled) {
        return createStepsViewInternal(context, Collections.singletonList(step), percent, true, enabled);
    }

    /**
     * Creates a steps view with the given steps and the percent of consumption.
     *
     * @param context context
     * @param steps   a list of steps
     * @param percent the consumed percent
     * @param enabled enabled or disabled color coating
     * @return steps view
     */
    public static View createStepsView(@NonNull Context context, @NonNull List<Long> steps, float percent, boolean enabled) {
        return createStepsViewInternal(context, steps, percent, false, enabled);
    }

    /**
     * Each step's size is its end value minus the previous end; lastStartValue and startValue both
     * hold that previous end. Example: steps 100, 300, 1000 at 25% give percentValue 250, so the
     * steps fill 100%, 75% and 0%. An empty list adds no steps.
     */
    @NonNull
    private static View createStepsViewInternal(@NonNull Context context, @NonNull List<Long> steps, float percent,
                                                boolean oneStep, boolean enabled) {
        LinearLayout bar = createBar(context, steps);
        double percentValue = getLastValue(steps) * percent / 100f;
        ListIterator<Long> iterator = steps.listIterator();
        long lastStartValue = 0;
        long startValue = 0;
        while (iterator.hasNext()) {
            long stepEndValue = iterator.next();
            long step = stepEndValue - startValue;
            // After next(), previousIndex is the index just returned, so 0 marks the first step.
            boolean firstStep = iterator.previousIndex() == 0;
            boolean lastStep = !iterator.hasNext();
            double stepPercent = getPercentInStep(percentValue, step, lastStartValue);
            LinearLayout stepLayout = createStepLayout(context, step, lastStep);

            // createStepBar's reverse parameter receives oneStep here, and a percent of 100 or
            // more tints every step bar as over the limit.
            stepLayout.addView(createStepBar(context, stepPercent, oneStep, firstStep, lastStep, percent >= 100f, enabled));
            stepLayout.addView(createLabelContainer(context, lastStartValue, step, stepPercent, firstStep, lastStep, oneStep, enabled));
            bar.addView(stepLayout);
            lastStartValue += step;
            startValue = stepEndValue;
        }

        return bar;
    }

    private static boolean isDoroDevice() {
        return Build.MANUFACTURER.equalsIgnoreCase("Doro");
    }

    /**
     * Each label has weight 1, so the first step's start and end labels split its width equally
     * while any other step's single label fills it. Used labels get the used colour and bold type,
     * and the text size is a pixel dimension truncated to int.
     */
    @NonNull
    private static TextView createLabel(Context context, boolean enabled, boolean isUsed) {
        int labelColor = ContextCompat.getColor(context, isUsed ? R.color.talvovio_consumption_text_color_used : R.color.talvovio_consumption_text_color_unused);
        TextView label = new TextView(context);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        label.setLayoutParams(labelParams);
        label.setTextColor(labelColor);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) context.getResources().getDimension(R.dimen.consumption_label_text_size));
        if (isUsed) {
            label.setTypeface(label.getTypeface(), Typeface.BOLD);
        }
        if (!enabled) {
            label.setAlpha(getDisabledAlpha(context));
        }
        return label;
    }

    /**
     * A label counts as used for the first step and for any step filled above zero, but never in
     * the single-step view. The first step adds a start label reading 0, and every step ends with
     * its cumulative end value, lastStartValue plus step, formatted in the default locale.
     */
    @NonNull
    private static View createLabelContainer(Context context, long lastStartValue, long step, double stepPercent, boolean firstStep, boolean lastStep, boolean oneStep, boolean enabled) {
        LinearLayout labelContainer = new LinearLayout(context);
        ViewGroup.LayoutParams labelContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        labelContainer.setLayoutParams(labelContainerParams);
        labelContainer.setId(R.id.consumption_steps_label_container);
        labelContainer.setPadding(
                0,
                (int) context.getResources().getDimension(R.dimen.consumption_label_padding_top),
                0,
                0);
        labelContainer.setOrientation(LinearLayout.HORIZONTAL);
        labelContainer.setClipChildren(false);
        labelContainer.setClipToPadding(false);

        boolean isUsed = (stepPercent > 0 && !oneStep) || (firstStep && !oneStep);

        if (firstStep) {
            TextView label = createLabel(context, enabled, isUsed);
            label.setId(R.id.consumption_steps_start_label);
            label.setText(String.format(Locale.getDefault(), "%d", 0));
            label.setGravity(Gravity.START | Gravity.TOP);
            labelContainer.addView(label);
        }

        TextView label = createLabel(context, enabled, isUsed);
        label.setId(R.id.consumption_step_label);
        label.setGravity(Gravity.END | Gravity.TOP);
        label.setText(String.format(Locale.getDefault(), "%d", lastStartValue + step));
        // not applied on Doro devices
        if (!lastStep && !isDoroDevice()) {
            // A negative right padding of half the text width plus half the step padding pushes
            // the end-aligned text past the step's content edge. Since the step layout's own right
            // padding is that step padding, the text lands centred on the gap between this step
            // and the next.
            Rect labelRect = new Rect();
            Paint labelPaint = label.getPaint();
            String labelText = label.getText().toString();
            labelPaint.getTextBounds(labelText, 0, labelText.length(), labelRect);
            label.setPadding(0, 0, -(labelRect.width() + (int) context.getResources()
                    .getDimension(R.dimen.consumption_step_padding)) / 2, 0);
        }
        labelContainer.addView(label);
        return labelContainer;
    }

    /**
     * An empty list yields 0, which becomes the outer bar's weight sum.
     */
    private static long getLastValue(List<Long> values) {
        long result = 0;
        if (values.size() > 0) {
            result = values.get(values.size() - 1);
        }
        return result;
    }

    /**
     * A vertical column weighted by the step size. Every step except the last gets right padding
     * of consumption_step_padding, forming the gap between neighbouring steps.
     */
    @NonNull
    private static LinearLayout createStepLayout(Context context, long step, boolean lastStep) {
        LinearLayout subLayout = new LinearLayout(context);
        subLayout.setId(R.id.consumption_step);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, step);
        subLayout.setLayoutParams(layoutParams);
        subLayout.setOrientation(LinearLayout.VERTICAL);
        subLayout.setPadding(0, 0,
                lastStep ? 0 : (int) context.getResources().getDimension(R.dimen.consumption_step_padding),
                0);
        subLayout.setClipChildren(false);
        subLayout.setClipToPadding(false);
        return subLayout;
    }

    /**
     * Returns 0 below the step, 100 above it and the linear share inside, with both ends
     * inclusive. With lastStartValue 100, step 200 and percentValue 250 the result is (150 / 200)
     * * 100 = 75. A value equal to the step's start gives 0, and one equal to its end gives 100.
     */
    private static double getPercentInStep(double percentValue, long step, long lastStartValue) {

        if (percentValue < lastStartValue) {
            return 0;
        }

        if (percentValue > lastStartValue + step) {
            return 100;
        }

        return ((percentValue - lastStartValue) / step) * 100;
    }

}
