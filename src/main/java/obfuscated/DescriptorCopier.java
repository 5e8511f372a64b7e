/*
 * Callable member descriptor that can produce a copy of itself with a new receiver type, value
 * parameters, return type and user-data pair.
 */
package obfuscated;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

public interface DescriptorCopier extends CallableMemberDescriptor {
   DescriptorCopier copyWith(final KotlinType receiverType, final ArrayList valueParameters, final KotlinType returnType, final Pair userData);
}
