/*
 * Starts a phone call to a number after checking the CALL_PHONE permission, and asks for that
 * permission first when it is missing.
 */
package de.talvovio.meincongstar.shared.util;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import javax.inject.Inject;

public class RequestPermissionsUtil
{
    /**
     * Holds the intent of the most recent dial; each call overwrites it.
     */
    private Intent callIntent;

    @Inject
    public RequestPermissionsUtil()
    {
    }

    private void dialNumber(Activity activity, String number)
    {
        // Example: the number *100 becomes tel:*100 and then tel:*100%23, because Uri.encode turns
        // # into %23.
        String numberWithPrefix = "tel:" + number;
        Uri uriToCall = Uri.parse(numberWithPrefix);
        String numberWithEncodedHash = uriToCall + Uri.encode("#"); // appends an encoded '#' to the number
        callIntent = new Intent(Intent.ACTION_CALL).setData(Uri.parse(numberWithEncodedHash));
        activity.startActivity(callIntent);
    }

    public void callPhone(Activity activity, int requestCode, String number)
    {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PERMISSION_GRANTED)
        {
            // No call is placed here. The result arrives in the activity's
            // onRequestPermissionsResult under requestCode, and callPhone must be called again to
            // dial.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CALL_PHONE},
                    requestCode);
        }
        else
        {
            dialNumber(activity, number);
        }
    }
}
