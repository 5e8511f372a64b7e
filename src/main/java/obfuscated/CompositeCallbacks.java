/*
 * Groups several unrelated single-method callbacks in one class: a device form-factor lookup, a
 * cursor blob concatenator, a single-character password check, a dialog callback, a JSON reader
 * hook and an empty listener. The methods share no state, so each can be called on its own.
 */
package obfuscated;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.util.JsonReader;

import de.talvovio.meincongstar.core.ui.dialogs.TalvovioAlertDialogBuilder;
import de.talvovio.meincongstar.features.productchange.selection.ProductChangeSelectionScreenOld;

import java.io.IOException;
import java.util.ArrayList;

public final class CompositeCallbacks implements DeviceTypeLookup, CursorTransform, CharacterFilter, JsonAdapterProvider.Factory, NoOpListener, TalvovioAlertDialogBuilder.DialogCallback {

    // DeviceTypeLookup.getDeviceType
    @Override
    public final String getDeviceType(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        // Features are tested in the order television, watch, automotive, embedded, and the first
        // match wins. Embedded is checked only on API 26 or newer, and an empty string means none
        // matched.
        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ?
                "tv" : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ?
                "watch" : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ?
                "auto" : sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ?
                "embedded" : "";
    }

    // Cursor-to-byte[] concatenator
    @Override
    public final Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        ArrayList list = new ArrayList();
        int len = 0;
        // Reads column 0 of every row and sums the lengths first, so the result is allocated once.
        // Blobs of 3 and 2 bytes give a 5-byte array with the second copied at offset 3; an empty
        // cursor gives a zero-length array.
        while (cursor.moveToNext()) {
            byte[] data = cursor.getBlob(0);
            list.add(data);
            len += data.length;
        }
        byte[] result = new byte[len];
        int offset = 0;
        for (int i = 0; i < list.size(); i++) {
            byte[] src = (byte[]) list.get(i);
            System.arraycopy(src, 0, result, offset, src.length);
            offset += src.length;
        }
        return result;
    }

    // CharacterFilter.isAllowedChar
    @Override
    public final Object isAllowedChar(Object input) {
        char c = ((Character) input).charValue();
        PasswordValidator validator = PasswordValidator.INSTANCE;
        // Returns TRUE when the character does not match allowedCharRegex, and FALSE when it does.
        return Boolean.valueOf(!PasswordValidator.allowedCharRegex.matches(String.valueOf(c)));
    }

    // DialogCallback.onDialog
    @Override
    public final void onDialog(TalvovioAlertDialogBuilder.DialogHandle dialogHandle) {
        int flags = ProductChangeSelectionScreenOld.flags;
        Intrinsics.checkNotNullParameter((Object) dialogHandle, "it");
    }

    // JsonAdapterProvider.Factory.readJson
    @Override
    public final Object readJson(JsonReader reader) throws IOException {
        // Parsing is left entirely to JsonAdapterProvider.parse, and read errors propagate as
        // IOException.
        return JsonAdapterProvider.parse(reader);
    }

    // NoOpListener.onNoOp
    @Override
    public final void onNoOp(NoOpEvent event) {
        // no-op
    }
}
