package obfuscated

import java.lang.reflect.Type
import kotlin.reflect.KClass

/** The Java reflection type of a Kotlin class, as the injector keys its providers by it. */
object JavaTypes {
    @JvmStatic
    fun toType(kClass: KClass<*>): Type = kClass.java
}
