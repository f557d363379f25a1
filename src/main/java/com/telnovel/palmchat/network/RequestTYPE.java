/*
 * Enum constants naming the GET and POST HTTP request kinds.
 */
package com.telnovel.palmchat.network;

public enum  RequestTYPE{
	GET,
	POST;
}
