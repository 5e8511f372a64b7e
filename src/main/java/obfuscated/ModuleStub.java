/*
 * Final subclass of StubBase that adds no members or behavior of its own.
 */
package obfuscated;

public final class ModuleStub extends StubBase {
}
