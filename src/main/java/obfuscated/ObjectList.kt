package obfuscated

import java.util.ArrayList

/**
 * Holds a list of items.
 */
class ObjectList<T> {
    /**
     * Starts empty; the list instance is fixed but its contents can change.
     */
    val items = ArrayList<T>()
}
