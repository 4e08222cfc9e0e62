/*
 * Holds a result whose data part carries the user's gold, level and assign details as strings,
 * plus an is_assign flag as an int and a reward text. The outer class adds only the data field to
 * what BaseResultEntity holds, and getData returns null until something fills it. The reward text
 * is the one value that callers can change afterwards.
 */
package com.dalvazo.forum.entity.gold;

import com.dalvazo.forum.entity.BaseResultEntity;

public class ResultGoldLevelEntity extends BaseResultEntity {
    private GoldLevelEntity data;

    public GoldLevelEntity getData() {
        return data;
    }

    public static class GoldLevelEntity {
        private String gold_name;
        private String gold_num;
        private String gold_url;
        private String level_name;
        private String level_url;
        private String assign_name;
        private String assign_str;
        private String assign_url;
        /**
         * The only int field here; it reads 0 when never filled, while the string fields read
         * null.
         */
        private int is_assign;
        private String u_level_num;
        private String u_level_name;
        private String reward_txt;

        public String getGold_name() {
            return gold_name;
        }

        public String getGold_num() {
            return gold_num;
        }

        public String getGold_url() {
            return gold_url;
        }

        public String getLevel_name() {
            return level_name;
        }

        public String getLevel_url() {
            return level_url;
        }

        public String getAssign_name() {
            return assign_name;
        }

        public String getAssign_str() {
            return assign_str;
        }

        public String getAssign_url() {
            return assign_url;
        }

        public int getIs_assign() {
            return is_assign;
        }

        public String getU_level_num() {
            return u_level_num;
        }

        public String getU_level_name() {
            return u_level_name;
        }

        public String getReward_txt() {
            return reward_txt;
        }

        /**
         * This is the one setter, so reward_txt can be replaced after the object is read while
         * every other field keeps the value it was filled with.
         */
        public void setReward_txt(String reward_txt) {
            this.reward_txt = reward_txt;
        }
    }
}
