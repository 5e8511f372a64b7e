/*
 * Serves fixed module dependency, friend and direct expected-by lists, returning on every call the
 * same objects passed to the constructor.
 */
package obfuscated

import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl

class ExpectedDependencies(
    private val dependencies: List<ModuleDescriptorImpl>,
    private val friends: Set<ModuleDescriptorImpl>,
    private val directExpectedByDependencies: List<ModuleDescriptorImpl>,
    allExpectedByDependencies: Set<ModuleDescriptorImpl>
) : DependencyProvider {

    /**
     * Starts null, and nothing in this class assigns it, so any value here is set by outside
     * callers.
     */
    var modules: Set<ModuleDescriptorImpl>? = null

    override
    fun getDependencies(): List<ModuleDescriptorImpl> {
        return dependencies
    }

    override
    fun getFriends(): Set<ModuleDescriptorImpl> {
        return friends
    }

    override
    fun getDirectExpectedByDependencies(): List<ModuleDescriptorImpl> {
        return directExpectedByDependencies
    }
}
