/*
 * Wraps a result whose data is a list of entries that each carry only a title string.
 */
package com.dalvazo.forum.entity.my;

import com.dalvazo.forum.entity.BaseResultEntity;

import java.util.List;

public class SettingEMChatEntity extends BaseResultEntity {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
