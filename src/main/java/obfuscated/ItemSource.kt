package obfuscated

import java.util.ArrayList

/**
 * The out projection of getItems lets callers read items but not add them.
 */
interface ItemSource {

    /**
     * add a listener to the source
     * @param listener the listener to add
     */
    fun addListener(listener: ItemSourceListener)

    /**
     * get the items for the given location
     * @param location the location for which get the items
     * @return list of items for the location
     */
    fun getItems(location: String): ArrayList<out Any>
}
