/*
 * Static helpers that create confirm, update and progress dialog fragments and attach them to the
 * host activity's support fragment manager under one shared tag, plus helpers that remove them
 * again. Every method that takes a Context casts it to FragmentActivity, so callers must pass an
 * activity. Some overloads commit through DialogFragment.show, and others add the fragment and
 * commit with state loss allowed, so they do not throw once the activity has saved its state.
 * Because all dialogs share one tag, removeDialog can reach only one of them per call.
 */
package com.yx.guma.tools.dialogs;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.yx.guma.tools.appupdate.AppUpdateDialogFragment;

public class DialogUtil {
	/**
	 * Tag given to every fragment added here; removeDialog looks the fragment up by this same
	 * value.
	 */
	private static String  mDialogTag = "dialog";
	/**
	 * With no listener, the fragment picks its single-button layout and wires only OK. show
	 * commits normally, which throws if the activity has already saved its state.
	 */
	public static SureCancelDialogFragment  showAlertDialog(final Context context,String title){
       FragmentActivity fragmentActivity = (FragmentActivity)context;
		 SureCancelDialogFragment newFragment = SureCancelDialogFragment.newInstance(title,null,false,null,null);
         FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
		 ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
         newFragment.show(ft, mDialogTag);
         return newFragment;
	}
	
	public static SureCancelDialogFragment  showAlertDialog(final Context context,String title,String message){
		 FragmentActivity fragmentActivity = (FragmentActivity)context;
		 SureCancelDialogFragment newFragment = SureCancelDialogFragment.newInstance(title,message,false,null,null);
		 FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
		 ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
	     newFragment.show(ft, mDialogTag);
	     return newFragment;
	}
	
	/**
	 * Listener overloads add the fragment and call commitAllowingStateLoss instead of show, so a
	 * call made after the activity saved its state still adds the dialog, which may then be lost
	 * on restore.
	 */
	public static SureCancelDialogFragment   showAlertDialog(final Context context,String title,SureCancelDialogFragment.DialogOnClickListener onClickListener){
		FragmentActivity fragmentActivity = (FragmentActivity)context;
	    SureCancelDialogFragment newFragment = SureCancelDialogFragment.newInstance(title,null,false,null,onClickListener);
		 FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
		 ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
	     ft.add(newFragment, mDialogTag);
 		 ft.commitAllowingStateLoss();
	     return newFragment;
	}
	
	public static SureCancelDialogFragment   showAlertDialog(final Context context,String title,String message,SureCancelDialogFragment.DialogOnClickListener onClickListener){
		  FragmentActivity fragmentActivity = (FragmentActivity)context;
		  SureCancelDialogFragment newFragment = SureCancelDialogFragment.newInstance(title,message,false,null,onClickListener);
		 FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
		 ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
	     ft.add(newFragment, mDialogTag);
 		 ft.commitAllowingStateLoss();
	     return newFragment;
	}
	
	/**
	 * Uses the same add and state-loss commit path as the listener overloads, passing every update
	 * field straight to the fragment factory.
	 */
	public static AppUpdateDialogFragment   showAppUpdateDialog(final Context context,String updateflag,String newversion,
																		String oldversion,String updatemsg,
																		AppUpdateDialogFragment.DialogOnClickListener onClickListener){
		  FragmentActivity fragmentActivity = (FragmentActivity)context;
		  AppUpdateDialogFragment newFragment = AppUpdateDialogFragment.newInstance(updateflag,newversion,oldversion,updatemsg,onClickListener);
		 FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
		 ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
	     ft.add(newFragment, mDialogTag);
 		 ft.commitAllowingStateLoss();
	     return newFragment;
	}
	
	
	/**
	 * This method takes submitTitle before cancelTitle, but newInstance wants cancelTitle first,
	 * so the two are swapped in the call to keep each label on its own button.
	 */
	public static SureCancelDialogFragment   showAlertDialog(final Context context,String title,String message,
													             String submitTitle,String cancelTitle,SureCancelDialogFragment.DialogOnClickListener onClickListener){
		    FragmentActivity fragmentActivity = (FragmentActivity)context;
		    SureCancelDialogFragment newFragment = SureCancelDialogFragment.newInstance(title,message,cancelTitle,submitTitle, false, null, onClickListener);
			FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
	        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);	 
            newFragment.show(ft, mDialogTag);
	        return newFragment;
	}

	/**
	 * Dismisses the fragment passed in before adding a new one. A caller that keeps the returned
	 * fragment and passes it back each time holds at most one progress dialog from this path.
	 */
	public static ProgressDialogFragment showProgressDialog(final Context context,ProgressDialogFragment progressDialogFragment,String message){
		if(progressDialogFragment != null){
			progressDialogFragment.dismiss();
		}
		FragmentActivity fragmentActivity = (FragmentActivity)context;
		ProgressDialogFragment newFragment = ProgressDialogFragment.newInstance(message);
	     FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
	     ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
	     ft.add(newFragment, mDialogTag);
		 ft.commitAllowingStateLoss();
	     return newFragment;
	}
	
    /**
     * Dismiss failures are caught and printed, so this can be called from late callbacks without
     * crashing; a null fragment is ignored.
     */
    public static void dismissProgressDialog(ProgressDialogFragment pressDialogFragment){
		  if (pressDialogFragment != null) {
			  try{
			      pressDialogFragment.dismiss();
			  }catch(Exception e){
				  e.printStackTrace();
			  }
		  }
	}
    
	/**
	 * Removes the fragment found under the shared tag, using a close transition. Because the
	 * transaction goes on the back stack, a later back press pops it and re-adds the removed
	 * fragment. A failed cast or commit is caught and printed only.
	 */
	public static void  removeDialog(final Context context){
		try{
			FragmentActivity fragmentActivity = (FragmentActivity)context;
		    FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
		    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);	
		    Fragment prev =fragmentActivity.getSupportFragmentManager().findFragmentByTag(mDialogTag);
		    if (prev != null) {
		    	ft.remove(prev);
		    }
		    ft.addToBackStack(null);
		    ft.commit();
		}catch(Exception e){
			e.printStackTrace();
		}
   }
	
	/**
	 * Removes the tagged fragment through the view's context, then detaches the view itself from
	 * its parent.
	 */
	public static void  removeDialog(View view){
		removeDialog(view.getContext());
		removeSelfFromParent(view);
	}
	
	public static void  removeSelfFromParent(View v){
	    ViewParent  parent = v.getParent();
	    // Only a ViewGroup can remove a child. A view with no parent, or whose parent is not a
	    // ViewGroup, is left as it is.
	    if(parent!= null && parent instanceof ViewGroup ){
	       ((ViewGroup)parent).removeView(v);
	    }
	}
	
}
