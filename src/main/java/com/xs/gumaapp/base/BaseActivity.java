/*
 * Base for activities. onCreate takes appContext from the Application and exposes it also as
 * appSettings. It reads the stored user info, registers the activity with AppManager, and sets the
 * action-bar title and up arrow, which finishes the activity. onResume and onPause report to
 * MobclickAgent. initProvinceData is not called here. It parses the bundled province XML into
 * province, city, district and zipcode lookups and preselects the first entry at each level.
 */
package com.xs.gumaapp.base;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.xs.gumaapp.bean.UserInfo;
import com.xs.gumaapp.common.UpdateManager;
import com.xs.gumaapp.global.AppContext;
import com.xs.gumaapp.global.AppManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面基类：标题栏（标题 + 返回），全局Context，省市区数据
 */
public class BaseActivity extends Activity implements View.OnClickListener {
	/** 标题栏文字，子类在 super.onCreate 之前设置 */
	protected String title;
	public AppContext appContext;
	/**
	 * Same object as appContext, assigned in onCreate.
	 */
	public AppContext appSettings;
	public UserInfo userInfo;
	/** 版本检查结果回调（为空时不回调） */
	protected UpdateManager.UpdateCallback updateCallback;

	/** 省份 */
	protected String[] provinces;
	/** 省 -> 市 */
	protected Map<String, String[]> cityMap = new HashMap<String, String[]>();
	/** 市 -> 区 */
	protected Map<String, String[]> districtMap = new HashMap<String, String[]>();
	/** 区 -> 邮编 */
	protected Map<String, String> codeMap = new HashMap<String, String>();
	public String selectedProvince;
	public String selectedCity;
	/**
	 * selectedDistrict and selectedCode start as "" and keep that value when the data has no
	 * district. selectedProvince and selectedCity stay null in that case.
	 */
	public String selectedDistrict = "";
	protected String selectedCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		appSettings = appContext;
		userInfo = appContext.getUserInfoFromPrefs();
		AppManager.getInstance().addActivity(this);
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			if (title != null) {
				actionBar.setTitle(title);
			}
			// Whenever an action bar exists, the up arrow is shown, and onOptionsItemSelected
			// turns android.R.id.home into finish().
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Empty default for the View.OnClickListener interface this class declares; subclasses
	 * override it.
	 */
	@Override
	public void onClick(View v) {
	}

	/**
	 * 读取 assets/province_data.xml：province/city/district(name, zipcode)
	 */
	protected void initProvinceData() {
		// provinces is assigned from this list even after a parse failure, so it ends as an empty
		// array rather than null.
		List<String> provinceList = new ArrayList<String>();
		try {
			InputStream in = getAssets().open("province_data.xml");
			XmlPullParser parser = android.util.Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			String province = null;
			String city = null;
			// Both lists start empty so a city or district tag without a parent does not throw.
			// Each province or city start tag then replaces the list.
			List<String> cities = new ArrayList<String>();
			List<String> districts = new ArrayList<String>();
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				// getName is null for text events. Only START_TAG and END_TAG events are acted on.
				String tag = parser.getName();
				if (type == XmlPullParser.START_TAG) {
					String name = parser.getAttributeValue(null, "name");
					if ("province".equals(tag)) {
						province = name;
						provinceList.add(name);
						cities = new ArrayList<String>();
					} else if ("city".equals(tag)) {
						city = name;
						cities.add(name);
						districts = new ArrayList<String>();
					} else if ("district".equals(tag)) {
						districts.add(name);
						// Keyed by district name alone, so same-named districts in different
						// cities share one entry and the last parsed wins. districtMap and cityMap
						// are likewise keyed by name.
						codeMap.put(name, parser.getAttributeValue(null, "zipcode"));
					}
				} else if (type == XmlPullParser.END_TAG) {
					if ("city".equals(tag)) {
						// Lists become arrays at the closing tag. <province name="P"><city
						// name="C"><district name="D" zipcode="Z"/></city></province> gives
						// cityMap P→[C], districtMap C→[D] and codeMap D→Z.
						districtMap.put(city, districts.toArray(new String[districts.size()]));
					} else if ("province".equals(tag)) {
						cityMap.put(province, cities.toArray(new String[cities.size()]));
					}
				}
			}
			in.close();
		} catch (Exception e) {
			// On any exception the stack trace is printed, and the maps keep whatever was parsed
			// before it.
			e.printStackTrace();
		}
		provinces = provinceList.toArray(new String[provinceList.size()]);
		// Walks from the first province to its first city, then its first district, then that
		// district's zipcode. With the example above this gives P, C, D, Z. A missing level leaves
		// the later fields at their initial values.
		if (provinces.length > 0) {
			selectedProvince = provinces[0];
			String[] cities = cityMap.get(selectedProvince);
			if (cities != null && cities.length > 0) {
				selectedCity = cities[0];
				String[] districts = districtMap.get(selectedCity);
				if (districts != null && districts.length > 0) {
					selectedDistrict = districts[0];
					selectedCode = codeMap.get(selectedDistrict);
				}
			}
		}
	}
}
