/*
 * Builds the recycling home screen, which has a title bar, an image banner, the order and
 * appraisal counters, a grid of brand tiles and a start button whose action depends on how
 * phone-model detection went. onCreateView inflates the layout and sets up the views, optionally
 * starts model detection, then fires three independent requests: banners, counters and brands.
 * Each callback fills its own views when it arrives. Model detection records its outcome as a
 * string in AppContext.loadmodelFlag and, for several candidates, in globalContext.tempListMobile.
 * onClick later reads that flag to choose the next screen. A progress dialog shown during setup is
 * dismissed by the brand request's callbacks.
 */
package com.yx.guma.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.ModelLoadApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.base.BaseWebActivity;
import com.yx.guma.bean.BannerInfo;
import com.yx.guma.bean.BasicPhoneInfo;
import com.yx.guma.bean.Brand;
import com.yx.guma.bean.HomeEvaluateNum;
import com.yx.guma.bean.MendianStore;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppContext;
import com.yx.guma.global.AppManager;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.ui.activity.BrandSelectEvaluateWebActivity;
import com.yx.guma.ui.activity.PhoneComponentCheckActivity;
import com.yx.guma.ui.activity.RecycleCarActivity;
import com.yx.guma.utils.DensityUtils;
import com.yx.guma.utils.SpUtils;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class RecycleHomeFragment extends BaseV4Fragment {
	@BindView(R.id.tv_hint1)
	TextView mTvHint1;
	@BindView(R.id.iv_describe)
	ImageView mIvDescribe;
	@BindView(R.id.iv_start_evaluste)
	ImageView mIvStartEvaluste;
	@BindView(R.id.num_evaluate_tv)
	TextView mNumEvaluateTv;
	@BindView(R.id.num_recycle_tv)
	TextView mNumRecycleTv;
	@BindView(R.id.title_bar)
	TitleBar titleBar;
	@BindView(R.id.convenientBanner)
	ConvenientBanner convenientBanner;
	@BindView(R.id.iv_find)
	ImageView mIvFind;
	@BindView(R.id.txtModelName)
	TextView txtModelName;
	@BindView(R.id.txtAveragePrice)
	TextView txtAveragePrice;
	@BindView(R.id.txtBrand_ll1)
	LinearLayout txtBrandll1;
	@BindView(R.id.txtBrand_ll2)
	LinearLayout txtBrandll2;
	@BindView(R.id.txtBrand_ll3)
	LinearLayout txtBrandll3;

	@BindView(R.id.iv_left)
	ImageView mIv_left;
	@BindView(R.id.iv_right)
	ImageView mIv_right;
	@BindView(R.id.iv_home_money)
	ImageView mHomeImgMoney;
	@BindView(R.id.iv_commit)
	ImageView mHomeImgCommit;

	List<MendianStore> mendianStoreList;

	/**
	 * Created on the first tap of the menu action and reused after that, so the popup is built at
	 * most once per view.
	 */
	private PopupWindow popWindow;

	/**
	 * Holds the detection error only when detection ran without the start button; it is stored but
	 * not shown.
	 */
	private String errMsg;

	private TitleBar.ImageAction imageAction;

	/**
	 * Set in addBannerHeaderView and handed to setPages in getBanner, so the header setup must run
	 * before any banner data can be shown.
	 */
	private CBViewHolderCreator<LocalImageHolderView> creator;
	/**
	 * Starts as an empty list so the banner click handler has something to check before the first
	 * response arrives.
	 */
	private List<BannerInfo> bannerInfoList;

	private String brandid;

	/**
	 * The setup order matters: views are bound first, then the banner creator and listeners are
	 * prepared, and only after that are the requests started whose callbacks use them.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_recycle_home, container, false);
		ButterKnife.bind(this, contentView);
		initNavView();
		initView();
		addBannerHeaderView();
		// Picks one of three starts. With no cached candidate list and no known model id,
		// detection runs silently (null flag, so no navigation). With cached candidates it shows
		// the device's own model string. Otherwise it shows the known model's name and top price.
		if (globalContext.tempListMobile.size() == 0 && StringUtils.isNullOrEmpty(AppContext.phoneMobie.getModelid())) {
			loadModel(null);
		} else if (globalContext.tempListMobile.size() > 0) {
			txtModelName.setText(android.os.Build.MODEL);

		} else if (!StringUtils.isNullOrEmpty(AppContext.phoneMobie.getModelid())) {
			txtModelName.setText(AppContext.phoneMobie.getModelname());
			txtAveragePrice.setText("回收均价：¥" + AppContext.phoneMobie.getMaxprice());
		}
		// The three requests are independent and may finish in any order; each one builds its own
		// request map before sending.
		getBanner();// 获取banner轮播图数据
		getNum();
		getBrandList();// 获取品牌项
		return contentView;
	}

	/**
	 * AppManager.isNewVersion picks the bar layout. In the older layout there is no back button
	 * and a cart icon opens RecycleCarActivity. In the newer layout a back arrow finishes the host
	 * activity and a menu icon drops down a popup.
	 */
	private void initNavView() {
		titleBar.setBackgroundColor(mActivity.getResources().getColor(R.color.bg_size_black));
		titleBar.setLeftTextColor(0xffffffff);
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setTitleColor(0xffffffff);
		titleBar.setSubTitleColor(0xffffffff);
		titleBar.setDividerColor(getResources().getColor(R.color.transparent));
		if (!AppManager.isNewVersion) {
			titleBar.setTitle("估吗");
			titleBar.setLeftVisible(false);
			imageAction = new TitleBar.ImageAction(R.mipmap.menu_shopcar) {

				@Override
				public void performAction(View view) {
					UIHelper.go2Activity(mActivity, null, RecycleCarActivity.class);
				}
			};
			titleBar.addAction(imageAction);
		} else {
			titleBar.setTitle("旧机回收");
			titleBar.setLeftImageResource(R.mipmap.btn_po_left);
			titleBar.setLeftTextColor(0xffffffff);
			titleBar.setLeftClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.finish();
				}
			});
			titleBar.setLeftVisible(true);
			imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {
				@Override
				public void performAction(View view) {
					// Lazy creation followed by an isShowing check means repeated taps neither
					// rebuild the popup nor show it twice.
					if (null == popWindow) {
						initPopupWindow();
					}
					if (null != popWindow && !popWindow.isShowing()) {
						popWindow.showAsDropDown(view, 0, 0);
					}
				}
			};
			titleBar.addAction(imageAction);
		}
	}

	private void initView() {

		// This dialog stays up until getBrandList's callback dismisses it, whatever the outcome.
		pressDialogFragment = DialogUtil.showProgressDialog(getActivity(), pressDialogFragment, null);
	}

	private void initPopupWindow() {
		// The string lists the popup's entries as comma-separated keys understood by UIHelper.
		popWindow = UIHelper.initPopupWindow(mActivity, "home,userCenter,recycleCar");
	}

	// 获取轮播图地址
	private void getBanner() {
		// typeid "5" selects which banner set the server returns; the response is parsed as a list
		// of BannerInfo.
		requestMap = new TreeMap<>();
		requestMap.put("typeid", "5");
		TypeReference<ResponseData2<List<BannerInfo>>> typeReference = new TypeReference<ResponseData2<List<BannerInfo>>>() {
		};
		GumaHttpApi.requestData(mActivity, globalContext, URLs.bannerUrl, requestMap, typeReference, new PostResult() {
			@Override
			public void postSuccess(Object object, String... ags) {
				if (mActivity != null) {
					@SuppressWarnings("unchecked")
					List<BannerInfo> list = (List<BannerInfo>) object;
					// An empty or null list leaves the banner untouched, so it keeps whatever
					// pages it had before.
					if (list != null && list.size() > 0) {
						bannerInfoList = list;
						// 加载轮播图
						if (null != bannerInfoList && bannerInfoList.size() > 0) {
							// With exactly one image the indicator dots are hidden and looping is
							// turned off, so a single page neither shows a lone dot nor scrolls
							// onto itself.
							if (bannerInfoList.size() == 1) {
								convenientBanner.setPointViewVisible(false);
								convenientBanner.setCanLoop(false);
							} else {
								convenientBanner.setPointViewVisible(true);
								convenientBanner.setCanLoop(true);
							}
							// The list passed here is the same object the item click listener
							// reads, so the positions it receives map directly onto
							// bannerInfoList.
							convenientBanner.setPages(creator, bannerInfoList);
							convenientBanner.notifyDataSetChanged();
						}
					}
				}
			}

			@Override
			public void postSessionError() {
			}

			@Override
			public void postError(String errorMsg) {
			}

			// Only business errors reach the user as a dialog; session and network failures leave
			// the banner as it is.
			@Override
			public void postBusinessError(String errorMsg) {
				showCommonMsgDialog(errorMsg);
			}
		});
	}

	/**
	 * 获取品牌项
	 */
	private void getBrandList() {
		// The request map is sent empty. Every callback dismisses the shared progress dialog, but
		// only while the fragment still has an activity.
		requestMap = new TreeMap<>();
		TypeReference<ResponseData2<List<Brand>>> typeReference = new TypeReference<ResponseData2<List<Brand>>>() {
		};
		GumaHttpApi.requestData(mActivity, globalContext, URLs.getBrandList, requestMap, typeReference,
				new PostResult() {
					@Override
					public void postSuccess(Object object, String... ags) {
						if (mActivity != null) {
							DialogUtil.dismissProgressDialog(pressDialogFragment);
							@SuppressWarnings("unchecked")
							List<Brand> brandList = (List<Brand>) object;
							// Tiles are only added when the list passes the size check in
							// dealBrandData.
							dealBrandData(brandList);
						}
					}

					@Override
					public void postSessionError() {
						if (mActivity != null) {
							DialogUtil.dismissProgressDialog(pressDialogFragment);
						}
					}

					@Override
					public void postError(String errorMsg) {
						if (mActivity != null) {
							DialogUtil.dismissProgressDialog(pressDialogFragment);
						}
					}

					@Override
					public void postBusinessError(String errorMsg) {
						if (mActivity != null) {
							DialogUtil.dismissProgressDialog(pressDialogFragment);
						}
					}
				});
	}

	/**
	 * 获取已回收手机量 总测验次数
	 */
	private void getNum() {
		// isStore "0" asks for the non-store figures; the response holds two counts as strings,
		// and each one is formatted and styled only if it is present.
		requestMap = new TreeMap<>();
		requestMap.put("isStore", "0");
		TypeReference<ResponseData2<HomeEvaluateNum>> typeReference = new TypeReference<ResponseData2<HomeEvaluateNum>>() {
		};
		GumaHttpApi.requestData(mActivity, globalContext, URLs.getNum, requestMap, typeReference, new PostResult() {
			@Override
			public void postSuccess(Object object, String... ags) {
				HomeEvaluateNum homeEvaluateNum = (HomeEvaluateNum) object;
				if (homeEvaluateNum != null) {
					String ordercount = homeEvaluateNum.ordercount;// 总量
					if (!StringUtils.isNullOrEmpty(ordercount)) {
						// The span end is taken from the formatted string, not the raw count, so
						// the enlarged orange part covers exactly the digits as shown.
						String pointOrderCount = StringUtils.addPointStr(ordercount);
						String str = pointOrderCount + " 台用户的旧手机";
						SpannableString span1 = new SpannableString(str);
						span1.setSpan(new RelativeSizeSpan(1.8f), 0, pointOrderCount.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						span1.setSpan(new ForegroundColorSpan(Color.parseColor("#f3904f")), 0,
								pointOrderCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						mNumEvaluateTv.setText(span1);
					}

					String checkcount = homeEvaluateNum.checkcount;// 总测验次数
					if (!StringUtils.isNullOrEmpty(checkcount)) {
						String pointCount = StringUtils.addPointStr(checkcount);

						String str = "估吗已为用户提供了" + pointCount + "次免费估价服务";
						SpannableString span1 = new SpannableString(str);
						// The fixed prefix 估吗已为用户提供了 is 9 characters, so offset 9 is where the
						// count begins. For a formatted count of length 5, the prefix 0–9 is
						// shrunk to 0.8x, the count 9–14 is 1.1x and orange, and the suffix from
						// 14 to the end is 0.8x.
						span1.setSpan(new RelativeSizeSpan(0.8f), 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						span1.setSpan(new RelativeSizeSpan(1.1f), 9, pointCount.length() + 9,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						span1.setSpan(new ForegroundColorSpan(Color.parseColor("#f3904f")), 9,
								pointCount.length() + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						span1.setSpan(new RelativeSizeSpan(0.8f), pointCount.length() + 9, str.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						mNumRecycleTv.setText(span1);
					}
				}
			}

			@Override
			public void postSessionError() {

			}

			@Override
			public void postError(String errorMsg) {

			}

			@Override
			public void postBusinessError(String errorMsg) {

			}
		});
	}

	/**
	 * 处理品牌项数据
	 *
	 * @param brandList
	 */
	private void dealBrandData(List<Brand> brandList) {
		// Lays out a 3×4 grid. Indices 0–3 go into the first row, 4–7 into the second and 8–11
		// into the third, and index 11 becomes the "更多" tile.
		if ((brandList == null) || (brandList.size() <= 0))
			return;
		// Brand indices up to 10 are read, so at least 11 brands are needed; with fewer, no tiles
		// are added at all.
		if (brandList.size() >= 11) {
			for (int i = 0; i < 12; i++) {
				TextView item = new TextView(mActivity);
				if (i <= 3) {
					// Zero width with weight 1 splits each row into four equal 38dp-high tiles.
					// Every tile gets a 10dp top margin and, except the last in its row, a 10dp
					// right margin as a gap.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(mActivity, 0),
							DensityUtils.dp2px(mActivity, 38), 1);
					if (i != 3) {
						params.setMargins(0, DensityUtils.dp2px(mActivity, 10),
								DensityUtils.dp2px(mActivity, 10), 0);
					} else {
						params.setMargins(0, DensityUtils.dp2px(mActivity, 10), 0, 0);
					}
					item = dealTextView(item, brandList.get(i));
					item.setLayoutParams(params);
					item.setLayoutParams(params);
					txtBrandll1.addView(item);
				} else if ((i > 3) && (i <= 7)) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(mActivity, 0),
							DensityUtils.dp2px(mActivity, 38), 1);
					if (i != 7) {
						params.setMargins(0, DensityUtils.dp2px(mActivity, 10),
								DensityUtils.dp2px(mActivity, 10), 0);
					} else {
						params.setMargins(0, DensityUtils.dp2px(mActivity, 10), 0, 0);
					}
					item = dealTextView(item, brandList.get(i));
					item.setLayoutParams(params);
					txtBrandll2.addView(item);

				} else {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(mActivity, 0),
							DensityUtils.dp2px(mActivity, 38), 1);
					if (i != 11) {
						// The third row also gets a 10dp bottom margin, which spaces the grid from
						// what follows.
						params.setMargins(0, DensityUtils.dp2px(mActivity, 10),
								DensityUtils.dp2px(mActivity, 10), DensityUtils.dp2px(mActivity, 10));
					} else {
						params.setMargins(0, DensityUtils.dp2px(mActivity, 10), 0, DensityUtils.dp2px(mActivity, 10));
					}
					item.setLayoutParams(params);
					// The twelfth slot (i == 11) is given a null brand, which dealTextView turns
					// into the "more" tile instead of a twelfth brand.
					if (i + 1 == 12) {
						item = dealTextView(item, null);
					} else {
						item = dealTextView(item, brandList.get(i));
					}
					txtBrandll3.addView(item);
				}
			}
		}
	}

	/**
	 * Styles a tile and attaches a BrandClickListener. A brand tile shows the name in gray and a
	 * null brand shows "更多" in green. It returns the same TextView it was given.
	 */
	private TextView dealTextView(TextView txt, Brand brand) {
		txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		txt.setBackgroundResource(R.drawable.shape_white_frame);
		txt.setGravity(Gravity.CENTER);
		if (brand != null) {
			BrandClickListener clickListener = new BrandClickListener(brand);
			// Any brand name containing "VIVO" is shown as just "VIVO", which shortens longer
			// server names on the tile.
			if (brand.brandname.contains("VIVO")) {
				txt.setText("VIVO");
			} else {
				txt.setText(brand.brandname);
			}
			txt.setTextColor(Color.parseColor("#8e8e8e"));
			txt.setOnClickListener(clickListener);
		} else {
			BrandClickListener clickListener = new BrandClickListener(null);
			txt.setText("更多");
			txt.setOnClickListener(clickListener);
			txt.setTextColor(Color.parseColor("#19a65a"));
		}
		return txt;
	}

	/**
	 * Banner page holder. The view is created once per holder and then rebound with each page's
	 * data through UpdateUI.
	 */
	public class LocalImageHolderView implements Holder<BannerInfo> {

		private SimpleDraweeView draweeView;

		@Override
		public View createView(Context context) {
			draweeView = new SimpleDraweeView(context);
			draweeView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// The height 160 is in raw pixels, as ViewGroup.LayoutParams takes it; no dp
			// conversion is applied here.
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 160);
			draweeView.setLayoutParams(lp);
			return draweeView;
		}

		@Override
		public void UpdateUI(Context context, int position, BannerInfo data) {
			// Loads the page image from its URL into the drawee view created in createView, so
			// createView must run first.
			draweeView.setImageURI(Uri.parse(data.imgurl));
		}
	}

	/**
	 * 处理品牌点击事件 需要跳入回收列表页
	 *
	 */
	private class BrandClickListener implements View.OnClickListener {

		private Brand mBrand;

		/**
		 * A null brand marks the "more" tile.
		 */
		public BrandClickListener(Brand brand) {
			mBrand = brand;
		}

		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			// Both cases open the same H5 product page. The flag tells the page whether to show a
			// single brand (with its id) or all brands.
			if (mBrand == null) {
				bundle.putString("url", AppContext.base_html5_url + "Recycle/Home/Product");
				bundle.putString("flag", "more");
			} else {
				bundle.putString("id", mBrand.brandid);
				bundle.putString("url", AppContext.base_html5_url + "Recycle/Home/Product");
				bundle.putString("flag", "brand");
			}
			UIHelper.go2Activity(getActivity(), bundle, BrandSelectEvaluateWebActivity.class);
		}
	}

	/**
	 * Prepares the banner before any data exists: indicator icons, the holder creator used later
	 * by getBanner, click handling, centered dots, manual paging and auto-turning every 3000 ms.
	 */
	private void addBannerHeaderView() {

		bannerInfoList = new ArrayList<BannerInfo>();

		// 设置指示器样式
		convenientBanner.setPageIndicator(new int[] { R.mipmap.banner_unselect, R.mipmap.banner_select });

		// 赋值
		creator = new CBViewHolderCreator<LocalImageHolderView>() {
			@Override
			public LocalImageHolderView createHolder() {
				return new LocalImageHolderView();
			}
		};

		convenientBanner.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// Guards against taps before banner data arrives, since the list starts empty.
				if (bannerInfoList == null || bannerInfoList.isEmpty())
					return;
				BannerInfo obj = bannerInfoList.get(position);
				String covertributeurl = obj.jumpurl;
				String title = obj.title;
				if (!StringUtils.isNullOrEmpty(covertributeurl)) {

					// Only jump URLs beginning with "http" open a web page with the banner title.
					// Other or empty URLs make the tap do nothing.
					if (covertributeurl.startsWith("http")) {
						Bundle bundle = new Bundle();
						bundle.putString("title", title);
						bundle.putString("url", covertributeurl);
						UIHelper.go2Activity(mActivity, bundle, BaseWebActivity.class);
					}
				}
			}
		});
		convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
		convenientBanner.setManualPageable(true);// 允许手动翻页
		// start Turning
		convenientBanner.startTurning(3000);
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
	}

	/**
	 * The start button first resets the store-recycle flag and the previous check results, then
	 * routes on loadmodelFlag. "-1" retries detection and moves on if it succeeds, "1" goes to
	 * component checking, "2" goes to manual model choice and "3" goes to the short candidate
	 * chooser. While detection is running ("0"), a tap does nothing.
	 */
	@Override
	@OnClick({ R.id.iv_start_evaluste })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_start_evaluste:
			AppContext.isStoreRecycle = false;
			globalContext.initPhoneCheckResult();
			if (AppContext.loadmodelFlag.equals("-1")) {
				loadModel("ifSuccessGoNext");
			} else if (AppContext.loadmodelFlag.equals("1")) {
				// 手机基本信息在load之前已经获取到了,loadmodel回调中有
				UIHelper.go2Activity(getActivity(), null, PhoneComponentCheckActivity.class);
			} else if (AppContext.loadmodelFlag.equals("2")) {
				UIHelper.goModelChooseActivity(getActivity());
			} else if (AppContext.loadmodelFlag.equals("3")) {
				UIHelper.goModelLiteChoseActy(getActivity());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 回收手机加载系统信息
	 * ifSuccessGoNext 是否加载成功跳下一页
	 */
	private void loadModel(final String flag) {
		// 获取系统信息加载手机型号
		pressDialogFragment = DialogUtil.showProgressDialog(getActivity(), pressDialogFragment, "");
		// The price is cleared because the result of a new detection may not match the model shown
		// before.
		txtAveragePrice.setText("");
		// "0" marks detection as running until one of the three callbacks sets a final value.
		AppContext.loadmodelFlag = "0";
		new ModelLoadApi().fetchModel(getActivity(), new ModelLoadApi.ModelLoadInterface() {
			@Override
			public void loadModelSuccessSingle(BasicPhoneInfo basicPhoneInfo) {
				try {
					DialogUtil.dismissProgressDialog(pressDialogFragment);
					if (basicPhoneInfo != null) {
						txtModelName.setText(basicPhoneInfo.getAllModelInfo().getModelname());
					}
					// The detected info is saved as JSON in the "sp_questions" preferences under
					// "basic_phone_info", where later screens can read it. A serialization failure
					// is caught, and then the flag is not advanced to "1".
					SpUtils spUtils = new SpUtils(getActivity(), "sp_questions", Activity.MODE_PRIVATE);
					spUtils.addMess("basic_phone_info", new ObjectMapper().writeValueAsString(basicPhoneInfo));
					AppContext.loadmodelFlag = "1";
					// Only a load started by the start button navigates onward. The silent load
					// from onCreateView just records the result.
					if (!StringUtils.isNullOrEmpty(flag) && flag.equals("ifSuccessGoNext")) {
						UIHelper.goComponentCheckActity(getActivity());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void loadModelSuccessMore(int size, List<BasicPhoneInfo> list) {
				DialogUtil.dismissProgressDialog(pressDialogFragment);
				// With several candidates or none, the device's build model string is shown,
				// because no single model was matched.
				if (!StringUtils.isNullOrEmpty(android.os.Build.MODEL) && (txtModelName != null)) {
					txtModelName.setText(android.os.Build.MODEL);
				}
				// Size 0 means no candidates ("2", manual choice). Otherwise the list is cached in
				// globalContext, where onCreateView checks it on later visits, and the flag
				// becomes "3".
				if (size == 0) {
					AppContext.loadmodelFlag = "2";
				} else {
					globalContext.tempListMobile = list;
					AppContext.loadmodelFlag = "3";
				}
				if (!StringUtils.isNullOrEmpty(flag) && flag.equals("ifSuccessGoNext")) {
					if (size == 0) {
						UIHelper.goModelChooseActivity(getActivity());
					} else {
						UIHelper.goModelLiteChoseActy(getActivity());
					}
				}
			}

			@Override
			public void loadModelFailRecycle(String _errMsg) {
				DialogUtil.dismissProgressDialog(pressDialogFragment);
				// When the load was started by the start button, the error is shown right away.
				// Otherwise it is kept in errMsg. Either way the flag becomes "-1", so the next
				// tap retries through onClick.
				if (!StringUtils.isNullOrEmpty(flag) && flag.equals("ifSuccessGoNext")) {
					AppContext.loadmodelFlag = "-1";
					showDeviceMsgDialog(_errMsg);
				} else {
					if (!StringUtils.isNullOrEmpty(android.os.Build.MODEL) && (txtModelName != null)) {
						txtModelName.setText(android.os.Build.MODEL);
					}
					AppContext.loadmodelFlag = "-1";
					errMsg = _errMsg;
				}
			}
		});
	}
}
