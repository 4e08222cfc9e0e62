/*
 * Declares the same type parameter as the other API classes, but no requests.
 */
package com.dalvazo.forum.api;

public class PaiApi<T> {
}
