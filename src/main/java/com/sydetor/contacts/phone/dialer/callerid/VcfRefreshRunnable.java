/*
 * Reloads the export list by giving the activity's adapter a new cursor from dbHelper.getVcfFiles,
 * so a deleted record drops out.
 */
package com.sydetor.contacts.phone.dialer.callerid;

class VcfRefreshRunnable implements Runnable
{
    final VcfDeleteDialogListener owner;

    VcfRefreshRunnable(VcfDeleteDialogListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.owner.activity.vcfAdapter.swapCursor(owner.owner.activity.dbHelper.getVcfFiles());
    }
}
