/*
 * Wraps a login result whose data is a UserDataEntity, null until filled.
 */
package com.dalvazo.forum.entity.login;

import com.dalvazo.forum.entity.BaseResultEntity;
import com.dalvazo.forum.entity.UserDataEntity;

public class LoginEntity extends BaseResultEntity {
    private UserDataEntity data;

    public UserDataEntity getData() {
        return data;
    }
}
