/*
 * Sends a change-password request for the signed-in account on the IO dispatcher and turns
 * failures into a typed ChangePasswordException when the backend error body can be parsed. The
 * suspend function does the work. The Rx wrapper blocks on it, so older callers get an Observable
 * that emits Unit once or errors with the same exceptions.
 */
package de.talvovio.meincongstar.features.changepassword

import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.features.changepassword.mars.ChangePasswordError
import de.talvovio.meincongstar.features.changepassword.mars.ChangePasswordException
import de.talvovio.meincongstar.features.changepassword.mars.ChangePasswordRequest
import kotlinx.coroutines.withContext
import obfuscated.ErrorResponseParser
import javax.inject.Inject
import obfuscated.Logger2
import obfuscated.MarsApiDelegate
import obfuscated.RetainedMarker
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import rx.Observable

@Singleton
@RetainedMarker
class ChangePasswordModel @Inject constructor(
   val protectedServices: MarsApiDelegate,
   val authModel: AuthModel,
) {

   suspend fun changePassword(
      correlationId: String,
      oldPassword: String,
      newPassword: String,
   ) {
      try {
         withContext(Dispatchers.IO) {
            val accessToken = authModel.systemDataStore.getCustomerId()
            val requestBody = ChangePasswordRequest(oldPassword, newPassword)
            // A non-2xx response is thrown as an HttpException so it reaches the same catch as
            // network failures and gets its error body parsed there.
            protectedServices.delegate.changePassword(
               correlationId,
               accessToken,
               requestBody,
            ).also { if (!it.isSuccessful) throw retrofit2.HttpException(it) }
         }
      } catch (unknownException: Exception) {
         // Map the backend error response to a ChangePasswordException
         val errorResponse = ErrorResponseParser.parse(unknownException)
         val errorText = errorResponse?.errorText
         // Failures without parsable error text, such as a dropped connection with no response
         // body, are logged and rethrown unchanged instead of being mapped.
         if (errorText == null) {
            Logger2.logException(unknownException, "Change password: invalid error response")
            throw unknownException
         }
         val errorCode = errorResponse.errorCode

         // Each entry is matched by the string form of its errorCode against the response code.
         // For example, "4711" only matches an entry whose errorCode prints as 4711, and anything
         // else falls back below.
         var error = ChangePasswordError.values().firstOrNull { it.errorCode.toString() == errorCode }

         if (error == null) {
            Logger2.logMessage("No error found corresponding to errorCode %d. Fallback to unexpected error $errorCode")
            error = ChangePasswordError.UNEXPECTED_ERROR
         }

         throw ChangePasswordException(error, errorText)
      }
   }

   /**
    * [changePassword] for the older change-password presenter: emits once when the password was
    * changed, fails with the same errors.
    */
   fun changePasswordRx(
      correlationId: String,
      oldPassword: String,
      newPassword: String,
   ): Observable<Unit> = Observable.fromCallable {
      // runBlocking holds whichever thread the Observable is subscribed on until the request
      // finishes, so subscribers need to schedule it off the main thread.
      runBlocking { changePassword(correlationId, oldPassword, newPassword) }
   }
}
