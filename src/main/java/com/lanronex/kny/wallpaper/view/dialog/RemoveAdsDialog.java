/*
 * Shows the remove-ads offer and forwards only the buy button to its Listener; cancel closes
 * without a callback. The listener is held only in a field, so a copy the fragment manager
 * rebuilds through the empty constructor has none, and onCreate closes it.
 */
package com.lanronex.kny.wallpaper.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lanronex.kny.wallpaper.R;

/**
 * Offers premium without ads; "buy" calls the listener, which starts the purchase.
 */
public class RemoveAdsDialog extends DialogFragment {

    private Listener mListener;

    public interface Listener {
        void OnBuy();
    }

    public RemoveAdsDialog(Listener l) {
        mListener = l;
    }

    /**
     * Required by the fragment manager to recreate the fragment.
     */
    public RemoveAdsDialog() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored by the system through the empty constructor, it has lost its listener: it
        // closes.
        if (mListener == null) {
            // Turns off dialog mode so onCreateDialog, whose buy handler needs the listener, is
            // not called.
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity(), R.style.RoundDialogTheme)
                .setTitle(getString(R.string.remove_ads_title))
                .setMessage(getString(R.string.remove_ads_message))
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.remove_ads_buy), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes after OnBuy returns; any purchase flow runs inside the
                        // listener.
                        mListener.OnBuy();
                    }
                })
                .create();
    }
}
