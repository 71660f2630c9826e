/*
 * Columns read for phone rows: the row id plus data1, data2 and data3.
 */
package com.sydetor.contacts.phone.dialer.callerid;

public interface PhoneProjection {
    public static final String[] PROJECTION = new String[]{"_id", "data1", "data2", "data3"};
}
