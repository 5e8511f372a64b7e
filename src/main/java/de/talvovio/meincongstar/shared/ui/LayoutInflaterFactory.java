/*
 * Names LayoutInflater.Factory2 as a single interface type and adds no members.
 */
package de.talvovio.meincongstar.shared.ui;

import android.view.LayoutInflater;

public interface LayoutInflaterFactory extends LayoutInflater.Factory2 {
}
