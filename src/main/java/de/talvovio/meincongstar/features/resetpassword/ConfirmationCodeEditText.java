package de.talvovio.meincongstar.features.resetpassword;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * An {@link androidx.appcompat.widget.AppCompatEditText} for entering a confirmation code of
 * {@link #maxLength} characters. It draws {@link #maxLength} underlined "input cells", the entered
 * characters, a blinking cursor in the active cell and a dash in the middle of the view.
 */
public class ConfirmationCodeEditText extends AppCompatEditText {

    /**
     * Spacing between consecutive cells in pixels.
     * If it is {@code >= 0} the cell width is calculated so that
     * {@code w = n * p + (n - 1) * d == getWidth() - getPaddingRight() - getPaddingLeft()}, where:
     * n--maximum number of input cells, p--underline segment width, d--this spacing.
     * If it is negative, the spacing between cells equals the cell width.
     */
    private float cellWidth = 24;

    /**
     * Width of a single cell's underline segment. Calculated in onDraw.
     */
    private float cellSpacing = 0;

    /**
     * Maximum number of characters in this view (EditText)
     */
    private float maxLength = 4;

    /** Space between text baseline and an underline */
    private float textBottomMargin = 8;

    /** Paint used to draw underline segments of inactive cells*/
    private Paint underlinePaint;

    /** Paint used to draw underline segment of active digit cell */
    private Paint focusedUnderlinePaint;

    /** Paint used to draw entered digits */
    private Paint textPaint;

    /** Paint used to draw a cursor */
    private Paint cursorPaint;

    /** Handles cursor blinking */
    private final Handler handler = new Handler();

    /** If is {@code true} the cursor is drawn in the active cell. Handles cursor blinking. */
    private boolean cursorVisible = false;

    /** Timer handling cursor blinking */
    private Timer blinkTimer = null;

    /**
     * As setOnClickListener(View.OnClickListener) is overriden, user listener is saved to this variable.
     */
    private OnClickListener userClickListener;

    /**
     * Only the XML inflation constructor exists, and init reads from attrs, so attrs must not be
     * null.
     */
    public ConfirmationCodeEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Measure widths of all characters in text.
     *
     * @param text Text whose characters' widths should be calculated
     * @return Character widths (in pixels)
     */
    private float[] measureCharWidths(CharSequence text)
    {
        // One width per character; indexes are valid only below the text length, and onDraw reads
        // them only for cells holding a character.
        float[] widths = new float[text.length()];
        textPaint.getTextWidths(text, 0, text.length(), widths);
        return widths;
    }

    /**
     * Draw input cell (underline segment and the corresponding digit).
     * NOTE: there is no point in drawing the cursor anywhere else but in focused cell.
     *
     * @param canvas View canvas
     * @param cellX X-coordinate of the beginning of underline segment
     * @param baseline View (canvas) Y-coordinate of top of the underline segments
     * @param digit Underline segment's digit
     * @param digitWidth Width of segment's digit (in pixels)
     * @param focused If is {@code true} this is active (focused) cell
     */
    private void drawCell(
            Canvas canvas,
            int cellX,
            int baseline,
            Character digit,
            float digitWidth,
            boolean focused)
    {
        //draw underline
        canvas.drawLine(cellX, baseline, cellX + cellSpacing, baseline,
                focused ? focusedUnderlinePaint : underlinePaint);

        //draw digit if any
        if(digit != null)
        {
            // Centre of the underline segment: with cellX 40 and segment width 60 the digit is
            // centred at 70.
            float digitCenterX = cellX + cellSpacing / 2 ;

            canvas.drawText(
                    digit.toString(),
                    digitCenterX - digitWidth / 2,
                    baseline - textBottomMargin,
                    textPaint);
        }

        //if is active and cursor visibility flag is true and is focused draw cursor
        if(focused && cursorVisible && hasFocus())
        {
            // With a digit the cursor sits just past it: segment 60 and digit 20 give (60 + 26) /
            // 2 = 43 px. An empty cell puts it a quarter in, at 15 px.
            float cursorXOffset =
                    digit != null ? (cellSpacing + 1.3f * digitWidth) / 2 : cellSpacing / 4;

            float cursorX = cellX + cursorXOffset;

            // Runs from half the margin above the underline, upward by the text size.
            canvas.drawLine(
                    cursorX,
                    baseline - textBottomMargin / 2,
                    cursorX,
                    baseline - textBottomMargin / 2 - getTextSize(),
                    cursorPaint
            );
        }
    }

    /**
     * Draw dash between cells in the middle
     *
     * @param canvas View canvas
     * @param usefulWidth View width without padding
     * @param underlineTopY View (canvas) Y-coordinate of top of the underline segments
     */
    private void drawDash(Canvas canvas,  int usefulWidth, int underlineTopY)
    {
        float [] widthContainer = new float[1];
        textPaint.getTextWidths("-", widthContainer);

        float dashWidth = widthContainer[0];

        // Centred in the padded area: usefulWidth 300, dash 10 and left padding 16 give 161.
        float dashLeftEdgeX = (usefulWidth - dashWidth) / 2 + getPaddingLeft();

        canvas.drawText(
                "-",
                0, 1,
                dashLeftEdgeX,
                underlineTopY - textBottomMargin,
                textPaint);
    }

    /**
     * Initialize paints etc.
     *
     * @param context Context passed in constructor chain.
     * @param attrs Attributes passed in constructor chain.
     */
    private void init(Context context, AttributeSet attrs)
    {
        // Removing the background drops the stock EditText underline, so only the drawn cells
        // show.
        setBackgroundResource(0);

        // Attributes are read before the paints are built, and the paints copy text color, size,
        // typeface and highlight color as set at construction. Later style changes do not reach
        // them.
        readAttributes(context, attrs);

        initPaints();

        setupListeners();
    }

    /**
     * Initialize paints.
     */
    private void initPaints()
    {
        //create underline (segment) paint
        underlinePaint = new Paint();
        underlinePaint.setAntiAlias(true);
        underlinePaint.setColor(getCurrentTextColor());
        underlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        underlinePaint.setStrokeWidth(2.5f);

        //create cursor paint
        cursorPaint = new Paint(underlinePaint);
        // Copies the underline paint, so it shares anti-aliasing, style and the 2.5 stroke and
        // differs only in color.
        cursorPaint.setColor(getHighlightColor());

        focusedUnderlinePaint = new Paint(underlinePaint);
        focusedUnderlinePaint.setColor(getHighlightColor());
        focusedUnderlinePaint.setStrokeWidth(4.5f);

        //create text paint
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getCurrentTextColor());
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize(getTextSize());
        textPaint.setTypeface(getTypeface());
    }

    /**
     * Read XML attributes and adjust properties accordingly
     *
     * @param context AppCompatEditText's context passed in constructor chain.
     * @param attrs XML attributes passed to constructor chain and inflate method.
     */
    private void readAttributes(Context context, AttributeSet attrs)
    {
        //convert dp to pixels

        float scale = context.getResources().getDisplayMetrics().density;

        // Both start in dp and are scaled once here: 24 dp at density 2 gives 48 px. Calling this
        // again would scale them twice.
        cellWidth *= scale;
        textBottomMargin *= scale;

        // Falls back to 4 when android:maxLength is absent. It is stored as a float so the
        // divisions in onDraw keep fractions.
        maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android",
                "maxLength",
                4);
    }

    /**
     * Set up listeners disabling selection menu and onClick events
     */
    private void setupListeners()
    {
        //disable long press selection menu
        super.setCustomSelectionActionModeCallback(new ActionMode.Callback()
        {
            // Returning false here cancels the action mode, so long press shows no copy or paste
            // menu.
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu)
            {
                return false;
            }
            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu)
            {
                return false;
            }
            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem)
            {
                return false;
            }
            @Override
            public void onDestroyActionMode(ActionMode actionMode) {}
        });

        // Registered on super, because this class's setOnClickListener only stores the user
        // listener. The user listener runs after the cursor move.
        super.setOnClickListener(v -> {
            // Forcing the cursor to the end keeps input going into the active cell that onDraw
            // highlights.
            setSelection(getText().length());    //keep cursor at end
            if(userClickListener != null) userClickListener.onClick(v);
        });
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        //usable width == view width without paddings
        int usefulWidth = getWidth() - getPaddingRight() - getPaddingLeft();

        // usefulWidth 280 and maxLength 4 give a segment of 280 / 7 = 40 and a step of 80.
        if(cellWidth < 0)   //negative cellWidth: spacing between cells equals the cell width
        {
            cellSpacing = usefulWidth / (2 * maxLength - 1);
        }
        else
        {
            // With cellWidth 20, usefulWidth 280 and maxLength 4: (280 - 3 * 20) / 4 = 55 per
            // segment, with a step of 75.
            cellSpacing = (usefulWidth - (maxLength - 1) * cellWidth) / maxLength;
        }

        //(canvas) Y-coordinate of top of the underline
        int underlineTopY = getHeight() - getPaddingBottom();

        //(canvas) X-coordinate of starting point of underline segment
        int startX = getPaddingLeft();

        //number of entered characters

        CharSequence textContent = getText();

        int inputLength = textContent.length();

        //array of entered character widths
        float[] charWidth = measureCharWidths(textContent);

        // startX is an int, so each compound step is truncated and cell positions are whole
        // pixels.
        for(int i = 0; i < maxLength;
                ++i, startX += cellWidth < 0 ? cellSpacing * 2 : cellSpacing + cellWidth)
        {
            // Cells beyond the entered text get null and draw only their underline.
            Character digit = getText().length() > i ? textContent.charAt(i) : null;

            //active cell: the one right after the last entered character, or the last cell if all are filled
            boolean focused = (i == inputLength || inputLength == maxLength && i == maxLength - 1);

            //draw cell (underline segment + text) with width == 'cellSpacing' at (x,y) == (startX, underlineTopY)
            drawCell(
                    canvas,
                    startX,
                    underlineTopY,
                    digit,
                    digit == null? 0 : charWidth[i],
                    focused);
        }

        // Drawn last, at the horizontal centre of the padded area whatever maxLength is, over any
        // cell that lies there.
        drawDash(canvas, usefulWidth, underlineTopY);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)
    {
        // Super runs first so that hasFocus() in drawCell already reflects the new state.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if(focused)                     //if entered focused state
        {
            cursorVisible = true;       //show cursor
            invalidate();               //initialize redrawing

            // A single timer per focus period, so repeated focus gains do not stack blink tasks.
            if(blinkTimer == null)      //initialize timer if not already done
            {
                // The timer has its own thread. Posting to the handler keeps the flag flip and
                // invalidate on the thread that built the view.
                blinkTimer = new Timer(false);

                TimerTask timerTask = new TimerTask()
                {
                    @Override
                    public void run()
                    {
                        //post() queues Runnable to be run on UI thread
                        handler.post(() -> {

                            //update flag
                            cursorVisible = !cursorVisible;

                            //redraw content
                            invalidate();
                        });
                    }
                };

                // First toggle after 500 ms and then every 500 ms, so the cursor is on 500 ms and
                // off 500 ms.
                blinkTimer.schedule(timerTask, 500, 500);   //500 ms between consecutive events
            }
        }
        else                    //leaving focused state
        {
            if(blinkTimer != null)  //stop blinking
            {
                blinkTimer.cancel();
                // A cancelled Timer cannot be scheduled again, so the field is cleared and the
                // next focus gain creates a new one.
                blinkTimer = null;
            }

            cursorVisible = false;
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // Resume blinking if the view comes back while still focused.
        if(hasFocus() && blinkTimer == null)
        {
            cursorVisible = true;
            blinkTimer = new Timer(false);
            blinkTimer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    handler.post(() -> {
                        cursorVisible = !cursorVisible;
                        invalidate();
                    });
                }
            }, 500, 500);
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        if(blinkTimer != null)  //stop blinking
        {
            blinkTimer.cancel();
            blinkTimer = null;
        }
        handler.removeCallbacksAndMessages(null);

        super.onDetachedFromWindow();
    }

    /**
     * Overrides {@code TextView.setCustomSelectionActionModeCallback} so that long press selection menu
     * can never be enabled. Always throws {@code RuntimeException}.
     */
    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback)
    {
        // setupListeners calls super directly, which bypasses this throw.
        throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
    }

    /**
     * Overrides {@code View.setOnClickListener}. Saves the listener passed to it.
     * The reason is that we cannot use the base class' implementation of this function
     * as we setup internal listeners
     * and we need to intercept clicks.
     *
     * @param l An OnClickListener to be invoked when this view is clicked.
     */
    @Override
    public void setOnClickListener(OnClickListener l)
    {
        // Passing null removes only the user listener. The internal listener stays and still moves
        // the cursor to the end.
        this.userClickListener = l;
    }
}
