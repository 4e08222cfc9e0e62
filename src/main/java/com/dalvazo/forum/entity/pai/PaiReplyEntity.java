/*
 * A result type that adds nothing to BaseResultEntity's own fields.
 */
package com.dalvazo.forum.entity.pai;

import com.dalvazo.forum.entity.BaseResultEntity;

public class PaiReplyEntity extends BaseResultEntity {
}
