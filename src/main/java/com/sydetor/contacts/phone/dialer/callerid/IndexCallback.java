/*
 * Single-method callback through which a caller reports a changed int index.
 */
package com.sydetor.contacts.phone.dialer.callerid;

public abstract interface IndexCallback
{
  public abstract void onIndexChanged(int index);
}
