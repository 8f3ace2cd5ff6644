/*
 * Screen for editing an order remark. It opens with the "remark" extra already in the text box,
 * and the clear button empties the box. The "保存" menu item hands the trimmed text back to the
 * caller with RESULT_OK and closes the screen.
 */
package com.xs.gumaapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.xs.gumaapp.base.BaseActivity;

/**
 * 给订单留言：返回 remark
 */
public class LeaveWordsActivity extends BaseActivity {
	private EditText remarkEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		title = "留言";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_address_full_add);
		remarkEdit = (EditText) findViewById(R.id.full_et);
		remarkEdit.setHint("请输入留言");
		// A missing "remark" extra gives null, which leaves the box empty.
		remarkEdit.setText(getIntent().getStringExtra("remark"));
		findViewById(R.id.full_clean_tv).setOnClickListener(this);
	}

	/**
	 * Only the clear button is registered with this listener, so any click here clears the text
	 * without checking the view id.
	 */
	@Override
	public void onClick(View v) {
		remarkEdit.setText("");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.common_menu, menu);
		menu.findItem(R.id.common_top_right).setTitle("保存");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.common_top_right) {
			// The text is trimmed, so a remark of only spaces comes back as an empty string.
			setResult(RESULT_OK, new Intent().putExtra("remark", remarkEdit.getText().toString().trim()));
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
