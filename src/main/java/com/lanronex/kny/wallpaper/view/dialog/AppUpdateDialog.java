/*
 * Shows the update prompt from an UpdateModel and passes only the positive button to its Listener;
 * the negative button just closes. Model and listener live only in fields set by the two-argument
 * constructor, not in the arguments bundle, so a copy the fragment manager rebuilds has neither.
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
import com.lanronex.kny.wallpaper.config.update.UpdateModel;

/**
 * Update prompt: the config's title and message, "update now" and "later".
 */
public class AppUpdateDialog extends DialogFragment {

    private UpdateModel mUpdateModel;
    private Listener mListener;

    public interface Listener {
        void OnUpdateNow();
    }

    public AppUpdateDialog(UpdateModel updateModel, Listener l) {
        mUpdateModel = updateModel;
        mListener = l;
    }

    /**
     * The fragment manager needs this no-argument constructor to rebuild the fragment after a
     * configuration change.
     */
    public AppUpdateDialog() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored by the system through the empty constructor, it has lost its model and
        // listener: it closes.
        if (mUpdateModel == null) {
            // With dialog mode off the fragment never calls onCreateDialog, which would read the
            // null model.
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity(), R.style.RoundDialogTheme)
                .setTitle(mUpdateModel.getTitle())
                .setMessage(mUpdateModel.getMessage())
                .setNegativeButton(getString(R.string.update_dialog_later), null)
                .setPositiveButton(getString(R.string.update_dialog_update_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog closes itself after this returns.
                        mListener.OnUpdateNow();
                    }
                })
                .create();
    }
}
