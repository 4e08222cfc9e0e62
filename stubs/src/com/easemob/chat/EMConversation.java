/*
 * Stand-in for the Easemob chat SDK, which no registry here serves: a plain in-memory chat
 * service, not the real one. 
 * The messages from one user and how many of them are unread.
 */
package com.easemob.chat;

public class EMConversation {
    private final String userName;
    EMMessage lastMessage;
    int unreadMsgCount;

    EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public EMMessage getLastMessage() {
        return lastMessage;
    }
}
