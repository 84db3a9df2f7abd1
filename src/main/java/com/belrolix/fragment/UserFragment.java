/*
 * Shows the "me" tab header in one of two states, logged out or logged in with avatar and
 * nickname, and sends taps on the order and feature entries to other screens. Login state is read
 * from a shared-preferences flag each time the view is drawn. User info is fetched when the view
 * is created, on an entering animation, or on resume while the home index is 3. The isRequest flag
 * keeps one fetch in flight: it is set after posting and cleared by the handler when a result or
 * failure arrives, which then redraws the header.
 */
package com.belrolix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrolix.R;
import com.belrolix.activity.HomeActivity;
import com.belrolix.activity.exchange.DrinkCoinInfoActivity;
import com.belrolix.activity.user.AllOrdersInfoActivity;
import com.belrolix.activity.user.CollectsActivity;
import com.belrolix.activity.user.CustomerServiceActivity;
import com.belrolix.activity.user.FeedbackActivity;
import com.belrolix.activity.user.InviteFriendsActivity;
import com.belrolix.activity.user.RecieveAddressActivity;
import com.belrolix.activity.user.SystemNoticeActivity;
import com.belrolix.activity.user.SystemSettingActivity;
import com.belrolix.activity.user.UserInfoActivity;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.Userinfo;
import com.belrolix.tools.SharedPreferencesTool;
import com.belrolix.view.RoundImageView;
import com.belrolix.view.ViewTools;

/**
 * 我的：头部（未登录显示请登录，已登录显示头像和昵称）、订单和各功能入口；每次显示时刷新用户信息
 */
public class UserFragment extends BasepageFragment {
    @Bind(R.id.tv_please_login)
    TextView tv_please_login;//未登录
    @Bind(R.id.rl_logined_user)
    RelativeLayout rl_logined_user;//已登录
    @Bind(R.id.iv_user_photo)
    RoundImageView iv_user_photo;//头像
    @Bind(R.id.tv_user_name)
    TextView tv_user_name;//昵称

    /**
     * Last user info returned by the server; null until the first success, and reset to null
     * whenever the view finds the user logged out.
     */
    Userinfo userinfo;

    /**
     * Network callbacks only post a message here, so the flag reset and the view update run on the
     * handler's thread; success (0) and failure (1) are handled the same, and a failure redraws
     * from cached or saved data.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isRequest = false;
            initView();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        ButterKnife.bind(this, view);
        initView();
        getUserInfoRequest();
        return view;
    }

    /**
     * isGetData makes an entering animation refresh once per showing: the first enter sets it, and
     * any exit animation or onPause clears it so the next enter refreshes again.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter && !isGetData) {
            isGetData = true;
            initView();
            getUserInfoRequest();
        } else {
            isGetData = false;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从登录、个人资料、设置（退出登录）返回时刷新
        if (HomeActivity.curIndex == 3) {
            // Redraws from the saved login flag first, then asks for fresh info, which is skipped
            // while a request is pending or the user is logged out.
            initView();
            getUserInfoRequest();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isGetData = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending user-info request by its tag; when isRequest is false nothing is in
        // flight, so nothing is cancelled.
        if (isRequest) {
            NetworkUtil.cancell(RequestTag.GET_USERINFO_URL_TAG);
        }
    }

    private boolean isLogin() {
        // A missing key reads as false, so the logged-out header shows until the flag is saved.
        return SharedPreferencesTool.getBoolean(getActivity(), "yinfo_login", false);
    }

    private void getUserInfoRequest() {
        // 未登录不请求
        if (!isRequest && isLogin()) {
            // A second call while the first request is pending does nothing until the handler
            // clears isRequest.
            NetworkUtil.getInstance(getActivity()).postString(NetworkUtil.GET_USERINFO_URL, RequestTag.GET_USERINFO_URL_TAG,
                    new HttpCallBack<Userinfo>() {
                        @Override
                        public void onSuccess(Userinfo data) {
                            userinfo = data;
                            handler.sendEmptyMessage(0);
                        }

                        @Override
                        public void onFail(String msg) {
                            handler.sendEmptyMessage(1);
                        }
                    });
            isRequest = true;
        }
    }

    private void initView() {
        if (isLogin()) {
            tv_please_login.setVisibility(View.GONE);
            rl_logined_user.setVisibility(View.VISIBLE);
            if (userinfo != null) {
                tv_user_name.setText(userinfo.getNick_name());
                ViewTools.getInstance().getNetImgToBitmap(getActivity(), userinfo.getAvatar(), iv_user_photo);
            } else {
                // 用户信息返回前先显示登录时保存的昵称
                tv_user_name.setText(SharedPreferencesTool.getString(getActivity(), "yinfo_nick_name_data"));
            }
        } else {
            // Clearing userinfo keeps a previous account's name and avatar from showing after a
            // later login, before new info arrives.
            userinfo = null;
            rl_logined_user.setVisibility(View.GONE);
            tv_please_login.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 订单列表：isAllOrder 为 false 时是饮币订单；oper 1 全部 2 待付款 3 待发货 4 待收货 5 退款/售后
     */
    private void toOrders(boolean isAllOrder, int oper) {
        // Extras read by the order screen: the to-be-paid entry passes isAllOrder true and oper 2,
        // while the drink-coin order entry passes false and 1.
        Intent intent = new Intent(getActivity(), AllOrdersInfoActivity.class);
        intent.putExtra("isAllOrder", isAllOrder);
        intent.putExtra("oper", oper);
        startActivity(intent);
    }

    private void toActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    @OnClick({R.id.rl_user_login_info, R.id.fl_sys_notice, R.id.rl_user_my_drinkcoin, R.id.ll_all_order, R.id.ll_tobe_pay,
            R.id.ll_tobe_deliver, R.id.ll_tobe_recieve, R.id.ll_refund_aftersale, R.id.rl_user_coin_order,
            R.id.rl_user_my_collect, R.id.rl_user_recieve_address, R.id.rl_user_invite_friends, R.id.rl_user_kh_message,
            R.id.rl_user_problem_feedback, R.id.rl_user_system_setting})
    public void onViewClicked(View view) {
        // The customer-service and settings ids short-circuit before toLogin is called; any other
        // id calls toLogin with 2 for the drink-coin entry and 0 otherwise, and a false result
        // ends the click without opening a screen.
        int id = view.getId();
        // 客服和设置不用登录；其它入口未登录时由 toLogin 打开登录页（饮币明细登录后直接打开）
        if (id != R.id.rl_user_kh_message && id != R.id.rl_user_system_setting
                && !ViewTools.getInstance().toLogin(getActivity(), id == R.id.rl_user_my_drinkcoin ? 2 : 0)) {
            return;
        }
        // Each id maps to one screen; the five order entries share AllOrdersInfoActivity and
        // differ only in the extras.
        switch (id) {
            case R.id.rl_user_login_info:
                toActivity(UserInfoActivity.class);
                break;
            case R.id.fl_sys_notice:
                toActivity(SystemNoticeActivity.class);
                break;
            case R.id.rl_user_my_drinkcoin:
                toActivity(DrinkCoinInfoActivity.class);
                break;
            case R.id.ll_all_order:
                toOrders(true, 1);
                break;
            case R.id.ll_tobe_pay:
                toOrders(true, 2);
                break;
            case R.id.ll_tobe_deliver:
                toOrders(true, 3);
                break;
            case R.id.ll_tobe_recieve:
                toOrders(true, 4);
                break;
            case R.id.ll_refund_aftersale:
                toOrders(true, 5);
                break;
            case R.id.rl_user_coin_order:
                toOrders(false, 1);
                break;
            case R.id.rl_user_my_collect:
                toActivity(CollectsActivity.class);
                break;
            case R.id.rl_user_recieve_address:
                toActivity(RecieveAddressActivity.class);
                break;
            case R.id.rl_user_invite_friends:
                toActivity(InviteFriendsActivity.class);
                break;
            case R.id.rl_user_kh_message:
                toActivity(CustomerServiceActivity.class);
                break;
            case R.id.rl_user_problem_feedback:
                toActivity(FeedbackActivity.class);
                break;
            case R.id.rl_user_system_setting:
                toActivity(SystemSettingActivity.class);
                break;
        }
    }
}
