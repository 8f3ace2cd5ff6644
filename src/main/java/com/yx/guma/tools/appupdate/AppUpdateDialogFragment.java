/*
 * Shows an app update prompt built from four strings: the current and latest version labels, a
 * pipe-separated list of changes and an update flag. newInstance stores the strings in the
 * fragment arguments and keeps the click listener in a static field. onCreateDialog reads the
 * arguments back, shows an AlertDialog and fills its window from the appupdate_dialog layout. When
 * the flag is "1" the cancel button is hidden and Back offers to close the whole app; otherwise
 * cancel or a confirmed Back dismisses the dialog.
 */
package com.yx.guma.tools.appupdate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.global.AppManager;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.tools.dialogs.SureCancelDialogFragment;
import com.yx.guma.utils.StringUtils;

/**
 *App更新对话框
 *
 */
public class AppUpdateDialogFragment extends DialogFragment {
    /**
     * Receives the two button presses; onNegativeClick comes only from the cancel button, never
     * from the Back key.
     */
    public interface DialogOnClickListener {
        public void onPositiveClick();
        public void onNegativeClick();
    }
    /**
     * Static, so each newInstance call replaces the listener for every existing instance, and it
     * is not saved with the arguments.
     */
    static DialogOnClickListener mOnClickListener;
    String updatemsg;
    String newversion;
    String oldversion;
    String updateflag;
    /**
     * Nulls become empty strings, so updateflag.equals below cannot throw and a missing version
     * shows as "V" rather than "Vnull".
     */
    public static AppUpdateDialogFragment newInstance(String updateflag,String newversion,String oldversion,String updatemsg, DialogOnClickListener onClickListener) {
        AppUpdateDialogFragment f = new AppUpdateDialogFragment();
        mOnClickListener = onClickListener;
        Bundle args = new Bundle();
        args.putString("updatemsg", updatemsg == null ? "":updatemsg);
        args.putString("updateflag",updateflag==null?"":updateflag);
        args.putString("oldversion",oldversion==null?"":oldversion);
        args.putString("newversion",newversion==null?"":newversion);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updatemsg = getArguments().getString("updatemsg");
        updateflag = getArguments().getString("updateflag");
        newversion = getArguments().getString("newversion");
        oldversion = getArguments().getString("oldversion");

        // The dialog is shown before its window content is set, since AlertDialog installs its own
        // layout when first shown and would otherwise replace appupdate_dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final AlertDialog dlg = builder.create();
        dlg.setCanceledOnTouchOutside(false);
        // A finishing activity skips show(); the layout is still filled and the dialog returned.
        if (getActivity() != null && !getActivity().isFinishing()) {
            dlg.show();
        }

        final Window window = dlg.getWindow();
        window.setContentView(R.layout.appupdate_dialog);
        LinearLayout lvUpContent = (LinearLayout)window.findViewById(R.id.lvUpCntent);
        if (!StringUtils.isNullOrEmpty(updatemsg)) {
            // The pipe is escaped because split takes a regex; "Fix login|Faster load" yields rows
            // "1、 Fix login" and "2、 Faster load", and trailing empty pieces are dropped.
            String[] msgs = updatemsg.split("\\|");
            for (int i =0;i<msgs.length;i++)
            {
                String msg = msgs[i];
                TextView txtContent  =  new TextView(getActivity());
                txtContent.setTextColor(getResources().getColor(R.color.bg_size_black));
                txtContent.setText((i+1)+ "、 " + msg);
                lvUpContent.addView(txtContent);
            }
        }

        TextView currentUpdateVersionTv = (TextView) window.findViewById(R.id.current_version_tv);
        currentUpdateVersionTv.setText("当前版本：V"+oldversion);

        TextView updateVersionTv = (TextView) window.findViewById(R.id.update_version_tv);
        updateVersionTv.setText("最新版本：V"+newversion);


        TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
        cancle.setText("以后再说");
        // Any value other than "1", including the empty default, keeps the cancel button.
        if (updateflag.equals("1")) // 强制更新
        {
            cancle.setVisibility(View.GONE);
        }
        else
        {
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Null once the system restores this dialog in a new process.
                    if (mOnClickListener != null) {
                        mOnClickListener.onNegativeClick();
                    }
                    dlg.dismiss();
                }
            });
        }

        TextView ok = (TextView) window.findViewById(R.id.tv_ok);
        ok.setText("立即更新");
        // This button never dismisses the dialog; it stays open unless the listener closes it.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onPositiveClick();
                }
            }
        });

        // Only ACTION_UP is acted on, so one Back press opens one confirmation; returning true
        // consumes both key events so Back never cancels the dialog directly.
        dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    if (updateflag.equals("1")) // 强制更新
                    {
                        DialogUtil.showAlertDialog(getActivity(), "您确定不立即更新程序吗？", "点击确定按钮将关闭整个程序", new SureCancelDialogFragment.DialogOnClickListener() {
                            @Override
                            public void onPositiveClick() {
                                dlg.dismiss();
                                AppManager.getAppManager().AppExit(getActivity());
                                System.exit(1);
                            }

                            // Declining leaves the update dialog open, so the forced update cannot
                            // be skipped.
                            @Override
                            public void onNegativeClick() {

                            }
                        });
                    }
                    else
                    {
                        DialogUtil.showAlertDialog(getActivity(), "您确定要忽略本次更新吗？", new SureCancelDialogFragment.DialogOnClickListener() {
                            @Override
                            public void onPositiveClick() {
                                // The optional update is ignored only after this confirmation; the
                                // listener is not told.
                                dlg.dismiss();
                            }

                            @Override
                            public void onNegativeClick() {

                            }
                        });
                    }
                    return true;
                } else {
                    // Other keys and the Back key's down event fall through to the dialog's
                    // default handling.
                    return false;
                }
            }
        });
        return dlg;
    }
}
