package obfuscated

import java.io.Serializable

import de.talvovio.livedata.mapInternal

/**
 * With distinctUpdates on, setValue skips a value equal to the last one set.
 */
class DistinctMutableLiveData<S> : SettableLiveData<S> {
    var distinctUpdates: Boolean = false
    var lastValue: Any? = null


    constructor() : super() {
        // The marker differs from every real value, so the first setValue passes the check, even
        // with null.
        this.lastValue = NotSetMarker.instance
        this.distinctUpdates = true
    }

    /**
     * Leaves distinctUpdates false, so every setValue is forwarded.
     */
    constructor(initialValue: Any?) : super(initialValue as S) {}

    constructor(serializable: Serializable) : super(serializable as S) {
        this.lastValue = NotSetMarker.instance
        this.distinctUpdates = true
    }

    override fun getValue(): S? {
        return super.getValue()
    }

    override fun setValue(value: S?) {
        if (!distinctUpdates || this.lastValue != value) {
            this.lastValue = value
            super.setValue(value)
        }
    }

    /**
     * Passes true to mapInternal where toLiveData passes false.
     */
    fun mapLiveData(function: Transformer2<Any?, Any?>): MappedLiveData<Any?> {
        return mapInternal(this, null, true, function)
    }

    companion object {
        @JvmStatic
        fun toLiveData(source: DistinctMutableLiveData<*>, function: Transformer2<Any?, Any?>): MappedLiveData<Any?> {
            return mapInternal(source, null, false, function)
        }
    }
}
