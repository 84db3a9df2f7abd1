package com.belrolix.fragment;

import android.support.v4.app.Fragment;

/**
 * 首页各标签页的基类
 */
public class BasepageFragment extends Fragment {
    //本次显示期间是否已发起过请求
    protected boolean isGetData = false;
    //请求是否正在进行（子线程也会写）
    protected volatile boolean isRequest = false;
}
