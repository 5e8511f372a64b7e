/*
 * Wraps one property declaration built on the error class and answers the PropertyDeclaration
 * queries shown here by forwarding them to it. The delegate is created during construction with
 * empty annotations, open modality, default visibility and a name taken from the error property
 * entity. The init block then gives it the error property type, so the type is in place before any
 * query can run. Two methods behave differently from the rest: getUserData never consults the
 * delegate, and accept hands the visitor the delegate rather than this wrapper.
 */
package obfuscated

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.types.error.ErrorEntity

class DelegatingPropertyDescriptor : PropertyDeclaration {

    /**
     * Built with kind DECLARATION and no source location; the boolean true is passed unchanged to
     * the factory.
     */
    val delegate = PropertyDeclarationImpl.create(
        ErrorDeclarations.errorClass,
        Annotations.EMPTY,
        Modality.OPEN,
        Visibilities.DEFAULT,
        true,
        Identifier.fromText(ErrorEntity.ERROR_PROPERTY.d()),
        CallableMemberDescriptor.Kind.DECLARATION,
        SourceLocation.NONE
    )

    init {
        // Stores the error property type, with empty lists and two nulls for the other arguments;
        // getType then reads the value stored by this call.
        delegate.setType(ErrorDeclarations.errorPropertyType, emptyList(), null, null, emptyList())
    }

    override fun isExpect(): Boolean {
        return delegate.isExpect()
    }

    override fun isActual(): Boolean {
        return delegate.isActual
    }

    /**
     * The visitor receives the inner declaration, not this wrapper, so identity or class checks
     * inside visitProperty see the delegate.
     */
    override fun <R, D> accept(visitor: DeclarationVisitor<R, D>, data: D): R {
        return visitor.visitProperty(delegate, data)
    }

    override fun isConst(): Boolean {
        return delegate.isConst
    }

    override fun isDelegated(): Boolean {
        return delegate.isDelegated
    }

    /**
     * Returns null for every key; the delegate's user data is not looked at.
     */
    override fun <V> getUserData(key: kotlin.reflect.jvm.internal.impl.descriptors.a.a_2<V>): V? {
        return null
    }

    /**
     * The copy is made from the delegate, so the result is not a DelegatingPropertyDescriptor.
     */
    override fun copy(owner: Declaration, modality: Modality, visibility: MemberVisibility): CallableMemberDescriptor {
        return delegate.copy(owner, modality, visibility)
    }

    override fun getCompileTimeInitializer(): ConstantValue<*> {
        return delegate.getCompileTimeInitializer()
    }

    /**
     * Substitution also yields a declaration derived from the delegate, not a new wrapper.
     */
    override fun substitute(substitutor: TypeSubstitutor): PropertyDeclaration {
        return delegate.substitute(substitutor)
    }

    override fun getContainingDeclaration(): Declaration {
        return delegate.getContainingDeclaration()
    }

    override fun getGetter(): PropertyGetter {
        return delegate.getter
    }

    override fun getDispatchReceiverParameter(): ReceiverParameter {
        return delegate.dispatchReceiverParameter
    }

    override fun getSetter(): PropertySetter {
        return delegate.setter
    }

    override fun getValueParameters(): List<ValueParameter> {
        return delegate.getValueParameters()
    }

    override fun getName(): Identifier {
        return delegate.name
    }

    override fun getKind(): CallableMemberDescriptor.Kind {
        return delegate.getKind()
    }

    override fun getSource(): SourceLocation {
        return delegate.getSource()
    }

    override fun isVar(): Boolean {
        return delegate.isVar
    }

    override fun isExternal(): Boolean {
        return delegate.isExternal
    }

    override fun getModality(): Modality {
        return delegate.getModality()
    }

    override fun getExtensionReceiverParameter(): ReceiverParameter {
        return delegate.extensionReceiverParameter
    }

    override fun getDelegateField(): FieldDeclaration {
        return delegate.delegateField
    }

    override fun getOverriddenDescriptors(): Collection<PropertyDeclaration> {
        return delegate.getOverriddenDescriptors()
    }

    override fun getBackingField(): FieldDeclaration {
        return delegate.backingField
    }

    override fun getContextReceiverParameters(): List<ReceiverParameter> {
        return delegate.getContextReceiverParameters()
    }

    override fun isLateInit(): Boolean {
        return delegate.isLateInit
    }

    override fun getAccessors(): ArrayList<*> {
        return delegate.getAccessors()
    }

    override fun isSynthesized(): Boolean {
        return delegate.isSynthesized()
    }

    /**
     * Writes through to the delegate, so a later getOverriddenDescriptors call returns what the
     * delegate then holds.
     */
    override fun setOverriddenDescriptors(descriptors: Collection<CallableMemberDescriptor>) {
        delegate.setOverriddenDescriptors(descriptors)
    }

    override fun getAnnotations(): Annotations {
        return delegate.annotations
    }

    override fun getReturnType(): TypeReference? {
        return delegate.returnType
    }

    override fun getType(): TypeReference? {
        return delegate.type
    }

    override fun getTypeParameters(): List<TypeParameter> {
        return delegate.typeParameters
    }

    override fun getVisibility(): Visibility {
        return delegate.visibility
    }

    /**
     * Gives the delegate's original, never this wrapper.
     */
    override fun getOriginal(): PropertyDeclaration {
        return delegate.getOriginal()
    }
}
