/*
 * Common reply fields filled by Gson. LoginActivity treats any ret other than 0 as failure and
 * shows text.
 */
package com.dalvazo.forum.entity;

public class BaseResultEntity {
    private int ret;
    private String text;

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }
}
