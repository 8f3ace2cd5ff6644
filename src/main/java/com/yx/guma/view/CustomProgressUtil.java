/*
 * Configures and returns one reusable loading dialog, creating it only when none is passed in, and
 * closes it null-safely.
 */
package com.yx.guma.view;

import android.content.Context;

/**
 * 封装旋转加载的loading圈以重用不再创建，这里也可以加入选择条件
 * 方法是getProgressDialog(context,GloabalProgressDialog,loadingText)
 * 
 */
public class CustomProgressUtil {
	
	/**
	 * Returns null for a null context; the first text overrides the default message unless null or
	 * empty.
	 */
	public static CustomProgressDialog getProgressDialog(Context context, CustomProgressDialog globalProgressDialog, String...loadingText){
		CustomProgressDialog resultDialog = null;
		if(context == null){
			resultDialog = null;
		}else{
			String loaddingMsg = "玩命加载中...";
			if(loadingText[0]!=null&&!loadingText[0].equals("")){
				loaddingMsg = loadingText[0];
			}
			
			if(globalProgressDialog == null){
				globalProgressDialog = CustomProgressDialog.createDialog(context);
			}
			/**如果传入第二个字符串并且值为"false",则dialog不可取消*/
			if(loadingText.length >= 2 && loadingText[1].equals("false")){
				globalProgressDialog.setCancelable(false);
			}else{
				globalProgressDialog.setCancelable(true);
			}
			
			globalProgressDialog.setMessage(loaddingMsg);
			resultDialog = globalProgressDialog;
		}
		
		return resultDialog;
	}
	/***********************关闭加载框********************************************/
	public static void stopProgressDialog(CustomProgressDialog progressDialog) {
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
	}
}
