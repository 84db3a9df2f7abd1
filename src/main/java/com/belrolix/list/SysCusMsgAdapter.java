/*
 * Adapter that shows MessageInfo rows, copied into its own ArrayList, so later changes to the
 * caller's list appear only after setDatas. getView reuses row views through a ViewHolder stored
 * as the view's tag. It fills in time, title and content, shows the unread marker when is_read is
 * 0, and reports the row position to the click listener.
 */
package com.belrolix.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrolix.R;
import com.belrolix.request.model.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息列表：时间、标题、内容，未读显示红点；点击行回调数据下标
 */
public class SysCusMsgAdapter extends BaseAdapter {

    private ArrayList<MessageInfo> msgList = new ArrayList<MessageInfo>();
    private LayoutInflater layoutInflater;
    private OnMessageClickListen onMessageClickListen;

    public interface OnMessageClickListen {
        public void onMessageClick(int pos);
    }

    public void setOnMessageClickListen(OnMessageClickListen onMessageClickListen) {
        this.onMessageClickListen = onMessageClickListen;
    }

    /**
     * A null list makes addAll throw NullPointerException.
     */
    public SysCusMsgAdapter(Activity context, List<MessageInfo> list) {
        layoutInflater = LayoutInflater.from(context);
        msgList.addAll(list);
    }

    public void setDatas(List<MessageInfo> list) {
        // Replaces the contents of the same list object, then notifies the list view so it
        // redraws.
        msgList.clear();
        msgList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public Object getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the data is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a freshly inflated row looks up its child views; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_message_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_message_time);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_message_title);
            viewHolder.iv_unread = (ImageView) convertView.findViewById(R.id.iv_message_info);
            viewHolder.tv_info = (TextView) convertView.findViewById(R.id.tv_message_info);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MessageInfo msg = msgList.get(position);
        viewHolder.tv_time.setText(msg.getCreate_at());
        viewHolder.tv_title.setText(msg.getTitle());
        viewHolder.tv_info.setText(msg.getContent());
        // is_read 0 shows the marker; any other value hides it with GONE, so it takes no space.
        viewHolder.iv_unread.setVisibility(msg.getIs_read() == 0 ? View.VISIBLE : View.GONE);
        // A new listener is set on each bind, so a recycled row reports its current position and
        // not the one it was first made for; the field is read at click time, so a listener set
        // later still applies.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMessageClickListen != null) {
                    onMessageClickListen.onMessageClick(position);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_time;
        private TextView tv_title;
        private ImageView iv_unread;
        private TextView tv_info;
    }
}
