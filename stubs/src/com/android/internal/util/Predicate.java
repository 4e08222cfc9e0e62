/*
 * Stand-in for the platform's hidden com.android.internal.util.Predicate, which Fresco 0.9.0's
 * image pipeline uses and Android 15 no longer has.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
