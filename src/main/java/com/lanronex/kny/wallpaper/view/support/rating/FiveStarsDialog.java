/*
 * Holds the rating dialog's settings in fields, each set by a method that returns the same object
 * so calls can chain, and builds a new AlertDialog each time show runs. showAfter gates showing on
 * the open count; the positive button reads the bar and onRated splits the rating at mUpperBound
 * into the store page or a feedback email. Every listener is optional and null-checked before use,
 * so unset ones are simply skipped.
 */
package com.lanronex.kny.wallpaper.view.support.rating;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanronex.kny.wallpaper.R;
import com.lanronex.kny.wallpaper.config.ConfigManager;
import com.lanronex.kny.wallpaper.util.menu.MenuUtil;

/**
 * Rating dialog: five stars with "never", "not now" and "ok". On "ok" a rating above the upper
 * bound opens the store page, one at or below it offers feedback by email to the support address.
 */
public class FiveStarsDialog {

    private final Context mContext;
    /**
     * Used as the mailto address on onRated's negative path.
     */
    private final String mSupportEmail;
    private String mTitle;
    private String mRateText;
    private boolean mForceMode;
    private int mStarColor;
    /**
     * Needed because every int, 0 included, is a valid color, so mStarColor alone cannot say
     * whether a color was set.
     */
    private boolean mHasStarColor;
    /**
     * With the default 3, ratings of 4 and up go to the store and 3 or less to the email path.
     */
    private int mUpperBound = 3;
    private ReviewListener mReviewListener;
    private NegativeReviewListener mNegativeReviewListener;
    private NeverRateAppListener mNeverRateAppListener;
    private NotNowListener mNotNowListener;

    public FiveStarsDialog(Context context, String supportEmail) {
        mContext = context;
        mSupportEmail = supportEmail;
    }

    public FiveStarsDialog setRateText(String rateText) {
        mRateText = rateText;
        return this;
    }

    public FiveStarsDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    /** In force mode back press and outside taps do not close the dialog: a button must be picked. */
    public FiveStarsDialog setForceMode(boolean forceMode) {
        mForceMode = forceMode;
        return this;
    }

    public FiveStarsDialog setStarColor(int color) {
        mStarColor = color;
        mHasStarColor = true;
        return this;
    }

    /** Ratings above this count as positive. */
    public FiveStarsDialog setUpperBound(int upperBound) {
        mUpperBound = upperBound;
        return this;
    }

    public FiveStarsDialog setReviewListener(ReviewListener listener) {
        mReviewListener = listener;
        return this;
    }

    public FiveStarsDialog setNegativeReviewListener(NegativeReviewListener listener) {
        mNegativeReviewListener = listener;
        return this;
    }

    public FiveStarsDialog setNeverRateAppListener(NeverRateAppListener listener) {
        mNeverRateAppListener = listener;
        return this;
    }

    public FiveStarsDialog setNotNowListener(NotNowListener listener) {
        mNotNowListener = listener;
        return this;
    }

    /**
     * Shows the dialog once the app has been opened at least the given number of times (the
     * open count ConfigManager keeps); 0 shows it now.
     */
    public void showAfter(int numberOfAccess) {
        // E.g. showAfter(5) does nothing at an open count of 4 and shows at 5 or more; nothing is
        // recorded here, so every qualifying call shows it again.
        if (ConfigManager.getInstance().getOpenCount() >= numberOfAccess) {
            show();
        }
    }

    private void show() {
        // Inflated with a null root because setView supplies the parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_five_stars, null);
        ((TextView) view.findViewById(R.id.text_content)).setText(mRateText);
        final RatingBar ratingBar = view.findViewById(R.id.rating_bar);
        if (mHasStarColor) {
            // Tints the stars only when setStarColor was called; otherwise the layout's own tint
            // stays.
            ratingBar.setProgressTintList(ColorStateList.valueOf(mStarColor));
        }
        // setCancelable(false) in force mode leaves the three buttons as the only way out.
        new AlertDialog.Builder(mContext, R.style.RoundDialogTheme)
                .setTitle(mTitle)
                .setView(view)
                .setCancelable(!mForceMode)
                .setNeutralButton(mContext.getString(R.string.rate_dialog_never), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mNeverRateAppListener != null) mNeverRateAppListener.OnNeverRateApp();
                    }
                })
                .setNegativeButton(mContext.getString(R.string.rate_dialog_not_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mNotNowListener != null) mNotNowListener.OnNotNowReview();
                    }
                })
                .setPositiveButton(mContext.getString(R.string.rate_dialog_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getRating returns a float and the cast truncates, so 3.5 becomes 3 and,
                        // with bound 3, counts as negative.
                        onRated((int) ratingBar.getRating());
                    }
                })
                .show();
    }

    private void onRated(int rating) {
        if (rating > mUpperBound) {
            // Same store path as the menu's rate entry, built on this dialog's context.
            MenuUtil.getInstance(mContext).rate();
            if (mReviewListener != null) mReviewListener.onReview(rating);
        } else {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mSupportEmail));
            intent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.rate_dialog_feedback_subject));
            mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.rate_dialog_feedback)));
            // The listener runs after the chooser has been started.
            if (mNegativeReviewListener != null) mNegativeReviewListener.onNegativeReview(rating);
        }
    }
}
