/*
 * A GoogleApi for sign-in options with a process-wide cached availability result. getAvailability
 * runs its checks only while the static cache is 1, then stores 4, 3 or 2. The result is 4 when
 * checkAvailability with 12451000 returns 0. It is 3 when that fails, no resolution exists and the
 * DynamiteModule.a call for the fallback module returns nonzero. Every other case gives 2.
 */
package obfuscated;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.dynamite.DynamiteModule;

@Deprecated
public final class GoogleSignInApiClient extends GoogleApi<GoogleSignInOptions> {
   /**
    * Shared by every instance; 1 means not yet computed.
    */
   public static int cachedAvailability = 1;

   public final synchronized int getAvailability() {
      int availability = cachedAvailability;
      // After the first call the cache holds 2, 3 or 4, so later calls skip every check and return
      // it directly.
      if (availability == 1) {
         Context context = this.a_4;
         GoogleApiAvailabilityHelper helper = GoogleApiAvailabilityHelper.INSTANCE;
         int status = helper.checkAvailability(context, 12451000);
         if (status == 0) {
            availability = 4;
            cachedAvailability = 4;
         } else if (helper.getResolution(context, null, status) == null && DynamiteModule.a(context, "com.google.android.gms.auth.api.fallback") != 0) {
            // Reached only when the status is nonzero, getResolution returned null and the
            // fallback module call gave a nonzero value.
            availability = 3;
            cachedAvailability = 3;
         } else {
            availability = 2;
            cachedAvailability = 2;
         }
      }

      return availability;
   }

   public GoogleSignInApiClient(Context context, Activity activity, Api api, Api.ApiOptions options, GoogleApi.Settings settings) {
      super(context, activity, api, options, settings);
   }
}
