/*
 * Shows a list of strings, one per row, in a single text view. Rows come from the adapter's own
 * list, filled by the constructor or by setDatas, which also redraws, and getView binds them
 * through a view holder.
 */
package com.belrolix.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrolix.R;

import java.util.ArrayList;

public class LettersAdapter extends BaseAdapter {
    private ArrayList<String> lettersList = new ArrayList<String>();
    private Activity mContext;
    LayoutInflater layoutInflater;

    public LettersAdapter(Activity context, ArrayList<String> letters) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        if (lettersList != null) {
            lettersList.clear();
        }
        lettersList.addAll(letters);
    }

    public void setDatas(ArrayList<String> letters) {
        if (lettersList != null) {
            lettersList.clear();
        }
        lettersList.addAll(letters);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lettersList.size();
    }

    @Override
    public Object getItem(int position) {
        return lettersList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order rather than the strings
        // themselves.
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View v;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            v = layoutInflater.inflate(R.layout.layout_letter, null);
            viewHolder.tv_letter = (TextView) v.findViewById(R.id.tv_letter);
            v.setTag(viewHolder);
        } else {
            v = convertView;
            viewHolder = (ViewHolder) v.getTag();
        }
        try {

            if (lettersList != null && lettersList.size() > 0) {
                String letter = lettersList.get(pos);
                // The text is set with no emptiness check, so a recycled row always shows its
                // current string, and a null entry shows as empty text.
                viewHolder.tv_letter.setText(letter);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    private class ViewHolder {
        private TextView tv_letter;
    }
}
