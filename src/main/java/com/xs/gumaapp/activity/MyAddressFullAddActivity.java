/*
 * Edits the free-text detail address, prefilled from the caller's "additional" extra. The menu
 * action returns the text to the caller under "address" with RESULT_OK, while blank input only
 * shows a toast and keeps the screen open. The clean button empties the field.
 */
package com.xs.gumaapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.tools.StringUtils;

public class MyAddressFullAddActivity extends BaseActivity
{

	private EditText fullEditText;
	private TextView cleanTextView;
	private String additionalInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Read before super.onCreate so the value is ready when initViews fills the field.
		additionalInfo = getIntent().getStringExtra("additional");
		title = getString(R.string.my_address_full_title);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_address_full_add);
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.common_menu, menu);
		menu.findItem(R.id.common_top_right).setTitle(
				R.string.my_address_full_right);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case R.id.common_top_right:
			String address = fullEditText.getText().toString();
			// Blank text is rejected according to StringUtils.isBlank, and no result is set in
			// that case.
			if (StringUtils.isBlank(address))
			{
				UIHelper.showToastMessage(this, "详细地址不能为空");
			}
			else
			{
				Intent intent = new Intent();
				intent.putExtra("address", address);
				// MyAddressAddActivity reads this "address" extra on RESULT_OK.
				setResult(RESULT_OK, intent);
				finish();
			}

			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initViews()
	{
		fullEditText = (EditText) findViewById(R.id.full_et);
		fullEditText.setText(additionalInfo);
		cleanTextView = (TextView) findViewById(R.id.full_clean_tv);
		cleanTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.full_clean_tv:
			fullEditText.setText("");
			break;

		default:
			break;
		}

	}

}
