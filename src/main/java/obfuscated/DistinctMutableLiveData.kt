/*
 * A MutableLiveData that can drop a setValue whose value equals the last one it passed on, and
 * that maps itself into CombinedLiveData through mapInternal.
 */
package obfuscated

import androidx.lifecycle.MutableLiveData
import java.io.Serializable

import de.talvovio.livedata.mapInternal

class DistinctMutableLiveData<S> : MutableLiveData<S> {
    var distinctUpdates: Boolean = false
    /**
     * Holds the last value passed to super.setValue, or NotSetMarker before any, so the first
     * setValue always goes through.
     */
    var lastValue: Any? = null


    constructor() : super() {
        this.lastValue = NotSetMarker.instance
        this.distinctUpdates = true
    }

    /**
     * Leaves distinctUpdates false, so every setValue reaches super, even a repeat.
     */
    constructor(initialValue: Any?) : super(initialValue as S) {}

    /**
     * The initial value does not become lastValue, so a first setValue with an equal value still
     * goes through.
     */
    constructor(serializable: Serializable) : super(serializable as S) {
        this.lastValue = NotSetMarker.instance
        this.distinctUpdates = true
    }

    override fun getValue(): S? {
        return super.getValue()
    }

    override fun setValue(value: S?) {
        // With distinctUpdates on, setValue("a") twice passes only the first call; the comparison
        // uses equals against lastValue.
        if (!distinctUpdates || this.lastValue != value) {
            this.lastValue = value
            super.setValue(value)
        }
    }

    fun <M> mapLiveData(function: (S) -> M?): CombinedLiveData<M> {
        return mapInternal(null, true) { function(it as S) }
    }

    companion object {
        @JvmStatic
        fun <S, M> toLiveData(source: DistinctMutableLiveData<S>, function: (S) -> M?): CombinedLiveData<M> {
            return source.mapInternal(null, false) { function(it as S) }
        }
    }
}

/** The "nothing set yet" value: equal to no value that setValue receives. */
private object NotSetMarker {
    val instance: Any = NotSetMarker
}
