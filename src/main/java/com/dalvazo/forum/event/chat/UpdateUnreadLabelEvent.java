/*
 * A class with no members, so only its type carries meaning.
 */
package com.dalvazo.forum.event.chat;

public class UpdateUnreadLabelEvent {
}
