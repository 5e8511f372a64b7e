/*
 * Adapts six interfaces onto library calls through AppBridge, and adds a companion of standalone
 * helpers. AppBridge holds no state. Most overrides pass their argument straight to one external
 * call. readJson alone does real work: it walks a JSON object into a RolloutAssignment with a
 * nested RolloutVariant. The companion helpers build strings, one-entry maps and read-only map
 * copies, write a list header to a Parcel, and make short fixed sequences of Compose calls. Each
 * helper is independent of the others.
 */
package obfuscated

import android.content.Context
import android.os.Parcel
import android.util.JsonReader
import android.widget.TextView
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.TestTagKt
import androidx.datastore.preferences.protobuf.CodedOutputStream
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.urbanairship.UAirship
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Has no fields, so one instance can serve all six interfaces at once, and its overrides can be
 * called in any order.
 */
class AppBridge : RegistrarProcessor, LayoutDisplayHandler, Transformer, JsonReportReader.ObjectReader, ValueSupplier,
    DoubleMapping.Operator {

    /**
     * Returns the registrar's own components list unchanged, with no copy or filtering.
     */
    override fun getComponents(registrar: ComponentRegistrar): List<*> {
        return registrar.components
    }

    /**
     * Builds an object from context and args and calls a() on it at once; nothing is returned or
     * kept.
     */
    override fun displayLayout(context: Context, args: LayoutDisplayArgs) {
        com.urbanairship.android.layout.ui.a(context, args).a()
    }

    /**
     * Reads exactly one JSON object from the current reader position into a RolloutAssignment.
     * Keys may come in any order, and unknown keys are skipped with skipValue so extra fields
     * don't stop parsing. A repeated key overwrites the builder field set earlier. The reader must
     * sit at the start of an object, and on return it sits just past that object's end.
     */
    override fun readJson(reader: JsonReader): Any? {
        val builder = RolloutAssignment.Builder()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "parameterKey" -> {
                    val parameterKey = reader.nextString()
                    // Each string field is checked for null and fails with a NullPointerException
                    // that names the field.
                    if (parameterKey == null) {
                        throw NullPointerException("Null parameterKey")
                    }
                    builder.parameterKey = parameterKey
                }
                "templateVersion" -> {
                    builder.templateVersion = reader.nextLong()
                }
                "rolloutVariant" -> {
                    // rolloutVariant is a nested object with its own builder and its own
                    // beginObject/endObject pair, and the inner loop skips unknown keys the same
                    // way.
                    val variantBuilder = RolloutVariant.Builder()
                    reader.beginObject()
                    while (reader.hasNext()) {
                        when (reader.nextName()) {
                            "variantId" -> {
                                val variantId = reader.nextString()
                                if (variantId == null) {
                                    throw NullPointerException("Null variantId")
                                }
                                variantBuilder.variantId = variantId
                            }
                            "rolloutId" -> {
                                val rolloutId = reader.nextString()
                                if (rolloutId == null) {
                                    throw NullPointerException("Null rolloutId")
                                }
                                variantBuilder.rolloutId = rolloutId
                            }
                            else -> reader.skipValue()
                        }
                    }
                    // Closing the nested object here puts the reader back in the outer loop, so
                    // the next outer key can be read.
                    reader.endObject()
                    builder.rolloutVariant = variantBuilder.build()
                }
                "parameterValue" -> {
                    val parameterValue = reader.nextString()
                    if (parameterValue == null) {
                        throw NullPointerException("Null parameterValue")
                    }
                    builder.parameterValue = parameterValue
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // build() runs only after the outer endObject, so a field given anywhere in the object is
        // included.
        return builder.build()
    }

    override fun transform(lookup: ComponentLookup): Any? {
        // Passes the lookup straight to FirebaseSessionsRegistrar.b and returns its result
        // untouched.
        return FirebaseSessionsRegistrar.b(lookup)
    }

    override fun get(): Any? {
        // Reads field j of the object returned by UAirship.j() on every call; nothing is cached
        // here.
        return UAirship.j().j
    }

    /**
     * Returns its input as is, e.g. 2.5 gives 2.5.
     */
    override fun identity(value: Double): Double {
        return value
    }

    companion object {

        /**
         * Adds first, second and third to CodedOutputStream.v(value) with plain Int addition, so a
         * very large total wraps around rather than failing.
         */
        fun computeSize(
            value: Int,
            first: Int,
            second: Int,
            third: Int
        ): Int {
            return CodedOutputStream.v(value) + first + second + third
        }

        /**
         * Joins prefix and index into one string, e.g. "row" and 3 give "row3", and passes it with
         * the modifier to TestTagKt.a, returning that call's Modifier.
         */
        fun withTestTag(
            prefix: String,
            index: Int,
            modifier: Modifier
        ): Modifier {
            return TestTagKt.a(modifier, StringBuilder(prefix).append(index).toString())
        }

        /**
         * Appends to the caller's builder, so the result includes whatever the builder already
         * held. E.g. a builder holding "key_", with String::class.java and "!", returns
         * "key_String!". The builder keeps that text after the call.
         */
        fun classNameKey(
            type: Class<*>,
            builder: StringBuilder,
            suffix: String
        ): String {
            builder.append(type.simpleName)
            builder.append(suffix)
            return builder.toString()
        }

        /**
         * Same pattern as classNameKey with an Int: a builder holding "id", with 7 and "/",
         * returns "id7/" and keeps that text.
         */
        fun buildKey(
            builder: StringBuilder,
            value: Int,
            suffix: String
        ): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        /**
         * Returns the builder rather than a String so the caller can keep appending; "a", 1, "b"
         * give a builder holding "a1b".
         */
        fun concatToBuilder(
            prefix: String,
            value: Int,
            suffix: String
        ): StringBuilder {
            return StringBuilder(prefix).append(value).append(suffix)
        }

        fun newCheckedBuilder(
            value: String,
            expression: String
        ): StringBuilder {
            return StringBuilder()
        }

        /**
         * Like concatToBuilder but for three strings, returned as an open builder.
         */
        fun concatThree(
            first: String,
            second: String,
            third: String
        ): StringBuilder {
            return StringBuilder(first).append(second).append(third)
        }

        /**
         * Returns a new mutable HashMap holding only type mapped to binding; callers may add more
         * entries.
         */
        fun newClassMap(
            type: Class<*>,
            binding: ClassBinding
        ): HashMap<Class<*>, ClassBinding> {
            val map = HashMap<Class<*>, ClassBinding>()
            map.put(type, binding)
            return map
        }

        /**
         * Same as newClassMap, but for ClassMapping values.
         */
        fun newClassTypeMap(
            type: Class<*>,
            mapping: ClassMapping
        ): HashMap<Class<*>, ClassMapping> {
            val map = HashMap<Class<*>, ClassMapping>()
            map.put(type, mapping)
            return map
        }

        /**
         * Writes header and then the list size, and returns an iterator over the list for the
         * caller to write the elements. A list of 3 with header 5 writes 5 then 3, and a reader
         * must take the two ints in that order before the elements.
         */
        fun writeListHeader(
            parcel: Parcel,
            header: Int,
            list: List<*>
        ): Iterator<*> {
            parcel.writeInt(header)
            parcel.writeInt(list.size)
            return list.iterator()
        }

        /**
         * Copies the map before wrapping it, so later changes to the passed map don't show through
         * the returned read-only view.
         */
        fun unmodifiableCopy(map: HashMap<*, *>): Map<*, *> {
            return Collections.unmodifiableMap(HashMap(map))
        }

        fun propertyDelegate(
            owner: Class<*>,
            name: String,
            signature: String,
            flags: Int,
            reflector: PropertyReflector
        ): MutablePropertyRef {
            // Wraps owner, name, signature and flags in a MutablePropertyReference1Impl and
            // returns whatever the reflector's mutableProperty makes of it.
            return reflector.mutableProperty(MutablePropertyReference1Impl(owner, name, signature, flags))
        }

        fun createFromMap(map: HashMap<*, *>): ConfigBuilder2 {
            Collections.unmodifiableMap(HashMap(map))
            return ConfigBuilder2()
        }

        fun putFloat(
            value: Float,
            writer: PropertyWriter,
            key: String
        ) {
            // Wraps the float in Dp before writing it under key, so the writer gets a Dp and not a
            // raw Float.
            writer.write(Dp(value), key)
        }

        /**
         * Makes two composer calls in fixed order: A with key, then D with groupKey and content.
         */
        fun startGroupWithContent(
            key: Int,
            composer: androidx.compose.runtime.c,
            groupKey: Int,
            content: GroupContent
        ) {
            composer.A(key)
            composer.D(groupKey, content)
        }

        /**
         * Invokes the lambda with holder, composer and changed, then calls composer.e(groupKey)
         * after it returns; if the lambda throws, e is not reached.
         */
        fun invokeComposableLambda(
            changed: Int,
            lambda: ComposableLambdaImpl,
            holder: ComposeUiNodeHolder,
            composer: androidx.compose.runtime.b,
            groupKey: Int
        ) {
            lambda.g(holder, composer, changed)
            composer.e(groupKey)
        }

        /**
         * Two separate puts, not one atomic step: another thread can see firstKey before secondKey
         * exists. If both keys are equal, the second value wins.
         */
        fun putTwoEntries(
            firstValue: Int,
            map: ConcurrentHashMap<String, Int>,
            firstKey: String,
            secondValue: Int,
            secondKey: String
        ) {
            map.put(firstKey, firstValue)
            map.put(secondKey, secondValue)
        }

        /**
         * Appends the value converted by Color2.of and then the suffix to the caller's builder,
         * which is changed in place.
         */
        fun appendLong(
            value: Long,
            builder: StringBuilder,
            suffix: String
        ) {
            builder.append(Color2.of(value))
            builder.append(suffix)
        }

        /**
         * Throws a NullPointerException on every call without reading its arguments; the Nothing
         * return type lets it stand where any value is expected.
         */
        fun unreachable(
            value: Any?,
            first: Int,
            second: Int,
            third: Int
        ): Nothing {
            throw NullPointerException()
        }

        fun copyUnmodifiable(map: HashMap<*, *>) {
            Collections.unmodifiableMap(HashMap(map))
        }

        /**
         * Converts the boolean with BooleanConverter.convert and hands the result, with the view,
         * to BooleanBindingAdapter.bind.
         */
        fun applyTextFlag(
            enabled: Boolean,
            view: TextView
        ) {
            BooleanBindingAdapter.bind(
                view,
                BooleanConverter.convert(enabled)
            )
        }
    }

}
