/*
 * Empty abstract generic base type marked with the Open annotation.
 */
package de.talvovio.meincongstar.shared.ui

import de.talvovio.meincongstar.shared.util.Open

@Open
abstract class ListItemViewModel<T>
