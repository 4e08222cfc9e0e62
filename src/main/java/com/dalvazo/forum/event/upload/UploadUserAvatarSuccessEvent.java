/*
 * A field-less class, so only its type can distinguish it.
 */
package com.dalvazo.forum.event.upload;

public class UploadUserAvatarSuccessEvent {
}
