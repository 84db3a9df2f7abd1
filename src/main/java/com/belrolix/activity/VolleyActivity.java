/*
 * Lists every image path from the device's external media store in a grid, appends a camera tile,
 * and returns the user's choice to the caller through setResult. In single mode, a tap on a photo
 * returns its path with type 0. In multi mode, the adapter reports the current selection into
 * MulBitmaps and the right-hand title button returns it with type 1. The camera tile returns type
 * 2 with no path, and the query runs synchronously in onCreate before the adapter is built.
 */
package com.belrolix.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrolix.BaseActivity;
import com.belrolix.R;
import com.belrolix.grid.VolleyAdapter;

import java.util.ArrayList;

public class VolleyActivity extends BaseActivity {


    @Bind(R.id.iv_title_back)
    ImageView iv_title_back;
    @Bind(R.id.tv_title_text)
    TextView tv_title_text;
    @Bind(R.id.tv_title_bar_right)
    TextView tv_title_bar_right;

    @Bind(R.id.gv_volley)
    GridView gv_volley;


    VolleyAdapter mVolleyAdapter;
    /**
     * Image paths in query order, followed by the camera icon's resource id in string form, so a
     * grid position indexes straight into this list.
     */
    ArrayList<String> bitmaps = new ArrayList<>();
    /**
     * Latest selection reported by the adapter in multi mode; it is replaced wholesale on each
     * report and sent back by the complete button.
     */
    ArrayList<String> MulBitmaps = new ArrayList<>();
    private boolean multiSelect;
    /**
     * Cap handed to the adapter in multi mode; it stays 4 when the extra is absent.
     */
    private int maxSelect = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volley);
        ButterKnife.bind(this);

        tv_title_text.setText("选择照片");
        Intent intent = getIntent();
        if (intent != null) {
            multiSelect = intent.getBooleanExtra("multiSelect", false);
            if (multiSelect) {
                // The cap extra is read only when multi mode is on.
                maxSelect = intent.getIntExtra("maxSelect", 4);
            }
        }

        if (multiSelect) {
            tv_title_bar_right.setVisibility(View.VISIBLE);
            tv_title_bar_right.setText(getResources().getText(R.string.complete));
        } else {
            tv_title_bar_right.setVisibility(View.GONE);
        }
        getVolley();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    // 利用ContentProvider扫描手机中的图片
    private void getVolley() {
        Cursor mCursor = null;
        try {
            ContentResolver mContentResolver = getContentResolver();

            // No projection, selection or sort order is given, so every column comes back, in the
            // provider's default order.
            mCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    null, null, null, null);
            // A null cursor throws here; initAdpter still runs after the catch, so the camera tile
            // shows.
            while (mCursor.moveToNext()) {
                // 获取图片的路径
                String path = mCursor.getString(mCursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));
                Log.d("VolleyActivity", "path-> " + path);
                bitmaps.add(path);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed whether the scan finished or threw.
            if (mCursor != null) {
                try {
                    mCursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        initAdpter();
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    initAdpter();
                    break;
            }
        }

        ;
    };

    private void initAdpter() {
        if (bitmaps != null) {
            // The camera tile is added after all photos, so it sits last in the grid.
            bitmaps.add(String.valueOf(R.mipmap.ic_camera));
            // The listeners and the cap are set only when the adapter is first built.
            if (mVolleyAdapter == null) {
                mVolleyAdapter = new VolleyAdapter(this, bitmaps, multiSelect);
                if (multiSelect) {
                    mVolleyAdapter.setMaxSelect(maxSelect);
                }
                mVolleyAdapter.setOnVolleyClickListen(new VolleyAdapter.OnVolleyClickListen() {
                    @Override
                    public void onSingleBack(int pos) {
                        Intent intent = new Intent();
                        // bitmaps.get(pos) turns the tapped position into its path for the caller.
                        intent.putExtra("imgPath", bitmaps.get(pos));
                        intent.putExtra("type", 0);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onMultiBack(ArrayList<String> bitmaps) {
                        // The parameter shadows the field, so the full path list is untouched
                        // while MulBitmaps receives a copy of the selection.
                        MulBitmaps.clear();
                        MulBitmaps.addAll(bitmaps);
                    }

                    @Override
                    public void onCamera() {
                        Intent intent = new Intent();
                        intent.putExtra("type",2);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                });
                gv_volley.setAdapter(mVolleyAdapter);
            } else {
                mVolleyAdapter.setDatas(bitmaps);
            }
        } else {
            bitmaps = new ArrayList<>();
            bitmaps.add(String.valueOf(R.mipmap.ic_camera));
            mVolleyAdapter.setDatas(bitmaps);
        }
    }


    @OnClick({R.id.iv_title_back, R.id.tv_title_bar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_title_bar_right:
                // With nothing selected, the result is still RESULT_OK, carrying an empty list
                // under bitmaps.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("bitmaps", MulBitmaps);
                intent.putExtras(bundle);
                intent.putExtra("type", 1);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
