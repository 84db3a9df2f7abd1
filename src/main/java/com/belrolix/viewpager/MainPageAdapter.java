/*
 * Backs a ViewPager with a fixed array of prebuilt views, one page per element. The pager adds and
 * removes those same View instances as it needs them, and each view serves as its own page key.
 * setShowMulitView shrinks the width fraction of every page so that several pages fit on screen.
 */
package com.belrolix.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager的页面适配：每页就是传入的一个View
 */
public class MainPageAdapter extends PagerAdapter {

    private View[] views;
    /**
     * Fraction of the pager width that each page takes; a type other than 1 or 2 leaves it
     * unchanged.
     */
    private float pageWidth = 1f;

    public MainPageAdapter(View[] views) {
        this.views = views;
    }

    /**
     * 一屏显示多页：1 周边美酒（一屏3页），2 酒类别（一屏5页）
     */
    public void setShowMulitView(int type) {
        if (type == 1) {
            pageWidth = 1f / 3;
        } else if (type == 2) {
            pageWidth = 1f / 5;
        }
    }

    @Override
    public float getPageWidth(int position) {
        return pageWidth;
    }

    @Override
    public int getCount() {
        return views.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views[position]);
        return views[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
