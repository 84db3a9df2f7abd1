/*
 * Shows a bottom popup with three linked wheels for province, city and district, and reports the
 * chosen names. setProvince loads the province list, then updateCitys and updateAreas refill the
 * lower wheels from the selected entry's City and Area lists. Changes on the province and city
 * wheels arrive through onChanged and repeat that cascade. The confirm button reads the three
 * lists at the wheels' current positions and hands the names to the listener before dismissing.
 * setProvince must run before defaultValue or show, because the cascade and confirm read the lists
 * it fills.
 */
package com.belrolix.widget.wheelview.weight.wheel;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belrolix.R;
import com.belrolix.widget.wheelview.adapter.BaseWheelAdapter;
import com.belrolix.widget.wheelview.bean.AddressDetailsEntity.ProvinceEntity;
import com.belrolix.widget.wheelview.bean.AddressDetailsEntity.ProvinceEntity.AreaEntity;
import com.belrolix.widget.wheelview.bean.AddressDetailsEntity.ProvinceEntity.CityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级滚轮选择（底部弹出）
 */
public class ChooseAddressWheel implements MyOnWheelChangedListener {

    private final Activity context;
    private final PopupWindow popupWindow;
    private final MyWheelView provinceWheel;
    private final MyWheelView cityWheel;
    private final MyWheelView districtWheel;

    private List<ProvinceEntity> province = new ArrayList<ProvinceEntity>();
    private List<CityEntity> citys = new ArrayList<CityEntity>();
    private List<AreaEntity> areas = new ArrayList<AreaEntity>();
    private OnAddressChangeListener onAddressChangeListener;

    public ChooseAddressWheel(Activity context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.choose_city_layout, null);
        provinceWheel = (MyWheelView) view.findViewById(R.id.province_wheel);
        cityWheel = (MyWheelView) view.findViewById(R.id.city_wheel);
        districtWheel = (MyWheelView) view.findViewById(R.id.district_wheel);
        // The district wheel gets no listener because nothing below it depends on its position.
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);

        // The final true makes the popup focusable, so it takes touch and key input while shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//点外面关闭
        view.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddressChangeListener != null && !province.isEmpty()) {
                    onAddressChangeListener.onAddressChange(province.get(provinceWheel.getCurrentItem()).Name,
                            citys.get(cityWheel.getCurrentItem()).Name, areas.get(districtWheel.getCurrentItem()).Name);
                }
                popupWindow.dismiss();
            }
        });
    }

    public void setOnAddressChangeListener(OnAddressChangeListener onAddressChangeListener) {
        this.onAddressChangeListener = onAddressChangeListener;
    }

    public void setProvince(List<ProvinceEntity> province) {
        this.province = province;
        // Each wheel's adapter is replaced rather than notified of changes, and setViewAdapter
        // also resets that wheel to its first item.
        provinceWheel.setViewAdapter(new BaseWheelAdapter<ProvinceEntity>(context, province) {
            @Override
            public CharSequence getItemText(int index) {
                return getItemData(index).Name;
            }
        });
        // Setting an adapter resets the position to 0 without firing onChanged, so the dependent
        // wheels are refilled here explicitly.
        updateCitys();
    }

    /**
     * 按名字选中默认的省市区（先调 setProvince）
     */
    public void defaultValue(String provinceName, String cityName, String areaName) {
        // The three searches must run in this order. Selecting a province fires onChanged, which
        // rebuilds citys before the city search reads it, and the city choice likewise rebuilds
        // areas. A name with no case-insensitive match leaves that wheel where it was.
        for (int i = 0; i < province.size(); i++) {
            if (province.get(i).Name.equalsIgnoreCase(provinceName)) {
                provinceWheel.setCurrentItem(i);
                break;
            }
        }
        for (int i = 0; i < citys.size(); i++) {
            if (citys.get(i).Name.equalsIgnoreCase(cityName)) {
                cityWheel.setCurrentItem(i);
                break;
            }
        }
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).Name.equalsIgnoreCase(areaName)) {
                districtWheel.setCurrentItem(i);
                break;
            }
        }
    }

    public void show(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onChanged(MyWheelView wheel, int oldValue, int newValue) {
        if (wheel == provinceWheel) {
            updateCitys();
        } else if (wheel == cityWheel) {
            updateAreas();
        }
    }

    private void updateCitys() {
        // Cities come from the selected province. The city wheel is reset to 0 by its new adapter,
        // so updateAreas then takes the first city's districts.
        citys = province.get(provinceWheel.getCurrentItem()).City;
        cityWheel.setViewAdapter(new BaseWheelAdapter<CityEntity>(context, citys) {
            @Override
            public CharSequence getItemText(int index) {
                return getItemData(index).Name;
            }
        });
        updateAreas();
    }

    private void updateAreas() {
        areas = citys.get(cityWheel.getCurrentItem()).Area;
        districtWheel.setViewAdapter(new BaseWheelAdapter<AreaEntity>(context, areas) {
            @Override
            public CharSequence getItemText(int index) {
                return getItemData(index).Name;
            }
        });
    }
}
