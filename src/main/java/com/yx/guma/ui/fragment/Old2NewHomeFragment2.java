/*
 * Runs a one-time load: it opens a progress dialog, fetches the expiry record, and uses its
 * expiresid to request the first page of up to 10 products. The only use made of that list is
 * whether it has items, which decides between the empty-state image and the content views. The
 * dialog is dismissed on every outcome of both requests except a session error, whose handlers are
 * empty. Tapping tv_old2new opens OldChangNewStepActivity.
 */
package com.yx.guma.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.yx.guma.bean.NewProduceInfo;
import com.yx.guma.bean.PhoneExpirse;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.ui.activity.OldChangNewStepActivity;
import com.yx.guma.utils.StringUtils;

import java.util.List;
import java.util.TreeMap;

public class Old2NewHomeFragment2 extends BaseV4Fragment {

    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.tv_old2new)
    TextView tvOld2new;
    @BindView(R.id.old2new_ll)
    LinearLayout old2newLayout;

    /**
     * Null until an expiry response with a body arrives; getData sends it as expiresid.
     */
    private String expirseId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View textView = inflater.inflate(R.layout.fragment_old2new_home2, container, false);
        ButterKnife.bind(this, textView);
        initView();
        return textView;
    }

    private void initView(){
        // The dialog opens before the request so that it covers the whole chain of requests.
        initProgresDialog();
        getExpirse();
    }

    private void initProgresDialog(){
        // The returned handle is stored back into the inherited field that every callback
        // dismisses.
        pressDialogFragment = DialogUtil.showProgressDialog(getActivity(),pressDialogFragment,null);
    }

    private void getExpirse(){
        TypeReference<ResponseData2<PhoneExpirse>> typeReference = new TypeReference<ResponseData2<PhoneExpirse>>(){};
        GumaHttpApi.requestData(getActivity(), globalContext,URLs.getExpires,null,typeReference,new PostResult() {
            @Override
            public void postSuccess(Object object, String... args) {
                // A null body leaves expirseId null, which the check below treats the same as an
                // empty id.
                if (object != null) {
                    PhoneExpirse expirse = (PhoneExpirse) object;
                    expirseId = expirse.expiresid;
                }
                // Without a non-empty expiresid, no product request is made, the dialog closes and
                // the views are left unchanged.
                if (!StringUtils.isNullOrEmpty(expirseId)) {
                    getData();
                } else {
                    // The dialog must be closed here because getData, which would otherwise
                    // dismiss it, is not called.
                    DialogUtil.dismissProgressDialog(pressDialogFragment);
                }
            }

            @Override
            public void postError(String msg){
                // Any failure to fetch the record hides all the content, tv_old2new included, and
                // shows the empty-state image.
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                ivEmpty.setVisibility(View.VISIBLE);
                scrollview.setVisibility(View.GONE);
                tvOld2new.setVisibility(View.GONE);
                old2newLayout.setVisibility(View.GONE);
            }

            @Override
            public void postBusinessError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                ivEmpty.setVisibility(View.VISIBLE);
                scrollview.setVisibility(View.GONE);
                tvOld2new.setVisibility(View.GONE);
                old2newLayout.setVisibility(View.GONE);
            }

            @Override
            public void postSessionError() {}
        });
    }

    private void getData(){
        requestMap = new TreeMap<>();
        // The request always asks for page 1 with 10 items; this screen has no paging.
        requestMap.put("expiresid",expirseId);
        requestMap.put("page","1");
        requestMap.put("pagesize","10");
        TypeReference<ResponseData2<List<NewProduceInfo>>> typeReference = new TypeReference<ResponseData2<List<NewProduceInfo>>>(){};
        GumaHttpApi.requestData(getActivity(), globalContext,URLs.get_newProduceList,requestMap,typeReference,new PostResult() {
            @Override
            public void postSuccess(Object object, String... args) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                List<NewProduceInfo> list = (List<NewProduceInfo>) object;
                // A non-empty list shows the content views and hides the empty-state image; an
                // empty or null list does the reverse.
                if (list != null && list.size() > 0) {
                    ivEmpty.setVisibility(View.GONE);
                    old2newLayout.setVisibility(View.VISIBLE);
                    scrollview.setVisibility(View.VISIBLE);
                    tvOld2new.setVisibility(View.VISIBLE);
                } else {
                    ivEmpty.setVisibility(View.VISIBLE);
                    old2newLayout.setVisibility(View.GONE);
                    scrollview.setVisibility(View.GONE);
                    tvOld2new.setVisibility(View.GONE);
                }
            }

            @Override
            public void postError(String msg){
                // Unlike the expiry failures, a failed product request leaves tvOld2new's
                // visibility unchanged.
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                ivEmpty.setVisibility(View.VISIBLE);
                scrollview.setVisibility(View.GONE);
                old2newLayout.setVisibility(View.GONE);
            }

            @Override
            public void postBusinessError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                ivEmpty.setVisibility(View.VISIBLE);
                scrollview.setVisibility(View.GONE);
                old2newLayout.setVisibility(View.GONE);
            }

            @Override
            public void postSessionError() {}
        });
    }

    @OnClick({R.id.tv_old2new})public void click(View view){
        switch (view.getId()){
            case R.id.tv_old2new:
                // Opens OldChangNewStepActivity without passing any data.
                UIHelper.go2Activity(getActivity(),null, OldChangNewStepActivity.class);
                break;
        }
    }
}
