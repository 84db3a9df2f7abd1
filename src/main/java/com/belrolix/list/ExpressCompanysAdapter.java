/*
 * Lists express company names, one text row each with a divider line. Rows come from the adapter's
 * own list, filled by the constructor or by setDatas, which also redraws. getView binds the name
 * and hides the divider on the last row only.
 */
package com.belrolix.list;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrolix.R;
import com.belrolix.request.model.ExpressCompany;

import java.util.ArrayList;

public class ExpressCompanysAdapter extends BaseAdapter {
    private ArrayList<ExpressCompany> companysList = new ArrayList<ExpressCompany>();
    private Activity mContext;
    LayoutInflater layoutInflater;

    public ExpressCompanysAdapter(Activity context, ArrayList<ExpressCompany> expressCompanys) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        if (companysList != null) {
            companysList.clear();
        }
        companysList.addAll(expressCompanys);
    }

    public void setDatas(ArrayList<ExpressCompany> expressCompanys) {
        if (companysList != null) {
            companysList.clear();
        }
        companysList.addAll(expressCompanys);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return companysList.size();
    }

    @Override
    public Object getItem(int position) {
        return companysList.get(position);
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
            v = layoutInflater.inflate(R.layout.layout_textview, null);
            viewHolder.tv_companys = (TextView) v.findViewById(R.id.tv_companys);
            viewHolder.v_companys_line = v.findViewById(R.id.v_companys_line);
            // Tagging the holder lets recycled rows skip the findViewById lookups.
            v.setTag(viewHolder);
        } else {
            v = convertView;
            viewHolder = (ViewHolder) v.getTag();
        }
        try {

            if (companysList != null && companysList.size() > 0) {
                // Entries are not checked for null; a null one throws, the exception is printed
                // and the row is returned without new values.
                ExpressCompany expressCompany = companysList.get(pos);
                String name = expressCompany.getName();

                if (!TextUtils.isEmpty(name)) {
                    viewHolder.tv_companys.setText(name);
                }
                // Example: with 5 companies only position 4 hides its divider. INVISIBLE keeps the
                // line's space, so every row keeps the same height, and the else branch shows the
                // line again on recycled rows.
                if (pos == companysList.size() - 1) {
                    viewHolder.v_companys_line.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.v_companys_line.setVisibility(View.VISIBLE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    private class ViewHolder {
        private TextView tv_companys;
        private View v_companys_line;
    }
}
