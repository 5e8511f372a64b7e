package obfuscated

/**
 * An annotated member with value parameters, return type information and a suspend flag.
 */
interface AnnotatedMember : Annotated {
    val valueParameters: List<ParameterInfo>
    val returnTypeInfo: TypeInfo
    val isSuspended: Boolean
}
