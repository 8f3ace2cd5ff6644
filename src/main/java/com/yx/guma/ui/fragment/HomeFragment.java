/*
 * Shows the home screen, choosing between two layouts by whether a channel code is cached; only
 * the layout without a channel code gets its views wired, shows a loading dialog and fetches a
 * product list into a grid. The grid's pull-to-refresh runs the same fetch again. Tapping start
 * checks the device, then clears this device's cached check data before launching the hardware
 * check. Tapping the more-models row opens another screen and finishes the host activity.
 */
package com.yx.guma.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.ModelAdapter;
import com.yx.guma.api.remote.GumaApi;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.bean.ExchangeProduct;
import com.yx.guma.common.ResponseData;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.device.ShanzhaiCheck;
import com.yx.guma.tools.exception.AppExceptionHelper;
import com.yx.guma.ui.activity.HardwareAutoCheckActivity;
import com.yx.guma.ui.activity.OldToNewActivity;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;
import com.yx.guma.view.CustomGridView;
import com.yx.guma.view.CustomProgressDialog;
import com.yx.guma.view.CustomProgressUtil;

import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 首页fragment
 *
 */
public class HomeFragment extends BaseV4Fragment {
	
	private TextView mTextView ;
	private CustomGridView mGvModel;
	private RelativeLayout mLvMoreModel;
	
	private ModelAdapter adapter;
	private LinearLayout gridViewHeaderLayout;
	
	private List<ExchangeProduct> listProduct;
	private ExchangeProduct exchangeProduct;
	
	private CustomProgressDialog progressDialog;
	
	private String mobile,channelcode;
	private EditText phone;
	private TextView txtPhoneInfo;//手机品牌;
	private View view;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{	
		// The channel code is read once here, and both the layout choice and whether initView
		// wires any views depend on it.
		channelcode=globalContext.getChannelcodeByCache();
		if(!StringUtils.isNullOrEmpty(channelcode))
		{
			view= inflater.inflate(R.layout.fragment_home_channel, container,false);
		}
		else
		{
			view= inflater.inflate(R.layout.fragment_home, container,false);
		}
		
		initView();
		
		// Loading runs only on the non-channel path, because mGvModel and the refresh header exist
		// only after initView takes that branch.
		if(StringUtils.isNullOrEmpty(channelcode))
		{
			startProgressDialog(null);
			loadData();
		}
		
		return view;
	}
	
	/***********************加载框********************************************/
	private void startProgressDialog(String loaddingText) 
	{
		// A null String passed through the varargs arrives as a one-element array holding null, so
		// the helper falls back to its default message; an existing dialog in the field is reused.
		progressDialog=CustomProgressUtil.getProgressDialog(getActivity(), progressDialog,loaddingText);
		progressDialog.show();
	}
	/***********************加载界面数据********************************************/
	private void loadData() 
	{
		// Each refresh puts the same key again, so the page size stays at 9.
		requestMap.put("pagesize", "9");
		GumaApi.getRemoteData(globalContext,URLs.GET_EXCHANGEPRODUCT_LIST, this.requestMap,
				new AsyncHttpResponseHandler(){
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] bytes)
			{
				// The dialog is closed before parsing, so it is gone even if the parsed result is
				// not a success.
				CustomProgressUtil.stopProgressDialog(progressDialog);
				ResponseData<List<ExchangeProduct>> rsponseData=GumaApi.disposeExchangeProductList(globalContext, bytes);
				// Only a "ResponseSuccess" result replaces listProduct; on any other result the
				// previous list, null on the first load, is handed to the adapter again.
				if(rsponseData.getResult().equals("ResponseSuccess"))
				{
					listProduct=rsponseData.getDatainfo();
					if (listProduct.size() > 0) {
						// The last item is kept apart and passed to the adapter with the full
						// list; with 9 items this is index 8. An empty list leaves exchangeProduct
						// unchanged.
						exchangeProduct=listProduct.get(listProduct.size()-1);
					}
				}
				
				setModelAdapter();
				// Called on both success and failure so the refresh header resets either way.
				mGvModel.onRefreshComplete();
				
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] bytes, Throwable throwable) 
			{
				CustomProgressUtil.stopProgressDialog(progressDialog);
				AppExceptionHelper.handleHttpExcption(globalContext, statusCode, headers, bytes, throwable);
				mGvModel.onRefreshComplete();
			}
		});
	}
	/***********************加载适配器********************************************/
	private void setModelAdapter()
	{
		adapter = new ModelAdapter(getActivity(), listProduct,exchangeProduct);
		mGvModel.setAdapter(adapter);
	}
	/***********************加载界面********************************************/
	private void initView()
	{
		if(StringUtils.isNullOrEmpty(channelcode))
		{
			txtPhoneInfo=(TextView)view.findViewById(R.id.txtPhoneInfo);
			txtPhoneInfo.setText("品牌："+Build.BRAND+"   机型："+Build.MODEL);
			mTextView = (TextView) view.findViewById(R.id.start);
			mGvModel = (CustomGridView) view.findViewById(R.id.gv_model);
			mLvMoreModel = (RelativeLayout) view.findViewById(R.id.lv_more_model);
			gridViewHeaderLayout=(LinearLayout)view.findViewById(R.id.my_full_refresh_gridview_header);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 17.0f);
			// The grid's own refresh header is placed in a separate layout above it, with a layout
			// weight of 17.
			gridViewHeaderLayout.addView(mGvModel.getHeaderView(), p);
			
			mGvModel.setOnRefreshListener(new CustomGridView.OnRefreshListener() {

				@Override
				public void onRefresh() {
					loadData();
				}
			});
			// Turning focus off the grid keeps it from taking focus in the layout.
			mGvModel.setFocusable(false);
			
			mTextView.setOnClickListener(this);
			mLvMoreModel.setOnClickListener(this);
		}
		
		
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.start:
				ShanzhaiCheck shanzhaiCheck=new ShanzhaiCheck();
				boolean isShanzhai=shanzhaiCheck.isShanzhai(globalContext);
				// A device flagged by ShanzhaiCheck only sees a dialog, and no cached data is
				// cleared.
				if(isShanzhai)
				{
					AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
					builder.setTitle("抱歉！");
					builder.setMessage("该手机暂不支持回收！");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.show();
					
				}
				else{
					// 清除本机之前的检测缓存
					TelephonyManager TelephonyMgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
					// The four cache keys below are suffixed with this device id, so only this
					// device's earlier check results are deleted, and they are deleted before the
					// check activity starts so it begins with no stale data.
					String softudid= globalContext.getSoftudidInfo(TelephonyMgr);
					globalContext.deleteExchangeProductByCache("exchange_product_"+softudid);
					globalContext.deleteModelPriceByCache("mobileprice_"+softudid);
					globalContext.deleteDataOneMapByCache("data_one_map_"+softudid);
					globalContext.deleteMobileByCache("model_"+softudid);
					startActivity(new Intent(getActivity(),HardwareAutoCheckActivity.class));
				}
				break;
			case R.id.lv_more_model:
				startActivity(new Intent(getActivity(), OldToNewActivity.class));
				// The host activity is finished after starting OldToNewActivity, so back does not
				// return here.
				getActivity().finish();
				break;
			default:
				break;
		}
	}	

	/**
	 * Builds a dialog for entering a phone number; the close icon cancels it, and the confirm
	 * button stores the trimmed input in the mobile field and opens the order screen only when it
	 * passes validation.
	 */
	private void showMobileDialog()
	{
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(false);
		// Clearing these two flags lets the EditText inside the dialog take focus and bring up the
		// soft keyboard, which the next line asks to show.
		dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.model_dialog);
		
		phone = (EditText) window.findViewById(R.id.et_mobile);
		
		ImageView close = (ImageView) window.findViewById(R.id.img_close);
		close.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		
		TextView okTV = (TextView) window.findViewById(R.id.tv_sure);
		okTV.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The field must be set first because isMobileNumber reads mobile, not a
				// parameter.
				mobile = phone.getText().toString().trim();
				if (isMobileNumber())
				{	
					UIHelper.goMyOrderActivity(getActivity(), mobile);
				}
				
			}
		});
		dlg.show();
			
	}
	/**
	 * Empty input gives a "enter phone number" toast, a failed StringUtils.isMobile check gives a
	 * "enter a correct number" toast, and true is returned only when the check passes.
	 */
	private boolean isMobileNumber()
	{
		boolean flag=false;
		if (StringUtils.isNullOrEmpty(mobile)) 
		{
			ToastUtil.showToastMessage(getActivity(), "请输入手机号");
		}else 
		{
			if (StringUtils.isMobile(mobile)) 
			{
				flag=true;
			}
			else
			{
				ToastUtil.showToastMessage(getActivity(), "请输入正确的手机号");
			}
		}
		return flag;
	}
	
}
