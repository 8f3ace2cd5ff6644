/*
 * Lets the user choose between two order lists. Each row reads the stored phone number, decoded
 * with CyptoUtils under the "mobile_yx" key from globalContext, opens the matching order screen
 * with it, and finishes the host activity.
 */
package com.yx.guma.ui.childfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.common.UIHelper;
import com.yx.guma.utils.CyptoUtils;

public class MyOrderListFragment extends BaseV4Fragment {
    private EditText phone;
    private String mobile;// 手机号
    private RelativeLayout rl_recycle;
    private RelativeLayout rl_new;
    private String flag;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_myorderlist, container, false);
        initView();
        return view;
    }

    private void initView() {
        rl_recycle = (RelativeLayout) view.findViewById(R.id.rl_recycle);
        rl_new = (RelativeLayout) view.findViewById(R.id.rl_new);
        rl_recycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The number is read at click time rather than once in onCreateView, so a number
                // saved after the view was built is still used.
                mobile = CyptoUtils.decode("mobile_yx", globalContext.getProperty("mobile_yx"));
                // Only the recycle row sends a flag; "oldFlag" is passed to goMyOrderFlagActivity
                // along with the number.
                flag="oldFlag";
                UIHelper.goMyOrderFlagActivity(getActivity(),mobile,flag);
                // The host is closed, so back from the order screen does not return to it.
                getActivity().finish();
            }
        });

        rl_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mobile = CyptoUtils.decode("mobile_yx", globalContext.getProperty("mobile_yx"));
                UIHelper.goMyNewOrderActivity(getActivity(), mobile);
                getActivity().finish();
            }
        });
    }

}
