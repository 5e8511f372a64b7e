/*
 * Saves a downloaded document body to a file under the app's cache download folder, then asks
 * another app to show it as a PDF. A suspend path writes an already fetched body on the IO
 * dispatcher. An Rx path takes a Retrofit Result, checks the HTTP outcome, writes on an io
 * scheduler and delivers on the main thread. Both paths write through writeToFile and turn
 * failures into DownloadException with a localized message. openOrShareFile exposes the file
 * through a FileProvider and raises OpenOrShareFileException when no app takes it.
 */
package de.talvovio.meincongstar.core.models.download

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Environment
import androidx.core.content.FileProvider
import de.talvovio.ja.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import obfuscated.AppConfig
import okhttp3.ResponseBody
import obfuscated.ForwardingMarsApi
import retrofit2.adapter.rxjava.Result
import javax.inject.Inject
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DownloadAndShowFileModel @Inject constructor(
    private val app: Application,
    private val publicServices: ForwardingMarsApi,
    private val config: AppConfig
) {

    /**
     * Used both as the type requested by downloadFromUrl and as the type on the view intent.
     */
    private val SUPPORTED_MIME_TYPE = "application/pdf"

    private fun resolveDownloadFile(path: String): File {
        // For example, "bill.pdf" resolves to <cacheDir>/Download/bill.pdf; writeToFile creates
        // any missing folders.
        return File(app.cacheDir.toString() + "/" + Environment.DIRECTORY_DOWNLOADS, path)
    }

    suspend fun downloadFile(
        documentResponse: ResponseBody,
        suggestedFileName: String
    ): File = withContext(Dispatchers.IO) {
        try {
            val file = resolveDownloadFile(suggestedFileName)
            // use closes the body even if copying fails.
            documentResponse.use { writeToFile(file, it.source().inputStream()) }
            file
        } catch (t: Throwable) {
            // IOException gets the download-error text; any other Throwable, including a
            // DownloadException from writeToFile, gets the generic text.
            val msg = if (t is IOException) {
                app.getString(R.string.error_downloading_file)
            } else {
                app.getString(R.string.error_generic_msg)
            }
            throw DownloadException(msg)
        }
    }

    fun downloadFromUrl(url: URL, path: String): Single<File> {
        // The file is saved under path.
        return downloadFile(
            publicServices.fetchUrl(
                url.toString(),
                SUPPORTED_MIME_TYPE
            ), path
        )
    }

    fun downloadFile(
        observable: Single<Result<ResponseBody>>,
        fileName: String
    ): Single<File> {
        return observable
            .subscribeOn(Schedulers.io())
            .flatMap {
                val error = it.error()
                val response = it.response()
                val body = response?.body()
                // A success with a body passes it on. A non-success HTTP status or a network
                // IOException gives the download error. Anything else, such as a success with a
                // null body, gives the generic error.
                when {
                    response != null && response.raw().isSuccessful && body != null ->
                        Single.just(body)

                    (response != null && !response.raw().isSuccessful) || error is IOException ->
                        Single.error(
                            DownloadException(app.getString(R.string.error_downloading_file))
                        )

                    else ->
                        Single.error(
                            DownloadException(app.getString(R.string.error_generic_msg))
                        )
                }
            }
            .observeOn(Schedulers.io())
            .map {
                // Runs on the io scheduler; the resulting File is delivered on the main thread.
                val file = resolveDownloadFile(fileName)
                it.use { body -> writeToFile(file, body.source().inputStream()) }
                file
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun openOrShareFile(file: File) {
        // Must match a FileProvider declared under this authority, or getUriForFile throws before
        // the try.
        val authority = config.applicationId + ".fileprovider"
        val contentUri = FileProvider.getUriForFile(app, authority, file)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(contentUri, SUPPORTED_MIME_TYPE)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Read grant lets the viewer open the content URI; NEW_TASK is needed because the
            // Application context starts the activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            app.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // File type shown to the user: ".<extension>", or a fixed word when the name has no dot
            val lastPathSegment = contentUri.lastPathSegment
            // For example, "bill.pdf" gives ".pdf".
            val extension = if (lastPathSegment != null && !lastPathSegment.contains(".")) {
                "unbekannt"
            } else {
                "." + contentUri.lastPathSegment?.substringAfterLast('.')
            }

            throw OpenOrShareFileException(
                app.getString(R.string.error_no_suitable_application_for_opening_available, extension)
            )
        } catch (e: Exception) {
            // Any other failure from startActivity is rethrown with the generic message.
            if (e is OpenOrShareFileException) {
                throw e
            } else {
                throw OpenOrShareFileException(app.getString(R.string.error_generic_msg))
            }
        }
    }

    fun writeToFile(file: File, inputStream: InputStream) {
        try {
            file.parentFile?.mkdirs()
            // FileOutputStream truncates an existing file, so earlier content is replaced.
            // inputStream is not closed here; callers close the body.
            file.createNewFile()
            FileOutputStream(file).use {
                inputStream.copyTo(it)
            }
        } catch (t: Exception) {
            // For example, a SocketTimeoutException from java.net gives the download-error text,
            // while a file-system IOException gives the generic one.
            val msg = if (t.javaClass.name.startsWith("java.net")) {
                app.getString(R.string.error_downloading_file)
            } else {
                app.getString(R.string.error_generic_msg)
            }
            throw DownloadException(msg)
        }
    }
}
