/*
 * Value key for joining requests: Lombok's @Data makes equality and hash cover all four fields, so
 * keys match only when method, URI, Cache-Control header and body are all equal.
 */
package retrofit2.adapter.rxjava;

import lombok.Data;

@Data
public class RequestKey {
  private final String httpMethod;
  private final String uri;
  private final String cacheControlHeader;
  private final Object body;

  public RequestKey(String httpMethod, String uri, String cacheControlHeader, Object body) {
    this.httpMethod = httpMethod;
    this.uri = uri;
    this.cacheControlHeader = cacheControlHeader;
    this.body = body;
  }
}
