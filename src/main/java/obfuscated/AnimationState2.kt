/*
 * Holds an animation's current value in observable state, with its velocity stored as a vector and
 * its frame time, finish time and running flag kept as mutable fields. The type converter links
 * the two forms: it turns the initial value into a zeroed velocity vector and turns the vector
 * back into velocity on each read.
 */
package obfuscated

public class AnimationState<T, V : AnimationVector> public constructor(
    public val typeConverter: VectorConverter<T, V>,
    initialValue: T,
    initialVelocity: V? = null,
    initialLastFrameTimeNanos: Long = Long.MIN_VALUE,
    initialFinishedTimeNanos: Long = Long.MIN_VALUE,
    initialIsRunning: Boolean = false
) : ValueHolderBase<T> {
    override val value: T
        get() = valueState.value
    /**
     * Backs value, so reads of value go through this state holder rather than a plain field.
     */
    private val valueState = ViewModelScope.mutableStateOf(initialValue)

    internal var velocityVector: V =
        if (initialVelocity != null) {
            ComposeErrors.copy(initialVelocity)
        } else {
            // No velocity given: convert the initial value and reset the resulting vector
            typeConverter.toVector().invoke(initialValue).apply { reset() }
        }

    internal var lastFrameTimeNanos = initialLastFrameTimeNanos
    internal var finishedTimeNanos = initialFinishedTimeNanos
    internal var isRunning = initialIsRunning

    /**
     * Converted on every read, so it always reflects velocityVector's current contents.
     */
    public val velocity: T
        get() = typeConverter.fromVector().invoke(velocityVector)

    override fun toString(): String {
        return "AnimationState(value=${valueState.value}, " +
            "velocity=$velocity, " +
            "isRunning=$isRunning, " +
            "lastFrameTimeNanos=$lastFrameTimeNanos, " +
            "finishedTimeNanos=$finishedTimeNanos)"
    }
}
