/*
 * Form for adding a delivery address: receiver name, phone (prefilled with the login mobile),
 * region, detail address, postcode and a default-address toggle. The region comes from a bottom
 * dialog with three linked wheels: province drives city, and city drives district. The detail
 * address is typed in MyAddressFullAddActivity and returned through onActivityResult. The menu
 * action runs validateInput, disables itself, and starts `MyAddressSubmitThread`; `saveHandler` is
 * created with the activity.
 */
package com.xs.gumaapp.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.tools.PreferenceUtils;
import com.xs.gumaapp.tools.StringUtils;
import com.xs.gumaapp.widget.wheel.WheelChangedListener;
import com.xs.gumaapp.widget.wheel.WheelView;
import com.xs.gumaapp.widget.wheel.adapter.WheelArrayAdapter;

/**
 * 添加地址
 */
public class MyAddressAddActivity extends BaseActivity implements
		WheelChangedListener
{

	private EditText nameEditText;
	private EditText telEditText;

	private EditText postcodeEditText;

	String receiverName;
	String telephone;
	String country;
	String detailAddress;
	String postcode;

	/**
	 * "1" when the default-address box is ticked and "0" when not; it is kept in step with
	 * `checked`.
	 */
	String checkedValue = "0";
	private String defaultMobile;
	private EditText spareEditText;
	private TextView spareTextView;
	private String addressText;

	private TextView addressTextView;

	boolean checked = false;
	Menu optionsMenu;
	private ImageView checkImageView;
	TextView cityTextView;

	/**
	 * Created along with the activity instance.
	 */
	Handler saveHandler = new MyAddressAddHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		title = getString(R.string.my_address_add_title);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_address_add);
		initViews();
	}

	// 创建Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.common_menu, menu);
		menu.findItem(R.id.common_top_right).setTitle(
				R.string.my_address_add_right);
		optionsMenu = menu;
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case R.id.common_top_right:

			if (validateInput())
			{
				// The button is disabled before the submit thread starts, so a second tap cannot
				// start a second submission.
				optionsMenu.findItem(R.id.common_top_right).setEnabled(false);
				submitAddress();
			}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initViews()
	{
		// The phone field is prefilled from the "login_mobile" preference, falling back to the
		// settings value.
		defaultMobile = PreferenceUtils.getString("login_mobile", appSettings
				.getPref("login_mobile"));

		nameEditText = (EditText) findViewById(R.id.add_name_et);
		telEditText = (EditText) findViewById(R.id.add_tel_et);
		telEditText.setText(defaultMobile);

		postcodeEditText = (EditText) findViewById(R.id.add_postcode_et);

		addressTextView = (TextView) findViewById(R.id.add_address_et);
		addressTextView.setOnClickListener(this);

		cityTextView = (TextView) findViewById(R.id.add_city_tv);
		cityTextView.setOnClickListener(this);

		checkTextView = (TextView) findViewById(R.id.add_check_tv);
		checkImageView = (ImageView) findViewById(R.id.add_check_img);

		checkTextView.setOnClickListener(this);
		checkImageView.setOnClickListener(this);
	}

	private TextView checkTextView;

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.add_city_tv:
			showAddressPicker();
			break;
		case R.id.add_address_et:
			Intent intent = new Intent(MyAddressAddActivity.this,
					MyAddressFullAddActivity.class);
			// Passes the current detail text so the editor opens prefilled; it is null on the
			// first visit.
			intent.putExtra("additional", detailAddress);
			startActivityForResult(intent, 1);
			break;
		// The icon and its label share the same toggle. For example, starting unchecked, one tap
		// shows `check`, sets "1" and makes checked true.
		case R.id.add_check_img:
			if (checked)
			{
				checkImageView.setImageDrawable(getResources().getDrawable(
						R.drawable.uncheck));
				checkedValue = "0";
			}
			else
			{
				checkImageView.setImageDrawable(getResources().getDrawable(
						R.drawable.check));
				checkedValue = "1";
			}

			checked = !checked;
			break;
		case R.id.add_check_tv:
			if (checked)
			{
				checkImageView.setImageDrawable(getResources().getDrawable(
						R.drawable.uncheck));
				checkedValue = "0";
			}
			else
			{
				checkImageView.setImageDrawable(getResources().getDrawable(
						R.drawable.check));
				checkedValue = "1";
			}
			checked = !checked;
			break;
		default:
			break;
		}
	}

	public void submitAddress()
	{
		Thread submit = new MyAddressSubmitThread(this);
		submit.start();
	}

	// Wheel 摇轮
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView districtWheel;
	private TextView centreTextView;

	public void showAddressPicker()
	{
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setContentView(R.layout.my_address_add_dialog);

		// Order matters: the wheels must be bound before listeners and adapters are attached to
		// them.
		bindPickerViews(window);
		attachWheelListeners();
		setupWheels();

		// This local finds the same centre_tv view as the field set in bindPickerViews; it is
		// handed to the confirm listener.
		final TextView centreTextView = (TextView) window
				.findViewById(R.id.centre_tv);
		TextView confirmTV = (TextView) window.findViewById(R.id.confirm_tv); // 确认
		TextView cancelTV = (TextView) window.findViewById(R.id.cancel_tv); // 取消

		confirmTV.setOnClickListener(new MyAddressPickerConfirmListener(this, centreTextView, dialog));

		cancelTV.setOnClickListener(new MyAddressPickerCancelListener(this,
				dialog));
	}

	private void showSelectedAddress()
	{
		Toast.makeText(
				this,
				"当前选中:" + selectedProvince + "," + selectedCity + ","
						+ selectedDistrict + "," + selectedCode,
				Toast.LENGTH_SHORT).show();
	}

	// 绑定画面元素
	private void bindPickerViews(Window window)
	{
		centreTextView = (TextView) window.findViewById(R.id.centre_tv);
		provinceWheel = (WheelView) window.findViewById(R.id.id_province);
		cityWheel = (WheelView) window.findViewById(R.id.id_city);
		districtWheel = (WheelView) window.findViewById(R.id.id_district);
	}

	// 绑定Wheel滑动事件
	private void attachWheelListeners()
	{
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);
	}

	/**
	 * 加载各个滚轮
	 */
	private void setupWheels()
	{
		initProvinceData();

		// Only the province wheel gets its adapter here; updateCities and updateDistricts fill the
		// other two.
		provinceWheel
				.setViewAdapter(new WheelArrayAdapter<String>(this, provinces));

		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		districtWheel.setVisibleItems(7);
		updateCities();
		updateDistricts();
	}

	// 三级联动
	@Override
	public void onWheelChanged(WheelView wheel, int oldValue, int newValue)
	{
		// A province change rebuilds both lower wheels through updateCities, and a city change
		// rebuilds districts. Only a district change updates selectedCode from codeMap.
		if (wheel == provinceWheel)
		{
			updateCities();
		}
		else if (wheel == cityWheel)
		{
			updateDistricts();
		}
		else if (wheel == districtWheel)
		{
			selectedDistrict = districtMap.get(selectedCity)[newValue];
			selectedCode = codeMap.get(selectedDistrict);
		}
		// The wheel header shows the three parts joined with no separator, for example "A"+"B"+"C"
		// gives "ABC".
		String centre = selectedProvince + selectedCity + selectedDistrict;

		centreTextView.setText(centre);
	}

	private void updateDistricts()
	{

		int cityIndex = cityWheel.getCurrentItem();
		// If the province has no city entry, the city becomes "" and the district wheel falls back
		// to a single empty item.
		selectedCity = cityMap.get(selectedProvince) == null ? "" : cityMap.get(selectedProvince)[cityIndex];

		String districts[] = districtMap.get(selectedCity);
		if (districts == null)
			districts = new String[] { "" };
		districtWheel
				.setViewAdapter(new WheelArrayAdapter<String>(this, districts));
		// Resets to the first district, so selectedDistrict is always districts[0] after a
		// province or city change.
		districtWheel.setCurrentItem(0);

		int districtIndex = districtWheel.getCurrentItem();
		selectedDistrict = districts[districtIndex];
	}

	/**
	 * 更改Wheel
	 */
	private void updateCities()
	{
		// Reads the province index and then resets the city wheel to 0 before refreshing
		// districts, so the lower wheels never keep an index from the previous list.
		int pCurrent = provinceWheel.getCurrentItem();
		selectedProvince = provinces[pCurrent];
		String cities[] = cityMap.get(selectedProvince);
		if (cities == null)
			cities = new String[] { "" };
		cityWheel.setViewAdapter(new WheelArrayAdapter<String>(this, cities));
		cityWheel.setCurrentItem(0);
		updateDistricts();
	}

	/**
	 * 检测用户输入
	 */
	private boolean validateInput()
	{
		boolean ok = false;
		receiverName = nameEditText.getText().toString();
		telephone = telEditText.getText().toString();
		country = cityTextView.getText().toString();
		addressText = addressTextView.getText().toString();
		postcode = postcodeEditText.getText().toString();

		// The checks run in order and only the first failure shows a toast. detailAddress comes
		// from the full-address screen, so it stays empty until that screen returns a value.
		if (StringUtils.isEmpty(receiverName))
		{
			UIHelper.showToastMessage(this,
					getString(R.string.address_receiver_null));
		}
		else if (!StringUtils.isMobile(telephone))
		{
			UIHelper.showToastMessage(this,
					getString(R.string.msg_login_mobile_error));
		}
		else if (StringUtils.isEmpty(country))
		{
			UIHelper.showToastMessage(this,
					getString(R.string.address_country_null));
		}
		else if (StringUtils.isEmpty(detailAddress))
		{
			UIHelper.showToastMessage(this,
					getString(R.string.address_additional_null));
		}
		else
		{
			ok = true;
		}
		return ok;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only the full-address screen is started for a result here, so any RESULT_OK is read as
		// its "address" extra.
		switch (resultCode)
		{
		case RESULT_OK:
			detailAddress = data.getStringExtra("address");
			addressTextView.setText(detailAddress);
			break;

		default:
			break;
		}
	}

}
