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
 * Lets the user pick the light or the dark theme; the choice goes to the listener.
 */
public class DisplayModeDialog extends DialogFragment {

    public static final int LIGHT_MODE = 0;
    public static final int DARK_MODE = 1;

    private Listener mListener;

    public interface Listener {
        void OnDisplayMode(int mode);
    }

    public DisplayModeDialog(Listener l) {
        mListener = l;
    }

    public DisplayModeDialog() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored by the system through the empty constructor, it has lost its listener: it
        // closes.
        if (mListener == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Item positions match the mode constants: 0 light, 1 dark.
        String[] modes = {getString(R.string.light), getString(R.string.dark)};
        return new AlertDialog.Builder(getActivity(), R.style.RoundDialogTheme)
                .setTitle(getString(R.string.display_mode_dialog_title))
                .setItems(modes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.OnDisplayMode(which);
                    }
                })
                .create();
    }
}
