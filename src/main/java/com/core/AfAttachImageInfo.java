package com.core;

/** An image attached to a chat message (only used as a type by the present callers). */
public class AfAttachImageInfo {
}
