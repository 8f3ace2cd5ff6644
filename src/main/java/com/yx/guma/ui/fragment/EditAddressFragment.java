/*
 * Lets the user either add a new address or edit the default one, depending on the "add" or
 * "modify" type argument. In modify mode the default address is fetched first and copied into the
 * form. In either mode the region is picked in RegionActivity, and its codes are stored into
 * mAddressInfo. On the button, checkData copies and validates the inputs into fields that
 * commitAddAddress or editAddress then send. A session error opens login, and onActivityResult
 * reruns the same request when login returns RESULT_OK.
 */
package com.yx.guma.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.bean.AddressInfo;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.BroadcastUtils;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.ui.activity.RegionActivity;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;
import com.yx.guma.view.TitleBar;

import java.util.TreeMap;

import static android.app.Activity.RESULT_OK;

public class EditAddressFragment extends BaseV4Fragment {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.et_province_citys)
    TextView etProvinceCitys;
    @BindView(R.id.et_input_addr)
    EditText etInputAddr;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.address_ll)
    LinearLayout addressLl;
    @BindView(R.id.tvNameLabel)
    TextView tvNameLabel;
    @BindView(R.id.tvPhoneLabel)
    TextView tvPhoneLabel;
    @BindView(R.id.tvAddressLabel)
    TextView tvAddressLabel;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;


    /**
     * Mode string from the arguments; only "add" and "modify" change the title, the button text
     * and the submit path.
     */
    private String type;

    /**
     * Holds the region codes and, in modify mode, the server's default address including its id;
     * in add mode it is null until a region is picked, which checkData rejects.
     */
    private AddressInfo mAddressInfo;

    /**
     * Form values captured by checkData; the submit methods and their post-login retries read
     * these rather than the EditTexts.
     */
    private String address;
    private String telphone;
    private String contactName;

    public static final int REGION_CODE = 1;//地区选择之后回调的code

    /**
     * Stores the mode under the "type" key so it survives fragment recreation and is read back in
     * onCreate.
     */
    public static EditAddressFragment newInstance(String type) {
        EditAddressFragment fragment = new EditAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_edit_address, container, false);
        ButterKnife.bind(this, contentView);

        initNavView();
        // Add mode starts with an empty form; modify mode shows a progress dialog that each
        // getDefaultAddress callback dismisses.
        if (type.equals("add")) {
            etName.setVisibility(View.VISIBLE);
            etPhoneNumber.setVisibility(View.VISIBLE);
            addressLl.setVisibility(View.VISIBLE);
            btn.setText("确认添加");
        } else if (type.equals("modify")) {
            btn.setText("保存");
            pressDialogFragment = DialogUtil.showProgressDialog(getActivity(), pressDialogFragment, null);
            getDefaultAddress();
        }

        return contentView;
    }

    private void initNavView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Result code 2 is the same value the success paths set, so the caller gets the
                // same code whether the user saves or backs out.
                getActivity().setResult(2,getActivity().getIntent());
                getActivity().finish();
            }
        });
        if (type.equals("add")) {
            titleBar.setTitle("添加地址");
        } else if (type.equals("modify")) {
            titleBar.setTitle("修改地址");
        }
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));

    }

    @OnClick({R.id.et_province_citys, R.id.btn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.et_province_citys:
                Intent intent = new Intent(getActivity(), RegionActivity.class);
                startActivityForResult(intent, REGION_CODE);
                break;
            case R.id.btn:
                // Nothing is sent unless every check passes; any mode other than "add" goes to
                // editAddress.
                if (checkData())
                    if (type.equals("add"))
                        commitAddAddress();
                    else
                        editAddress();
                break;
        }
    }

    /**
     * 处理省市区信息
     *
     * @param mAddressInfo
     */
    private String dealProvinceCityCountry(AddressInfo mAddressInfo) {
        // Joins the non-empty names with slashes, e.g. province P, city C and an empty county give
        // "P/C"; a slash is added only before city and county, so an empty province with city C
        // gives "/C".
        String dealAdress = "";
        if (!StringUtils.isNullOrEmpty(mAddressInfo.getProvinceName())) {
            dealAdress += mAddressInfo.getProvinceName();
        }
        if (!StringUtils.isNullOrEmpty(mAddressInfo.getCityName())) {
            dealAdress += "/" + mAddressInfo.getCityName();
        }
        if (!StringUtils.isNullOrEmpty(mAddressInfo.getCountryName())) {
            dealAdress += "/" + mAddressInfo.getCountryName();
        }
        return dealAdress;
    }

    /**
     * 获取默认地址
     */
    private final int GET_ADDRESS_CODE = 2;

    /**
     * Requests the user's default address with an empty parameter map; the TypeReference makes the
     * API layer parse the reply as ResponseData2 of AddressInfo, whose payload arrives as object
     * in postSuccess.
     */
    private void getDefaultAddress() {

        requestMap = new TreeMap<>();
        final TypeReference<ResponseData2<AddressInfo>> typeReference = new TypeReference<ResponseData2<AddressInfo>>() {
        };
        GumaHttpApi.requestData(mActivity, globalContext, URLs.GET_USER_DEFAULT_ADDRESS, requestMap, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                // Replaces mAddressInfo wholesale, so the id and region codes that editAddress
                // sends come from this reply unless a later region pick overwrites the codes.
                mAddressInfo = (AddressInfo) object;
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                String name = mAddressInfo.getContactname();
                etName.setText(name);
                // Cursor is moved to the end of each filled text so editing continues after the
                // existing value.
                etName.setSelection(name.length());
                String phone = mAddressInfo.getTelphone();
                etPhoneNumber.setText(phone);
                etPhoneNumber.setSelection(phone.length());
                etProvinceCitys.setText(mAddressInfo.getAreafullname());
                String address=mAddressInfo.getAddress();
                etInputAddr.setText(address);
                etInputAddr.setSelection(address.length());
            }

            @Override
            public void postSessionError() {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                // Login is started for result with GET_ADDRESS_CODE; onActivityResult refetches
                // when it returns RESULT_OK.
                UIHelper.goLoginActivity(null, null, EditAddressFragment.this,GET_ADDRESS_CODE);
            }

            @Override
            public void postError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                showCommonMsgDialog(msg);
            }

            @Override
            public void postBusinessError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                showCommonMsgDialog(msg);
            }
        });
    }

    /**
     * 添加地址信息
     */
    private final int ADD_ADDRESS_CODE = 3;

    /**
     * Sends the captured form values and region codes to the add endpoint, with isDefault fixed to
     * "1"; it relies on checkData having filled the fields and ensured that mAddressInfo is
     * non-null. No response type is passed because the success payload is not read.
     */
    private void commitAddAddress() {
        requestMap = new TreeMap<>();
        requestMap.put("provinceCode", mAddressInfo.getProvincecode());
        requestMap.put("cityCode", mAddressInfo.getCitycode());
        requestMap.put("countyCode", mAddressInfo.getCountycode());
        requestMap.put("address", address);
        requestMap.put("telphone", telphone);
        requestMap.put("contactName", contactName);
        requestMap.put("isDefault", "1");
        GumaHttpApi.requestData(mActivity, globalContext, URLs.ADD_USER_ADDRESS, requestMap, null, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                ToastUtil.showToastMessage(getActivity(), "添加成功");
                //发送一个添加成功的广播
                BroadcastUtils.sendBroadcast(getActivity(), "action_add_address");
                // Closes the host activity with result code 2 once the add broadcast has been
                // sent.
                getActivity().setResult(2, getActivity().getIntent());
                getActivity().finish();
            }

            @Override
            public void postSessionError() {
                // Nothing is resent here; after a successful login, onActivityResult calls
                // commitAddAddress again with the same captured values.
                UIHelper.goLoginActivity(null, null, EditAddressFragment.this,ADD_ADDRESS_CODE);

            }

            @Override
            public void postError(String msg) {
                showCommonMsgDialog(msg);

            }

            @Override
            public void postBusinessError(String msg) {
                showCommonMsgDialog(msg);
            }
        });
    }

    /**
     * 检查地址数据
     */
    private boolean checkData()//内部方法，检测数据，false为检测有误，true为检测通过
    {
        // Reads all three inputs up front so the fields hold the current text even when validation
        // fails part way.
        address = etInputAddr.getText().toString();
        telphone = etPhoneNumber.getText().toString();
        contactName = etName.getText().toString();

        // Checks run in the order name, phone, address, region, and the first failure shows its
        // toast and returns false. A name must be 2 to 5 characters long, so a 6-character name is
        // rejected.
        if (StringUtils.isNullOrEmpty(contactName)) {
            ToastUtil.showToastMessage(getActivity(), "联系人不能为空");
            return false;
        } else {
            if (contactName.length() >= 2 && contactName.length() <= 5) {
            } else {
                ToastUtil.showToastMessage(getActivity(), "联系人不正确");
                return false;
            }
        }
        if (StringUtils.isNullOrEmpty(telphone)) {
            ToastUtil.showToastMessage(getActivity(), "联系电话不能为空");
            return false;
        } else if (!StringUtils.isNullOrEmpty(telphone) && !StringUtils.isMobile(telphone)) {
            ToastUtil.showToastMessage(getActivity(), "请输入正确的电话号码");
            return false;
        }

        if (StringUtils.isNullOrEmpty(address)) {
            ToastUtil.showToastMessage(getActivity(), "详细地址不能为空");
            return false;
        } else {
            // Length counts chars, so 50 Chinese characters pass and 51 fail.
            if (address.length() > 50) {
                ToastUtil.showToastMessage(getActivity(), "详细地址不能超过50个字");
                return false;
            }
        }
        // In add mode mAddressInfo stays null until RegionActivity returns, so this check is what
        // forces a region pick; in modify mode the fetched address must carry a province code.
        if (mAddressInfo == null) {
            ToastUtil.showToastMessage(getActivity(), "请选择省市区");
            return false;
        } else {
            String provincecode = mAddressInfo.getProvincecode();
            if (StringUtils.isNullOrEmpty(provincecode)) {
                ToastUtil.showToastMessage(getActivity(), "请选择省市区");
                return false;
            }
        }
        return true; //所有检测都没问题，再进行更新数据
    }

    private final int EDIT_ADDRESS_CODE=4;
    /**
     * 修改地址信息
     */
    private void editAddress() {
        // Same payload as commitAddAddress plus the id of the fetched address, so it needs the
        // mAddressInfo set by getDefaultAddress; a region pick keeps the id because it only
        // overwrites the codes.
        requestMap = new TreeMap<>();
        requestMap.put("provinceCode", mAddressInfo.getProvincecode());
        requestMap.put("cityCode", mAddressInfo.getCitycode());
        requestMap.put("countyCode", mAddressInfo.getCountycode());
        requestMap.put("address", address);
        requestMap.put("telphone", telphone);
        requestMap.put("contactName", contactName);
        requestMap.put("isDefault", "1");
        requestMap.put("id", mAddressInfo.getId());
        GumaHttpApi.requestData(mActivity, globalContext, URLs.MODIFY_USER_ADDRESS, requestMap, null, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                ToastUtil.showToastMessage(getActivity(), "修改成功");
                //发送一个修改成功的广播
                BroadcastUtils.sendBroadcast(getActivity(), "action_edit_address");
                getActivity().setResult(2, getActivity().getIntent());
                getActivity().finish();
            }

            @Override
            public void postSessionError() {
                // Retried from onActivityResult with EDIT_ADDRESS_CODE after login succeeds.
                UIHelper.goLoginActivity(null, null, EditAddressFragment.this,EDIT_ADDRESS_CODE);
            }

            @Override
            public void postError(String msg) {
                showCommonMsgDialog(msg);
            }

            @Override
            public void postBusinessError(String msg) {
                showCommonMsgDialog(msg);
            }
        });
    }

    /**
     * 地址回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Region data is read from globalContext rather than from the result Intent. Only the
        // three codes are copied into mAddressInfo, which is created here in add mode, while the
        // display text is built from the picked names.
        if (resultCode == RegionActivity.RESULT_REGION_CODE && requestCode == REGION_CODE) {
            AddressInfo addressInfo = globalContext.getAddressInfo();
            if (mAddressInfo == null) {
                mAddressInfo = new AddressInfo();
            }
            mAddressInfo.setProvincecode(addressInfo.getProvincecode());
            mAddressInfo.setCitycode(addressInfo.getCitycode());
            mAddressInfo.setCountycode(addressInfo.getCountycode());
            etProvinceCitys.setText(dealProvinceCityCountry(addressInfo));
        }

        // Login request codes 2, 3 and 4 differ from REGION_CODE 1, so a region result matches no
        // case here, and each login result reruns only the call that hit the session error.
        switch (requestCode) {
            case GET_ADDRESS_CODE:
                if (resultCode == RESULT_OK) {
                    getDefaultAddress();
                }
                break;
            case ADD_ADDRESS_CODE:
                if (resultCode == RESULT_OK) {
                    commitAddAddress();
                }
                break;
            case EDIT_ADDRESS_CODE:
                if (resultCode == RESULT_OK) {
                    editAddress();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
