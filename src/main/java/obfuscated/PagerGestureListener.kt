/*
 * Turns touch input on a pager view into pager gesture events that go to the listener callback. A
 * GestureDetector is built around this object, so its callbacks below report vertical swipes,
 * long-press holds and taps located by screen region. The tap regions are built at construction
 * from a rect sized to the view, and that rect is replaced whenever the view's layout changes.
 */
package obfuscated

import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import com.urbanairship.UALog
import com.urbanairship.android.layout.gestures.PagerGestureEvent
import com.urbanairship.android.layout.property.GestureDirection
import com.urbanairship.android.layout.property.GestureLocation
import com.urbanairship.android.layout.util.ViewExtensionsKt
import com.urbanairship.android.layout.view.PagerView
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

class PagerGestureListener(
    view: PagerView,
    val listener: (PagerGestureEvent) -> Unit
) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Set to true once a long press has been reported.
     */
    var holdActive = false

    val gestureDetector: GestureDetector
    val regions: GestureRegions

    init {
        // Gesture regions are calculated once and then recalculated when view bounds change.
        val gestureRegions = GestureRegions()
        // The view reports zero width and height if it has not been laid out yet, so the first
        // rect can be empty.
        gestureRegions.rect = RectF(0f, 0f, view.width.toFloat(), view.height.toFloat())
        gestureRegions.isRtl = ViewExtensionsKt.e(view)
        // Every edge region is built from the same rect object.
        gestureRegions.topRegion = TopRegion(gestureRegions.rect)
        gestureRegions.bottomRegion = BottomRegion(gestureRegions.rect)
        gestureRegions.leftRegion = LeftRegion(gestureRegions.rect)
        gestureRegions.rightRegion = RightRegion(gestureRegions.rect)
        this.regions = gestureRegions

        // Passing this makes the detector call the overrides below.
        gestureDetector = GestureDetector(view.context, this)
        // Width and height come from the new bounds, while the origin stays at zero.
        view.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
            regions.rect = RectF(0f, 0f, (right - left).toFloat(), (bottom - top).toFloat())
        }
    }

    /**
     * Always returns true, so every down event counts as handled.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    /**
     * Only UP or DOWN is reported; the velocities are logged but do not affect the result.
     */
    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        UALog.w("PagerGestureMapper - mapSwipe: $e1, $e2, $velocityX, $velocityY")

        var swipeDirection: GestureDirection? = null
        // Multi-touch flings are ignored: both events must have at most one pointer.
        if (e1.pointerCount <= 1 && e2.pointerCount <= 1) {
            val p1 = Pair(e1.x, e1.y)
            val p2 = Pair(e2.x, e2.y)
            val dx = (p2.first - p1.first).toDouble()
            // A move of 90 px across and 120 px down gives a distance of 150, which passes the 120
            // cutoff.
            val distance = sqrt((dx.pow(2).toFloat() + (p2.second - p1.second).toDouble().pow(2).toFloat()).toDouble())
            // Ignores "short" swipes
            if (!(distance < 120.0)) {
                // Start minus end, so a move up the screen, where y decreases, gives a positive
                // dy.
                val dy = (p1.second - p2.second).toDouble()
                // Adding pi here and 180 degrees below adds up to a full turn, so after the modulo
                // the degree is the plain angle. Straight up: atan2 gives pi/2, angle is 1.5 pi,
                // 270 + 180 = 450, and 450 % 360 = 90. Straight down gives 270, and a swipe to the
                // right gives 0.
                val angle = atan2(dy, dx).toFloat() + Math.PI
                val degree = (angle * 180 / Math.PI + 180) % 360
                // A degree in neither range leaves swipeDirection null, and no event is sent.
                if (GestureRegions.UP_RANGE.contains(degree)) {
                    swipeDirection = GestureDirection.UP
                } else if (GestureRegions.DOWN_RANGE.contains(degree)) {
                    swipeDirection = GestureDirection.DOWN
                }
            }
        }

        swipeDirection?.let {
            listener(PagerGestureEvent.a(it))
        }

        // Returns true even when no direction was recognized.
        return true
    }

    /**
     * Only the PRESS action of a hold is sent from this class.
     */
    override fun onLongPress(e: MotionEvent) {
        holdActive = true
        listener(PagerGestureEvent.Hold(PagerGestureEvent.Hold.Action.PRESS))
    }

    /**
     * Coordinates are truncated to whole pixels before the region checks.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        val x = e.x
        val y = e.y
        val regions = this.regions
        val tapX = x.toInt()
        val tapY = y.toInt()
        // Regions are tested top, bottom, left, right, so a point in more than one region is
        // reported only for the first match.
        val tapLocations: List<GestureLocation>? = when {
            regions.topRegion.contains(tapX, tapY) -> listOf(GestureLocation.TOP)
            regions.bottomRegion.contains(tapX, tapY) -> listOf(GestureLocation.BOTTOM)
            // Side taps give two locations, the physical side plus START or END, and these swap
            // under RTL: a left tap in RTL gives LEFT and END.
            regions.leftRegion.contains(tapX, tapY) -> listOf(
                GestureLocation.LEFT,
                if (regions.isRtl) GestureLocation.END else GestureLocation.START
            )
            regions.rightRegion.contains(tapX, tapY) -> listOf(
                GestureLocation.RIGHT,
                if (regions.isRtl) GestureLocation.START else GestureLocation.END
            )
            else -> null
        }
        // Each location becomes its own event, in list order; a tap outside every region sends
        // nothing.
        tapLocations?.let { locations ->
            locations.map { PagerGestureEvent.b(it) }
                .forEach { listener(it) }
        }
        return true
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
