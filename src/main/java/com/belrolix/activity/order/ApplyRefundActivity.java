/*
 * Lets the user apply for a refund of one order by showing the order's goods and refundable
 * amounts, picking a reason, attaching voucher photos and submitting. Tapping the reason row
 * fetches the reason list and opens a dialog that sets reason_type. Photos come from a picker
 * screen or the camera; they are decoded small, shown as tiles, and their paths are kept in
 * mMulBitmaps. Submitting uploads every photo first, and only on success posts the order id,
 * reason, description and returned image URLs. All network callbacks post messages to one handler,
 * which moves the chain forward, resets the busy flags and closes the loading dialog.
 */
package com.belrolix.activity.order;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrolix.BaseActivity;
import com.belrolix.R;
import com.belrolix.activity.VolleyActivity;
import com.belrolix.list.FullListView;
import com.belrolix.list.PayOrderInfosAdapter;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.Imageurls;
import com.belrolix.request.model.OrderDetail;
import com.belrolix.request.model.OrderInfo;
import com.belrolix.request.model.ReasonInfo;
import com.belrolix.view.ImageWrapView;
import com.belrolix.view.ViewTools;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请退款
 */
public class ApplyRefundActivity extends BaseActivity {

    /**
     * Request codes told apart in onActivityResult: 1 is the camera capture and 2 is the photo
     * picker screen, which can itself ask for the camera.
     */
    private static final int PHOTO_REQUEST_CAREMA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 相册
    @Bind(R.id.iv_title_back)
    ImageView iv_title_back;
    @Bind(R.id.tv_title_text)
    TextView tv_title_text;
    @Bind(R.id.tv_refund_commit)
    TextView tv_refund_commit;
    @Bind(R.id.tv_refund_infos)
    TextView tv_refund_infos;
    @Bind(R.id.rl_refund_reason)
    RelativeLayout rl_refund_reason;
    @Bind(R.id.tv_refund_reason_choose)
    TextView tv_refund_reason_choose;
    @Bind(R.id.rl_refund_voucher)
    ImageWrapView rl_refund_voucher;
    @Bind(R.id.et_refund_intro)
    EditText et_refund_intro;
    @Bind(R.id.tv_refund_price)
    TextView tv_refund_price;//可退款金额
    @Bind(R.id.lv_refund_order_info)
    FullListView lv_refund_order_info;

    /**
     * True from the start of the image upload until the upload fails or the commit request
     * answers; while it is set, a second submit tap only shows a toast.
     */
    private boolean isCommitting;//正在提交中

    /**
     * Server URLs from the last successful upload, replaced on each upload and joined into the
     * commit request.
     */
    private ArrayList<String> imageUrls;
    /**
     * Each of these three flags is set when its request is issued and cleared by that request's
     * handler message; onDestroy cancels, by tag, each request whose flag is still set.
     */
    private boolean isInfoRequesting;//正在请求退款原因中
    private boolean isImgRequesting;//正在申请图片上传请求中
    private boolean isCommitRequesting;//正在申请上传信息请求中
    private OrderDetail orderDetail;
    PayOrderInfosAdapter payOrderInfosAdapter;

    private String[] refundReasons;//退款原因
    private ArrayList<OrderInfo> payOrderInfoList = new ArrayList<OrderInfo>();
    /**
     * Local file paths of the attached photos, newest first because setPhoto inserts at index 0; a
     * tile's delete callback removes by the position it reports.
     */
    ArrayList<String> mMulBitmaps = new ArrayList<String>();//上传的图片集

    /**
     * A negative value means no reason has been chosen yet, and submit is refused until the reason
     * dialog stores a real type.
     */
    private int reason_type = -1;//退款原因
    private ArrayList<ReasonInfo> reasonInfoList = new ArrayList<ReasonInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_refund);
        ButterKnife.bind(this);
        tv_title_text.setText(getResources().getString(R.string.apply_for_refund));
        // ViewTools is a shared singleton, so its image-view state is reset before this screen's
        // upload icon is added as the first tile; that call passes true and no delete listener,
        // unlike photo tiles.
        ViewTools.getInstance().initImgViews();
        ViewTools.getInstance().addRefundVoucher(this, rl_refund_voucher, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_upload_voucher), true, null);
        Intent intent = getIntent();
        if (intent != null) {
            // Without an orderDetail extra, the goods list stays empty, the amount texts keep
            // their layout values and order_id is later sent as an empty string.
            orderDetail = (OrderDetail) intent.getSerializableExtra("orderDetail");
            if (orderDetail != null) {
                if (orderDetail.getOrder_goods() != null) {
                    if (payOrderInfoList == null) {
                        payOrderInfoList = new ArrayList<OrderInfo>();
                    } else {
                        // Clearing before addAll keeps the list from doubling if this block runs
                        // again.
                        payOrderInfoList.clear();
                    }
                    payOrderInfoList.addAll(orderDetail.getOrder_goods());
                }
                tv_refund_price.setText(orderDetail.getRefund_money() + "");
                // The format string takes two values, the refundable amount and the freight, each
                // built as a space, the currency string, a space and the number.
                tv_refund_infos.setText(String.format(getResources().getString(R.string.refund_price_max2)," "+getResources().getString(R.string.rmb)+" "+orderDetail.getRefund_money()," "+getResources().getString(R.string.rmb) +" " + orderDetail.getFreight_money()));
            }
        }
        refreshGoodsInfoList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Does nothing for an empty list; otherwise it creates the adapter once with from id 55, and
     * on later calls passes the list again through setDatas.
     */
    private void refreshGoodsInfoList() {
        if (payOrderInfoList != null && payOrderInfoList.size() > 0) {
            if (payOrderInfosAdapter == null) {
                payOrderInfosAdapter = new PayOrderInfosAdapter(this, payOrderInfoList);
                payOrderInfosAdapter.setFromId(55);
                lv_refund_order_info.setAdapter(payOrderInfosAdapter);
            } else {
                payOrderInfosAdapter.setDatas(payOrderInfoList);
            }
        }
    }

    /**
     * Issued on each tap of the reason row. A non-null reply replaces reasonInfoList and posts
     * UPDATE_INFO to open the dialog; a failure posts UPDATE_INFO_ERROR, and a null reply posts
     * nothing, leaving isInfoRequesting set.
     */
    private void getReasonInfoRequest() {
        NetworkUtil.getInstance(this).postString(NetworkUtil.REFUND_REASON_URL, RequestTag.REFUND_REASON_URL_TAG, new HttpCallBack<List<ReasonInfo>>() {
            @Override
            public void onSuccess(List<ReasonInfo> data) {
                Log.d("ApplyRefundActivity-p", "getReasonInfoRequest:" + (data != null));
                if (data != null) {
                    if (reasonInfoList != null) {
                        reasonInfoList.clear();
                    } else {
                        reasonInfoList = new ArrayList<ReasonInfo>();
                    }
                    reasonInfoList.addAll(data);
                    handler.sendMessage(handler.obtainMessage(UPDATE_INFO));
                }
            }

            @Override
            public void onFail(String msg) {
                handler.sendMessage(handler.obtainMessage(UPDATE_INFO_ERROR));
            }
        });
        isInfoRequesting = true;
    }

    private void getUploadImgRequest(ArrayList<String> imgPaths) {
        // The busy flag is set and the loading dialog shown before anything else, so a tap during
        // the upload is caught by the isCommitting check; the dialog also stays up through the
        // commit request.
        isCommitting = true;
        ViewTools.getInstance().showNetLoading(this, null);
        List<File> files = new ArrayList<File>();
        // Each path becomes a File, and all of them are sent in one request under the field name
        // images[].
        for (int i = 0; i < imgPaths.size(); i++) {
            files.add(new File(imgPaths.get(i)));//创建图片文件
        }
        Log.d("ApplyRefundActivity-p", "getUploadImgRequest-photoPath2:" + imgPaths);

        NetworkUtil.getInstance(this).postFile(this, NetworkUtil.UPLOAD_MANY_IMG_URL, RequestTag.UPLOAD_MANY_IMG_URL_TAG, "images[]", files, new HttpCallBack<Imageurls>() {
            @Override
            public void onSuccess(Imageurls data) {
                Log.d("ApplyRefundActivity-p", "getUploadImgRequest:" + (data != null));
                // A reply without a URL list ends the submit like a failed upload, so the loading
                // dialog closes and the user may submit again.
                if (data != null && data.getImage_url() != null) {
                    if (imageUrls != null) {
                        imageUrls.clear();
                    } else {
                        imageUrls = new ArrayList<String>();
                    }
                    imageUrls.addAll(data.getImage_url());
                    Log.d("ApplyRefundActivity-p", "avatars:" + imageUrls.size());
                    handler.sendMessage(handler.obtainMessage(UPLOAD_IMG));
                } else {
                    handler.sendMessage(handler.obtainMessage(UPLOAD_IMG_ERROR));
                }
            }

            @Override
            public void onFail(String msg) {
                handler.sendMessage(handler.obtainMessage(UPLOAD_IMG_ERROR));
            }
        });
        isImgRequesting = true;
    }

    /**
     * Runs only after a successful upload, so imageUrls is non-null here. URLs are joined with
     * commas and no trailing separator, e.g. [a, b, c] gives "a,b,c".
     */
    private void getCommitRequest() {
        String imgs = "";
        for (int i = 0; i < imageUrls.size(); i++) {
            if (i == 0)
                imgs += imageUrls.get(i);
            else
                imgs += "," + imageUrls.get(i);

        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("order_id", (orderDetail == null) ? "" : orderDetail.getOrder_id() + "");
        // reason_type is never negative here, because submit checks it before the upload starts.
        map.put("reason_type", "" + reason_type);
        // The description is sent as typed and may be empty; nothing checks it.
        map.put("desc", "" + et_refund_intro.getText().toString());
        map.put("imgs", imgs);
        Log.d("ApplyRefundActivity-g", "getCommitRequest:" + imgs);

        NetworkUtil.getInstance(this).postString(NetworkUtil.APPLY_REFUND_URL, RequestTag.APPLY_REFUND_URL_TAG, map, new HttpCallBack<List<Object>>() {
            @Override
            public void onSuccess(List<Object> data) {
                Log.d("ApplyRefundActivity-p", "getCommitRequest:" + (data != null));
                // The response list is only logged, and any successful reply counts as an accepted
                // application.
                handler.sendMessage(handler.obtainMessage(COMMIT_INFO));
            }

            @Override
            public void onFail(String msg) {
                handler.sendMessage(handler.obtainMessage(COMMIT_INFO_ERROR));
            }
        });
        isCommitRequesting = true;
    }

    /**
     * Message codes for the six outcomes of the three requests: success and failure of the reason
     * list, the image upload and the commit.
     */
    private final int UPDATE_INFO = 10;
    private final int UPDATE_INFO_ERROR = 11;
    private final int UPLOAD_IMG = 12;
    private final int UPLOAD_IMG_ERROR = 13;
    private final int COMMIT_INFO = 14;
    private final int COMMIT_INFO_ERROR = 15;

    /**
     * Created without a Looper argument while the activity is constructed, so it runs on the main
     * thread; routing callbacks through it keeps view updates and the upload-then-commit chain on
     * that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_INFO:
                    isInfoRequesting = false;
                    // The dialog receives the current reason_type along with the list, and the
                    // chosen position is mapped back to a reason type and a display name.
                    ViewTools.getInstance().showPayReasonDialog(ApplyRefundActivity.this, reasonInfoList, reason_type, new ViewTools.PayReasonCheckedListen() {
                        @Override
                        public void payReasonChecked(int pos) {
                            // A position outside reasonInfoList throws here; the catch only prints
                            // it, so the previous choice stays in place.
                            try {
                                reason_type = reasonInfoList.get(pos).getReason_type();
                                tv_refund_reason_choose.setText(reasonInfoList.get(pos).getName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case UPDATE_INFO_ERROR:
                    isInfoRequesting = false;
                    break;
                // Upload success starts the commit at once, so isCommitting stays true and the
                // loading dialog stays open across both requests.
                case UPLOAD_IMG:
                    isImgRequesting = false;
                    getCommitRequest();
                    break;
                case UPLOAD_IMG_ERROR:
                    // An upload error clears isCommitting and closes the dialog so the user can
                    // submit again; mMulBitmaps is kept as it was.
                    isImgRequesting = false;
                    isCommitting = false;
                    ViewTools.getInstance().dissNetLoadingDialog();
                    break;
                case COMMIT_INFO:
                    isCommitRequesting = false;
                    isCommitting = false;
                    ViewTools.getInstance().dissNetLoadingDialog();
                    // Success opens the result screen with from set to 6; this activity is not
                    // finished, so it stays behind that screen.
                    Intent intentPay = new Intent(ApplyRefundActivity.this, OrderResultActivity.class);
                    intentPay.putExtra("from", 6);
                    startActivity(intentPay);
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
        // Only flagged requests are cancelled; a request that has already answered has had its
        // flag cleared by the handler.
        if (isInfoRequesting) NetworkUtil.cancell(RequestTag.REFUND_REASON_URL_TAG);
        if (isImgRequesting) NetworkUtil.cancell(RequestTag.UPLOAD_MANY_IMG_URL_TAG);
        if (isCommitRequesting) NetworkUtil.cancell(RequestTag.APPLY_REFUND_URL_TAG);
    }

    @OnClick({R.id.tv_refund_commit, R.id.iv_title_back, R.id.rl_refund_reason})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_refund_commit:
                // Checks run in order: reason, then at least one photo, then not already
                // submitting. With reason_type 3, two photos and isCommitting false, the upload of
                // both paths starts.
                if (reason_type < 0) {
                    ViewTools.getInstance().ShowErrorToastView(this, "请选择退款原因",false);
                } else if (mMulBitmaps == null || mMulBitmaps.size() <= 0) {
                    ViewTools.getInstance().ShowErrorToastView(this, "请先上传页面截图",false);
                } else if (isCommitting) {
                    ViewTools.getInstance().ShowErrorToastView(this, "正在提交中，请稍等。。。",false);
                } else {
                    getUploadImgRequest(mMulBitmaps);
                }
                break;
            case R.id.rl_refund_reason:
                // There is no busy check here, so every tap sends another reason request.
                getReasonInfoRequest();
                break;
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles the permission result for code 1000. Only the first grant is checked, and on
        // grant the picker opens in multi-select mode, capped at the number of free tiles from
        // getLeftImgViews.
        if (requestCode == 1000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //多选
                Intent intent = new Intent(this, VolleyActivity.class);
                intent.putExtra("multiSelect", true);
                intent.putExtra("maxSelect", ViewTools.getInstance().getLeftImgViews());
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == PHOTO_REQUEST_GALLERY) {
            if (data != null) {
                // The picker reports its outcome in the type extra: 1 returns chosen file paths
                // under bitmaps, and 2 asks this screen to start the camera instead; other values
                // do nothing.
                int type = data.getIntExtra("type", 0);
                if (type == 1) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        ArrayList<String> mulBitmaps = bundle.getStringArrayList("bitmaps");// 获取多选图片结果
                        Log.d("ApplyRefundActivity-", "mulBitmaps:" + (mulBitmaps == null ? null : mulBitmaps.size()));
                        if (mulBitmaps != null && mulBitmaps.size() > 0) {
                            for (int i = 0; i < mulBitmaps.size(); i++) {
                                Bitmap photo = decodeVoucher(mulBitmaps.get(i));
                                setPhoto(mulBitmaps.get(i), photo);
                            }
                        }
                    }
                } else if (type == 2) {
                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // When getOutputMediaFileUri yields a URI, the camera writes the full photo
                    // there and the camera branch below reads ViewTools.cameraPath; otherwise the
                    // path is cleared and only the returned data can supply the photo.
                    Uri imageUri = ViewTools.getOutputMediaFileUri(this);
                    if (imageUri != null) {
                        Log.d("ApplyRefundActivity-", "imageUri:" + ViewTools.cameraPath);
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    } else {
                        ViewTools.cameraPath = "";
                    }
                    //相机
                    startActivityForResult(openCameraIntent, PHOTO_REQUEST_CAREMA);
                }
            }

        } else if (resultCode == RESULT_OK && requestCode == PHOTO_REQUEST_CAREMA) {
            // The camera result is tried in three steps: the file at cameraPath, then the path of
            // the returned URI, then the thumbnail in the data extra.
            Bitmap bitmap = null;
            try {
                bitmap = decodeVoucher(ViewTools.cameraPath);
                Log.d("ApplyRefundActivity-", "imageUri2:" + (bitmap != null) + "=" + (data != null) + "- " + ViewTools.cameraPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                Bitmap photo = decodeVoucher(ViewTools.cameraPath);
                setPhoto(ViewTools.cameraPath, photo);
            } else if (data != null) {
                try {
                    Uri uri = data.getData();
                    Bitmap photo = null;
                    Log.d("ApplyRefundActivity-", "uriPath1:" + (uri == null ? null : uri.getPath()));
                    if (uri != null) {
                        // decodeFile returns null when the path is not a readable image file,
                        // which sends control on to the thumbnail branch.
                        photo = decodeVoucher(uri.getPath());
                        Log.d("ApplyRefundActivity-", "uriPath2:" + uri.getPath());
                    }
                    if (photo == null) {//从返回的缩略图中取图片
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            Bitmap photo2 = (Bitmap) bundle.get("data"); // get bitmap
                            // A thumbnail has no file path, so it is saved to a cache file first;
                            // it is then uploaded and its tile keeps its place in mMulBitmaps.
                            File thumb = new File(getCacheDir(), "voucher_" + System.currentTimeMillis() + ".jpg");
                            FileOutputStream out = new FileOutputStream(thumb);
                            photo2.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.close();
                            setPhoto(thumb.getPath(), photo2);
                        }
                    } else {
                        setPhoto(uri.getPath(), photo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Photos are shown in 80dp tiles and uploaded from their paths, so they are decoded sampled
     * down to about the tile size; several full-size photos would exhaust the memory.
     */
    private Bitmap decodeVoucher(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Sample size is the shorter side divided by 80dp in pixels, with a minimum of 1. A
        // 3000x4000 photo at 3 pixels per dp gives 3000 / 240 = 12, which the decoder rounds down
        // to a power of two, 8, for a 375x500 bitmap. An unreadable file leaves outWidth at -1,
        // which gives 1, and the second decode returns null.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / ViewTools.getInstance().dp2px(this, 80));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The path goes to the front of mMulBitmaps only when it is non-empty; the bitmap is always
     * passed on as a new tile with a delete callback.
     */
    private void setPhoto(String path, Bitmap bitmap) {
        if (mMulBitmaps == null) mMulBitmaps = new ArrayList<String>();
        if (!TextUtils.isEmpty(path))
            mMulBitmaps.add(0, path);
        Log.d("ApplyRefundActivity-", "setPhoto:" + mMulBitmaps.size());
        ViewTools.getInstance().addRefundVoucher(this, rl_refund_voucher, bitmap, false, new ViewTools.ImageDelListen() {
            @Override
            public void delImg(int pos) {
                Log.d("ApplyRefundActivity-", "delImg:" + pos+"-"+mMulBitmaps.size());
                // Positions at or past the list size are ignored, so an out-of-range position
                // removes nothing.
                if (pos < mMulBitmaps.size()) {
                    mMulBitmaps.remove(pos);
                    Log.d("ApplyRefundActivity-","delImg-remove:"+mMulBitmaps.size());
                }
            }
        });
    }
}
