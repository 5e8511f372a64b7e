/*
 * Declares one factory method that turns CreationParams into a CreatedResource.
 */
package obfuscated;

public interface ObjectFactory {
    CreatedResource create(CreationParams creationParams);
}
