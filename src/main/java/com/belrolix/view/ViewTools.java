/*
 * Shared UI helper kept as one lazily created instance. It holds one Dialog field per kind of
 * dialog, so each show call first dismisses the previous dialog of its kind and then builds a new
 * one through dialog() or loading(). It also owns the refund-voucher state: imgViews lists the
 * photo thumbnails newest first and addImgView is the add button, and together they limit photos
 * to MAX_IMG. The remaining helpers cover toasts, Glide image loading, file saving, permission
 * checks under request code 1000, time and version parsing, the clipboard and UMeng WeChat
 * sharing; codeBitmap and cameraPath are the only state they keep.
 */
package com.belrolix.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belrolix.R;
import com.belrolix.activity.LoginActivity;
import com.belrolix.activity.VolleyActivity;
import com.belrolix.activity.WebViewActivity;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.model.ReasonInfo;
import com.belrolix.tools.SharedPreferencesTool;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 公用的提示框、对话框、图片、时间等工具
 */
public class ViewTools {

    /**
     * getMills uses this, and getFormatTime uses it as its input pattern.
     */
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";//服务器时间格式
    /**
     * getLeftImgViews subtracts the current photo count from this.
     */
    private static final int MAX_IMG = 4;//退款凭证最多张数
    /** 拍照保存的路径 */
    public static String cameraPath = "";
    /**
     * Created on the first getInstance call and returned by every call after that.
     */
    private static ViewTools viewTools;

    /**
     * One field per dialog kind lets each show method dismiss the earlier dialog of its kind and
     * each diss method reach the current one.
     */
    private Dialog privacyDialog, updateDialog, exitDialog, comfirmDialog, payDialog, reasonDialog, shareDialog,
            netLoadingDialog, loadingDialog;
    /**
     * The last bitmap delivered by getNetImgToFile; it stays null until one has loaded.
     */
    private Bitmap codeBitmap;
    /**
     * Photo thumbnails in display order, newest first; an index into this list is what delImg
     * reports.
     */
    private final List<View> imgViews = new ArrayList<View>();
    /**
     * The add button at the end of the grid; null until addRefundVoucher is called with isAdd
     * true, and cleared again by initImgViews.
     */
    private View addImgView;

    public static ViewTools getInstance() {
        if (viewTools == null) {
            viewTools = new ViewTools();
        }
        return viewTools;
    }

    public interface PayCheckedListen {
        void payWayChecked(boolean isZfb);
    }

    /**
     * pos is the clicked list position, an index into the list passed to showPayReasonDialog.
     */
    public interface PayReasonCheckedListen {
        void payReasonChecked(int pos);
    }

    /**
     * pos is the photo's index in imgViews just before it was removed.
     */
    public interface ImageDelListen {
        void delImg(int pos);
    }

    // ================= 提示

    public void ShowErrorToastView(Context context, String msg, boolean success) {
        // Built from the application context, then the custom view replaces the default one,
        // carrying a check or cross icon chosen by success.
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_error_toastview, null);
        ((ImageView) view.findViewById(R.id.iv_suc_error_tips)).setImageResource(success
                ? android.R.drawable.checkbox_on_background : android.R.drawable.ic_delete);
        ((TextView) view.findViewById(R.id.tv_error_tips)).setText(msg);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void ShowErrorToastView(Context context, int strRes, boolean success) {
        ShowErrorToastView(context, context.getString(strRes), success);
    }

    public void ShowToastView(Activity act, int layoutRes) {
        // A bare Toast whose whole content is the given layout, so layoutRes has to carry its own
        // text.
        Toast toast = new Toast(act.getApplicationContext());
        toast.setView(LayoutInflater.from(act).inflate(layoutRes, null));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public void ShowToast(Activity act, String msg) {
        Toast.makeText(act.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    // ================= 对话框

    private Dialog dialog(Activity act, int layout, boolean bottom) {
        // Every dialog uses the noTitleDialog style; bottom dialogs span the full width and sit on
        // the screen's bottom edge.
        Dialog dialog = new Dialog(act, R.style.noTitleDialog);
        dialog.setContentView(layout);
        if (bottom) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private void diss(Dialog dialog) {
        try {
            // Null or hidden dialogs are skipped, and the try block catches the exception that
            // dismissing a dialog whose activity is gone can throw.
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 隐私协议，同意前不能关闭；不同意则退出 */
    public void showPrivacyDialog(final Activity act, View.OnClickListener onAgree) {
        diss(privacyDialog);
        privacyDialog = dialog(act, R.layout.privacy_paper, false);
        // Not cancelable, so neither back nor an outside tap can skip the choice.
        privacyDialog.setCancelable(false);
        privacyDialog.findViewById(R.id.tv_user_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens WebViewActivity with a title and a numeric page type.
                toWeb(act, R.string.user_service_t, 1);
            }
        });
        privacyDialog.findViewById(R.id.tv_privacy_protect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toWeb(act, R.string.privacy_protect_t, 4);
            }
        });
        // The agree button runs only the caller's listener; the dialog stays open until the caller
        // calls dissPrivacyDialog.
        privacyDialog.findViewById(R.id.tv_privacy_server_ok).setOnClickListener(onAgree);
        privacyDialog.findViewById(R.id.tv_privacy_server_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before finish so the dialog's window isn't left attached to an
                // activity that is finishing.
                dissPrivacyDialog();
                act.finish();
            }
        });
        privacyDialog.show();
    }

    private void toWeb(Activity act, int title, int webType) {
        // Passes the resolved title string, not the resource id.
        act.startActivity(new Intent(act, WebViewActivity.class)
                .putExtra("webTitle", act.getString(title)).putExtra("webType", webType));
    }

    public void dissPrivacyDialog() {
        diss(privacyDialog);
    }

    public void showUpdateDialog(Activity act, String desc, View.OnClickListener onConfirm, View.OnClickListener onCancel) {
        diss(updateDialog);
        updateDialog = dialog(act, R.layout.update_tips, false);
        // Not cancelable, and both buttons run only the caller's listeners, so one of them must
        // call dissUpdateDialog to close it.
        updateDialog.setCancelable(false);
        ((TextView) updateDialog.findViewById(R.id.tv_update_content)).setText(desc);
        updateDialog.findViewById(R.id.tv_update_confirm).setOnClickListener(onConfirm);
        updateDialog.findViewById(R.id.tv_update_cancel).setOnClickListener(onCancel);
        updateDialog.show();
    }

    public void dissUpdateDialog() {
        diss(updateDialog);
    }

    public void showExitDialog(Activity act, View.OnClickListener onConfirm) {
        diss(exitDialog);
        exitDialog = dialog(act, R.layout.layout_exit_tips, false);
        // Confirm doesn't close the dialog itself; only the cancel button here does.
        exitDialog.findViewById(R.id.tv_exit_login_comfirm).setOnClickListener(onConfirm);
        exitDialog.findViewById(R.id.tv_exit_login_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissExitDialog();
            }
        });
        exitDialog.show();
    }

    public void dissExitDialog() {
        diss(exitDialog);
    }

    /** 确认框：确定键不关闭，由调用方关 */
    public void showComfirmDialog(Activity act, String msg, View.OnClickListener onOk) {
        showComfirmDialog(act, msg, onOk, null);
    }

    public void showComfirmDialog(Activity act, String msg, View.OnClickListener onOk, DialogInterface.OnDismissListener onDismiss) {
        diss(comfirmDialog);
        comfirmDialog = dialog(act, R.layout.layout_cancel_pay_tips, false);
        comfirmDialog.setOnDismissListener(onDismiss);//dismiss时经消息异步回调
        ((TextView) comfirmDialog.findViewById(R.id.tv_cancel_pay_title)).setText(msg);
        comfirmDialog.findViewById(R.id.tv_cancel_pay_ok).setOnClickListener(onOk);
        comfirmDialog.findViewById(R.id.tv_cancel_pay_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog, which then fires the dismiss listener as well.
                dissComfirmDialog();
            }
        });
        comfirmDialog.show();
    }

    public void dissComfirmDialog() {
        diss(comfirmDialog);
    }

    /** 选择支付方式：默认微信，支付宝回调true */
    public void showPayDialog(Activity act, final PayCheckedListen listen, DialogInterface.OnDismissListener onDismiss) {
        diss(payDialog);
        // A local final copy lets the click handlers dismiss this exact dialog even if payDialog
        // is later replaced.
        final Dialog dialog = payDialog = dialog(act, R.layout.layout_to_pay, true);
        dialog.setOnDismissListener(onDismiss);
        final View wx = dialog.findViewById(R.id.iv_pay_way_list_wx), zfb = dialog.findViewById(R.id.iv_pay_way_list_zfb);
        // The WeChat row starts selected, so confirming without a tap reports false.
        wx.setSelected(true);
        dialog.findViewById(R.id.rl_pay_way_list_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wx.setSelected(true);
                zfb.setSelected(false);
            }
        });
        dialog.findViewById(R.id.rl_pay_way_list_zfb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wx.setSelected(false);
                zfb.setSelected(true);
            }
        });
        dialog.findViewById(R.id.tv_order_pay_way_to_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback; onDismiss is delivered through a posted message,
                // so it fires after payWayChecked has returned.
                diss(dialog);
                if (listen != null) listen.payWayChecked(zfb.isSelected());
            }
        });
        dialog.show();
    }

    /** 退款原因列表，选中项为reason_type等于selected的那条 */
    public void showPayReasonDialog(Activity act, List<ReasonInfo> list, final int selected, final PayReasonCheckedListen listen) {
        diss(reasonDialog);
        final Dialog dialog = reasonDialog = dialog(act, R.layout.layout_refund_reason, true);
        ListView lv = (ListView) dialog.findViewById(R.id.lv_refund_reason);
        // Each row's CheckedTextView is filled by ArrayAdapter through toString, so getView
        // overwrites the text with getName.
        lv.setAdapter(new ArrayAdapter<ReasonInfo>(act, R.layout.layout_refund_reason_item, R.id.iv_refund_reason_check, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CheckedTextView tv = (CheckedTextView) super.getView(position, convertView, parent);
                tv.setText(getItem(position).getName());
                // The check mark compares reason_type with selected, not with the position, so
                // selected is a type value while the callback reports a position.
                tv.setChecked(getItem(position).getReason_type() == selected);
                return tv;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                diss(dialog);
                if (listen != null) listen.payReasonChecked(position);
            }
        });
        // The title view closes the dialog without any callback.
        dialog.findViewById(R.id.iv_refund_reason_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                diss(dialog);
            }
        });
        dialog.show();
    }

    public void showShareDialog(Activity act, View.OnClickListener wxFriend, View.OnClickListener wxCircle) {
        diss(shareDialog);
        shareDialog = dialog(act, R.layout.layout_share, true);
        // Both share buttons run the caller's listeners and leave the dialog open; only v_share
        // closes it here.
        shareDialog.findViewById(R.id.iv_share_wx).setOnClickListener(wxFriend);
        shareDialog.findViewById(R.id.iv_share_wxf).setOnClickListener(wxCircle);
        shareDialog.findViewById(R.id.v_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissShareDialog();
            }
        });
        shareDialog.show();
    }

    public void dissShareDialog() {
        diss(shareDialog);
    }

    private Dialog loading(Context context, String text) {
        Dialog dialog = new Dialog(context, R.style.noTitleDialog);
        dialog.setContentView(R.layout.loading_dialog);
        // Outside taps don't close it, but back still does, because cancelable stays at its
        // default.
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.tv_loading)).setText(text == null ? context.getString(R.string.loading) : text);
        return dialog;
    }

    /** 请求中的加载框 */
    public void showNetLoading(Activity act, String text) {
        diss(netLoadingDialog);
        netLoadingDialog = loading(act, text);
        netLoadingDialog.show();
    }

    public void dissNetLoadingDialog() {
        diss(netLoadingDialog);
    }

    /** 下拉刷新/上拉加载的提示，不挡触摸；padding[0]距顶，padding[1]距底 */
    public void checkLoading(Context context, boolean isRefresh, int[] padding, String text) {
        diss(loadingDialog);
        loadingDialog = loading(context, text);
        Window window = loadingDialog.getWindow();
        // NOT_TOUCH_MODAL and NOT_FOCUSABLE let touches outside the box reach the list behind it,
        // and removing the dim keeps that list visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(isRefresh ? Gravity.TOP : Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // An offset from the chosen edge; for example, isRefresh true with padding {120, 80}
        // places the box 120 px below the top.
        lp.y = padding[isRefresh ? 0 : 1];
        window.setAttributes(lp);
        loadingDialog.show();
    }

    public void dissLoadingDialog() {
        diss(loadingDialog);
    }

    /** 已登录返回true；未登录打开登录页，from_to决定登录后去向 */
    public boolean toLogin(Activity act, int fromTo) {
        // Login state comes only from the yinfo_login preference, which defaults to false.
        boolean login = SharedPreferencesTool.getBoolean(act, "yinfo_login", false);
        if (!login) {
            act.startActivity(new Intent(act, LoginActivity.class).putExtra("from_to", fromTo));
        }
        // Returns before any login happens, so a caller stops on false and acts again once the
        // user comes back.
        return login;
    }

    // ================= 图片

    public void getNetImgToBitmap(Activity act, String url, ImageView iv) {
        // asBitmap decodes a single still frame even for animated images.
        Glide.with(act).load(url).asBitmap().into(iv);
    }

    public void getNetImg(Activity act, String url, ImageView iv) {
        Glide.with(act).load(url).into(iv);
    }

    public void getNetImgSized(Activity act, String url, ImageView iv, int w, int h) {
        // override loads at w×h pixels instead of the view's own size.
        Glide.with(act).load(url).override(w, h).into(iv);
    }

    /** 加载二维码，并留下位图以便保存 */
    public void getNetImgToFile(Activity act, String url, final ImageView iv) {
        // The target isn't the ImageView itself, so the bitmap can be kept; codeBitmap holds only
        // the latest one and replaces any earlier bitmap.
        Glide.with(act).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                codeBitmap = bitmap;
                iv.setImageBitmap(bitmap);
            }
        });
    }

    public Bitmap getCodeBitmap() {
        return codeBitmap;
    }

    private static File newImgFile(String prefix) {
        // A Belrolix_img folder at the root of external storage; the mkdirs result is ignored, so
        // a missing folder only shows up when writing fails.
        File dir = new File(Environment.getExternalStorageDirectory(), "Belrolix_img");
        dir.mkdirs();
        // The millisecond time in the name gives each call its own file, such as QR_<millis>.jpg.
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    /** 保存到相册 */
    public void saveFile(Activity act, Bitmap bitmap) {
        try {
            File file = newImgFile("QR_");
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 100; a null bitmap throws here and ends in the failure toast.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            // The media-scanner broadcast makes the gallery pick up the new file.
            act.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            ShowErrorToastView(act, R.string.save_complete_tips, true);
        } catch (Exception e) {
            e.printStackTrace();
            ShowErrorToastView(act, "保存失败", false);
        }
    }

    /** 缩成长边100dp的图，bitmap为null时返回null */
    public Drawable resizeImage(Activity act, Bitmap bitmap) {
        if (bitmap == null) return null;
        // The scale maps the longer side to 100 dp; at density 2 that is 200 px, so an 800×400
        // bitmap becomes 200×100, and smaller bitmaps are scaled up.
        float scale = dip2px(act, 100) / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Math.max(1, …) stops a very thin side from becoming 0, which createScaledBitmap rejects.
        return new BitmapDrawable(act.getResources(), Bitmap.createScaledBitmap(bitmap,
                Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true));
    }

    /** 拍照输出文件，路径记在cameraPath；失败返回null */
    public static Uri getOutputMediaFileUri(Activity act) {
        try {
            File file = newImgFile("IMG_");
            // cameraPath is set before the URI is built, so it holds the path even if
            // getUriForFile then fails.
            cameraPath = file.getAbsolutePath();
            // The authority is the package name plus .fileprovider and has to match the
            // FileProvider declared for the app.
            return FileProvider.getUriForFile(act, act.getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void installAPK(Activity act, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A content URI from the same provider authority; the apk path has to lie in a directory
        // that provider exposes.
        intent.setDataAndType(FileProvider.getUriForFile(act, act.getPackageName() + ".fileprovider", new File(apkPath)),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and NEW_TASK starts it in its
        // own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        act.startActivity(intent);
    }

    // ================= 退款凭证

    public void initImgViews() {
        // Call this before building a new voucher grid; it forgets the views but doesn't remove
        // them from any container.
        imgViews.clear();
        addImgView = null;
    }

    public int getLeftImgViews() {
        // Photos still allowed; for example, 3 photos leave 1.
        return MAX_IMG - imgViews.size();
    }

    /** 添加按钮放最后；照片新的在前，删除时回调其在照片中的序号 */
    public void addRefundVoucher(final Activity act, final ImageWrapView container, Bitmap bitmap, boolean isAdd, final ImageDelListen listen) {
        // Inflated with the container as parent so its layout params apply, without attaching it
        // yet.
        final View view = LayoutInflater.from(act).inflate(R.layout.layout_refund_img, container, false);
        ((ImageView) view.findViewById(R.id.iv_refund_img)).setImageBitmap(bitmap);
        View del = view.findViewById(R.id.ll_refund_img_del);
        if (isAdd) {
            del.setVisibility(View.GONE);
            view.findViewById(R.id.tv_refund_img_add).setVisibility(View.VISIBLE);
            // Only the latest add view is remembered; it is appended last so photos inserted at
            // index 0 stay in front of it.
            addImgView = view;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If permissions are missing they are requested and this tap does nothing, so
                    // the user has to tap again.
                    if (getPermissions(act)) {
                        // Asks the picker for at most the remaining count; the result returns to
                        // the activity under request code 2.
                        act.startActivityForResult(new Intent(act, VolleyActivity.class).putExtra("multiSelect", true)
                                .putExtra("maxSelect", getLeftImgViews()), 2);
                    }
                }
            });
            container.addView(view);
        } else {
            // The newest photo goes first in both imgViews and the container, so a list index
            // matches the on-screen order.
            imgViews.add(0, view);
            container.addView(view, 0);
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the index at tap time, since other deletions or insertions shift
                    // positions; -1 means the view was already removed.
                    int pos = imgViews.indexOf(view);
                    if (pos < 0) return;
                    imgViews.remove(pos);
                    container.removeView(view);
                    // A deletion always frees a slot, so the add button shows again.
                    if (addImgView != null) addImgView.setVisibility(View.VISIBLE);
                    if (listen != null) listen.delImg(pos);
                }
            });
        }
        // Hides the add button once MAX_IMG photos are in place; the fourth photo leaves 0 and
        // hides it.
        if (addImgView != null) addImgView.setVisibility(getLeftImgViews() > 0 ? View.VISIBLE : View.GONE);
    }

    // ================= 尺寸、列表

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int dp2px(Context context, int dp) {
        return dip2px(context, dp);
    }

    public int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds the result; 3 dp at density 1.5 is 4.5 and becomes
        // 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setListViewHeightBasedOnChildren(ListView lv) {
        setListViewHeightBasedOnChildren(lv, Integer.MAX_VALUE);
    }

    /** 按子项高度设置列表高度，最多算max项 */
    public void setListViewHeightBasedOnChildren(ListView lv, int max) {
        ListAdapter adapter = lv.getAdapter();
        if (adapter == null) return;
        // n caps the rows counted; 5 items with max 3 add up three rows.
        int n = Math.min(adapter.getCount(), max), height = 0;
        for (int i = 0; i < n; i++) {
            // A fresh row view is built for each item, with no recycled view passed in.
            View item = adapter.getView(i, null, lv);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural size.
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        // Dividers sit only between counted rows, hence n - 1; 3 rows of 100 px with 2-px dividers
        // give 304.
        params.height = height + lv.getDividerHeight() * Math.max(0, n - 1);
        lv.setLayoutParams(params);
    }

    // ================= 时间

    /** 服务器时间转毫秒，解析失败返回0 */
    public long getMills(String time) {
        try {
            // A new formatter on each call means no formatter state is shared; null or malformed
            // text throws and returns 0.
            return new SimpleDateFormat(TIME_PATTERN, Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public String getFormatTime(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new SimpleDateFormat(TIME_PATTERN, Locale.CHINA).parse(time));
        } catch (Exception e) {
            // On failure the input comes back unchanged, so unparsable text is shown as it is.
            return time;
        }
    }

    /** 取整到秒 */
    public static long formatLeftMills(long mills) {
        // Integer division drops the milliseconds; for example, 61999 becomes 61000.
        return mills / 1000 * 1000;
    }

    /** 剩余时间：x天HH:mm:ss */
    public static String getDayHours(long mills) {
        // Negative input clamps to 0; 90061000 ms is 90061 s, which is 1 day and 3661 s, shown as
        // 1天01:01:01.
        long s = Math.max(0, mills / 1000), day = s / 86400;
        String hms = String.format(Locale.CHINA, "%02d:%02d:%02d", s % 86400 / 3600, s % 3600 / 60, s % 60);
        return day > 0 ? day + "天" + hms : hms;
    }

    /** "1.2.3" -> 1002003，用于比较版本 */
    public static int getVersionNum(String version) {
        // The first three parts each keep only their digits and fill three decimal places, so 2.10
        // gives 2010000 and 1.2.3-beta gives 1002003; missing parts count as 0, and a part above
        // 999 carries into the next place.
        String[] parts = version.split("\\.");
        int num = 0;
        for (int i = 0; i < 3; i++) {
            String p = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
            num = num * 1000 + (p.isEmpty() ? 0 : Integer.parseInt(p));
        }
        return num;
    }

    // ================= 权限（请求码1000）

    private static boolean permit(Activity act, String... permissions) {
        // Below API 23 permissions are granted at install time, so there is no runtime check.
        if (Build.VERSION.SDK_INT < 23) return true;
        for (String p : permissions) {
            if (act.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                // Requests the whole set at the first missing permission and returns false; the
                // answer arrives in onRequestPermissionsResult with code 1000.
                act.requestPermissions(permissions, 1000);
                return false;
            }
        }
        return true;
    }

    /** 下载安装包的存储权限 */
    public static boolean getPermission(Activity act) {
        return permit(act, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** 选图、拍照的权限 */
    public static boolean getPermissions(Activity act) {
        return permit(act, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    // ================= 其他应用

    public boolean isPkgInstalled(Context context, String pkg) {
        try {
            // The lookup succeeds only for an installed package; NameNotFoundException means it is
            // absent.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void startPkgInstalled(Activity act, String pkg) {
        Intent intent = act.getPackageManager().getLaunchIntentForPackage(pkg);
        // With no launch intent, because the package isn't installed or has no launcher activity,
        // nothing happens.
        if (intent != null) act.startActivity(intent);
    }

    public static boolean isAliPayInstalled(Context context) {
        return getInstance().isPkgInstalled(context, "com.eg.android.AlipayGphone");
    }

    // ================= 文字

    public static void copyToClipboard(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** 还原\\uXXXX转义，并去掉Gson序列化时包上的引号 */
    public static String unicodeToString(String str) {
        // Quotes are stripped only when both ends have one and the length is at least 2, so a lone
        // quote stays.
        if (str.length() > 1 && str.startsWith("\"") && str.endsWith("\"")) str = str.substring(1, str.length() - 1);
        Matcher m = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(str);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // quoteReplacement keeps a decoded backslash or dollar sign from being read as a group
            // reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        return m.appendTail(sb).toString();
    }

    // ================= 分享

    /** 分享注册链接（带用户id）到微信好友或朋友圈 */
    public static void shareYMWX(Activity act, boolean moments, UMShareListener listener) {
        // The link is SHARE_URL followed by the stored user id, which becomes -1 when no id is
        // stored.
        UMWeb web = new UMWeb(NetworkUtil.SHARE_URL + SharedPreferencesTool.getInt(act, "yinfo_user_id_data", -1));
        web.setTitle(act.getString(R.string.share_to_title));
        web.setDescription(act.getString(R.string.share_to_content));
        // The thumbnail is the app's launcher icon resource.
        web.setThumb(new UMImage(act, act.getApplicationInfo().icon));
        // moments picks WeChat Moments, otherwise a friend chat; the outcome goes to listener.
        new ShareAction(act).setPlatform(moments ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN)
                .withMedia(web).setCallback(listener).share();
    }
}
