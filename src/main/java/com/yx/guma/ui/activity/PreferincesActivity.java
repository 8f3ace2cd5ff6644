/*
 * Asks the server for the manual check option groups of the phone model passed in the intent, and
 * builds one block of tappable option chips for each group. Each chip gets an id from the counter
 * tvBaseId. IdMappingMap and mapMappingId link that id both ways to a "groupIndex_itemIndex" key,
 * and dataOneMap holds each group under its index. Together these let the chip click listener find
 * a tapped chip's whole group. On confirm, the code checks that every group has a checked item,
 * then adds the auto-check results to dataOneMap as checked one-item groups. initData must run
 * before loadData, and the maps must exist before the response arrives.
 */
package com.yx.guma.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaApi;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.AutoCheckItem;
import com.yx.guma.bean.AutoCheckItemMap;
import com.yx.guma.bean.ExchangeProductImages;
import com.yx.guma.bean.Manualoption;
import com.yx.guma.bean.ManualoptionItem;
import com.yx.guma.bean.Mobile;
import com.yx.guma.common.ResponseData;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.tools.exception.AppExceptionHelper;
import com.yx.guma.utils.DensityUtils;
import com.yx.guma.utils.ToastUtil;
import com.yx.guma.view.CustomFlowLayout;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 偏好设置 Act.
 */
public class PreferincesActivity extends BaseV4FragmentActivity {

	private LinearLayout mLinearLayout;
	private List<ExchangeProductImages> backPagerImages;
	/**
	 * Incremented before each chip is created, so the first chip gets id 10001, the next 10002,
	 * and so on. No two chips in one activity get the same id.
	 */
	private int tvBaseId = 10000; //动态TextView ID
	private Mobile mobile;
	/**
	 * Read from the intent's "autoCheckResultMap" extra, and stays null when the intent has no
	 * extras.
	 */
	private Map<String, AutoCheckItem> autoCheckResultMap;  //检测结果
	private Button true_btn;
	/**
	 * Keyed by a group's list index as a string ("0", "1", ...), in insertion order. After confirm
	 * it also holds "auto1", "auto2", ... entries.
	 */
	private Map<String,Manualoption> dataOneMap;  //参数列表
	/**
	 * Chip id to "groupIndex_itemIndex". For example, the third chip of the second group could map
	 * 10006 -> "1_2".
	 */
	private Map<Integer,String> IdMappingMap;//  id和下标 键值对
	/**
	 * Inverse of IdMappingMap, used to find the id of every chip in a group from its index key.
	 */
	private Map<String,Integer> mapMappingId;//  下标和id 映射对
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preferences);
		// Stays visible until the option request finishes or the activity pauses.
		pressDialogFragment = DialogUtil.showProgressDialog(this,pressDialogFragment, null);
		initNavView();
		// These maps are filled by addView from the request callback, so they must be created
		// before loadData starts it.
		IdMappingMap= new HashMap<Integer, String>();
		mapMappingId=new HashMap<String, Integer>();
		dataOneMap = new LinkedHashMap<String,Manualoption>();
		// initData must come first because loadData reads mobile's brand and model ids.
		initData();
		initView();
		loadData();
	}
	private  void initData(){
		Intent intent=getIntent();
		Bundle bundle = intent.getExtras();
		// mobile and the auto-check map are read only when the intent carries extras.
		if(bundle != null) {
			mobile = (Mobile) intent.getSerializableExtra("mobile");
			AutoCheckItemMap autoCheckItemMap = (AutoCheckItemMap)bundle.get("autoCheckResultMap");
			autoCheckResultMap=autoCheckItemMap.getAutoCheckItemMap();
		}
	}
	private void initView(){
		mLinearLayout=(LinearLayout) findViewById(R.id.mobile_select_dt_item);
		true_btn=(Button)findViewById(R.id.true_btn);
		true_btn.setOnClickListener(this);
	}

	private void initNavView() {
		//初始化顶部标题栏
		TextView commonNavCenterTitle = (TextView) findViewById(R.id.common_nav_center_title);
		commonNavCenterTitle.setText(R.string.pre_name);

		//初始化顶部返回键
		ImageButton commonBack = (ImageButton) findViewById(R.id.common_nav_back_img);
		commonBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PreferincesActivity.this.finish();
			}
		});
	}

	private void loadData() {
		// requestMap and globalContext are not declared here, so they come from
		// BaseV4FragmentActivity.
		requestMap.put("brandid", mobile.getBrandid());
		requestMap.put("modelid", mobile.getModelid());

		GumaApi.getRemoteData(globalContext, URLs.GET_MANUALOPTION_LIST, requestMap, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				ResponseData<List<Manualoption>> rsponseData = GumaApi.disposeManualoption(globalContext, bytes);
				// Views are built only when the result string is "ResponseSuccess" and the list is
				// non-empty. Otherwise the confirm button still appears, with no groups.
				if(rsponseData.getResult().equals("ResponseSuccess")){
					List<Manualoption> listData = rsponseData.getDatainfo();
					if(listData.size() > 0) {
						addView(listData);
					}
				}
				// Runs on every successful HTTP response, whatever the result field says.
				true_btn.setVisibility(View.VISIBLE);
				DialogUtil.dismissProgressDialog(pressDialogFragment);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
				DialogUtil.dismissProgressDialog(pressDialogFragment);
				AppExceptionHelper.handleCustomExcption(globalContext, statusCode, throwable);
			}
		});
	}
	/**[动态添加View]**/
	private void addView(List<Manualoption> list){
		// Adds a 10dp top gap. Then, for each group, it adds separator lines, a title and a flow
		// layout of chips, and it ends with a 70dp bottom spacer.
		setItemSplitLineTop(mLinearLayout);
		LinearLayout mItemLinearLayout = null;
		for (int j=0; j<list.size(); j++){
			mItemLinearLayout = new LinearLayout(this);
			mItemLinearLayout.setOrientation(LinearLayout.VERTICAL);//垂直
			mItemLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			// These paddings are raw pixels; the heights used elsewhere are converted from dp.
			mItemLinearLayout.setPadding(50, 10, 50, 10);//左上右下
			Manualoption maualoption=list.get(j);

			setItemSplitLine(mLinearLayout,j);

			TextView titleTextView = new TextView(this);
			titleTextView.setText(maualoption.getDisname());
			titleTextView.setTextSize(20);
			titleTextView.setPadding(0, 0, 0, 10);
			titleTextView.setTextColor(getResources().getColor(R.color.check_bg));

			// A group whose checkname is "screensurface", in any letter case, gets a horizontal
			// row with a 20dp question icon to the right of its title.
			if(list.get(j).getCheckname().equalsIgnoreCase("screensurface")){
				LinearLayout mItemQuestionLinearLayout = new LinearLayout(this);
				mItemQuestionLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
				mItemQuestionLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));

				ImageView imgQuestion = new ImageView(this);
				LinearLayout.LayoutParams imgQuestionLayoutParams = new LinearLayout.LayoutParams(
						DensityUtils.dp2px(this,20), DensityUtils.dp2px(this,20));
				imgQuestionLayoutParams.setMargins(20,0,0,0);
				imgQuestion.setLayoutParams(imgQuestionLayoutParams);
				imgQuestion.setBackgroundResource(R.mipmap.screen_question);

				//屏幕材质问号点击（暂无动作）
				imgQuestion.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
				titleTextView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});

				mItemQuestionLinearLayout.addView(titleTextView);
				mItemQuestionLinearLayout.addView(imgQuestion);

				mItemLinearLayout.addView(mItemQuestionLinearLayout);
			}else {
				mItemLinearLayout.addView(titleTextView);
			}

			//autoflowlayout
			CustomFlowLayout mFlowLayout = new CustomFlowLayout(this);
			List<ManualoptionItem> manualoptionItemList=maualoption.getManualoptionItemList();
			ManualoptionItem manualoptionItem;
			for (int k=0; k<maualoption.getManualoptionItemList().size(); k++){
				manualoptionItem = manualoptionItemList.get(k);
				// Pre-increment, so the id given to the chip is the same one recorded in both
				// mappings below.
				tvBaseId++;
				TextView tv = new TextView(this);
				tv.setId(tvBaseId);
				tv.setText(manualoptionItem.getVdisname());
				// The tag carries the item's level name, separate from its display text.
				tv.setTag(manualoptionItem.getVlevelname());
				tv.setTextColor(getResources().getColor(R.color.text_color));
				tv.setBackgroundResource(R.drawable.manualoption_selected);
				setTextViewInfo(tv);
				mFlowLayout.addView(tv);
				tv.setOnClickListener(clickListener);
				// For example, with j=1 and k=2 these store id -> "1_2" and "1_2" -> id. The
				// prefix "1" matches the dataOneMap key put below.
				IdMappingMap.put(tvBaseId,j+"_"+k);
				mapMappingId.put(j+"_"+k,tvBaseId);
			}
			mItemLinearLayout.addView(mFlowLayout);

			mLinearLayout.addView(mItemLinearLayout);

			// The same index key as the chip mappings' prefix, so the click listener can find this
			// group again.
			dataOneMap.put(String.valueOf(j),maualoption);
		}
		// bottom 余出填空
		TextView bottomTextView = new TextView(this);
		bottomTextView.setHeight(DensityUtils.dp2px(this,70));
		bottomTextView.setBackgroundResource(R.color.bg_color);
		mLinearLayout.addView(bottomTextView);
	}
	private void setItemSplitLineTop(LinearLayout linearLayout){
		TextView titleLineJianjuTextViewTop = new TextView(this);
		titleLineJianjuTextViewTop.setBackgroundColor(getResources().getColor(R.color.bg_color));
		titleLineJianjuTextViewTop.setHeight(DensityUtils.dp2px(this,10));
		linearLayout.addView(titleLineJianjuTextViewTop);
	}
	/**
	 * For every group except the first, a 1px line comes first. Each group then gets an 8dp gap
	 * and another 1px line: group 0 gets gap + line, later groups get line + gap + line.
	 */
	private void setItemSplitLine(LinearLayout linearLayout,int j){
		if(j != 0){
			TextView manualoptionSplitLine1 = new TextView(this);
			manualoptionSplitLine1.setHeight(1);
			manualoptionSplitLine1.setBackgroundColor(getResources().getColor(R.color.manualoption_split_line));
			linearLayout.addView(manualoptionSplitLine1);
		}

		TextView titleLineJianjuTextViewTop = new TextView(this);
		titleLineJianjuTextViewTop.setBackgroundColor(getResources().getColor(R.color.bg_color));
		titleLineJianjuTextViewTop.setHeight(DensityUtils.dp2px(this,8));
		linearLayout.addView(titleLineJianjuTextViewTop);

		TextView manualoptionSplitLine = new TextView(this);
		manualoptionSplitLine.setHeight(1);
		manualoptionSplitLine.setBackgroundColor(getResources().getColor(R.color.manualoption_split_line));
		linearLayout.addView(manualoptionSplitLine);
	}
	/**[设置TextView的各种属性]**/
	private void setTextViewInfo(TextView tv){
		// Also called from the click listener after the background changes, so padding, text size,
		// 40dp height and layout params are applied again.
		tv.setId(tv.getId());
		tv.setText(tv.getText());
		tv.setTag(tv.getTag());
		tv.setPadding(20, 10, 20, 10);//左上右下
		tv.setMinimumHeight(0);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(16);
		tv.setHeight (DensityUtils.dp2px(this,40));
		tv.setLayoutParams(new CustomFlowLayout.LayoutParams(15, 15));

	}

	/**
	 * Finds the tapped chip's group from the text before the first "_" in its mapping, for example
	 * "2_1" gives group "2". It then walks every item of that group. The tapped item is always
	 * checked and styled as focused. When multsel is "0", every other item is unchecked and
	 * restyled. When it is "1", other items keep their state. Tapping an already focused chip
	 * leaves it checked.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TextView tv = (TextView) v;
			int textViewId=tv.getId();
			//   根据触发TV 的id
			String mapping=IdMappingMap.get(tv.getId());
			String 	key=mapping.substring(0,mapping.indexOf("_"));
			Manualoption manualoption=dataOneMap.get(key);
			// 本次currenttextview  所属 一级选择对象
			List<ManualoptionItem> manualoptionItemList=manualoption.getManualoptionItemList();
			// 遍历该组 对象子对象  相匹配  子对象
			for (int i=0; i<manualoptionItemList.size(); i++){
				ManualoptionItem manualoptionItem=manualoptionItemList.get(i);
				// 找到group对象子对象List下标为i    映射  id   获取到 id
				int textViewItemId=mapMappingId.get(key+"_"+i);
				if(textViewId==textViewItemId){
					manualoptionItem.setChecked(true);
					// Chips are nested inside mLinearLayout, so the search starts there.
					TextView Mytv=(TextView) mLinearLayout.findViewById(textViewItemId);
					Mytv.setBackgroundResource(R.drawable.manualoption_focus);
					Mytv.setTextColor(getResources().getColor(R.color.theme_white));
					setTextViewInfo(Mytv);
				}else{
					//判断是否 选中（是否多选选中改变状态）
					if(manualoption.getMultsel().equals("0")){ // 不多选
						manualoptionItem.setChecked(false);
						TextView Mytv=(TextView) mLinearLayout.findViewById(textViewItemId);
						Mytv.setBackgroundResource(R.drawable.manualoption_selected);
						Mytv.setTextColor(getResources().getColor(R.color.text_color));
						setTextViewInfo(Mytv);
					}else if(manualoption.getMultsel().equals("1")){  // 多选 保持原状不发生改变

					}
 				}
			}
		}
	};
	@Override
	public void onClick(View v) {
		// Only true_btn is handled; other ids fall through without action.
		switch (v.getId()){
			case R.id.true_btn:
				// 检查数据
				Boolean 		allHaveSelected = true;
				// Walks the groups in insertion order and stops at the first group with no checked
				// item. Only that group's display name is shown in the toast.
				for (Map.Entry<String, Manualoption> entry : dataOneMap.entrySet()) {
					// 得到父对象
					Manualoption manualoption=entry.getValue();
					Boolean    haveCoose=false;  // 判断是否有选项被选中
					List<ManualoptionItem> manualoptionItemList=manualoption.getManualoptionItemList();
					for (int i=0; i<manualoptionItemList.size(); i++){
						ManualoptionItem manualoptionItem=manualoptionItemList.get(i);
						if(manualoptionItem.getIsChecked()){ // 有效
							haveCoose=true;
							break;
						}
					}
					if(!haveCoose){ // 有项没有选择
						allHaveSelected = false;
						ToastUtil.showToastMessage(globalContext,"您有检测项没有选择："+manualoption.getDisname());
						break;
					}


				}
				// 将自动检测项作为已选中的参数加入参数列表
				if (allHaveSelected&&allHaveSelected&&autoCheckResultMap!=null&&autoCheckResultMap.size()>0){
					int i=0;
					for (Map.Entry<String,AutoCheckItem> entry : autoCheckResultMap.entrySet()) {
						i++;
						AutoCheckItem autoCheckItem = entry.getValue();
						Manualoption manualoption = new Manualoption();
						manualoption.setCheckname(autoCheckItem.getVdisvalue());
						List<ManualoptionItem> manualoptionItemList = new ArrayList<>();
						ManualoptionItem manualoptionItem = new ManualoptionItem();
						manualoptionItem.setVdisname(autoCheckItem.getVdisvalue());
						manualoptionItem.setChecked(true);

						manualoptionItem.setVlevelname(autoCheckItem.getCheckresultvalue());
						manualoptionItemList.add(manualoptionItem);
						manualoption.setManualoptionItemList(manualoptionItemList);
						dataOneMap.put("auto"+i, manualoption);
					}

				}

				break;

		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the dialog whenever the activity pauses, even while the request is still running.
		// The success or failure callback dismisses it again later.
		DialogUtil.dismissProgressDialog(pressDialogFragment);
	}
}
