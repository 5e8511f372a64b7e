package de.talvovio.meincongstar;

/**
 * The data-binding variable ids of the app module. The bindings pass their variable ids as
 * numbers; only the id of "all properties changed" is read by name.
 */
public class BR {
  public static final int _all = 0;
}
