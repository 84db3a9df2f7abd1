/*
 * Collects a courier company and a tracking number for goods sent back on a refund, and submits
 * them to the server. The caller passes an OrderDetail under "orderDetail". Tapping the company
 * row opens ExpressCompanysActivity for a result with request code 100, and the returned
 * ExpressCompany is kept and its name shown. Submit checks the shown company name and the typed
 * number, then posts the refund id, the number and the ship id. A success closes the screen with a
 * toast, while a failure only clears isRequesting so the user can submit again.
 */
package com.belrolix.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrolix.BaseActivity;
import com.belrolix.R;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.ExpressCompany;
import com.belrolix.request.model.OrderDetail;
import com.belrolix.view.ViewTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InputExpressNumActivity extends BaseActivity {

    @Bind(R.id.iv_title_back) ImageView iv_title_back;
    @Bind(R.id.tv_express_num_commit) TextView tv_express_num_commit;
    @Bind(R.id.et_express_num) TextView et_express_num;
    @Bind(R.id.tv_express_company) TextView tv_express_company;
    @Bind(R.id.rl_express_company) RelativeLayout rl_express_company;
    @Bind(R.id.tv_title_text) TextView tv_title_text;

    private OrderDetail orderDetail;
    private ExpressCompany expressCompany;

    private final int COMMIT_INFO = 10;
    private final int COMMIT_INFO_ERROR = 11;
    private boolean isRequesting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_express_num);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if(intent != null) {
            // The screen cannot build its request without this, so a missing extra shows an error
            // toast and closes the screen.
            orderDetail = (OrderDetail) intent.getSerializableExtra("orderDetail");
            if(orderDetail == null) {
                ViewTools.getInstance().ShowErrorToastView(this, "订单信息异常", false);
                finish();
            }
        }
        tv_title_text.setText(getResources().getString(R.string.input_express_num));
    }

    private void getCommitRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("refund_id", orderDetail.getRefund_id()+"");
        map.put("refund_delivery_code", et_express_num.getText().toString()+"");
        // Sends an empty string when no company object has been picked.
        map.put("refund_ship_id", expressCompany != null ? expressCompany.getShip_id()+"" : "");
        NetworkUtil.getInstance(this).postString(NetworkUtil.REBACK_GOODS_URL,
                RequestTag.REBACK_GOODS_URL_TAG, map, new HttpCallBack<List<Object>>() {
            @Override
            public void onSuccess(final List<Object> data) {
                Log.d("InputExpressNumActivity-p", "getCommitRequest:" + (data != null));
                handler.sendMessage(handler.obtainMessage(COMMIT_INFO));
            }
            @Override
            public void onFail(String message) {
                handler.sendMessage(handler.obtainMessage(COMMIT_INFO_ERROR));
            }
        });
        // onViewClicked checks this flag so a second submit is not sent while one is pending.
        isRequesting = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(isRequesting) {
            NetworkUtil.cancell(RequestTag.REBACK_GOODS_URL_TAG);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COMMIT_INFO:
                    isRequesting = false;
                    // finish only schedules the close, so the toast call after it still runs with
                    // this activity as context.
                    finish();
                    ViewTools.getInstance().ShowErrorToastView(InputExpressNumActivity.this,
                            "回寄商品提交成功", false);
                    break;
                case COMMIT_INFO_ERROR:
                    isRequesting = false;
                    break;
                default:
                    break;
            }
        }
    };

    @OnClick({R.id.iv_title_back, R.id.tv_express_num_commit, R.id.rl_express_company})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_express_num_commit:
                // Validation reads the label text rather than the expressCompany field.
                String company = tv_express_company.getText().toString();
                if(TextUtils.isEmpty(company)) {
                    ViewTools.getInstance().ShowErrorToastView(InputExpressNumActivity.this,
                            "请选择快递公司", false);
                } else {
                    String expressId = et_express_num.getText().toString();
                    if(TextUtils.isEmpty(expressId)) {
                        ViewTools.getInstance().ShowErrorToastView(InputExpressNumActivity.this,
                                "请填写快递单号", false);
                    } else if (!isRequesting) {
                        // A tap while the previous submit is still in flight sends nothing.
                        getCommitRequest();
                    }
                }
                break;
            case R.id.rl_express_company:
                Intent intentExpress = new Intent(this, ExpressCompanysActivity.class);
                // Request code 100 must match the check in onActivityResult.
                startActivityForResult(intentExpress, 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // OK results with any other request code are ignored. Non-OK results are passed to the
        // superclass.
        if(resultCode == RESULT_OK) {
            if(requestCode == 100 && data != null) {
                expressCompany = (ExpressCompany) data.getSerializableExtra("expressCompany");
                if(expressCompany != null) {
                    tv_express_company.setText(expressCompany.getName());
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
