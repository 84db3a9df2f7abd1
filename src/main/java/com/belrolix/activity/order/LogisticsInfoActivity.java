/*
 * Shows shipment tracking entries for the order whose id arrives in the "order_id" extra. onCreate
 * first calls loadListView while the list is still empty, which hides the list, and then sends the
 * request. The callback replaces logisticsList and the receiving address and posts UPDATE_INFO,
 * and the handler then runs loadListView again on the main thread. The adapter is created once, on
 * the first non-empty data, and later refreshed through setDatas. The request runs only once, from
 * onCreate.
 */
package com.belrolix.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrolix.BaseActivity;
import com.belrolix.R;
import com.belrolix.list.FullListView;
import com.belrolix.list.LogisticsInfoAdapter;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.AddressRecieveInfo;
import com.belrolix.request.model.LogisticsDetail;
import com.belrolix.request.model.LogisticsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogisticsInfoActivity extends BaseActivity {

    @Bind(R.id.iv_title_back) ImageView iv_title_back;
    @Bind(R.id.lv_logistics_info) FullListView lv_logistics_info;
    @Bind(R.id.tv_title_text) TextView tv_title_text;

    private int order_id;
    private List<LogisticsInfo> logisticsList = new ArrayList<>();
    private AddressRecieveInfo addressRecieveInfo;
    LogisticsInfoAdapter logisticsInfoAdapter;

    private final int UPDATE_INFO = 11;
    private final int UPDATE_INFO_ERROR = 12;
    private boolean isRequesting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_info);
        ButterKnife.bind(this);
        tv_title_text.setText(getResources().getString(R.string.to_logistics));

        Intent intent = getIntent();
        if(intent != null) {
            // Defaults to 0 when the extra is absent, and 0 is then sent as the order id.
            order_id = intent.getIntExtra("order_id", 0);
        }
        // The list is empty at this point, so this call hides the view until data arrives.
        loadListView();
        getLogisticsDatas();
    }

    private void getLogisticsDatas() {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", order_id+"");
        NetworkUtil.getInstance(this).postString(NetworkUtil.LOGISTICS_INFO_URL,
                RequestTag.LOGISTICS_INFO_URL_TAG, map, new HttpCallBack<LogisticsDetail>() {
            @Override
            public void onSuccess(final LogisticsDetail data) {
                Log.d("LogisticsInfoActivity-g", "getLogisticsDatas:" + (data != null));
                if(data != null) {
                    // A null delivery list or address keeps the previous value. A null data object
                    // sends no message and leaves isRequesting true.
                    if(data.getDelivery_info() != null) {
                        if(logisticsList != null) {
                            logisticsList.clear();
                        } else {
                            logisticsList = new ArrayList<>();
                        }
                        logisticsList.addAll(data.getDelivery_info());
                    }
                    if(data.getTo_address() != null) {
                        addressRecieveInfo = data.getTo_address();
                    }
                    handler.sendMessage(handler.obtainMessage(UPDATE_INFO));
                }
            }
            @Override
            public void onFail(String message) {
                handler.sendMessage(handler.obtainMessage(UPDATE_INFO_ERROR));
            }
        });
        isRequesting = true;
    }

    private void loadListView() {
        if(logisticsList != null && logisticsList.size() > 0) {
            if (lv_logistics_info.getVisibility() == View.GONE) {
                lv_logistics_info.setVisibility(View.VISIBLE);
            }
            // The adapter is created with the address known at that moment. Later updates pass
            // both the list and the address through setDatas.
            if (logisticsInfoAdapter == null) {
                logisticsInfoAdapter = new LogisticsInfoAdapter(this, logisticsList, addressRecieveInfo);
                lv_logistics_info.setAdapter(logisticsInfoAdapter);
            } else {
                logisticsInfoAdapter.setDatas(logisticsList, addressRecieveInfo);
            }
        } else {
            // An empty delivery list hides the view again.
            if(lv_logistics_info.getVisibility() == View.VISIBLE) {
                lv_logistics_info.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by tag only if no outcome message has cleared the flag.
        if(isRequesting) {
            NetworkUtil.cancell(RequestTag.LOGISTICS_INFO_URL_TAG);
        }
    }

    /**
     * Both outcome codes clear isRequesting, but only a success redraws the list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_INFO:
                    isRequesting = false;
                    loadListView();
                    break;
                case UPDATE_INFO_ERROR:
                    isRequesting = false;
                    break;
                default:
                    break;
            }
        }
    };

    @OnClick({R.id.iv_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }
}
