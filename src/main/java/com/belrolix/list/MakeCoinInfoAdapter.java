/*
 * Feeds a list view with coin-earning tasks, one row per MakeCoinInfo, showing a title, a remark,
 * an amount with a unit label, and an action button. setDatas replaces the held list and asks the
 * list to rebind. getView picks the unit label from the task type. For a task that is not
 * finished, it also builds the button's label and click action from the type: a share dialog,
 * opening HomeActivity, or, for types 6 and 7, opening another installed app after confirmation
 * once an account name has been parsed from the remark. A finished task gets a disabled button
 * with a completed label instead.
 */
package com.belrolix.list;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrolix.R;
import com.belrolix.activity.HomeActivity;
import com.belrolix.request.model.MakeCoinInfo;
import com.belrolix.view.ViewTools;
import com.belrolix.wxapi.WXUMShareListener;

import java.util.ArrayList;
import java.util.List;

public class MakeCoinInfoAdapter extends BaseAdapter {

    LayoutInflater layoutInflater;
    /**
     * Kept as an Activity because the click actions start activities and show dialogs with it.
     */
    private Activity mContext;
    private ArrayList<MakeCoinInfo> coinsList;

    /**
     * datas must not be null, since addAll would throw. The elements are copied into a new list,
     * so later changes to the caller's list only appear after setDatas.
     */
    public MakeCoinInfoAdapter(Activity context, List<MakeCoinInfo> datas) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        if (coinsList != null) {
            coinsList.clear();
        } else {
            coinsList = new ArrayList<>();
        }
        coinsList.addAll(datas);
    }

    /**
     * Same non-null rule as the constructor. notifyDataSetChanged makes the list call getView
     * again for its visible rows.
     */
    public void setDatas(List<MakeCoinInfo> datas) {
        if (coinsList != null) {
            coinsList.clear();
        } else {
            coinsList = new ArrayList<>();
        }
        coinsList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coinsList.size();
    }

    @Override
    public Object getItem(int position) {
        return coinsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        if (convertView == null) {
            vHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.layout_make_coin_item, null);
            vHolder.tv_make_coin_name = (TextView) convertView.findViewById(R.id.tv_make_coin_name);
            vHolder.tv_make_coin_info = (TextView) convertView.findViewById(R.id.tv_make_coin_info);
            vHolder.tv_make_coin_num = (TextView) convertView.findViewById(R.id.tv_make_coin_num);
            vHolder.tv_make_coin_num_u = (TextView) convertView.findViewById(R.id.tv_make_coin_num_u);
            vHolder.tv_make_coin_regist_go = (TextView) convertView.findViewById(R.id.tv_make_coin_regist_go);

            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }

        try {
            if (coinsList != null && coinsList.size() > 0) {
                // position comes from the list view and is taken to be within range, because
                // getItem and getView both index coinsList directly.
                final MakeCoinInfo info = coinsList.get(position);
                if(info != null){
                    String name = info.getTitle();
                    String remark = info.getRemark();
                    String num = info.getFamount();
                    // type drives both the unit label and, for unfinished tasks, the button's
                    // label and action.
                    final int type = info.getType();

                    // An empty field shows a blank, not the recycled view's previous text.
                    if(!TextUtils.isEmpty(name)){
                        vHolder.tv_make_coin_name.setText(name+"");
                    }else{
                        vHolder.tv_make_coin_name.setText("");
                    }
                    if(!TextUtils.isEmpty(remark)){
                        vHolder.tv_make_coin_info.setText(remark+"");
                    }else{
                        vHolder.tv_make_coin_info.setText("");
                    }
                    if(!TextUtils.isEmpty(num)){
                        vHolder.tv_make_coin_num.setText(num+"");
                    }else{
                        vHolder.tv_make_coin_num.setText("");
                    }

                    // Types 3 and 4 get their own unit strings; every other type, including 6 and
                    // 7, shows the coin unit. The leading space separates the unit from the amount
                    // before it.
                    if(info.getType() == 3){
                        vHolder.tv_make_coin_num_u.setText(" " + mContext.getResources().getString(R.string.make_coin_buy_issale_u));
                    }else if(info.getType() == 4){
                        vHolder.tv_make_coin_num_u.setText(" " + mContext.getResources().getString(R.string.make_coin_buy_presale_u));
                    }else{
                        vHolder.tv_make_coin_num_u.setText(" " + mContext.getResources().getString(R.string.drink_coin));
                    }

                    // Only is_finish equal to 1 counts as finished. Any other value, including 0
                    // or an unknown code, gets an active button.
                    if(info.getIs_finish() == 1){
                        // Disabling keeps clicks from reaching any listener that a recycled view
                        // still carries from an earlier row.
                        vHolder.tv_make_coin_regist_go.setEnabled(false);
                        vHolder.tv_make_coin_regist_go.setText(mContext.getResources().getString(R.string.completed));
                        vHolder.tv_make_coin_regist_go.setTextColor(mContext.getResources().getColor(R.color.gray11));
                        // The finished style replaces the background with a transparent color. The
                        // active branch below puts the rounded drawable back, so both states
                        // repaint it.
                        vHolder.tv_make_coin_regist_go.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                        //finish
                    }else{
                        // Enabling again is needed because a recycled view may come from a
                        // finished row.
                        vHolder.tv_make_coin_regist_go.setEnabled(true);
                        vHolder.tv_make_coin_regist_go.setTextColor(mContext.getResources().getColor(R.color.yellow6));
                        vHolder.tv_make_coin_regist_go.setBackground(mContext.getResources().getDrawable(R.drawable.round_corner_white_yellow));

                        // The recycled view's listener is dropped first; types 5 and any unknown
                        // type get a blank button that does nothing. Type 1 installs a listener
                        // that does nothing.
                        vHolder.tv_make_coin_regist_go.setOnClickListener(null);
                        switch (type) {

                            case 1:
                                vHolder.tv_make_coin_regist_go.setText(mContext.getResources().getString(R.string.goto_regist));
                                vHolder.tv_make_coin_regist_go.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                                break;
                            case 2:
                                // Type 2 opens a share dialog with two choices. Each choice
                                // dismisses the dialog and calls shareYMWX, with false for the
                                // first choice and true for the second.
                                vHolder.tv_make_coin_regist_go.setText(mContext.getResources().getString(R.string.goto_invite));
                                vHolder.tv_make_coin_regist_go.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ViewTools.getInstance().showShareDialog(mContext, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v1) {
                                                ViewTools.getInstance().dissShareDialog();
                                                // A new WXUMShareListener is built for each share,
                                                // bound to the same Activity.
                                                ViewTools.shareYMWX(mContext,false,new WXUMShareListener(mContext));
                                            }
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v1) {
                                                ViewTools.getInstance().dissShareDialog();
                                                ViewTools.shareYMWX(mContext,true,new WXUMShareListener(mContext));
                                            }
                                        });
                                    }
                                });
                                break;
                            case 3:
                                // Types 3 and 4 share this label and action; only their unit
                                // strings above differ.
                                vHolder.tv_make_coin_regist_go.setText(mContext.getResources().getString(R.string.goto_shopping));
                                vHolder.tv_make_coin_regist_go.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intentH = new Intent(mContext, HomeActivity.class);
                                        // The value 0 is stored as an int extra under the key
                                        // isHome, so it has to be read back as an int.
                                        intentH.putExtra("isHome",0);
                                        mContext.startActivity(intentH);
                                    }
                                });

                                break;
                            case 4:
                                vHolder.tv_make_coin_regist_go.setText(mContext.getResources().getString(R.string.goto_shopping));
                                vHolder.tv_make_coin_regist_go.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intentH = new Intent(mContext, HomeActivity.class);
                                        intentH.putExtra("isHome",0);
                                        mContext.startActivity(intentH);
                                    }
                                });
                                break;
                            case 6:
                                // The remark is split on the full-width comma, and the first piece
                                // is split on the full-width colon. For a remark of the form
                                // A：abc，B, the first piece is A：abc and index 1 of its split is
                                // abc, which becomes dyNum. Without a comma, or without a colon in
                                // the first piece, dyNum stays empty.
                                vHolder.tv_make_coin_regist_go.setText(mContext.getResources().getString(R.string.goto_follow));
                                dyNum = "";
                                if(!TextUtils.isEmpty(remark)){
                                    try {
                                        if (remark.contains("，")) {
                                            if(remark.split("，")[0].contains("：")){//备注格式：抖音：账号，……
                                                // dyNum is a field shared by all rows, reset for each
                                                // row. If the parse fails the button gets no listener.
                                                dyNum = remark.split("，")[0].split("：")[1];
                                            }
                                        }

                                    }catch (Exception e){
                                        // A first piece such as A： splits into one element because
                                        // trailing empty strings are dropped. Index 1 then throws,
                                        // the exception lands here, and dyNum stays empty.
                                        e.printStackTrace();
                                    }

                                    if(!TextUtils.isEmpty(dyNum)){
                                        Log.d("MakeCoinInfoAdapter","dyNum:"+dyNum);
                                        vHolder.tv_make_coin_regist_go.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Clicking checks whether the package named here is
                                                // installed. If it is, a confirmation dialog opens
                                                // it on confirm; otherwise an error toast asks the
                                                // user to install it. The click action reads the
                                                // package name and mContext, not dyNum.
                                                if(ViewTools.getInstance().isPkgInstalled(mContext,"com.ss.android.ugc.aweme")){
                                                    ViewTools.getInstance().showComfirmDialog(mContext,mContext.getResources().getString(R.string.toopen_douyin),new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            ViewTools.getInstance().dissComfirmDialog();
                                                            ViewTools.getInstance().startPkgInstalled(mContext,"com.ss.android.ugc.aweme");
                                                        }
                                                    });

                                                }else{
                                                    ViewTools.getInstance().ShowErrorToastView(mContext,R.string.please_install_douyin,false);
                                                }
                                            }
                                        });
                                    }
                                }


                                break;
                            case 7:
                                // Type 7 uses the same label as type 6, and its click action has
                                // the same shape with a different package, prompt and install
                                // message.
                                vHolder.tv_make_coin_regist_go.setText(mContext.getResources().getString(R.string.goto_follow));
                                wxNum = "";
                                if(!TextUtils.isEmpty(remark)){
                                    try {
                                        // Same parsing as type 6, stored in the shared wxNum field,
                                        // also reset for each row.
                                        if (remark.contains("，")) {
                                            if(remark.split("，")[0].contains("：")){//备注格式：微信公众号：账号，……
                                                wxNum = remark.split("，")[0].split("：")[1];
                                            }
                                        }

                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    if(!TextUtils.isEmpty(wxNum)){
                                        Log.d("MakeCoinInfoAdapter","wxNum:"+wxNum);
                                        vHolder.tv_make_coin_regist_go.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Same install check and confirmation flow as type
                                                // 6, with another package name.
                                                if(ViewTools.getInstance().isPkgInstalled(mContext,"com.tencent.mm")){
                                                    ViewTools.getInstance().showComfirmDialog(mContext,mContext.getResources().getString(R.string.toopen_weixin),new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            ViewTools.getInstance().dissComfirmDialog();
                                                            ViewTools.getInstance().startPkgInstalled(mContext,"com.tencent.mm");
                                                        }
                                                    });
                                                }else{
                                                    ViewTools.getInstance().ShowErrorToastView(mContext,R.string.please_install_weixin,false);
                                                }
                                            }
                                        });
                                    }
                                }

                                break;
                            default:
                                vHolder.tv_make_coin_regist_go.setText("");
                                break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private class ViewHolder {

        private TextView tv_make_coin_name;
        private TextView tv_make_coin_info;
        private TextView tv_make_coin_num;
        private TextView tv_make_coin_num_u;
        private TextView tv_make_coin_regist_go;
    }

    private final String DOUYINNUM = "sample_acct";
    private final String WEIXINNUM = "sample_acct";

    /**
     * Holds the value parsed for the row being bound; each type 6 or 7 bind resets it first.
     */
    private String dyNum = "";
    /**
     * Parsed account for type 7 rows, cleared at the start of each type 7 bind like dyNum. getView
     * runs on the UI thread one row at a time, so each field holds only the value from the most
     * recently bound row of its type.
     */
    private String wxNum = "";

}
