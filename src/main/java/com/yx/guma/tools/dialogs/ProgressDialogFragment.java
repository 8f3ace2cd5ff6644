/*
 * A DialogFragment showing a CustomProgressDialog with a message. newInstance stores the message
 * in the fragment's arguments, and onCreateDialog reads it back.
 */
package com.yx.guma.tools.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.CustomProgressDialog;

/**
 * 加载中的转圈对话框
 */
public class ProgressDialogFragment extends DialogFragment {

    public static ProgressDialogFragment newInstance(String message) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        // Stored in arguments rather than a field because the system recreates fragments through
        // the empty constructor and restores only the arguments.
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CustomProgressDialog dialog = CustomProgressDialog.createDialog(getActivity());
        String message = getArguments().getString("message");
        // A null or empty message falls back to the default loading text.
        dialog.setMessage(StringUtils.isNullOrEmpty(message) ? "加载中..." : message);
        // Only touches outside are blocked from dismissing it; cancelability is otherwise left as
        // it was.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
