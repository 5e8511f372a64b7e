package obfuscated

/** A [DeclarationElement] that exposes its child [ChildElement]s. */
interface ChildContainer : DeclarationElement, TypedElement {
    /**
     * Children are exposed only as a read-only List.
     */
    val children: List<ChildElement>
}
