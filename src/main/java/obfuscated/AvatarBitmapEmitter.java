/*
 * Scales a bitmap, saves it as the avatar for a phone number, reloads the model's avatar list, and
 * then stores the same scaled bitmap in a "history" folder under the avatar directory. History
 * files are named by a counter. While fewer than three names are listed, the new file gets the
 * count plus one. Otherwise the file with the oldest modification time is written again under its
 * own base name. All fields are set in the constructor and read only in call.
 */
package obfuscated;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import rx.functions.Action0;

import de.talvovio.meincongstar.core.models.avatar.AvatarModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

// Scales the image, saves it as the current avatar and keeps up to three copies in "history/",
// replacing the oldest one once that limit is reached.
public final class AvatarBitmapEmitter implements Action0 {

    public final int size;

    public final Bitmap image;

    public final AvatarModel avatarModel;

    public final Msisdn msisdn;

    public AvatarBitmapEmitter(int size, Bitmap image, AvatarModel avatarModel, Msisdn msisdn) {
        this.size = size;
        this.image = image;
        this.avatarModel = avatarModel;
        this.msisdn = msisdn;
    }

    @Override
    public final void call() {
        File oldest;
        Bitmap image = this.image;
        Intrinsics.checkNotNullParameter(image, "$image");
        AvatarModel avatarModel = this.avatarModel;
        Intrinsics.checkNotNullParameter(avatarModel, "this$0");
        Msisdn address = this.msisdn;
        Intrinsics.checkNotNullParameter(address, "$msisdn");
        float target = this.size;
        // Taking the larger ratio makes the result cover a target-by-target square. For example, a
        // 200x100 image with target 50 gives max(0.25, 0.5) = 0.5, so it becomes 100x50 and its
        // shorter side equals the target.
        float scale = Math.max(target / image.getWidth(), target / image.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(image, (int) ((image.getWidth() * scale)), (int) ((image.getHeight() * scale)), true);
        AvatarDirectoryProvider avatarDirectoryProvider = avatarModel.getAvatarDirectoryProvider();
        File directory = avatarDirectoryProvider.directory();
        // The current avatar is saved before loadAvailableAvatars runs, so the reload can see the
        // new file.
        AvatarModel.Companion.saveBitmap(directory, scaled, address.getNumber());
        avatarModel.loadAvailableAvatars();
        File file = new File(avatarDirectoryProvider.directory(), "history/");
        if (!file.exists()) {
            file.mkdirs();
        }
        String[] list = file.list();
        // File.list returns null when the folder cannot be listed; treating that as empty means
        // the first history entry is named "1".
        String[] names = list == null ? new String[0] : list;
        if (names.length < 3) {
            // With two names already listed, the new entry is named "3"; the early return skips
            // the replacement path.
            AvatarModel.Companion.saveBitmap(file, scaled, String.valueOf(names.length + 1));
            return;
        }
        ArrayList files = new ArrayList(names.length);
        for (String name : names) {
            files.add(new File(file, name));
        }
        ArrayList existing = new ArrayList();
        for (Object next : files) {
            if (((File) next).exists()) {
                existing.add(next);
            }
        }
        // This is a linear minimum search by lastModified. On a tie the entry that comes earlier
        // in the listing is kept, because only a strictly older time replaces the current pick.
        Iterator it = existing.iterator();
        if (!it.hasNext()) {
            oldest = null;
        } else {
            Object next2 = it.next();
            if (!it.hasNext()) {
                oldest = (File) next2;
            } else {
                long lastModified = ((File) next2).lastModified();
                do {
                    Object next3 = it.next();
                    long lastModified2 = ((File) next3).lastModified();
                    if (lastModified > lastModified2) {
                        next2 = next3;
                        lastModified = lastModified2;
                    }
                } while (it.hasNext());
                oldest = (File) next2;
            }
        }
        String newName = null;
        if (oldest != null) {
            String name = oldest.getName();
            Intrinsics.checkNotNullExpressionValue(name, "name");
            // Drops everything from the last dot onward, or keeps the whole name if there is no
            // dot. For example, "2.png" gives "2", so the new bitmap is saved under the oldest
            // entry's base name.
            newName = StringsKt.substringBeforeLast(name, ".", name);
        }
        // This is reached only when none of the listed names exists as a file at this point.
        if (newName == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        AvatarModel.Companion.saveBitmap(file, scaled, newName);
    }
}
