/*
 * Holds the start ad result: data carries a belong id and type, a big picture URL, a show time and
 * a full screen flag, all of them ints except the picture.
 */
package com.dalvazo.forum.entity.home;

import com.dalvazo.forum.entity.BaseResultEntity;

public class StartAdEntity extends BaseResultEntity {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * SharedPreferencesUtil has a setter for each of these five values, so they can be kept
         * for the next start.
         */
        private int belong_id;
        private int belong_type;
        private String big_pic;
        private int show_time;
        private int is_full_screen;

        public int getBelong_id() {
            return belong_id;
        }

        public int getBelong_type() {
            return belong_type;
        }

        public String getBig_pic() {
            return big_pic;
        }

        public int getShow_time() {
            return show_time;
        }

        public int getIs_full_screen() {
            return is_full_screen;
        }
    }
}
