package com.core;

/** A chat message (only passed around as a type by the present callers). */
public class AfMessageInfo {
}
