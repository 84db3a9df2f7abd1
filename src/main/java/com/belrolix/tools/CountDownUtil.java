package com.belrolix.tools;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;

import com.belrolix.view.ViewTools;

/**
 * 倒计时，把剩余时间显示在按钮上
 */
public class CountDownUtil extends CountDownTimer {

    private Button tv;
    private CountDownFinished countDownFinished;
    /**
     * @param millisInFuture    总时长
     * @param countDownInterval 间隔时间
     */

    public CountDownUtil(long millisInFuture, long countDownInterval, Button textView) {
        // The extra 1000 ms pads the run by one second so that onTick can subtract it back and
        // still show a final tick reading zero; with 5000 requested, the timer runs 6000 and the
        // first tick shows about 5000.
        super(millisInFuture + 1000, countDownInterval);
        this.tv = textView;
    }

    public CountDownUtil(long millisInFuture, long countDownInterval, Button textView, CountDownFinished countDownFinished) {
        super(millisInFuture + 1000, countDownInterval);
        this.tv = textView;
        this.countDownFinished = countDownFinished;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 每隔countDownInterval毫秒会回调一次onTick()方法
        try {
            tv.setText(ViewTools.getDayHours(millisUntilFinished - 1000));
            // The callback fires on the first tick whose displayed time is under one second, not
            // from onFinish, so it runs before the timer ends and does nothing when no listener was
            // given. The listener is then dropped, so shorter intervals do not fire it again.
            if ((millisUntilFinished - 1000) < 1000 && countDownFinished != null) {
                Log.d("onTick", "onFinish");
                countDownFinished.onCountDownFinish();
                countDownFinished = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        Log.d("CountDownUtil", "onFinish");
    }


    public interface CountDownFinished {
        public void onCountDownFinish();
    }

    /**
     * This handler reads the button from msg.obj and the time from arg1, so senders must put a
     * Button in obj and a time that fits in an int.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Button tv = (Button) msg.obj;
            long time = msg.arg1;
            tv.setText(ViewTools.getDayHours(time));
        }
    };
}
