/*
 * Wraps a platform AlertDialog around a RatingBar built in code. The setters write package-private
 * fields that nothing reads until show(), so settings changed after show() take effect only on the
 * next show(). Each show() builds a new bar and dialog from the current values and keeps them in
 * ratingBar and dialog, where the change listener and dismiss() can reach them.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.RatingBar;

/**
 * A rate-us dialog holding a five-star RatingBar. The setters only store the settings (each returns
 * this, so they chain); show() builds the dialog from them. A rating at or above threshold, while
 * dismissOnThreshold is set, dismisses it and reports the rating (RatingPopupListener).
 */
public class RatingPopup {

    /** Receives the rating that reached the threshold. */
    public interface OnRatingSelectedListener {
        void onRatingSelected(int rating);
    }

    final Context context;
    String tag = "RatingPopup";
    String title;
    String message;
    boolean cancelable = true;
    /**
     * With the default of 5, only a full five-star rating reaches the threshold unless
     * setThreshold lowers it.
     */
    int threshold = 5;
    /** The stars already filled in when the dialog opens. */
    int stars = 0;
    boolean dismissOnThreshold = true;
    OnRatingSelectedListener ratingListener;
    AlertDialog dialog;
    RatingBar ratingBar;

    public RatingPopup(Context context) {
        this.context = context;
    }

    public RatingPopup setTitle(String title) {
        this.title = title;
        return this;
    }

    public RatingPopup setMessage(String message) {
        this.message = message;
        return this;
    }

    public RatingPopup setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public RatingPopup setThreshold(int threshold) {
        this.threshold = threshold;
        return this;
    }

    public RatingPopup setStars(int stars) {
        this.stars = stars;
        return this;
    }

    public void show() {
        // A fresh bar and dialog are made on every call, so dismiss() reaches only the dialog from
        // the latest show().
        ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        // Whole-star steps keep every rating a whole number from 0 to 5.
        ratingBar.setStepSize(1.0F);
        ratingBar.setRating(stars);
        ratingBar.setOnRatingBarChangeListener(new RatingPopupListener(this));
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(ratingBar)
                .setCancelable(cancelable)
                .create();
        dialog.show();
    }

    public void dismiss() {
        // Before the first show() the dialog is null, so dismissing then does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
