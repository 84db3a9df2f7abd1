/*
 * Lets the user view and edit their profile: nickname, sex, birthday and avatar. onCreate binds
 * the views, clears and sets up the form, and starts the profile fetch. Network callbacks never
 * touch views directly; they post a message code to the handler, which updates the screen and the
 * request flags. Saving with a new photo uploads the image first, and the upload's success message
 * starts the profile save with the returned URL; otherwise the save starts at once. A successful
 * save caches the nickname and closes the screen, and onDestroy cancels any request whose flag is
 * still set.
 */
package com.belrolix.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrolix.BaseActivity;
import com.belrolix.R;
import com.belrolix.activity.VolleyActivity;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.Imageurl;
import com.belrolix.request.model.Userinfo;
import com.belrolix.tools.SharedPreferencesTool;
import com.belrolix.view.RoundImageView;
import com.belrolix.view.ViewTools;
import com.belrolix.widget.datepicker.DatePickerDialog;
import com.belrolix.widget.datepicker.DateUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoActivity extends BaseActivity {

    @Bind(R.id.iv_title_back)
    ImageView iv_title_back;
    @Bind(R.id.tv_title_text)
    TextView tv_title_text;
    @Bind(R.id.rb_male)
    RadioButton rb_male;
    @Bind(R.id.rb_female)
    RadioButton rb_female;
    @Bind(R.id.rg_male_female)
    RadioGroup rg_male_female;
    @Bind(R.id.iv_user_info_photo)
    RoundImageView iv_user_info_photo;
    @Bind(R.id.tv_user_info_birthday)
    TextView tv_user_info_birthday;
    @Bind(R.id.et_user_info_nickname)
    EditText et_user_info_nickname;
    @Bind(R.id.tv_user_info_save)
    TextView tv_user_info_save;
    @Bind(R.id.rl_user_info_birthday)
    RelativeLayout rl_user_info_birthday;

    /**
     * Stays null until the profile fetch returns data; refreshView reads it.
     */
    private Userinfo userinfo;

    /**
     * Kept in step with the radio group by its listener and by refreshView, and sent as the sex
     * value on save.
     */
    private boolean isMale = true;
    private Dialog dateDialog;
    //是否是提交操作
    private boolean isSave = false;
    private boolean isChangeInfo = false;
    private boolean isChangePhoto = false;
    /**
     * The avatar URL sent on save: first the one loaded with the profile, then the URL from a
     * finished upload.
     */
    private String avatar;
    /**
     * year, month and day make the fallback date for the birthday picker. getYears fills them, and
     * a non-empty birthday text overwrites them on each click of the birthday row.
     */
    private String year;
    private String month;
    private String day;
    /**
     * Local file that getUploadImgRequest uploads. It is set from the gallery's imgPath or from
     * the camera file.
     */
    private String photoPath;
    /**
     * Blocks a second save while a save with a photo is running. The upload error, save error and
     * save success messages all reset it.
     */
    private boolean isCommitting;
    /**
     * Each of these three flags is set when its request is sent and cleared when its result
     * message is handled. onDestroy uses them to cancel only requests still in flight.
     */
    private boolean isInfoRequesting;
    private boolean isImgRequesting;
    private boolean isSaveRequesting;

    /**
     * msg.what codes posted by the network callbacks and dispatched in the handler.
     */
    private final int UPLOAD_INFO = 10;
    private final int UPLOAD_INFO_ERROR = 11;
    private final int UPLOAD_IMG = 12;
    private final int UPLOAD_IMG_ERROR = 13;
    private final int SAVE_INFO = 14;
    private final int SAVE_INFO_ERROR = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Binding has to come before initView, which uses the bound fields right away.
        ButterKnife.bind(this);
        // userinfo is still null here, so refreshView inside initView clears the nickname and
        // birthday until the fetch returns.
        initView();
        getUserInfoRequest();
    }

    /**
     * Fetches the profile. A success with data stores it and posts UPLOAD_INFO; a success with
     * null data posts nothing, so isInfoRequesting stays true.
     */
    private void getUserInfoRequest() {
        NetworkUtil.getInstance(this).postString(NetworkUtil.GET_USERINFO_URL, RequestTag.GET_USERINFO_URL_TAG,
                new HttpCallBack<Userinfo>() {
                    @Override
                    public void onSuccess(Userinfo data) {
                        Log.d("WineInfoActivity-p", "getUserInfoRequest:" + (data != null));
                        if (data != null) {
                            userinfo = data;
                            handler.sendMessage(handler.obtainMessage(UPLOAD_INFO));
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        handler.sendMessage(handler.obtainMessage(UPLOAD_INFO_ERROR));
                    }
                });
        isInfoRequesting = true;
    }

    private void initView() {
        tv_title_text.setText(getResources().getString(R.string.user_setting));
        // The listener ignores checkedId and reads rb_male's state, so any change in the group
        // updates isMale.
        rg_male_female.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rb_male.isChecked()) {
                    isMale = true;
                } else {
                    isMale = false;
                }
            }
        });
        // Sets the default picker date before any profile is loaded.
        getYears();
        refreshView();
    }

    private void refreshView() {
        if (userinfo != null) {
            // A null nickname is shown as empty text.
            et_user_info_nickname.setText(userinfo.getNick_name());
            // Places the cursor at the end of the loaded nickname (empty when it is null).
            et_user_info_nickname.setSelection(et_user_info_nickname.getText().length());
            tv_user_info_birthday.setText(userinfo.getBirth_date());
            String sex = userinfo.getSex();
            // Only the exact value 男 selects male; null, empty or any other value selects female.
            if (!TextUtils.isEmpty(sex) && sex.equals("男")) {
                isMale = true;
                rb_male.setChecked(true);
            } else {
                isMale = false;
                rb_female.setChecked(true);
            }
            avatar = userinfo.getAvatar();
            // Loads the remote avatar into the round image view.
            ViewTools.getInstance().getNetImgToBitmap(this, avatar, iv_user_info_photo);
        } else {
            et_user_info_nickname.setText("");
            tv_user_info_birthday.setText("");
        }
    }

    /**
     * Builds the default birthday as today's month and day, 18 years back. For a current year Y,
     * year becomes Y-18. If that arithmetic throws, the current year is kept. Month and day keep
     * their two-digit form from the format. Any other failure only prints the stack trace and
     * leaves the fields as they were.
     */
    private void getYears() {
        try {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String ymd = sDateFormat.format(new Date());
            try {
                year = (Integer.valueOf(ymd.split("-")[0]) - 18) + "";
            } catch (Exception e) {
                year = ymd.split("-")[0] + "";
            }
            month = ymd.split("-")[1] + "";
            day = ymd.split("-")[2] + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getUploadImgRequest() {
        // Marks a commit in progress and shows the loading dialog; when photoPath is empty no
        // request is sent and the upload error message clears both.
        isCommitting = true;
        ViewTools.getInstance().showNetLoading(this, null);
        if (!TextUtils.isEmpty(photoPath)) {
            List<File> files = new ArrayList<>();
            files.add(new File(photoPath));

            Log.d("UserInfoActivity-g", "getUploadImgRequest-photoPath:" + photoPath);
            // The selected file is sent under the form field name image.
            NetworkUtil.getInstance(this).postFile(this, NetworkUtil.UPLOAD_ONE_IMG_URL, RequestTag.UPLOAD_ONE_IMG_URL_TAG,
                    "image", files, new HttpCallBack<Imageurl>() {
                        @Override
                        public void onSuccess(Imageurl data) {
                            Log.d("UserInfoActivity-p", "getUploadImgRequest:" + (data != null));
                            if (data != null) {
                                avatar = data.getImage_url();
                                Log.d("UserInfoActivity-p", "avatar:" + avatar);
                                handler.sendMessage(handler.obtainMessage(UPLOAD_IMG));
                            } else {
                                // A success without data is handled as an upload failure.
                                onFail("");
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            handler.sendMessage(handler.obtainMessage(UPLOAD_IMG_ERROR));
                        }
                    });
            // Set after postFile returns; the callbacks post messages rather than clearing the
            // flag themselves.
            isImgRequesting = true;
        } else {
            handler.sendMessage(handler.obtainMessage(UPLOAD_IMG_ERROR));
        }
    }

    /**
     * Posts the edited profile: the current avatar URL, the nickname text, the sex from isMale (男
     * or 女) and the birthday text as shown.
     */
    private void getSaveInfoRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("avatar", "" + avatar);
        map.put("nick_name", "" + et_user_info_nickname.getText().toString());
        map.put("sex", "" + (isMale ? "男" : "女"));
        map.put("birth_date", "" + tv_user_info_birthday.getText().toString());

        NetworkUtil.getInstance(this).postString(NetworkUtil.SAVE_USERINFO_URL, RequestTag.SAVE_USERINFO_URL_TAG, map,
                new HttpCallBack<List<Object>>() {
                    @Override
                    public void onSuccess(List<Object> data) {
                        Log.d("UserInfoActivity-p", "getSaveInfoRequest:" + (data != null));

                        // Any success counts, even with a null list; only onFail leads to
                        // SAVE_INFO_ERROR.
                        handler.sendMessage(handler.obtainMessage(SAVE_INFO));
                    }

                    @Override
                    public void onFail(String msg) {
                        handler.sendMessage(handler.obtainMessage(SAVE_INFO_ERROR));
                    }
                });
        isSaveRequesting = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isInfoRequesting) {
            NetworkUtil.cancell(RequestTag.GET_USERINFO_URL_TAG);
        }
        if (isImgRequesting) {
            NetworkUtil.cancell(RequestTag.UPLOAD_ONE_IMG_URL_TAG);
        }
        if (isSaveRequesting) {
            NetworkUtil.cancell(RequestTag.SAVE_USERINFO_URL_TAG);
        }
    }

    /**
     * Opens the date picker, preselected from date, whose three parts are used in the order year,
     * month, day. The chosen date is written back into the birthday text.
     */
    private void showDateDialog(List<Integer> date) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dates) {
                // Month and day below 10 get a leading zero, so year Y with month 3 and day 7
                // becomes Y-03-07, while 10 and 12 stay as they are.
                tv_user_info_birthday.setText(String.format("%d-%s-%s", dates[0], (dates[1] > 9 ? dates[1] : "0" + dates[1]), (dates[2] > 9 ? dates[2] : "0" + dates[2])));
            }

            @Override
            public void onCancel() {
            }
        }).setSelectYear(date.get(0) - 1)
                .setSelectMonth(date.get(1) - 1)
                .setSelectDay(date.get(2) - 1);
        dateDialog = builder.create();
        dateDialog.show();
    }

    @OnClick({R.id.iv_title_back, R.id.tv_user_info_save, R.id.rl_user_info_birthday,
            R.id.iv_user_info_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                onBackPressed();
                break;
            case R.id.rl_user_info_birthday:
                // Expects the shown birthday to have three dash-separated parts, as the picker
                // writes it. An empty text keeps the previous or default year, month and day.
                String ymd = tv_user_info_birthday.getText().toString();
                if (!TextUtils.isEmpty(ymd)) {
                    String[] ymds = ymd.split("-");
                    year = ymds[0];
                    month = ymds[1];
                    day = ymds[2];
                }
                showDateDialog(DateUtil.getDateForString(year + "-" + month + "-" + day));
                break;
            case R.id.tv_user_info_save:
                // The nickname and birthday must both be non-empty; otherwise an error toast is
                // shown and nothing is sent.
                String nike = et_user_info_nickname.getText().toString();
                if (TextUtils.isEmpty(nike)) {
                    ViewTools.getInstance().ShowErrorToastView(this, "昵称不能为空", false);
                    return;
                }
                String date = tv_user_info_birthday.getText().toString();
                if (TextUtils.isEmpty(date)) {
                    ViewTools.getInstance().ShowErrorToastView(this, "生日不能为空", false);
                    return;
                }
                // With a changed photo the upload runs first, and the save follows from the
                // handler. Without one, the profile is saved directly with the current avatar, and
                // no loading dialog is shown.
                if (isChangePhoto) {
                    if (isCommitting) {
                        ViewTools.getInstance().ShowErrorToastView(this, "正在保存中，请稍等。。。", false);
                        return;
                    } else {
                        getUploadImgRequest();
                    }
                } else {
                    getSaveInfoRequest();
                }
                isSave = true;

                break;
            case R.id.iv_user_info_photo:
                // When the permission check returns false, the gallery is not opened here;
                // onRequestPermissionsResult opens it once the permission is granted.
                if (ViewTools.getPermissions(this)) {
                    Intent intent = new Intent(this, VolleyActivity.class);
                    startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is empty when the permission request was interrupted
        if (requestCode == 1000 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(this, VolleyActivity.class);
            startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
        }
    }

    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell the camera
     * result from the gallery screen's result.
     */
    private static final int PHOTO_REQUEST_CAREMA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PHOTO_REQUEST_GALLERY) {
            if (data != null) {
                // A missing type extra reads as 0, the branch that takes a file path.
                int type = data.getIntExtra("type", 0);
                if (type == 0) {
                    String imgPath = data.getStringExtra("imgPath");
                    Log.d("UserInfoActivity-", "imgPath:  " + imgPath);
                    if (!TextUtils.isEmpty(imgPath)) {
                        photoPath = imgPath;
                        setPhoto(imgPath);
                    }
                } else if (type == 2) {
                    // The gallery screen can ask for the camera instead. The capture is then
                    // started here under the camera request code.
                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri imageUri = ViewTools.getOutputMediaFileUri(this);

                    if (imageUri != null) {
                        Log.d("UserInfoActivity-", "imageUri:" + ViewTools.cameraPath);
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    } else {
                        // With no output file, cameraPath is cleared, so the later decode yields
                        // no bitmap and the result intent's own data is used.
                        ViewTools.cameraPath = "";
                    }

                    startActivityForResult(openCameraIntent, PHOTO_REQUEST_CAREMA);
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == PHOTO_REQUEST_CAREMA) {
            // The camera file is tried first; only a bitmap decoded from it sets photoPath for the
            // upload.
            photoPath = null;
            Bitmap bitmap = null;
            try {
                // decodeFile returns null when the file cannot be decoded, which sends control to
                // the intent-data fallback.
                bitmap = BitmapFactory.decodeFile(ViewTools.cameraPath);
                Log.d("UserInfoActivity-", "imageUri2:" + (bitmap != null) + "=" +
                        (data != null) + "- " + ViewTools.cameraPath);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (bitmap != null) {
                photoPath = ViewTools.cameraPath;
                iv_user_info_photo.setImageDrawable(ViewTools.getInstance().resizeImage(UserInfoActivity.this, bitmap));
                isChangePhoto = true;
            } else if (data != null) {
                try {
                    Uri uri = data.getData();
                    Bitmap photo = null;
                    Log.d("UserInfoActivity-", "uriPath1:" + (uri == null ? null : uri.getPath()));
                    if (uri != null) {
                        photo = BitmapFactory.decodeFile(uri.getPath());
                        Log.d("UserInfoActivity-", "uriPath2:" + uri.getPath());
                    }
                    if (photo == null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            photo = (Bitmap) bundle.get("data");
                        }
                    }
                    iv_user_info_photo.setImageDrawable(ViewTools.getInstance().resizeImage(UserInfoActivity.this, photo));
                    isChangePhoto = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows the chosen gallery image and marks the photo as changed, so the next save uploads it
     * first.
     */
    private void setPhoto(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        iv_user_info_photo.setImageDrawable(ViewTools.getInstance().resizeImage(UserInfoActivity.this, bitmap));
        isChangePhoto = true;
    }

    /**
     * Created when the activity is constructed, so messages are handled on that thread's looper,
     * where the views can be updated.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case UPLOAD_INFO:
                    isInfoRequesting = false;
                    refreshView();
                    break;
                case UPLOAD_INFO_ERROR:
                    isInfoRequesting = false;
                    break;
                // Ends a commit after a failed or skipped upload: it clears the flags and closes
                // the loading dialog so the user can save again.
                case UPLOAD_IMG_ERROR:
                    isImgRequesting = false;
                    isCommitting = false;
                    ViewTools.getInstance().dissNetLoadingDialog();
                    break;
                // isCommitting and the loading dialog stay as they are through the save, which
                // avatar now points at the uploaded image.
                case UPLOAD_IMG:
                    isImgRequesting = false;
                    getSaveInfoRequest();
                    break;
                case SAVE_INFO_ERROR:
                    isSaveRequesting = false;
                    isCommitting = false;
                    ViewTools.getInstance().dissNetLoadingDialog();
                    break;
                // Resets the change and commit flags, reports success and caches the saved
                // nickname under the key yinfo_nick_name_data before closing the screen.
                case SAVE_INFO:
                    isSaveRequesting = false;
                    isChangePhoto = false;
                    isChangeInfo = false;
                    isCommitting = false;
                    ViewTools.getInstance().dissNetLoadingDialog();
                    ViewTools.getInstance().ShowErrorToastView(UserInfoActivity.this, R.string.save_suc, true);
                    SharedPreferencesTool.saveData(UserInfoActivity.this, "yinfo_nick_name_data", et_user_info_nickname.getText().toString());
                    UserInfoActivity.this.finish();
                    break;

            }
        }
    };

}
