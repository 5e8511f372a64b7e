package retrofit2.adapter.rxjava;

import java.util.Locale;

import retrofit2.Call;

public class HeaderUtils {

  public static final String CACHE_CONTROL = "Cache-Control";
  public static final String STALE_WHILE_REVALIDATE = "stale-while-revalidate";

  private HeaderUtils() {}

  public static <R> String getCacheControlDirective(Call<R> call, String directive) {
    return getCacheControlDirective(directive, call.request().header(CACHE_CONTROL));
  }

  /**
   * Normalizes a string, converting it to lower case and also removing leading and trailing whitespace
   *
   * @param s the string to be normalized
   * @return the trimmed, lowercase string (s.trim().toLowerCase())
   */
  public static String normalize(String s) {
    return s.trim().toLowerCase(Locale.getDefault());
  }

  /**
   * Matches by prefix after trimming and lower-casing, and only the first match is used. For
   * "max-age=60, stale-while-revalidate=30" and stale-while-revalidate it returns "30". A null
   * header returns null.
   */
  public static String getCacheControlDirective(String directiveToSearch, String headerText) {
    if (headerText != null) {
      String[] directives = headerText.split(",");
      for (String directive : directives) {
        if (normalize(directive).startsWith(normalize(directiveToSearch))) {
          return directive.split("=")[1].trim();
        }
      }
    }
    return null;
  }
}
