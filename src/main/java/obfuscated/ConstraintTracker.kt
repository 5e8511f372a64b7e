/*
 * Keeps the latest tracked value under lock and, when setState changes it, posts the new value on
 * the main executor to a copy of the listeners taken under that lock.
 */
package obfuscated

import android.content.Context

abstract class ConstraintTracker<T>(
    context : Context,
    @JvmField val taskExecutor: WorkTaskExecutor
) {
    @JvmField
    val appContext: Context = context.applicationContext
    @JvmField
    val lock: Any = Object()

    @JvmField
    val listeners: LinkedHashSet<ConstraintListener<T>> = LinkedHashSet()
    @JvmField
    var value: T? = null

    abstract  fun getCurrentValue() : T
    abstract fun startTracking()
    abstract fun stopTracking()

    fun setState(newValue : T){
        synchronized(lock){
                val oldState = value
                // A null previous value always counts as a change; an equal value is ignored, so
                // repeated identical states notify nobody.
                if(oldState==null || oldState!=newValue){
                    value=newValue
                    val listenersList = listeners.toList()
                    taskExecutor.getMainExecutor().execute{listenersList.toList().forEach{it.onConstraintChanged(newValue)}}

                }
        }

    }

}
