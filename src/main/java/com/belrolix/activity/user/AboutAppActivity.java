/*
 * Shows the app's title, version text and a QR code image fetched from the network, and handles
 * three tappable views. onCreate fills in the static text and starts one QR code request. The
 * request's callback posts a message to a main-thread Handler, which loads the image URL and
 * clears the in-flight flag. onDestroy cancels the request by its tag if the flag is still set.
 * Taps are dispatched by view id to close the screen, open a share dialog or open the customer
 * service screen.
 */
package com.belrolix.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.belrolix.request.model.QrCode;
import com.belrolix.tools.Tools;
import com.belrolix.view.ViewTools;
import com.belrolix.wxapi.WXUMShareListener;

/**
 * 功能描述：关于应用界面
 */
public class AboutAppActivity extends BaseActivity {
    @Bind(R.id.iv_title_back)
    ImageView iv_title_back;
    @Bind(R.id.tv_title_text)
    TextView tv_title_text;
    @Bind(R.id.iv_about_app_code)
    ImageView iv_about_app_code;
    @Bind(R.id.tv_about_to_introduce)
    TextView tv_about_to_introduce;
    @Bind(R.id.tv_about_app_version)
    TextView tv_about_app_version;
    @Bind(R.id.rl_about_to_server)
    RelativeLayout rl_about_to_server;


    /**
     * This is true from the moment the QR request is posted until the handler sees either result
     * message, and onDestroy reads it.
     */
    private boolean isRequesting;
    /**
     * These are the what-codes that the request callbacks send to handler.
     */
    private final int UPDATE_CODE=11;
    private final int UPDATE_CODE_ERROR=12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        // This binding has to come after setContentView, because the views are looked up in that
        // layout.
        ButterKnife.bind(this);
        tv_title_text.setText(getResources().getString(R.string.about_app));
        // 显示版本信息
        try{
            // The version lookup is wrapped in a try block so that a failure only leaves the
            // version text blank and onCreate still goes on to request the QR code.
            tv_about_app_version.setText("饮否 "+Tools.getPackageLocCode(this));
        }catch (Exception e){ e.printStackTrace(); }

        getCodeDatas();
    }
    /**
     * The handler is built while the activity is being constructed on the main thread, so
     * handleMessage runs there and can touch the views.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case UPDATE_CODE:
                    isRequesting=false;
                    // obj holds getApp_qr_code() from onSuccess; a null code leaves the image as it is.
                    if(msg.obj==null) break;
                    String codeImg=msg.obj.toString();
                    ViewTools.getInstance().getNetImg(AboutAppActivity.this,codeImg,iv_about_app_code);
                    break;
                case UPDATE_CODE_ERROR:
                    isRequesting=false;
                    break;
            }
        }
    };
    private void getCodeDatas(){
        NetworkUtil.getInstance(this).postString( NetworkUtil.GET_QRCODE_URL,RequestTag.GET_QRCODE_URL_TAG,new HttpCallBack<QrCode>(){
            @Override
            public void onSuccess(QrCode data) {
                Log.d("AboutAppActivity-data","QrCode:"+(data!=null));
                // When data is null no message is sent, so isRequesting stays true and onDestroy
                // will still cancel the tag.
                if(data!=null){
                    Message msg=Message.obtain();
                    msg.what=UPDATE_CODE;
                    msg.obj=data.getApp_qr_code();
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFail(String error) {
                handler.sendMessage(handler.obtainMessage(UPDATE_CODE_ERROR));
            }
        });
        // The flag is set after postString returns, so the callbacks clear it once a reply comes
        // through the handler.
        isRequesting=true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The request is only cancelled while no result has reached the handler yet.
        if(isRequesting) NetworkUtil.cancell(RequestTag.GET_QRCODE_URL_TAG);
    }

    @OnClick({R.id.iv_title_back, R.id.tv_about_to_introduce,R.id.rl_about_to_server})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_about_to_introduce:
                // Each share button first closes the dialog and then calls shareYMWX. The first
                // passes false and the second passes true.
                ViewTools.getInstance().showShareDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTools.getInstance().dissShareDialog();
                        ViewTools.shareYMWX(AboutAppActivity.this,false,new WXUMShareListener(AboutAppActivity.this));
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTools.getInstance().dissShareDialog();
                        ViewTools.shareYMWX(AboutAppActivity.this,true,new WXUMShareListener(AboutAppActivity.this));
                    }
                });
                break;
            // This opens CustomerServiceActivity on top of this screen without finishing it.
            case R.id.rl_about_to_server:
                Intent intentMsg=new Intent(this,CustomerServiceActivity.class);
                startActivity(intentMsg);
                break;
        }
    }
}
