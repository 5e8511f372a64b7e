/*
 * Holds a response, an error or both. fromError builds the error-only form and rejects a null
 * throwable with a NullPointerException.
 */
package obfuscated;

public final class Result2<T> {
   public final Throwable error;
   public final BalanceResponse<T> response;

   public Result2(final BalanceResponse<T> response, final Throwable error) {
      this.response = response;
      this.error = error;
   }

   public static <T> Result2<T> fromError(final Throwable t) {
      if (t != null) {
         return new Result2<T>(null, t);
      }
      throw new NullPointerException("error == null");
   }
}
