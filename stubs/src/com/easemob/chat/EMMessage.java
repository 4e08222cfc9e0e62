/*
 * Stand-in for the Easemob chat SDK, which no registry here serves: a plain in-memory chat
 * service, not the real one. 
 * A message from one user, with int attributes.
 */
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    final String from;
    private final Map<String, Integer> attributes = new HashMap<>();

    public EMMessage(String from) {
        this.from = from;
    }

    public void setAttribute(String name, int value) {
        attributes.put(name, value);
    }

    public int getIntAttribute(String name, int defaultValue) {
        Integer value = attributes.get(name);
        return value == null ? defaultValue : value;
    }
}
