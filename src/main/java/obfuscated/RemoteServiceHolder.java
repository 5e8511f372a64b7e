/*
 * Fetches RemoteService from ServiceLocator.instance once per construction and keeps it; a lookup
 * of the wrong type fails with ClassCastException.
 */
package obfuscated;

public final class RemoteServiceHolder {
   public final RemoteService service;

   public RemoteServiceHolder() {
      Class serviceClass = RemoteService.class;
      RemoteService remoteService = (RemoteService) ServiceLocator.instance.get(serviceClass);
      this.service = remoteService;
   }
}
