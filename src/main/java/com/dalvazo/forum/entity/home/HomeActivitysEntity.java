/*
 * Holds a result whose data is a list of entries, each a title and a time as strings, which
 * HomeActivityAdapter shows one row each.
 */
package com.dalvazo.forum.entity.home;

import com.dalvazo.forum.entity.BaseResultEntity;

import java.util.List;

public class HomeActivitysEntity extends BaseResultEntity {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String title;
        private String time;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }
    }
}
