/*
 * Stand-in for the Easemob chat SDK, which no registry here serves: a plain in-memory chat
 * service, not the real one. 
 */
package com.easemob.chat;

public class EMChatOptions {
    boolean useSpeaker = true;

    public void setUseSpeaker(boolean useSpeaker) {
        this.useSpeaker = useSpeaker;
    }
}
