/*
 * Shows a customer service WeChat number and QR code image, fetched once in onCreate. The request
 * callback stores the result in qrCode and sends a message to handler, which on the main thread
 * fills the number text and loads the image through ViewTools. The buttons copy the number to the
 * clipboard, save the code bitmap, or close the screen.
 */
package com.belrolix.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrolix.BaseActivity;
import com.belrolix.R;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.QrCode;
import com.belrolix.view.ViewTools;

public class CustomerServiceActivity extends BaseActivity {
    @Bind(R.id.tv_copy_wx_num)
    TextView tv_copy_wx_num;
    @Bind(R.id.tv_save_wx_num)
    TextView tv_save_wx_num;
    @Bind(R.id.iv_title_back)
    ImageView iv_title_back;
    @Bind(R.id.tv_title_text)
    TextView tv_title_text;
    @Bind(R.id.tv_kh_server_wx_num)
    TextView tv_kh_server_wx_num;
    @Bind(R.id.iv_kh_server_code)
    ImageView iv_kh_server_code;

    /**
     * Set after the request is posted and cleared by either handler message; onDestroy cancels the
     * request only while this is true.
     */
    private boolean isRequesting;
    /**
     * Written by the request callback and read in handleMessage.
     */
    private QrCode qrCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        ButterKnife.bind(this);
        tv_title_text.setText(getResources().getString(R.string.connt_kh_server));
        getCodeDatas();
    }

    private void getCodeDatas() {
        // This request sends no parameters.
        NetworkUtil.getInstance(this).postString(NetworkUtil.GET_QRCODE_URL, RequestTag.GET_QRCODE_URL_TAG, new HttpCallBack<QrCode>() {

            @Override
            public void onSuccess(QrCode data) {
                Log.d("CustomerServiceActivity-data","QrCode:"+(data != null));
                // A null result sends no message, so isRequesting stays true and the number and
                // image stay empty.
                if(data != null) {
                    qrCode = data;
                    handler.sendMessage(handler.obtainMessage(UPDATE_CODE));
                }
            }

            @Override
            public void onFail(String msg) {
                handler.sendMessage(handler.obtainMessage(UPDATE_CODE_ERROR));
            }
        });
        isRequesting = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the QR code request by its tag so it can't update views after the activity is
        // destroyed.
        if(isRequesting)
            NetworkUtil.cancell(RequestTag.GET_QRCODE_URL_TAG);
    }

    /**
     * Message codes for a successful or failed QR code request.
     */
    private final int UPDATE_CODE = 11;
    private final int UPDATE_CODE_ERROR = 12;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_CODE:
                    isRequesting = false;
                    if (qrCode != null) {
                        String codeImg = qrCode.getWechat_qr_code();
                        // A null number shows as empty text, which copying reports as missing.
                        tv_kh_server_wx_num.setText(qrCode.getWechat_num());
                        // Loads the image at the returned address into iv_kh_server_code.
                        ViewTools.getInstance().getNetImgToFile(CustomerServiceActivity.this, codeImg, iv_kh_server_code);
                    }
                    break;
                case UPDATE_CODE_ERROR:
                    // On failure the views are left as they were.
                    isRequesting = false;
                    break;
            }
        }
    };

    @OnClick({R.id.tv_copy_wx_num, R.id.iv_title_back,R.id.tv_save_wx_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save_wx_num:
                // Saves the bitmap returned by ViewTools.getCodeBitmap; this branch doesn't check
                // whether the QR code has loaded.
                ViewTools.getInstance().saveFile(this, ViewTools.getInstance().getCodeBitmap());
                break;
            case R.id.tv_copy_wx_num:
                // The text stays empty until UPDATE_CODE fills it, so copying before the request
                // answers shows the not-found toast.
                if (!TextUtils.isEmpty(tv_kh_server_wx_num.getText().toString())) {
                    ViewTools.copyToClipboard(CustomerServiceActivity.this, tv_kh_server_wx_num.getText().toString());
                    ViewTools.getInstance().ShowErrorToastView(CustomerServiceActivity.this, "复制微信号成功", true);
                } else ViewTools.getInstance().ShowErrorToastView(this, "微信号不存在", false);
                break;
            case R.id.iv_title_back:
                finish();
                break;
        }
    }
}
