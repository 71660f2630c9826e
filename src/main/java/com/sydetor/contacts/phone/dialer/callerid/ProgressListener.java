/*
 * Callback contract for receiving progress updates as a floating-point value.
 */
package com.sydetor.contacts.phone.dialer.callerid;

public interface ProgressListener {
    // Notify progress
    public void onProgress(float progress);
}
