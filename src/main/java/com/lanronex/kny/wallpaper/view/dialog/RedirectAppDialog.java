/*
 * Shows a non-cancelable alert dialog whose title and message come from a RedirectModel, with
 * cancel and install buttons that report to a Listener. The model and listener are supplied only
 * through the two-argument constructor. onCreate closes any instance that lacks the model, and
 * onCreateDialog inflates the layout, binds the views, fills them and wires the buttons.
 */
package com.lanronex.kny.wallpaper.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanronex.kny.wallpaper.R;
import com.lanronex.kny.wallpaper.config.redirect.RedirectModel;

public class RedirectAppDialog extends DialogFragment {

    private RedirectModel mRedirectModel;
    private Listener mListener;

    public interface Listener {
        void OnRedirect();
        void OnCancel();
    }

    @BindView(R.id.text_title)
    TextView tvTitle;
    @BindView(R.id.text_content)
    TextView tvMsg;

    /**
     * Used when the dialog is first shown. Both values live only in fields, not in fragment
     * arguments, so they are not part of any saved state.
     */
    public RedirectAppDialog(RedirectModel redirectModel, Listener l) {
        mRedirectModel = redirectModel;
        mListener = l;
    }

    public RedirectAppDialog() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored by the system through the empty constructor, it has lost its model and
        // listener: it closes.
        if (mRedirectModel == null) {
            // Turning off showsDialog before dismissing keeps onCreateDialog from running, because
            // that method would otherwise read the null model.
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back presses and outside taps do not close the dialog, so only the two buttons can.
        setCancelable(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.RoundDialogTheme);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_redirect_app, null);
        // Binding must happen before the text is set, because tvTitle and tvMsg are null until
        // then.
        ButterKnife.bind(this, view);

        tvTitle.setText(mRedirectModel.getTitle());
        tvMsg.setText(mRedirectModel.getMessage());

        builder.setView(view)
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.OnCancel();
                    }
                })
                .setPositiveButton(getString(R.string.install), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener runs before the fragment is dismissed.
                        mListener.OnRedirect();
                        dismiss();
                    }
                });

        return builder.create();
    }
}
