/*
 * Shows and dismisses three popup windows anchored below a given view: two spinning loading
 * indicators built from the same layout and animation, and a three-option list whose clicks go to
 * listeners the caller supplies. One lazily created instance holds the current window of each
 * kind, so a show call and its matching dis call must go through that shared instance. Each show
 * call builds a new window and overwrites the stored reference. Each dis call dismisses the window
 * only if it is still showing, then clears the reference.
 */
package com.belrolix.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrolix.R;

public class PopupViews {

    private PopupWindow popupRefreshWindow;
    private PopupWindow popupLoadMoreWindow;
    private PopupWindow popupListWindow;
    private static PopupViews popupViews;

    /**
     * Double-checked creation: the unlocked check skips locking once the instance exists, and the
     * check inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static PopupViews getInstance() {
        if (popupViews == null) {
            synchronized (PopupViews.class) {
                if (popupViews == null) {
                    popupViews = new PopupViews();
                }
            }
        }
        return popupViews;
    }

    public void popupRefreshWindow(Context context, View v) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        ImageView iv_loading = (ImageView) contentView.findViewById(R.id.iv_loading);
        Animation loadingAni = AnimationUtils.loadAnimation(context, R.anim.loading_icon);
        iv_loading.setAnimation(loadingAni);
        // The constructor's focusable flag is overridden just below. The window ignores outside
        // touches, so the indicator stays up until disRefreshWindow is called.
        popupRefreshWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置好参数之后再show
        popupRefreshWindow.setFocusable(false);
        popupRefreshWindow.setOutsideTouchable(false);
        popupRefreshWindow.showAsDropDown(v, 0, 0, Gravity.CENTER);
    }

    public void disRefreshWindow() {
        if (popupRefreshWindow != null && popupRefreshWindow.isShowing()) {
            popupRefreshWindow.dismiss();
            popupRefreshWindow = null;
        }
    }

    public void popupLoadMoreWindow(Context context, View v) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        ImageView iv_loading = (ImageView) contentView.findViewById(R.id.iv_loading);
        Animation loadingAni = AnimationUtils.loadAnimation(context, R.anim.loading_icon);
        iv_loading.setAnimation(loadingAni);
        // Same setup as the refresh indicator, but kept in its own field so the two can be shown
        // and dismissed independently.
        popupLoadMoreWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置好参数之后再show
        popupLoadMoreWindow.setFocusable(false);
        popupLoadMoreWindow.setOutsideTouchable(false);
        popupLoadMoreWindow.showAsDropDown(v, 0, 0, Gravity.CENTER);
    }

    public void disLoadMoreWindow() {
        if (popupLoadMoreWindow != null && popupLoadMoreWindow.isShowing()) {
            popupLoadMoreWindow.dismiss();
            popupLoadMoreWindow = null;
        }
    }

    public void popupListWindow(final Context context, final View v, final View.OnClickListener allListener, final View.OnClickListener readListener, final View.OnClickListener noReadListener, final PopupWindow.OnDismissListener dismissListener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_item, null);

        TextView tv_popup_item_all = (TextView) contentView.findViewById(R.id.tv_popup_item_all);
        tv_popup_item_all.setOnClickListener(allListener);
        TextView tv_popup_item_geted = (TextView) contentView.findViewById(R.id.tv_popup_item_geted);
        tv_popup_item_geted.setOnClickListener(readListener);
        TextView tv_popup_item_used = (TextView) contentView.findViewById(R.id.tv_popup_item_used);
        tv_popup_item_used.setOnClickListener(noReadListener);

        // Unlike the loading windows, this one is focusable and outside-touchable, so a tap
        // outside closes it and the dismiss listener runs.
        popupListWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupListWindow.setOnDismissListener(dismissListener);
        // 设置好参数之后再show
        popupListWindow.setFocusable(true);// 得到焦点
        popupListWindow.setOutsideTouchable(true);
        // The anchor's measured width sets the x offset. For a 200 px wide anchor the offsets are
        // -190 and 10, so the window sits 190 px left of and 10 px below the anchor. An anchor not
        // yet measured gives width 0, and the offset becomes +10.
        int xoffer = v.getMeasuredWidth();
        popupListWindow.showAsDropDown(v, -xoffer + 10, 10, Gravity.START);
    }

    public void disListWindow() {
        if (popupListWindow != null && popupListWindow.isShowing()) {
            popupListWindow.dismiss();
            popupListWindow = null;
        }
    }


    public interface TListCheckedListen {
        public void listChecked(int rootPos, int nextPos, boolean isClick);
    }

    public interface OListCheckedListen {
        public void listChecked(int position, boolean has);
    }

    private OListCheckedListen mOListCheckedListen;
    private TListCheckedListen mTListCheckedListen;

    // 根据wrap_content或具体尺寸生成对应的测量规格
    private static int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }
}
