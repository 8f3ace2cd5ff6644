/*
 * Lists phone models taken from globalContext.tempListMobile and lets the user filter them by
 * name. Picking one stores it as JSON in the "sp_questions" preferences, sets hand_question to
 * empty and opens PhoneComponentCheckActivity, then finishes. onCreate shows a progress dialog,
 * reads the intent, builds the title bar and list, and starts an AsyncTask. The task's
 * onPostExecute reads the shared list on the UI thread and dismisses the dialog. listMobile holds
 * the full list and listMobiles the current filter result; the adapter is rebuilt from one or the
 * other on each text change.
 */
package com.yx.guma.ui.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.ModLitleChosAdapter;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.BasicPhoneInfo;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.utils.SpUtils;
import com.yx.guma.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ChoseLitModlActy extends BaseV4FragmentActivity {

    private String brandid;
    /**
     * Filter result, replaced with a new list on every edit of the search box.
     */
    private List<BasicPhoneInfo> listMobiles;
    /**
     * Full model list; stays null until onPostExecute assigns it, and may remain null if the
     * global list is null.
     */
    private List<BasicPhoneInfo> listMobile;
    private EditText search_et;
    private ListView mListView;
    private ModLitleChosAdapter adapter;
    private TextView txtNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chose_lit_modl);
        // 初始化等待框
        pressDialogFragment = DialogUtil.showProgressDialog(this,
                pressDialogFragment, null);
        initData();
        initNavView();
        initView();
        loadListViewData();
    }

    private void initData() {
        brandid = getIntent().getStringExtra("brandid");
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.lv_modellist);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> mParent, View currentView,
                                    int currentPos, long id) {
                try {
                    // The item comes from whichever adapter is current, so a tap on a filtered
                    // list yields the filtered model.
                    BasicPhoneInfo mobile = (BasicPhoneInfo) mParent
                            .getAdapter().getItem(currentPos);
                    ObjectMapper mapper = new ObjectMapper();
                    // If Jackson serialisation or any later step throws, the exception is only
                    // printed and the user stays on this screen.
                    String basicInfoStr = mapper.writeValueAsString(mobile);

                    SpUtils spUtils = new SpUtils(ChoseLitModlActy.this, "sp_questions", 0);
                    spUtils.addMess("basic_phone_info", basicInfoStr);
                    spUtils.addMess("hand_question", "");
                    UIHelper.go2Activity(ChoseLitModlActy.this, null, PhoneComponentCheckActivity.class);
                    ChoseLitModlActy.this.finish();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        search_et = (EditText) findViewById(R.id.et_model);
        txtNoData = (TextView) findViewById(R.id.txt_no_data);
        search_et.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

                // Matching is a case-insensitive substring test on the trimmed key, so "gal"
                // matches "Galaxy S8" because both sides are upper-cased. An empty key restores
                // the full list.
                String searchKey = search_et.getText().toString().trim();
                listMobiles = new ArrayList<BasicPhoneInfo>();
                if (searchKey.length() == 0) {
                    setAdapter();
                    mListView.setVisibility(View.VISIBLE);
                    txtNoData.setVisibility(View.GONE);
                } else {
                    // A null full list is treated as empty, so any non-empty key then shows the
                    // no-data text.
                    int size = listMobile == null ? 0 : listMobile.size();
                    for (int i = 0; i < size; i++) {
                        BasicPhoneInfo mobile = listMobile.get(i);
                        if (mobile.getAllModelInfo().getModelname().trim()
                                .toUpperCase()
                                .contains(searchKey.toUpperCase())) {
                            listMobiles.add(mobile);
                        }
                    }
                    setModelAdapter();
                    adapter.notifyDataSetChanged();
                    // The list and the no-data text are toggled opposite each other, so exactly
                    // one shows.
                    mListView.setVisibility(listMobiles.isEmpty() ? View.GONE : View.VISIBLE);
                    txtNoData.setVisibility(listMobiles.isEmpty() ? View.VISIBLE : View.GONE);
                }

            }
        });
    }

    private void setAdapter() {
        adapter = new ModLitleChosAdapter(ChoseLitModlActy.this, listMobile);
        mListView.setAdapter(adapter);
    }

    private void setModelAdapter() {
            adapter = new ModLitleChosAdapter(ChoseLitModlActy.this, listMobiles);
            mListView.setAdapter(adapter);

    }

    private void loadListViewData() {
        // doInBackground does no work; the task only defers reading the shared list to
        // onPostExecute on the UI thread.
        new AsyncTask<Void, Void, Message>() {

            @Override
            protected Message doInBackground(Void... params) {
                Message msg = new Message();

                return msg;
            }

            protected void onPreExecute() {
                super.onPreExecute();
            }

            protected void onPostExecute(Message msg) {
                super.onPostExecute(msg);
                if (ChoseLitModlActy.this.isFinishing()) {
                    return;// 防止异步操作返回后，Activity已被destroy而引发异常
                }
                listMobile = globalContext.tempListMobile;

                // When the global list is null, no adapter is set, but the dialog is still
                // dismissed.
                if (listMobile != null) {
                    setAdapter();
                }
                DialogUtil.dismissProgressDialog(pressDialogFragment);
            }

        }.execute();
    }

    private void initNavView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChoseLitModlActy.this.finish();
            }
        });

        titleBar.setTitle(R.string.model_check_name);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
    }

    public void onClick(View v) {
        v.getId();
    }

    /**
     * Dismissing here keeps the progress dialog from staying up when the screen is left before
     * loading finishes.
     */
    public void onPause() {
        super.onPause();
        DialogUtil.dismissProgressDialog(pressDialogFragment);
    }

}
