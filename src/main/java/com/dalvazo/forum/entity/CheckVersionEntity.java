/*
 * Version check reply: ret and text from the base class, plus data holding url and content
 * strings.
 */
package com.dalvazo.forum.entity;

public class CheckVersionEntity extends BaseResultEntity {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String url;
        private String content;

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }
    }
}
