/*
 * Lets the user create a delivery address, or edit or delete an existing one, and posts the result
 * to the server. onCreate reads an AddressInfo and an isAdd flag from the launching intent, fills
 * the form in initView, then builds the province/city/district wheel in initAddress. All clicks go
 * to onViewClicked. Save first validates the form and then calls getSaveAddressRequest; delete
 * first asks for confirmation and then calls getDelAddressRequest. The network callbacks only post
 * message codes to handler. handler clears the in-flight flags and finishes the activity on
 * success, and onDestroy cancels any request whose flag is still set.
 */
package com.belrolix.activity.user;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrolix.BaseActivity;
import com.belrolix.R;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.AddressInfo;
import com.belrolix.tools.Tools;
import com.belrolix.view.ViewTools;
import com.belrolix.widget.wheelview.bean.AddressDetailsEntity;
import com.belrolix.widget.wheelview.bean.AddressModel;
import com.belrolix.widget.wheelview.util.JsonUtil;
import com.belrolix.widget.wheelview.util.Utils;
import com.belrolix.widget.wheelview.weight.wheel.ChooseAddressWheel;
import com.belrolix.widget.wheelview.weight.wheel.OnAddressChangeListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecieveAddressAddActivity extends BaseActivity {

    @Bind(R.id.et_add_address_reciever)
    EditText et_add_address_reciever;
    @Bind(R.id.tv_add_address_save)
    TextView tv_add_address_save;
    @Bind(R.id.tv_title_text)
    TextView tv_title_text;
    @Bind(R.id.rl_set_default_add)
    RelativeLayout rl_set_default_add;
    @Bind(R.id.iv_set_default_add)
    ImageView iv_set_default_add;
    @Bind(R.id.et_add_address_locaiton_detail)
    EditText et_add_address_locaiton_detail;
    @Bind(R.id.rl_add_address_locaiton)
    RelativeLayout rl_add_address_locaiton;
    @Bind(R.id.et_add_address_num)
    EditText et_add_address_num;
    @Bind(R.id.et_add_address_locaiton)
    TextView et_add_address_locaiton;
    @Bind(R.id.iv_title_back)
    ImageView iv_title_back;
    @Bind(R.id.rl_del_recieve_add)
    RelativeLayout rl_del_recieve_add;
    /**
     * Read from the intent extra. A missing extra yields false, so the screen opens in edit mode
     * and reads from addressInfo.
     */
    private boolean isAdd;
    private ChooseAddressWheel chooseAddressWheel;
    /**
     * The last choice from the wheel, as province, city and district joined by single spaces.
     * getSaveAddressRequest splits the location text back apart in the same format.
     */
    private String address;
    /**
     * The address being edited, taken from the intent bundle. It stays null when the bundle or the
     * extra is absent. Its addr_id identifies the record for update and delete.
     */
    AddressInfo addressInfo;
    /**
     * Message codes sent from the network callbacks to handler: success posts the first code of
     * each pair and failure the second.
     */
    private final int  SAVE_ADD=10;
    private final int  SAVE_ADD_ERROR=11;
    private final int  DEL_ADD=12;
    private final int  DEL_ADD_ERROR=13;
    /**
     * Set once a request has been posted and cleared by handler when its result arrives. onDestroy
     * uses them to decide which request tags to cancel, and the save flag also blocks a second
     * save.
     */
    private boolean isSaveRequesting;
    private boolean isDelRequesting;
    /**
     * Created without an explicit Looper, so it is bound to the thread that constructs the
     * activity, the main thread. Its messages are handled only after the current UI event returns.
     * The failure codes just clear the flag, which leaves the form open for another try, and this
     * class shows nothing for them.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SAVE_ADD:
                    isSaveRequesting=false;
                    // Shows the saved-confirmation string, then finishes the activity; no result
                    // is set for the caller.
                    ViewTools.getInstance().ShowErrorToastView(RecieveAddressAddActivity.this, R.string.save_suc, true);
                    finish();
                    break;
                case SAVE_ADD_ERROR:
                    isSaveRequesting=false;
                    break;
                case DEL_ADD:
                    isDelRequesting=false;
                    ViewTools.getInstance().ShowErrorToastView(RecieveAddressAddActivity.this,R.string.del_suc,true);
                    finish();
                    break;
                case DEL_ADD_ERROR:
                    isDelRequesting=false;
                    break;
            }
        }
    };

    private int screenHeigh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recieve_address_add);
        ButterKnife.bind(this);
        // The null checks mean a missing bundle leaves addressInfo null, and a missing extra
        // leaves isAdd false.
        Intent mIntent=getIntent();
        if(mIntent!=null){
            Bundle bundle=mIntent.getExtras();
            if(bundle!=null){
                addressInfo= (AddressInfo) bundle.getSerializable("addressInfo");
            }
           this.isAdd=mIntent.getBooleanExtra("isAdd",false);
        }

        screenHeigh= getResources().getDisplayMetrics().heightPixels;

        // initView runs first, so initAddress reads the edited address as the wheel default.
        initView();
        initAddress();
    }

    private void initView() {
        // The fields are cleared first, so an edit with no addressInfo still shows an empty form.
        // Any exception in this block stops the rest of the setup, including the typeface
        // watchers, and is only printed.
        try {
            rl_set_default_add.setVisibility(View.VISIBLE);
            iv_set_default_add.setSelected(false);
            et_add_address_reciever.setText("");
            et_add_address_num.setText("");
            et_add_address_locaiton.setText("");
            et_add_address_locaiton_detail.setText("");
            // Add mode hides the delete row. Edit mode shows it and, when addressInfo exists,
            // fills the form. The location text is province, city and county joined by single
            // spaces, such as "P C D", the exact shape that initAddress and getSaveAddressRequest
            // split.
            if (isAdd) {
                tv_title_text.setText(getResources().getString(R.string.add_address));
                rl_del_recieve_add.setVisibility(View.GONE);
            } else {
                tv_title_text.setText(getResources().getString(R.string.edit_recieve_add));
                rl_del_recieve_add.setVisibility(View.VISIBLE);
                if (addressInfo!=null){
                    String name=addressInfo.getConsignee();
                    String num=addressInfo.getTel_phone();
                    String province=addressInfo.getProvince();
                    String city=addressInfo.getCity();
                    String county=addressInfo.getCounty();
                    String addr=addressInfo.getAddress();
                    et_add_address_reciever.setText(name);
                    et_add_address_num.setText(num);
                    et_add_address_locaiton.setText(province+" "+city+" "+county);
                    et_add_address_locaiton_detail.setText(addr);
                    // An is_default of 1 selects the default toggle; any other value leaves it
                    // off.
                    iv_set_default_add.setSelected(addressInfo.getIs_default()==1);
                }
            }
            // The typeface is reset to normal after the text above was filled and before the
            // watcher is added. Prefilled text therefore shows normal until the first edit fires
            // the watcher.
            et_add_address_reciever.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            et_add_address_reciever.addTextChangedListener(new TextWatcher() {
                                                               @Override
                                                               public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                               }

                                                               @Override
                                                               public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                               }

                                                               @Override
                                                               public void afterTextChanged(Editable s) {
                                                                   // The field is bold while it holds text and normal
                                                                   // when empty. The isBold check avoids setting the
                                                                   // typeface again on each keystroke once the field is
                                                                   // bold.
                                                                   String text=s.toString();
                                                                   if (TextUtils.isEmpty(text)){
                                                                       et_add_address_reciever.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                                                   }else if(!et_add_address_reciever.getTypeface().isBold()) {
                                                                       et_add_address_reciever.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                                                   }
                                                               }
                                                           }
            );
            et_add_address_num.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            et_add_address_num.addTextChangedListener(new TextWatcher() {
                                                               @Override
                                                               public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                               }

                                                               @Override
                                                               public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                               }

                                                               @Override
                                                               public void afterTextChanged(Editable s) {
                                                                   String text=s.toString();
                                                                   if (TextUtils.isEmpty(text)){
                                                                       et_add_address_num.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                                                   }else if(!et_add_address_num.getTypeface().isBold()) {
                                                                       et_add_address_num.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                                                   }
                                                               }
                                                           }
            );
            // The location field has no watcher, so it stays bold whatever its text.
            et_add_address_locaiton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            et_add_address_locaiton_detail.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            et_add_address_locaiton_detail.addTextChangedListener(new TextWatcher() {
                                                               @Override
                                                               public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                               }

                                                               @Override
                                                               public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                               }

                                                               @Override
                                                               public void afterTextChanged(Editable s) {
                                                                   String text=s.toString();
                                                                   if (TextUtils.isEmpty(text)){
                                                                       et_add_address_locaiton_detail.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                                                   }else if(!et_add_address_locaiton_detail.getTypeface().isBold()) {
                                                                       et_add_address_locaiton_detail.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                                                   }
                                                               }
                                                           }
            );
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Save is refused while a save is in flight; delete has no in-flight check and relies on
     * ButterKnife's debouncing listener.
     */
    @OnClick({R.id.iv_title_back,R.id.rl_add_address_locaiton,R.id.iv_set_default_add,R.id.rl_del_recieve_add,R.id.tv_add_address_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.rl_add_address_locaiton:
                chooseAddressWheel.show(view);
                break;
            case R.id.iv_set_default_add:
                // The selected state is the only record of the default choice.
                // getSaveAddressRequest sends it as is_default 1 or 0.
                if(iv_set_default_add.isSelected()){
                    iv_set_default_add.setSelected(false);
                }else {
                    iv_set_default_add.setSelected(true);
                }
                break;
            case R.id.rl_del_recieve_add:
                // The delete request starts only when the dialog's confirm action is clicked, and
                // the dialog is dismissed first.
                ViewTools.getInstance().showComfirmDialog(RecieveAddressAddActivity.this, getResources().getString(R.string.comfim_to_del_rec_add), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTools.getInstance().dissComfirmDialog();
                        getDelAddressRequest();
                    }
                });
                break;
            case R.id.tv_add_address_save:
                // The checks run in order and stop at the first failure, each with its own toast:
                // recipient, phone present, phone format via Tools.isMobileNO, region, then
                // detail. The in-flight check comes after them, so invalid input is still reported
                // while a save is pending.
                String name=et_add_address_reciever.getText().toString();
                String num=et_add_address_num.getText().toString();
                String locale=et_add_address_locaiton.getText().toString();
                String detailAdd=et_add_address_locaiton_detail.getText().toString();
                if(TextUtils.isEmpty(name)){
                    ViewTools.getInstance().ShowErrorToastView(RecieveAddressAddActivity.this,R.string.reciever_hint,false);

                    return;
                }
                if(TextUtils.isEmpty(num)){
                    ViewTools.getInstance().ShowErrorToastView(RecieveAddressAddActivity.this,R.string.phone_num_hint,false);

                    return;
                }
                if(!Tools.isMobileNO(num)){
                    ViewTools.getInstance().ShowErrorToastView(RecieveAddressAddActivity.this,"手机号输入有误，请重新输入",false);
                    return;
                }
                if(TextUtils.isEmpty(locale)){
                    ViewTools.getInstance().ShowErrorToastView(RecieveAddressAddActivity.this,R.string.locaiton_area_hint,false);
                    return;
                }
                if(TextUtils.isEmpty(detailAdd)){
                    ViewTools.getInstance().ShowErrorToastView(RecieveAddressAddActivity.this,R.string.locaiton_detail_hint,false);

                    return;
                }
                if(isSaveRequesting) return;
                getSaveAddressRequest();
                break;
        }
    }
    private void getSaveAddressRequest() {
        // Reads the form again instead of taking values from onViewClicked, so the request uses
        // whatever is shown at call time.
        String name=et_add_address_reciever.getText().toString();
        String num=et_add_address_num.getText().toString();
        String province_city=et_add_address_locaiton.getText().toString();
        String address=et_add_address_locaiton_detail.getText().toString();
        Map<String, String> map = new HashMap<>();
        // An addr_id of 0 marks a new record. In edit mode the id comes from addressInfo, so
        // addressInfo must be non-null here.
        map.put("addr_id",isAdd?"0":(addressInfo.getAddr_id()+""));
        map.put("consignee", name);
        map.put("tel_phone", num);
        try {
            // Splits the region on single spaces, so "P C D" gives province P, city C and county
            // D, and "P C D E" drops E. With no space, all three keys get the whole text. With one
            // space, as in "P C", index 2 throws, and the catch overwrites all three keys with the
            // whole text.
            map.put("province", province_city.contains(" ") ? province_city.split(" ")[0] : province_city);
            map.put("city", province_city.contains(" ") ? province_city.split(" ")[1] : province_city);
            map.put("county",province_city.contains(" ") ? province_city.split(" ")[2]: province_city);
        }catch (Exception e){
            e.printStackTrace();
            map.put("province", province_city);
            map.put("city", province_city);
            map.put("county",province_city);
        }
        map.put("address", address);
        map.put("is_default", (iv_set_default_add.isSelected()?1:0)+"");
        // The response list is never inspected. The tag lets onDestroy cancel this call.
        NetworkUtil.getInstance(this).postString(NetworkUtil.ADDRESS_SAVE_URL, RequestTag.ADDRESS_SAVE_URL_TAG, map, new HttpCallBack<List<Object>>() {
            @Override
            public void onSuccess(List<Object> object) {
                // Any success result, including null, counts as saved, as with delete.
                handler.sendMessage(handler.obtainMessage(SAVE_ADD));
            }

            @Override
            public void onFail(String errMsg) {
                handler.sendMessage(handler.obtainMessage(SAVE_ADD_ERROR));

            }
        });
        // The flag is set after the request is posted. This order still holds because handler runs
        // the result message only after the current UI event finishes, so the reset cannot come
        // first.
        isSaveRequesting=true;
    }

    private void getDelAddressRequest() {
        // Reached only from the delete row, which is hidden in add mode, so it relies on
        // addressInfo from edit mode.
        Log.d("RecieveAddressAddActivity","getDelAddressRequest:"+addressInfo.getAddr_id());
        Map<String, String> map = new HashMap<>();
        map.put("addr_id", addressInfo.getAddr_id()+"");
        NetworkUtil.getInstance(this).postString(NetworkUtil.ADDRESS_DEL_URL, RequestTag.ADDRESS_DEL_URL_TAG, map, new HttpCallBack<List<Object>>() {
            @Override
            public void onSuccess(List<Object> object) {
                // As with save, any success result, including null, counts as deleted.
                handler.sendMessage(handler.obtainMessage(DEL_ADD));
            }

            @Override
            public void onFail(String errMsg) {
                handler.sendMessage(handler.obtainMessage(DEL_ADD_ERROR));
            }
        });
        // Set after posting for the same reason as isSaveRequesting. Only onDestroy reads it.
        isDelRequesting=true;
    }

    @Override
    protected void onDestroy() {
        // Cancels by the same tags used when posting, and only for requests whose flag is still
        // set.
        super.onDestroy();
        if(isSaveRequesting){
            NetworkUtil.cancell(RequestTag.ADDRESS_SAVE_URL_TAG);
        }
        if(isDelRequesting){
            NetworkUtil.cancell(RequestTag.ADDRESS_DEL_URL_TAG);
        }
    }

    /**
     * init address wheel
     */
    private void initAddress() {
        // The listener writes the chosen parts, joined by single spaces, into both address and the
        // location field, the format the save request later splits.
        chooseAddressWheel = new ChooseAddressWheel(this);
        chooseAddressWheel.setOnAddressChangeListener(new OnAddressChangeListener() {
            @Override
            public void onAddressChange(String province, String city, String district) {
                address = province + " " + city + " " + district ;
                et_add_address_locaiton.setText(address);

            }
        });
        //get the address from local assert file.
        final String addressJson = Utils.readAssert(RecieveAddressAddActivity.this, "address.txt");
        //parse json
        AddressModel addresses = JsonUtil.parseJson(addressJson, AddressModel.class);
        if (addresses != null) {
            AddressDetailsEntity data = addresses.Result;
            if (data != null) {
                if (data != null && data.ProvinceItems != null && data.ProvinceItems .Province != null) {
                        // The prefilled text from initView replaces the defaults in data only when
                        // it splits into exactly three parts, such as "P C D". A name containing a
                        // space gives more parts, so the Province, City and Area values already
                        // parsed from the file stay.
                        String defAdd=et_add_address_locaiton.getText().toString().trim();
                        if (!TextUtils.isEmpty(defAdd)){
                            if(defAdd.contains(" ")){
                                String[] defAdds=defAdd.split(" ");
                                if(defAdds!=null&&defAdds.length==3){
                                    data.Province = defAdds[0];
                                    data.City = defAdds[1];
                                    data.Area = defAdds[2];
                                }
                            }
                        }
                    // The province list always comes from the parsed file. defaultValue then
                    // receives either the prefilled names or the parsed ones.
                    chooseAddressWheel.setProvince(data.ProvinceItems.Province);
                    //set the default address
                    chooseAddressWheel.defaultValue(data.Province, data.City, data.Area);
                }
            }
        }
    }

}
