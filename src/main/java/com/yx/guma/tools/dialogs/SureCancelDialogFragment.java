/*
 * A support DialogFragment that draws a confirm dialog into a plain AlertDialog whose window
 * content is replaced by an app layout. newInstance stores the display texts in the argument
 * bundle and the click listener in a field; onCreateDialog reads the bundle back, shows the
 * dialog, then sets the layout and binds texts and clicks. A non-null listener selects the layout
 * with a cancel button, and a null one selects the layout where only OK is wired. The iscanback
 * string, "-1" or "1", decides both cancelling on an outside touch and whether the back key is
 * swallowed.
 */
package com.yx.guma.tools.dialogs;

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
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;

public class  SureCancelDialogFragment extends DialogFragment{
	 /**
	  * Each callback runs before the dialog dismisses itself on that button.
	  */
	 public interface DialogOnClickListener {
		public void onPositiveClick();
		/**
		 * Reached only through the cancel button, which is bound only when a listener was given.
		 */
		public void onNegativeClick();
	}
	 
	 /**
	  * Held per instance, so clicks in each dialog go to the listener given when it was created.
	  */
	 DialogOnClickListener mOnClickListener;
	 
	 /**
	  * Filled from the argument bundle in onCreateDialog. Title, message and button labels may be
	  * null, and then the layout's own texts stay.
	  */
	 String mTitle;
	 String mMessage;
	 String mCancelTitle;
	 String mSubmitTitle;
	 String mBackMessage; //点击后退时提示信息
	 String mIsCanBack = "-1";  //不能点击后退
	 
	 /**
	  * The framework recreates fragments through this constructor. mOnClickListener lives outside
	  * the bundle, so a recreated dialog has no listener and takes the single-button layout.
	  */
	 public  SureCancelDialogFragment(){  
	 }
	
	/**
	 * Puts no button labels in the bundle, so both read back as null and the layout's default
	 * labels are kept. iscanback false is stored as "-1".
	 */
	public static SureCancelDialogFragment newInstance(String title,String message,boolean iscanback,String backmessage,DialogOnClickListener onClickListener) {
		SureCancelDialogFragment f = new SureCancelDialogFragment();
		f.mOnClickListener = onClickListener;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("backmessage", backmessage);
        args.putString("iscanback", iscanback==false?"-1":"1");
        f.setArguments(args);
        return f;
	}
	
	/**
	 * Same as the overload above, plus both button labels.
	 */
	public static SureCancelDialogFragment newInstance(String title,String message,String cancelTitle,String submitTitle,boolean iscanback,String backmessage,DialogOnClickListener onClickListener) {
		SureCancelDialogFragment f = new SureCancelDialogFragment();
		f.mOnClickListener = onClickListener;
       Bundle args = new Bundle();
       args.putString("title", title);
       args.putString("message", message);
       args.putString("backmessage", backmessage);
       args.putString("iscanback", iscanback==false?"-1":"1");
       args.putString("canceltitle", cancelTitle);
       args.putString("submittitle", submitTitle);

       f.setArguments(args);
       return f;
	}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        mTitle = getArguments().getString("title");
        mMessage = getArguments().getString("message");
        mBackMessage = getArguments().getString("backmessage");
        mIsCanBack = getArguments().getString("iscanback");
        mCancelTitle = getArguments().getString("canceltitle");
        mSubmitTitle = getArguments().getString("submittitle");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final AlertDialog dlg = builder.create();
        // Both factories always store iscanback, so equals here has a value to compare. With "-1",
        // taps outside keep the dialog open; any other value lets them cancel it.
        if(mIsCanBack.equals("-1")){
           dlg.setCanceledOnTouchOutside(false);
        }else{
           dlg.setCanceledOnTouchOutside(true);
        }
        // The dialog is shown first, so AlertDialog installs its own layout before setContentView
        // below replaces it. If the activity is finishing, it is not shown, but its window is
        // still filled.
        if(getActivity() != null && !getActivity().isFinishing()){
           dlg.show();
        }
       
        Window window = dlg.getWindow(); 
         // The listener decides the layout, and the same check below decides which views get
         // bound.
         if (mOnClickListener != null) {
    	     window.setContentView(R.layout.common_alert_dialog);
	     }else{
	    	 window.setContentView(R.layout.common_alert_dialog2);
	     }
        
        if (mOnClickListener != null) {
            LinearLayout llContent = (LinearLayout) window.findViewById(R.id.llContent);
     	    LinearLayout llCancel = (LinearLayout) window.findViewById(R.id.llCancel);
     	    TextView txtContent = (TextView) window.findViewById(R.id.txtContent);
   		    TextView txtTitle = (TextView) window.findViewById(R.id.txtTitle);
   		    if(!StringUtils.isNullOrEmpty(mTitle)){
	           txtTitle.setText(mTitle);
	        }
            llCancel.setVisibility(View.VISIBLE);
            // Set visible here, then hidden again just below when the message is empty.
            llContent.setVisibility(View.VISIBLE);
            if(!StringUtils.isNullOrEmpty(mMessage)){
               txtContent.setText(mMessage);
               llContent.setVisibility(View.VISIBLE);
            }else{
               llContent.setVisibility(View.GONE);
             }
            // The cancel label changes only when a non-empty one was given. A click calls
            // onNegativeClick and then dismisses the AlertDialog directly.
            TextView cancel = (TextView) window.findViewById(R.id.txtCancel);
            if(!StringUtils.isNullOrEmpty(mCancelTitle)){
            	cancel.setText(mCancelTitle);
    	     }
       	    cancel.setOnClickListener(new View.OnClickListener() {  
 	            @Override  
 	            public void onClick(View v) {  
 	            	if(mOnClickListener != null){
 	            		mOnClickListener.onNegativeClick();
 	            	}
 	                dlg.dismiss();  
 	            }  
 	        }); 
          }else{
		    TextView txtTitle = (TextView) window.findViewById(R.id.txtTitle);
		    if(!StringUtils.isNullOrEmpty(mTitle)){
	           txtTitle.setText(mTitle);
	        }
		    LinearLayout llContent = (LinearLayout) window.findViewById(R.id.llContent);
    	    TextView txtContent = (TextView) window.findViewById(R.id.txtContent);
			if(!StringUtils.isNullOrEmpty(mMessage)){
			   txtContent.setText(mMessage);
			   llContent.setVisibility(View.VISIBLE);
			}else{
			   llContent.setVisibility(View.GONE);
		    }
		}
        // OK is looked up outside the branch, so both layouts must contain txtOk. It always
        // dismisses, and notifies only when a listener exists.
        TextView ok = (TextView) window.findViewById(R.id.txtOk);
        if(!StringUtils.isNullOrEmpty(mSubmitTitle)){
        	ok.setText(mSubmitTitle);
	     }
        ok.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
            	if(mOnClickListener != null){
            		mOnClickListener.onPositiveClick();
            	}
                dlg.dismiss();  
            }  
        }); 
        // With "-1", every back key event, both down and up, is consumed, so back never closes the
        // dialog. The toast fires only on ACTION_DOWN, giving one toast per press. Returning false
        // lets back cancel the dialog normally.
        dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {  
            @Override  
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {  
                if (keyCode == KeyEvent.KEYCODE_BACK) {  
                	if(event.getAction() == KeyEvent.ACTION_DOWN && !StringUtils.isNullOrEmpty(mBackMessage)){
                	   ToastUtil.showToastMessage(getActivity(), mBackMessage);
                	}
                    if(mIsCanBack.equals("-1")){
                      return true; 
                    }
                }  
                return false;  
            }  
        });  
        return dlg;
    }
}
