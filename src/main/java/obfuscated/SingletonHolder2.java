/*
 * ensureInstance creates the static instance once; synchronization keeps concurrent first calls
 * from both creating it.
 */
package obfuscated;

public final class SingletonHolder2 {
  public static SingletonHolder2 instance;

  private SingletonHolder2() {
  }

  public static synchronized void ensureInstance() {
    if (instance == null) {
      instance = new SingletonHolder2();
    }

  }
}
