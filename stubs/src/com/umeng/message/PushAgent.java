/*
 * Stand-in for the Umeng push SDK's PushAgent, which no registry here serves: it keeps the
 * aliases bound to this device, with no push service behind it.
 */
package com.umeng.message;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class PushAgent {
    private static PushAgent instance;
    private final Set<String> aliases = new HashSet<>();

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public synchronized boolean addAlias(String alias, String aliasType) {
        // Only records the alias; nothing reaches a push server.
        return aliases.add(aliasType + ":" + alias);
    }

    public synchronized boolean removeAlias(String alias, String aliasType) {
        return aliases.remove(aliasType + ":" + alias);
    }
}
