/*
 * Holds a settings result: data carries mall and invite URLs, two compress rates, an is_admin int
 * and a search URL, and getData is null until filled.
 */
package com.dalvazo.forum.entity.home;

import com.dalvazo.forum.entity.BaseResultEntity;

public class BaseSettingEntity extends BaseResultEntity {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * mall_url and invite_url start as empty strings, so their getters give "" rather than
         * null when never filled; search_url has no default and can be null.
         */
        private String mall_url = "";
        private String invite_url = "";
        private int forum_compress_rate;
        private int side_compress_rate;
        private int is_admin;
        private String search_url;

        public String getMall_url() {
            return mall_url;
        }

        public String getInvite_url() {
            return invite_url;
        }

        public int getForum_compress_rate() {
            return forum_compress_rate;
        }

        public int getSide_compress_rate() {
            return side_compress_rate;
        }

        public int getIs_admin() {
            return is_admin;
        }

        public String getSearch_url() {
            return search_url;
        }
    }
}
