/*
 * Receives the WeChat payment result. The SDK handle built in onCreate parses the launching intent
 * and any later one, and onResp maps the result code to success or failure. Success opens
 * OrderResultActivity; failure shows an error toast and may open an order list chosen by a stored
 * int. Both paths finish this activity, while other codes leave it open.
 */
package com.belrolix.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belrolix.R;
import com.belrolix.activity.order.OrderResultActivity;
import com.belrolix.activity.user.AllOrdersInfoActivity;
import com.belrolix.tools.SharedPreferencesTool;
import com.belrolix.view.ViewTools;

/**
 * 微信支付结果回调 , 放置路径要求:wxapi/WXPayEntryActivity
 *
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI iwxapi;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created with a null app id; the same handle serves later intents in onNewIntent.
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        try {
            iwxapi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it instead of the launch intent.
        setIntent(intent);
        try {
            iwxapi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d("WXPayEntryActivity-r", "req: " + req.getType());
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("WXPayEntryActivity-r","resp: " + resp.getType()
                + "; errCode: " + resp.errCode + "; errStr: " + resp.errStr);
        
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
            setResultBack(true);
            break;
            // 发送取消
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            // 发送被拒绝
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
        case BaseResp.ErrCode.ERR_COMM:
            // Cancel, denial and a general communication error all take the failure path.
            setResultBack(false);
            break;
        // Any other code is only logged, so finish is not called and the activity stays open.
        default:
            break;
        }
    }
    
    private void setResultBack(boolean isSuc) {
        if (isSuc) {
        	Intent intentWXPay = new Intent(this, OrderResultActivity.class);
        	intentWXPay.putExtra("from", 4);//page from weixin pay result
			startActivity(intentWXPay);
        } else {
        	ViewTools.getInstance().ShowErrorToastView(WXPayEntryActivity.this, R.string.pay_error_tips, false);
        	// The stored int picks the order list: -1 (missing) opens none, and 1 passes
        	// isAllOrder false. A value of 0 passes oper 1 and isAllOrder true, and any other
        	// value opens the list with no extras.
        	if(SharedPreferencesTool.getInt(this, "yinfo_is_pay_coin_data",-1) != -1){
				Intent intentOrder = new Intent(this,AllOrdersInfoActivity.class);
				if(SharedPreferencesTool.getInt(this, "yinfo_is_pay_coin_data",-1) == 1){
					intentOrder.putExtra("isAllOrder", false);
				}
				//全部
				else if(SharedPreferencesTool.getInt(this, "yinfo_is_pay_coin_data",-1) == 0){
					intentOrder.putExtra("oper", 1);//判断是支付,需归类到全部
					intentOrder.putExtra("isAllOrder", true);
				}
				startActivity(intentOrder);
			}
		}
        finish();
    }

}
