package obfuscated;

/**
 * A callback interface for a failed operation.
 */
public interface ErrorCallback {

  /**
   * Called if a failure occurred.
   */
  void onFailure(Exception e);
}
