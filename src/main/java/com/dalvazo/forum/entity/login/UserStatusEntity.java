/*
 * Wraps a result whose data holds one int, login_status, which reads 0 when never filled.
 */
package com.dalvazo.forum.entity.login;

import com.dalvazo.forum.entity.BaseResultEntity;

public class UserStatusEntity extends BaseResultEntity {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private int login_status;

        public int getLogin_status() {
            return login_status;
        }
    }
}
