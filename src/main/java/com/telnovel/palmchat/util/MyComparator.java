/*
 * Orders friend records by afId through its natural compareTo, for sorting friend lists by
 * identifier.
 */
package com.telnovel.palmchat.util;

import com.core.AfFriendInfo;

import java.util.Comparator;

public class MyComparator implements Comparator<AfFriendInfo> {

    @Override
    public int compare(AfFriendInfo lhs, AfFriendInfo rhs) {
        return lhs.afId.compareTo(rhs.afId);
    }

}
