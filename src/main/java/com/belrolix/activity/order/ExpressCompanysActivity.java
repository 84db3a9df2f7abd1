/*
 * Fetches the list of courier companies from the server and shows them beside an index of their
 * initial letters, then returns the tapped company to the caller as the activity result. Each
 * onResume posts the request, and the success callback refills companys and posts UPDATE_INFO. The
 * handler receives that message and rebuilds both lists through initList. isRequesting is set once
 * a request is sent and cleared when either outcome message is handled, so onDestroy cancels only
 * a request that has not finished.
 */
package com.belrolix.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrolix.BaseActivity;
import com.belrolix.R;
import com.belrolix.list.ExpressCompanysAdapter;
import com.belrolix.list.LettersAdapter;
import com.belrolix.request.HttpCallBack;
import com.belrolix.request.NetworkUtil;
import com.belrolix.request.RequestTag;
import com.belrolix.request.model.ExpressCompany;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpressCompanysActivity extends BaseActivity {

    @Bind(R.id.iv_title_back) ImageView iv_title_back;
    @Bind(R.id.lv_companys) ListView lv_companys;
    @Bind(R.id.lv_companys_letter) ListView lv_companys_letter;
    @Bind(R.id.tv_title_text) TextView tv_title_text;

    ExpressCompanysAdapter expressCompanysAdapter;
    LettersAdapter lettersAdapter;
    List<String> letterAlls;
    /**
     * Distinct initial letters, in the order of their first appearance in companys, backing the
     * index list.
     */
    ArrayList<String> letters = new ArrayList<>();
    private String curLetter;
    ArrayList<ExpressCompany> companys = new ArrayList<>();
    /**
     * Maps each initial letter to the index of the first company in companys that has it.
     */
    HashMap<String, Integer> companyLetterIndexs = new HashMap<>();

    private final int UPDATE_INFO = 10;
    private final int UPDATE_INFO_ERROR = 11;
    private boolean isRequesting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_companys);
        ButterKnife.bind(this);
        tv_title_text.setText(getResources().getString(R.string.select_express_company));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the background, so the lists are rebuilt
        // each time.
        getExpressCompanysRequest();
    }

    private void getExpressCompanysRequest() {
        NetworkUtil.getInstance(this).postString(NetworkUtil.EXPRESS_COMPANYS_URL,
                RequestTag.EXPRESS_COMPANYS_URL_TAG, new HttpCallBack<List<ExpressCompany>>() {
            @Override
            public void onSuccess(final List<ExpressCompany> data) {
                Log.d("ExpressCompanysActivity-p", "getShoppingNumRequest:" + (data != null));
                // When data is null no message is sent, so isRequesting stays true and the old
                // list stays on screen.
                if (data != null) {
                    if (companys != null) {
                        companys.clear();
                    } else {
                        companys = new ArrayList<>();
                    }
                    companys.addAll(data);
                    // UI work is passed to the handler, which runs on the main thread because it
                    // was created during activity construction.
                    handler.sendMessage(handler.obtainMessage(UPDATE_INFO));
                }
            }
            @Override
            public void onFail(String message) {
                handler.sendMessage(handler.obtainMessage(UPDATE_INFO_ERROR));
            }
        });
        isRequesting = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(isRequesting) {
            NetworkUtil.cancell(RequestTag.EXPRESS_COMPANYS_URL_TAG);
        }
    }

    private void initList() {
        letters.clear();
        companyLetterIndexs.clear();
        if(companys != null && companys.size() > 0) {
            // remember the first position of each initial letter for the index bar
            curLetter = "";
            // Only changes between neighbouring entries are detected. Initials A, A, B, C, C give
            // letters [A, B, C] and indexes A→0, B→2, C→3. An initial that comes back after a
            // different one is added to letters again, and its map entry is overwritten with the
            // later index.
            for (int i = 0; i < companys.size(); i ++ ) {
                if (!companys.get(i).getInitials().equals(curLetter)) {
                    curLetter = companys.get(i).getInitials();
                    letters.add(curLetter);
                    companyLetterIndexs.put(curLetter, i);
                }
            }
        }

        // A new adapter over companys is made on each rebuild. Rows map one-to-one to companys
        // indexes.
        expressCompanysAdapter = new ExpressCompanysAdapter(this, companys);
        lv_companys.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intentCompany = new Intent();
                // The key "expressCompany" is what InputExpressNumActivity reads back with
                // getSerializableExtra.
                intentCompany.putExtra("expressCompany", companys.get(position));
                setResult(RESULT_OK, intentCompany);
                finish();
            }
        });
        lv_companys.setAdapter(expressCompanysAdapter);

        lettersAdapter = new LettersAdapter(this, letters);
        lv_companys_letter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (companyLetterIndexs.containsKey(letters.get(position))) {
                    // Scrolls the company list to the first row that has the tapped initial.
                    lv_companys.smoothScrollToPosition(companyLetterIndexs.get(letters.get(position)));
                }
            }
        });
        lv_companys_letter.setAdapter(lettersAdapter);
    }

    /**
     * Both outcome codes clear isRequesting, but only a success rebuilds the lists.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_INFO:
                    isRequesting = false;
                    initList();
                    break;
                case UPDATE_INFO_ERROR:
                    isRequesting = false;
                    break;
                default:
                    break;
            }
        }
    };

    @OnClick({R.id.iv_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }
}
