/*
 * An empty marker type whose instances hold no data at all.
 */
package com.dalvazo.forum.event.reward;

public class RequestGoldLevelEvent {
}
