/*
 * Per-widget snapshot of transform values, margins, a visibility mode and named custom attributes.
 * All float transforms start as NaN and the integer fields as 0. The copy constructor takes the
 * widget and margins directly, then a copies the transforms, the visibility values and a fresh
 * copy of each custom attribute. Later edits to one snapshot's attributes therefore do not affect
 * the other.
 */
package obfuscated;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.HashMap;

public final class WidgetConstraintState {
    public float elevation;
    /**
     * Keyed by attribute name; a refills it with new AttributeValue objects rather than sharing
     * the source's.
     */
    public final HashMap<String, AttributeValue> customAttributes = new HashMap<>();
    public int leftMargin = 0;
    public float pivotX;
    public float pivotY;
    public float progress;
    public float rotation;
    public float scaleX;
    public float scaleY;
    public int topMargin = 0;
    public float translationX;
    public float translationY;
    public float translationZ;
    public int visibilityMode = 0;
    public float visibilityRatio;
    public ConstraintWidget widget = null;

    /**
     * Fresh state with no widget.
     */
    public WidgetConstraintState() {
        // Every float transform starts as NaN; since NaN never equals itself, checks for it need
        // Float.isNaN.
        Float valueOf = Float.valueOf(Float.NaN);
        this.rotation = valueOf.floatValue();
        this.pivotX = valueOf.floatValue();
        this.pivotY = valueOf.floatValue();
        this.scaleX = valueOf.floatValue();
        this.scaleY = valueOf.floatValue();
        this.translationX = valueOf.floatValue();
        this.translationY = valueOf.floatValue();
        this.translationZ = valueOf.floatValue();
        this.elevation = valueOf.floatValue();
        this.progress = valueOf.floatValue();
        this.visibilityRatio = valueOf.floatValue();
    }

    /**
     * Same NaN defaults, tied to the given widget; the margins stay 0.
     */
    public WidgetConstraintState(ConstraintWidget constraintWidget) {
        Float valueOf = Float.valueOf(Float.NaN);
        this.rotation = valueOf.floatValue();
        this.pivotX = valueOf.floatValue();
        this.pivotY = valueOf.floatValue();
        this.scaleX = valueOf.floatValue();
        this.scaleY = valueOf.floatValue();
        this.translationX = valueOf.floatValue();
        this.translationY = valueOf.floatValue();
        this.translationZ = valueOf.floatValue();
        this.elevation = valueOf.floatValue();
        this.progress = valueOf.floatValue();
        this.visibilityRatio = valueOf.floatValue();
        this.widget = constraintWidget;
    }

    /**
     * Copies the transform values, visibility ratio and visibility mode from source and
     * deep-copies its custom attributes; the widget and margins are left unchanged. A null source
     * changes nothing.
     */
    public final void a(WidgetConstraintState source) {
        if (source == null) {
            return;
        }
        this.rotation = source.rotation;
        this.pivotX = source.pivotX;
        this.pivotY = source.pivotY;
        this.scaleX = source.scaleX;
        this.scaleY = source.scaleY;
        this.translationX = source.translationX;
        this.translationY = source.translationY;
        this.translationZ = source.translationZ;
        this.elevation = source.elevation;
        this.progress = source.progress;
        this.visibilityRatio = source.visibilityRatio;
        this.visibilityMode = source.visibilityMode;
        HashMap<String, AttributeValue> hashMap = this.customAttributes;
        // Clearing first means attributes missing from source do not survive the copy.
        hashMap.clear();
        // Copies are keyed by each attribute's own name, so if two source entries share a name,
        // the one iterated later wins.
        for (AttributeValue attribute : source.customAttributes.values()) {
            String name = attribute.name;
            AttributeValue copy = new AttributeValue();
            copy.intValue = Integer.MIN_VALUE;
            copy.floatValue = Float.NaN;
            copy.stringValue = null;
            copy.name = name;
            copy.type = attribute.type;
            copy.intValue = attribute.intValue;
            copy.floatValue = attribute.floatValue;
            copy.stringValue = attribute.stringValue;
            copy.flag = attribute.flag;
            hashMap.put(name, copy);
        }
    }

    /**
     * Copy constructor: the widget reference is shared, not copied; everything else comes from the
     * two margin assignments and a.
     */
    public WidgetConstraintState(WidgetConstraintState source) {
        Float valueOf = Float.valueOf(Float.NaN);
        this.rotation = valueOf.floatValue();
        this.pivotX = valueOf.floatValue();
        this.pivotY = valueOf.floatValue();
        this.scaleX = valueOf.floatValue();
        this.scaleY = valueOf.floatValue();
        this.translationX = valueOf.floatValue();
        this.translationY = valueOf.floatValue();
        this.translationZ = valueOf.floatValue();
        this.elevation = valueOf.floatValue();
        this.progress = valueOf.floatValue();
        this.visibilityRatio = valueOf.floatValue();
        this.widget = source.widget;
        this.leftMargin = source.leftMargin;
        this.topMargin = source.topMargin;
        // Runs after the NaN defaults, so every transform ends up with the source's value.
        a(source);
    }
}
