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
 * Asks the user to allow the storage permission in the app's settings, after it was denied for
 * good. Cancel calls OnCancel, the settings button OnGoSetting.
 */
public class GoToSettingDialog extends DialogFragment {

  private Listener mListener;

  public interface Listener {
    void OnCancel();
    void OnGoSetting();
  }

  public GoToSettingDialog(Listener l) {
    mListener = l;
  }

  public GoToSettingDialog() {

  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Restored by the system through the empty constructor, it has lost its listener: it closes.
    if (mListener == null) {
      setShowsDialog(false);
      dismiss();
    }
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    // Only the two buttons close it, so the listener always hears the outcome.
    setCancelable(false);
    return new AlertDialog.Builder(getActivity(), R.style.RoundDialogTheme)
        .setTitle(R.string.go_setting_title)
        .setMessage(R.string.go_setting_message)
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            mListener.OnCancel();
          }
        })
        .setPositiveButton(R.string.go_setting, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            mListener.OnGoSetting();
          }
        })
        .create();
  }
}
