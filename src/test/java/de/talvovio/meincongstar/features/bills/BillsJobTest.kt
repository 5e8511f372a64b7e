package de.talvovio.meincongstar.features.bills

import android.app.Application
import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import de.talvovio.backend.StandInBackend
import de.talvovio.meincongstar.JobTestApp
import de.talvovio.meincongstar.core.ui.components.UiState
import de.talvovio.meincongstar.features.postbox.detail.PostBoxDetailViewModel
import de.talvovio.meincongstar.features.postbox.list.PostBoxListViewModel
import java.io.File
import kotlinx.coroutines.launch
import obfuscated.DependencyInjector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The jobs "open a bill" and "read a postbox message and its attachment" through the screens' view
 * models against the stand-in backend: the PDF is fetched by DownloadAndShowFileModel into the
 * cache and handed to a viewer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillsJobTest {

    private lateinit var backend: StandInBackend
    private val app get() = RuntimeEnvironment.getApplication()

    private inline fun <reified T : Any> get(): T = DependencyInjector.root.unresolved<T>()

    @Before
    fun setUp() {
        backend = JobTestApp.start()
        JobTestApp.login()
    }

    @After
    fun tearDown() {
        backend.close()
    }

    /** The PDF the app handed to a viewer, read from the download folder. */
    private fun openedPdf(fileName: String): String {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/pdf", intent.type)
        return File(app.cacheDir, "Download/$fileName").readText(Charsets.ISO_8859_1)
    }

    @Test
    fun billsListAndABillsPdf() {
        val viewModel = BillsViewModel(get(), get(), get(), SavedStateHandle())
        viewModel.fetchData()
        JobTestApp.idleUntil { viewModel.uiState.value.billListItems.isNotEmpty() }
        val bills = viewModel.uiState.value.billListItems.values.flatten().mapNotNull { it.bill }
        assertEquals(listOf("B-2025-03", "B-2025-02"), bills.map { it.id })

        val toasts = mutableListOf<BillsViewModel.NextAction>()
        viewModel.viewModelScope.launch { viewModel.events.collect { toasts += it } }
        viewModel.download(bills[0])
        JobTestApp.idleUntil { toasts.isNotEmpty() || shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(emptyList<Any>(), toasts)
        assertTrue(openedPdf(bills[0].displayName).startsWith("%PDF"))
    }

    @Test
    fun postboxListMessageAndAttachment() {
        val list = PostBoxListViewModel(get(), get())
        list.refreshData()
        JobTestApp.idleUntil { list.uiState.value.messages.isNotEmpty() }
        assertEquals(listOf("Ihre Rechnung ist da", "Willkommen"), list.uiState.value.messages.map { it.subject })

        val detail = PostBoxDetailViewModel(get(), get(), SavedStateHandle(mapOf("argument message id" to "PB-1")))
        detail.refreshData()
        JobTestApp.idleUntil { detail.uiState.value.data != null }
        val attachment = detail.uiState.value.data!!.attachments.single()
        detail.downloadAttachment(attachment)
        JobTestApp.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertTrue(openedPdf("Rechnung-Februar-2025.pdf").startsWith("%PDF"))

        // A message that is not there: the stand-in's error text in the app's error dialog.
        val missing = PostBoxDetailViewModel(get(), get(), SavedStateHandle(mapOf("argument message id" to "PB-9")))
        missing.refreshData()
        JobTestApp.idleUntil { missing.uiState.value.state is UiState.Error<*> }
        assertEquals("Message not found", (missing.uiState.value.state as UiState.Error<*>).message)
    }
}
