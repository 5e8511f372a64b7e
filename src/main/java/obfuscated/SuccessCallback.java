/*
 * Single-method callback that receives the result of a successful operation.
 */
package obfuscated;

public interface SuccessCallback<TResult> {
   void onSuccess(final TResult result);
}
