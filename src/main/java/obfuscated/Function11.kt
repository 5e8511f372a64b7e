package obfuscated

/** A function that takes 11 arguments. */
public interface Function11<in p1, in p2, in p3, in p4, in p5, in p6, in p7, in p8, in p9, in p10, in p11, out R> : Function<R>
