/*
 * Backs a list of coupons in which one row is marked as chosen, and a click moves the mark to
 * another row. The adapter keeps its own list, filled by the constructor or by setDatas, which
 * also takes the coupon to show as chosen and then redraws. getView binds each coupon's title and
 * order code into a recycled row and marks the row when its ucp_id matches that coupon, or marks
 * row 0 when no coupon is given. All row click handlers share curSelectView and lastPos, so a
 * click unmarks the old image view, marks the new one and reports both positions to the listener.
 */
package com.belrolix.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrolix.R;
import com.belrolix.request.model.CouponInfo;

import java.util.ArrayList;
import java.util.List;

public class DiscountCodeAdapter extends BaseAdapter {
    private ArrayList<CouponInfo> CouponInfosList = new ArrayList<CouponInfo>();
    private Context mContext;
    LayoutInflater layoutInflater;
    /**
     * Image view of the marked row, shared by every row's click handler so a click can unmark it;
     * it is set while binding a marked row and on each click that moves the mark.
     */
    private ImageView curSelectView;
    /**
     * Position reported to the listener as the earlier one; it starts at 0 and changes only after
     * a click that moves the mark.
     */
    private int lastPos;
    /**
     * Coupon whose ucp_id picks the marked row; it stays null until setDatas sets it, and while it
     * is null row 0 is marked.
     */
    private CouponInfo mCouponInfo;

    public DiscountCodeAdapter(Context context, List<CouponInfo> couponInfos) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        if (CouponInfosList != null) {
            CouponInfosList.clear();
        }
        CouponInfosList.addAll(couponInfos);
    }


    public void setOnItemClickListen(OnItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    public OnItemClickListen onItemClickListen;

    public interface OnItemClickListen {
        /**
         * Called only when a click moves the mark, with the position held in lastPos and the
         * clicked position.
         */
        abstract void onItemClick(int lastPosition, int position);
    }

    public void setDatas(List<CouponInfo> couponInfos, CouponInfo couponInfo) {
        this.mCouponInfo = couponInfo;
        if (CouponInfosList != null) {
            CouponInfosList.clear();
        }
        CouponInfosList.addAll(couponInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CouponInfosList.size();
    }

    @Override
    public Object getItem(int position) {
        return CouponInfosList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final View v;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            v = layoutInflater.inflate(R.layout.layout_discount_popup_item, null);
            viewHolder.tv_discount_name = (TextView) v.findViewById(R.id.tv_discount_name);
            viewHolder.ll_discount_code = (LinearLayout) v.findViewById(R.id.ll_discount_code);
            viewHolder.tv_discount_code = (TextView) v.findViewById(R.id.tv_discount_code);
            viewHolder.iv_discount_select = (ImageView) v.findViewById(R.id.iv_discount_select);
            v.setTag(viewHolder);
        } else {
            v = convertView;
            viewHolder = (ViewHolder) v.getTag();
        }

        try {
            if (CouponInfosList != null && CouponInfosList.size() > 0) {
                CouponInfo couponInfo = CouponInfosList.get(pos);
                if (couponInfo != null) {

                    String name = couponInfo.getTitle();
                    int id = couponInfo.getUcp_id();
                    String code = couponInfo.getOrder_code();

                    // Example: with no chosen coupon only row 0 is marked; with a chosen coupon of
                    // ucp_id 7, every row whose ucp_id is 7 is marked, at any position.
                    boolean isSelect = false;
                    if (mCouponInfo == null) {
                        if (pos == 0) isSelect = true;
                    } else if (mCouponInfo.getUcp_id() == id) {
                        isSelect = true;
                    }
                    if (!TextUtils.isEmpty(name)) {
                        viewHolder.tv_discount_name.setText(name);
                    }
                    // Rows with an order code show the code block and rows without one hide it, so
                    // a recycled row gets the right visibility either way.
                    if (!TextUtils.isEmpty(code)) {
                        viewHolder.ll_discount_code.setVisibility(View.VISIBLE);
                        viewHolder.tv_discount_code.setText(code);
                    }else {
                        viewHolder.ll_discount_code.setVisibility(View.GONE);
                    }
                    if (isSelect)
                        curSelectView = viewHolder.iv_discount_select;

                    ImageView selectView = viewHolder.iv_discount_select;
                    viewHolder.iv_discount_select.setSelected(isSelect);
                    // Set on every bind, so the handler captures this row's position and image
                    // view and replaces the one left from the row's earlier item.
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A click on the already marked row changes nothing and does not call
                            // the listener.
                            if (curSelectView != selectView) {
                                // No row is marked when the chosen coupon matches no row.
                                if (curSelectView != null)
                                    curSelectView.setSelected(false);
                                selectView.setSelected(true);
                                curSelectView = selectView;

                                if (onItemClickListen != null) {
                                    onItemClickListen.onItemClick(lastPos, pos);
                                }
                                // Stored after the callback, so the listener gets the old position
                                // first.
                                lastPos = pos;
                            }
                        }
                    });
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    private class ViewHolder {
        private TextView tv_discount_name;
        private LinearLayout ll_discount_code;
        private TextView tv_discount_code;
        private ImageView iv_discount_select;
    }
}
