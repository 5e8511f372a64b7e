package de.talvovio.meincongstar.features.options;

import de.talvovio.meincongstar.shared.database.Footnote;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.functions.Func1;

import timber.log.Timber;

/**
 * Static helpers for footnote collections; the private constructor keeps the class from being
 * instantiated.
 */
public final class Footnotes {

  private Footnotes() {
    // no constructor for static class
  }

  /**
   * Concats a collection of {@link Footnote} to a string by calling map and join implicitly.
   */
  public static String mapAndJoin(Func1<Footnote, String> func, Collection<Footnote> footnotes) {
    // The mapped strings are joined with no separator, and an empty collection gives "".
    StringBuilder builder = new StringBuilder();
    for (Footnote footnote : footnotes) {
      builder.append(func.call(footnote));
    }
    return builder.toString();
  }

  /**
   * Orders a collection of footnotes using {@link Footnote#getIndexNumber()} of each entry.
   */
  public static List<Footnote> orderByIndexNumbers(Collection<Footnote> footnotes,
      Collection<Integer> ids) {
    // The result follows the order of ids, not of footnotes. Null footnotes are skipped, an id
    // with no match is logged and left out, and a duplicate id adds the same footnote again.
    List<Footnote> result = new ArrayList<>();

    for (Integer id : ids) {
      boolean found = false; // only for logging a missing id
      for (Footnote footnote : footnotes) {
        if (footnote != null && footnote.getIndexNumber() == id) {
          found = true;
          result.add(footnote);
          break; // break at first hit
        }
      }
      if (!found) {
        Timber.w("unable to build ordered footnotes collection, missing id: %s", id);
      }
    }

    return result;
  }
}
