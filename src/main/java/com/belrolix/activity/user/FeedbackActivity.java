/*
 * Screen where a user types feedback text, picks a screenshot from the gallery or takes one with
 * the camera, and submits both. Submitting runs in two steps: the picture is uploaded first and
 * its returned URL is kept in avatar, and only then is the text posted with that URL and the phone
 * number shown on screen. The network callbacks only post message codes to the handler. The
 * handler starts the second request, clears the in-flight flags and closes the loading dialog.
 * isCommitting blocks a second submit while the chain runs, and onDestroy cancels any request
 * still flagged as in flight.
 */
package com.belrolix.activity.user;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.belrolix.tools.SharedPreferencesTool;
import com.belrolix.view.ViewTools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackActivity extends BaseActivity {

    /**
     * Holds the URL from the upload response and is sent as the image field. After a successful
     * commit it is set to the response text.
     */
    private String avatar;
    @Bind(R.id.tv_feedback_commit)
    TextView tv_feedback_commit;
    @Bind(R.id.iv_feedback_other_pic)
    ImageView iv_feedback_other_pic;
    @Bind(R.id.tv_feedback_other_num)
    TextView tv_feedback_other_num;
    @Bind(R.id.iv_title_back)
    ImageView iv_title_back;
    @Bind(R.id.tv_feedback_phone_num)
    TextView tv_feedback_phone_num;
    @Bind(R.id.tv_feedback_server)
    TextView tv_feedback_server;
    @Bind(R.id.et_feedback_other)
    EditText et_feedback_other;
    @Bind(R.id.tv_title_text)
    TextView tv_title_text;
    /**
     * Set to true only after postFile is issued, and cleared by the handler. onDestroy reads it to
     * decide whether to cancel the image upload.
     */
    private boolean isImgRequesting;//是否正在上传图片的标记
    private boolean isCommitRequesting;//是否正在提交反馈意见
    /**
     * Set when an upload starts and cleared by the handler branches that end the chain. A commit
     * tap in the meantime shows a wait toast instead of starting another upload.
     */
    private boolean isCommitting;//正在提交中，不要重复提交
    /**
     * Request codes for startActivityForResult. onActivityResult uses them to tell the picker's
     * result from the camera's.
     */
    private static final int PHOTO_REQUEST_CAREMA = 1;
    private static final int PHOTO_REQUEST_GALLERY = 2;

    /**
     * File path of the chosen picture. Commit requires it to be non-empty and uploads this file.
     */
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        tv_title_text.setText(getResources().getString(R.string.feedback));
        // The phone number comes from shared preferences. Appending "" turns a null lookup into
        // the text "null" instead of passing null to setText.
        tv_feedback_phone_num.setText(SharedPreferencesTool.getString(this, "yinfo_login_num")+"");
        et_feedback_other.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the text to 140 characters. Longer text is cut back to 140, and that
                // setText runs this watcher again, which then updates the counter. Example:
                // pasting up to 150 characters trims the text to 140 and the second pass shows
                // 140/140.
                String text = et_feedback_other.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    tv_feedback_other_num.setText("0/140");
                } else {
                    if (text.length() > 140) {
                        et_feedback_other.setText(text.substring(0, 140));
                        ViewTools.getInstance().ShowErrorToastView(FeedbackActivity.this, "已到最大限制数量", false);
                    } else {
                        tv_feedback_other_num.setText(text.length() + "/" + 140);
                    }
                }
            }
        });

    }



    //上传图片
    private void getUploadImgRequest(String path) {
        // Marks the chain as running before the request is sent, so a second commit tap cannot
        // start another upload.
        isCommitting = true;
        ViewTools.getInstance().showNetLoading(this, null);
        // postFile takes a list of files under the form field image. Only one file is sent here.
        List<File> list = new ArrayList<File>();
        File file = new File(path);
        list.add(file);
        Log.d("FeedbackActivity-p","getUploadImgRequest-photoPath2:"+path);

        NetworkUtil.getInstance(this).postFile(this, NetworkUtil.UPLOAD_ONE_IMG_URL, RequestTag.UPLOAD_ONE_IMG_URL_TAG, "image", list,
                new HttpCallBack<Imageurl>() {
                    @Override
                    public void onSuccess(Imageurl data) {
                        Log.d("FeedbackActivity-p", "getUploadImgRequest:" + (data != null));
                        if (data != null) {
                            avatar = data.getImage_url();
                            Log.d("FeedbackActivity-p", "avatar:" + avatar);
                            // Callbacks post to the handler so the follow-up request and UI
                            // changes run on the main looper. A null result is handled like a
                            // failed upload.
                            handler.sendMessage(handler.obtainMessage(UPLOAD_IMG));
                        } else {
                            onFail("");
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        handler.sendMessage(handler.obtainMessage(UPLOAD_IMG_ERROR));
                    }
                });
        isImgRequesting = true;
    }

    //提交反馈意见
    private void getFeedbackRequest() {
        // Each value is prefixed with "", so a null avatar or text is sent as the word null rather
        // than a null value.
        Map<String, String> map = new HashMap<>();
        map.put("fd_txt", "" + et_feedback_other.getText().toString());
        map.put("image", "" + avatar);
        map.put("phone", "" + tv_feedback_phone_num.getText().toString());
        NetworkUtil.getInstance(this).postString(NetworkUtil.COMMIT_FEEDBACK_URL, RequestTag.COMMIT_FEEDBACK_URL_TAG, map,
                new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Log.d("FeedbackActivity-p", "getFeedbackRequest:" + data.toString());
                        // Only a non-empty response moves the flow on to COMMIT_INFO. An empty one
                        // posts no message.
                        if (!TextUtils.isEmpty(data)) {
                            avatar = data;
                            handler.sendMessage(handler.obtainMessage(COMMIT_INFO));
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        handler.sendMessage(handler.obtainMessage(COMMIT_INFO_ERROR));
                    }
                });
        // Cleared by COMMIT_INFO or COMMIT_INFO_ERROR. onDestroy uses it to cancel the feedback request.
        isCommitRequesting = true;
    }


    /**
     * Message codes shared by the network callbacks and the handler below. The values only need to
     * differ from each other.
     */
    private final int UPLOAD_IMG = 100;
    private final int UPLOAD_IMG_ERROR = 101;
    private final int COMMIT_INFO = 102;
    private final int COMMIT_INFO_ERROR = 103;
    /**
     * Built on the activity's main thread, so its messages are handled there. The branches that
     * end the chain clear isCommitting and close the loading dialog. UPLOAD_IMG leaves both as
     * they are because the feedback request follows.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_IMG:
                    isImgRequesting = false;
                    getFeedbackRequest();
                    break;
                case UPLOAD_IMG_ERROR:
                    isImgRequesting = false;
                    ViewTools.getInstance().dissNetLoadingDialog();
                    isCommitting = false;
                    break;
                case COMMIT_INFO:
                    isCommitRequesting = false;
                    ViewTools.getInstance().dissNetLoadingDialog();
                    isCommitting = false;
                    ViewTools.getInstance().ShowErrorToastView(FeedbackActivity.this, R.string.commit_success, true);
                    // Closes the screen after the success toast. Both request flags are already
                    // false by then, so onDestroy cancels nothing.
                    finish();
                    break;
                case COMMIT_INFO_ERROR:
                    isCommitRequesting = false;
                    isCommitting = false;
                    ViewTools.getInstance().dissNetLoadingDialog();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both tags must match the ones passed to postFile and postString.
        if (isImgRequesting) {//如果正在提交请求，则取消
            NetworkUtil.cancell(RequestTag.UPLOAD_ONE_IMG_URL_TAG);
        }
        // Checked separately from the upload flag. UPLOAD_IMG clears the upload flag before the
        // feedback request starts, so in a normal chain only one of the two is set.
        if (isCommitRequesting) {
            NetworkUtil.cancell(RequestTag.COMMIT_FEEDBACK_URL_TAG);
        }
    }
    /**
     * One method handles all four clickable views wired by the view binder, and picks the action
     * from the clicked view's id.
     */
    @OnClick({R.id.tv_feedback_server, R.id.iv_feedback_other_pic, R.id.tv_feedback_commit, R.id.iv_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_feedback_server:
                Intent intentMsg=new Intent(this, CustomerServiceActivity.class);
                startActivity(intentMsg);
                break;
            case R.id.iv_feedback_other_pic:
                // When getPermissions returns false nothing opens here. onRequestPermissionsResult
                // opens the same picker if request 1000 is granted.
                if (ViewTools.getPermissions(this)) {
                    Intent intent = new Intent(this, VolleyActivity.class);
                    startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                }
                break;
            case R.id.tv_feedback_commit:
                //提交意见
                String qusetion = et_feedback_other.getText().toString();
                if (TextUtils.isEmpty(qusetion)) {
                    ViewTools.getInstance().ShowErrorToastView(FeedbackActivity.this, "请先输入您遇到的问题", false);
                } else {
                    if (qusetion.length() < 10) {
                        ViewTools.getInstance().ShowErrorToastView(FeedbackActivity.this, "请输入您遇到的问题（10个字以上）", false);
                    } else {
                        if (!TextUtils.isEmpty(photoPath)) {
                            if (!isCommitting) {//如果未提交
                                getUploadImgRequest(photoPath);
                            }else{
                                ViewTools.getInstance().ShowErrorToastView(FeedbackActivity.this, "正在提交中，请稍等。。。", false);
                            }

                        } else {
                            ViewTools.getInstance().ShowErrorToastView(FeedbackActivity.this, "请先上传页面截图", false);
                        }
                    }
                }
                break;
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1000:
                // Only the first grant result is checked. The picker is opened with the same
                // request code as a tap on the picture.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//表示同意授权
                    Intent intent = new Intent(this, VolleyActivity.class);
                    startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns a type extra. Type 0 carries a file path in imgPath, and type 2 asks
        // this screen to launch the camera. A missing extra reads as 0.
        if(resultCode == RESULT_OK&&requestCode==PHOTO_REQUEST_GALLERY){// 打开图库

            if(data != null){
                int type=data.getIntExtra("type",0);
                if(type==0){
                    String imgPath=data.getStringExtra("imgPath");
                    Log.d("FeedbackActivity-","imgPath:  "+imgPath);
                    if(!TextUtils.isEmpty(imgPath)){
                        photoPath = imgPath;
                        setPhoto(imgPath);
                    }
                }else if(type==2){//相机
                    //指定存储路径，而不是直接返回Data;
                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    //指定照片保存路径
                    Uri imageUri = ViewTools.getOutputMediaFileUri(this);
                    // With a URI the camera writes the full image to the file at
                    // ViewTools.cameraPath. Without one, cameraPath is emptied so the later decode
                    // finds no file and the result intent is used instead.
                    if (imageUri != null) {
                        Log.d("FeedbackActivity-","imageUri:"+ViewTools.cameraPath);
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    } else {
                        ViewTools.cameraPath = "";
                    }
                    startActivityForResult(openCameraIntent, PHOTO_REQUEST_CAREMA);
                }
            }
        }else if (resultCode == RESULT_OK && requestCode == PHOTO_REQUEST_CAREMA) {// 相机拍照
            // Cleared first, so only a successful decode of cameraPath sets a picture that commit
            // will upload.
            photoPath =null;
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeFile(ViewTools.cameraPath);
                Log.d("FeedbackActivity-","imageUri2:"+(bitmap!=null)+"="+(data !=null)+"- "+ViewTools.cameraPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(bitmap !=null){
                photoPath =ViewTools.cameraPath;
                iv_feedback_other_pic.setImageDrawable(ViewTools.getInstance().resizeImage(FeedbackActivity.this,bitmap));
            }else{
                // The fallbacks read the result intent: first a file path from the URI, then the
                // data extra. They only change the preview and leave photoPath null.
                if(data !=null){
                    try {
                        Uri uri = data.getData();
                        Log.d("FeedbackActivity-","uriPath1:"+(uri==null?null:uri.getPath()));
                        if(uri !=null){
                            bitmap = BitmapFactory.decodeFile(uri.getPath());
                            Log.d("FeedbackActivity-","uriPath2:"+uri.getPath());
                        }
                        if(bitmap ==null){
                            Bundle bundle = data.getExtras();
                            if (bundle != null) {
                                bitmap = (Bitmap) bundle.get("data");
                            }
                        }
                        iv_feedback_other_pic.setImageDrawable(ViewTools.getInstance().resizeImage(this, bitmap));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The full file is decoded and then passed to resizeImage for display. If the decode fails, a
     * null bitmap is passed through.
     */
    private void setPhoto(String filePath){
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        iv_feedback_other_pic.setImageDrawable(ViewTools.getInstance().resizeImage(FeedbackActivity.this, bitmap));
    }
}
