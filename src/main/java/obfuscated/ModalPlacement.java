/*
 * Holds placement settings for a modal view and parses them from a JSON map: required size
 * constraints, an optional margin, a vertical position always paired with horizontal centre, and a
 * flag for ignoring the safe area.
 */
package obfuscated;

import com.urbanairship.android.layout.property.ConstrainedSize;
import com.urbanairship.android.layout.property.HorizontalPosition;
import com.urbanairship.android.layout.property.VerticalPosition;
import com.urbanairship.json.JsonException;

public final class ModalPlacement implements Placement {

    public final FileStoreEntry placement;
    public final ConstrainedSize size;
    public final MarginConfig margin;
    public final boolean ignoreSafeArea;

    public ModalPlacement(ConstrainedSize constrainedSize, MarginConfig margin, FileStoreEntry placement, boolean ignoreSafeArea) {
        this.size = constrainedSize;
        this.margin = margin;
        this.placement = placement;
        this.ignoreSafeArea = ignoreSafeArea;
    }

    public static ModalPlacement fromJson(ParsedJsonMap json) throws JsonException {
        ParsedJsonMap sizeObj = json.get("size").toJsonMap();
        // An empty size map rejects the whole placement.
        if (sizeObj.map.isEmpty()) {
            throw new JsonException("Failed to parse Modal Placement! Field 'size' is required.");
        }
        // A missing position becomes the empty string before VerticalPosition.d reads it.
        String position = json.get("position").optString("");
        ParsedJsonMap marginObj = json.get("margin").toJsonMap();
        ConstrainedSize size = ConstrainedSize.b(sizeObj);
        // An empty margin map leaves the margin null rather than parsed.
        MarginConfig margin = marginObj.map.isEmpty() ? null : MarginConfig.fromJson(marginObj);
        VerticalPosition location = VerticalPosition.d(position);
        FileStoreEntry placement = new FileStoreEntry(HorizontalPosition.CENTER, location);
        // An absent flag defaults to false.
        boolean ignoreSafeArea = json.get("ignore_safe_area").optBoolean(false);
        return new ModalPlacement(size, margin, placement, ignoreSafeArea);
    }
}
