/*
 * Stand-in for the Easemob chat SDK, which no registry here serves: a plain in-memory chat
 * service, not the real one. 
 * The blacklist, kept in memory.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();
    private List<String> blackList = new ArrayList<>();

    public static EMContactManager getInstance() {
        return instance;
    }

    public List<String> getBlackListUsernamesFromServer() {
        // Returns the locally saved list without calling any server.
        return new ArrayList<>(blackList);
    }

    public void saveBlackList(List<String> blackList) {
        this.blackList = new ArrayList<>(blackList);
    }
}
