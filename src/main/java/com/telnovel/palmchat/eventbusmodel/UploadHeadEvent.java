package com.telnovel.palmchat.eventbusmodel;

/**
 * Posted on the EventBus once a new head image is uploaded and stored in the own profile, so
 * screens that show the avatar can show the new one.
 */
public class UploadHeadEvent {
}
