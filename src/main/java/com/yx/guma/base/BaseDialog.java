/*
 * A Dialog in the loaddingDialogStyle theme that installs a caller-supplied view in onCreate and
 * drops its own reference to that view on dismiss.
 */
package com.yx.guma.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.xs.gumaapp.activity.R;

public class BaseDialog extends Dialog {
    private View contentView;

    public BaseDialog(Context context,View contentView){
        super(context, R.style.loaddingDialogStyle);
        this.contentView = contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        contentView = null;
    }
}
