/*
 * Tests the app's container through resolve, injectFields and installModule, each test on its own
 * injector from injector() with NameModule installed. Resolving Greeting covers a module's named
 * String, constructor injection and the @Singleton scope of Counter in one call. The thread tests
 * stop the first construction inside its constructor with the latches in each Slow class's
 * companion, so a second resolve runs while that build is unfinished.
 */
package obfuscated

import de.talvovio.injection.Keys
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

/** The app's own container: modules, constructor and field injection, scopes, set bindings. */
class DependencyInjectorTest {

    class Greeting @Inject constructor(@Named("name") val name: String, val counter: Counter)

    @Singleton
    class Counter @Inject constructor() { var count = 0 }

    class Screen { @Inject lateinit var greeting: Greeting }

    class Chain @Inject constructor(val chain: Chain)

    /** The first one built waits, inside its constructor, until [release]. */
    class Slow @Inject constructor() {
        /**
         * Only the build that still finds building at 1 counts it down and waits; later builds
         * pass straight through. The 5-second timeout ends the wait if release is never counted
         * down.
         */
        init { if (building.count == 1L) { building.countDown(); release.await(5, TimeUnit.SECONDS) } }
        companion object { val building = CountDownLatch(1); val release = CountDownLatch(1) }
    }

    /** Scoped; the first one built waits, inside its constructor, until [release]. */
    @Singleton
    class SlowScoped @Inject constructor() {
        init { if (building.count == 1L) { building.countDown(); release.await(5, TimeUnit.SECONDS) } }
        companion object { val building = CountDownLatch(1); val release = CountDownLatch(1) }
    }

    class NameModule {
        @Provides @Named("name") fun name(): String = "Max"
        /**
         * MoreModule provides a Set<*> too; such set bindings are merged, not refused.
         */
        @Provides fun plugins(): Set<*> = setOf("a")
    }

    class MoreModule {
        @Provides fun plugins(): Set<*> = setOf("b")
    }

    private fun injector() = DependencyInjector("test").apply { installModule(NameModule()) }

    @Test
    fun buildsConstructorsFromModulesAndKeepsScopedInstances() {
        val injector = injector()
        val first = injector.resolve<Greeting>(Greeting::class.java, Keys.keyForClass(Greeting::class.java))
        val second = injector.resolve<Greeting>(Greeting::class.java, Keys.keyForClass(Greeting::class.java))
        assertEquals("Max", first.name)
        // Greeting has no scope, so each resolve builds a new one, while both share the one
        // Counter.
        assertNotSame(first, second)
        assertSame(first.counter, second.counter)

        val screen = Screen()
        injector.injectFields(screen)
        assertSame(first.counter, screen.greeting.counter)
    }

    @Test
    fun mergesSetBindingsAndRefusesOtherOverrides() {
        val injector = injector()
        injector.installModule(MoreModule())
        val setKey = Keys.keyFor(MoreModule::class.java.getMethod("plugins").genericReturnType)
        assertEquals(setOf("a", "b"), injector.resolve<Set<*>>(Set::class.java, setKey))
        // Installing NameModule a second time throws IllegalStateException, even though
        // MoreModule's overlapping set binding was accepted.
        assertThrows(IllegalStateException::class.java) { injector.installModule(NameModule()) }
    }

    @Test
    fun buildsOneTypeOnTwoThreadsAtOnce() {
        // as the dashboard's dialog conditions do on the background threads
        val injector = injector()
        val key = Keys.keyForClass(Slow::class.java)
        val other = thread { injector.resolve<Slow>(Slow::class.java, key) }
        Slow.building.await(5, TimeUnit.SECONDS)
        try {
            // Runs while the other thread is still inside Slow's constructor. The test passes as
            // long as this resolve returns without throwing, and finally frees and joins the other
            // thread even if it does throw.
            injector.resolve<Slow>(Slow::class.java, key)
        } finally {
            Slow.release.countDown()
            other.join()
        }
    }

    @Test
    fun buildsAScopedTypeOnceOnTwoThreadsAtOnce() {
        val injector = injector()
        val key = Keys.keyForClass(SlowScoped::class.java)
        var first: SlowScoped? = null
        val other = thread { first = injector.resolve<SlowScoped>(SlowScoped::class.java, key) }
        SlowScoped.building.await(5, TimeUnit.SECONDS)
        var second: SlowScoped? = null
        val another = thread { second = injector.resolve<SlowScoped>(SlowScoped::class.java, key) }
        // the second thread waits for the first one's instance
        while (another.isAlive && another.state != Thread.State.BLOCKED) Thread.sleep(10)
        SlowScoped.release.countDown()
        other.join()
        another.join()
        assertSame(first, second)
    }

    @Test
    fun failsOnACycleAndOnAnInterface() {
        val injector = injector()
        // Chain needs a Chain to be built, so it never gets an instance; any Error passes.
        assertThrows(Error::class.java) { injector.resolve<Chain>(Chain::class.java, Keys.keyForClass(Chain::class.java)) }
        assertThrows(IllegalStateException::class.java) {
            injector.resolve<Runnable>(Runnable::class.java, Keys.keyForClass(Runnable::class.java))
        }
    }
}
