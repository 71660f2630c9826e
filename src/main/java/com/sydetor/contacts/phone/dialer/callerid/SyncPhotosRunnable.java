/*
 * One step of the photo sync loop. It starts a download for the contact at the activity's current
 * progress index and advances that index. It reposts itself every 1600 ms while the activity is
 * active and contacts remain.
 */
package com.sydetor.contacts.phone.dialer.callerid;

class SyncPhotosRunnable implements Runnable {
    final SyncContactPhotos activity;
    SyncPhotosRunnable(SyncContactPhotos activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // progress + 1 gives the task a 1-based position, so the last contact arrives as
        // names.size().
        new ContactPhotoDownloadTask(activity, activity.newContactImage,
                (String) activity.names.get(activity.progress), activity.findNumberByName((String) activity.names.get(activity.progress), activity), activity.progress + 1)
                .execute((String) activity.photos.get(activity.progress));
        activity.progress++;
        if (activity.active && activity.progress < activity.names.size()) {
            activity.handler.postDelayed(this, 1600);
        }
    }
}
