/*
 * Shared animation interpolators, created once when the class loads, plus helpers that map a
 * fraction or an input range onto an output range.
 */
package obfuscated;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public final class Interpolators {
   public static final LinearInterpolator LINEAR_INTERPOLATOR;
   public static final CubicBezierInterpolator STANDARD_INTERPOLATOR;
   public static final EmphasizedCurveInterpolator EMPHASIZED_INTERPOLATOR;
   public static final DecelerateInterpolatorWrapper EMPHASIZED_DECELERATE_INTERPOLATOR;
   public static final DecelerateInterpolator DECELERATE_INTERPOLATOR;

   public static float lerp(final float n, final float n2, final float n3) {
      return HashUtils.interpolate(n2, n, n3, n);
   }

   /**
    * Maps n5 from the range n3..n4 onto n..n2 and returns the matching endpoint outside that
    * range. For example, n3=0, n4=10 and n5=5 passes the fraction 0.5 to lerp. When n3 equals n4,
    * one of the first two checks always returns, so there is never a division by zero.
    */
   public static float lerpClamped(final float n, final float n2, final float n3, final float n4, final float n5) {
      if (n5 <= n3) {
         return n;
      }
      if (n5 >= n4) {
         return n2;
      }
      return lerp(n, n2, (n5 - n3) / (n4 - n3));
   }

   public static int lerpInt(final int n, final int n2, final float n3) {
      // The scaled difference is rounded before the start is added: n=10, n2=20 and n3=0.25 give
      // round(2.5)=3, so the result is 13.
      return Math.round(n3 * (n2 - n)) + n;
   }

   static {
      LINEAR_INTERPOLATOR = new LinearInterpolator();
      STANDARD_INTERPOLATOR = new CubicBezierInterpolator();
      EMPHASIZED_INTERPOLATOR = new EmphasizedCurveInterpolator();
      EMPHASIZED_DECELERATE_INTERPOLATOR = new DecelerateInterpolatorWrapper();
      DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
   }
}
