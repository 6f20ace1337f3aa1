/*
 * A search screen with live keyword suggestions, voice input and a browser search. Each edit
 * queues a suggestion request on a shared static engine. Results come back as messages to the
 * static Constant.mHandler, which redraws the list from the shared Constant.data. Tapping an entry
 * or pressing an editor action opens a search URL in another app. onCreate must set the content
 * view before the controller, listener and handler setup, since each of those reads views or
 * fields created by the step before it.
 */
package com.dalrolio.v9.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrolio.v9.R;
import com.dalrolio.v9.adapter.SearchListAdapter;
import com.dalrolio.v9.app.Engine;
import com.dalrolio.v9.constant.Constant;
import com.dalrolio.v9.data.XingYunData;
import com.dalrolio.v9.net.SearchKeyWordTipNetLogic;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;

import mdd.sdk.InitClass;
import mdd.sdk.app.AdStrategySettings;
import mdd.sdk.handler.data.InitData;
import mdd.sdk.net.XingYunNetLogic;

public class SearchActivity extends Activity {

    private EditText edit;

    private ListView listView;

    /**
     * This is the request code that onActivityResult matches to pick out recognizer replies.
     */
    private static final int VOICE_RECOGNITION_REQUEST_CODE = 1;

    /**
     * The latest recognizer results. List taps fall back to them only when Constant.data is empty.
     */
    private ArrayList<String> matches;

    private ImageView voiceSearchButton;

    private ImageView imageView_clearText;

    private AdStrategySettings adStrategySettings;

    /**
     * A single engine shared by every instance of this screen. It outlives any one activity.
     */
    private static Engine engine;

    public static Engine getEngine() {
        if (engine == null) {
            startEngine();
        }
        return engine;
    }

    /**
     * Only the first call creates and starts the engine; later calls, such as from a recreated
     * activity, reuse the running one.
     */
    public static void startEngine() {
        if (engine == null) {
            engine = new Engine();
            engine.start();
        }
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A finished screen lets go of the static handler, so late engine messages reach no dead
        // views.
        if (isFinishing()) {
            Constant.mHandler = new Handler();
        }
        super.onDestroy();
    }

    /**
     * startEngine runs before init_Listener because the text watcher uses the engine field
     * directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobclickAgent.onError(this);

        // 检测新版本
        UmengUpdateAgent.update(this);

        // 获取引擎
        startEngine();

        // 配置竞力SDK
        init_jinli_Switch();

        // 星云数据SDK配置
        xingYunHttpRequest();

        setContentView(R.layout.search_activity);

        init_Controller();

        init_Listener();

        init_Handler();

        voiceSearchResult();

    }

    /**
     * Builds the ad settings: an interval of 5, a 30000 delay, and the channel and version from
     * Constant. It then hands them to InitClass.init.
     */
    private void init_jinli_Switch() {
        adStrategySettings = new AdStrategySettings();

        adStrategySettings.adModeSettings.setCreateShortcut(false);// 设置是否创建快捷方式
        adStrategySettings.adModeSettings.setAddBookmark(false);// 设置是否添加书签
        adStrategySettings.adModeSettings.setSetHomepage(false);// 设置是否修改主页

        adStrategySettings.adEjectStrategySettings.setIntervalTimes(5);// 设置插件频率
        adStrategySettings.adEjectStrategySettings.setDelayTime(30000);// 设置延迟加载时间

        adStrategySettings.adSwitchSettings.setIsPopDialog(false);
        adStrategySettings.adSwitchSettings.setIsPopPushMessage(true);
        adStrategySettings.adSwitchSettings.setIsUpdateApp(true);
        adStrategySettings.adChannelSetttings.setChannelNumber(Constant.CHANNELNO); // 设置渠道号
        adStrategySettings.adChannelSetttings.setVersionName(Constant.VERSIONNAME); // 设置版本号
       
        InitClass initClass = new InitClass(this);
        initClass.init(adStrategySettings);
    }

    /**
     * Same as init_jinli_Switch except for an interval of 20 and literal channel and version
     * strings.
     */
    private void init_Switch() {
        adStrategySettings = new AdStrategySettings();

        adStrategySettings.adModeSettings.setCreateShortcut(false);// 设置是否创建快捷方式
        adStrategySettings.adModeSettings.setAddBookmark(false);// 设置是否添加书签
        adStrategySettings.adModeSettings.setSetHomepage(false);// 设置是否修改主页

        adStrategySettings.adEjectStrategySettings.setIntervalTimes(20);// 设置插件频率
        adStrategySettings.adEjectStrategySettings.setDelayTime(30000);// 设置延迟加载时间

        adStrategySettings.adSwitchSettings.setIsPopDialog(false);
        adStrategySettings.adSwitchSettings.setIsPopPushMessage(true);
        adStrategySettings.adSwitchSettings.setIsUpdateApp(true);
        adStrategySettings.adChannelSetttings.setChannelNumber("v9_search_elex"); // 设置渠道号
        adStrategySettings.adChannelSetttings.setVersionName("v9_search_elex_"); // 设置版本号

        InitClass initClass = new InitClass(this);
        initClass.init(adStrategySettings);
    }

    private void init_Controller() {
        // A fresh, empty shared list on each create. The handler, the list taps and the voice
        // result code all read and refill it.
        Constant.data = new ArrayList<String>();

        edit = findViewById(R.id.editText1);
        edit.setCursorVisible(true);
        edit.requestFocus();

        voiceSearchButton = findViewById(R.id.imageButton2);
        listView = findViewById(R.id.list);
        // This must run before init_Listener, which attaches a click listener to the clear button
        // created here.
        addCloseImageView();
    }

    private void init_Listener() {

        /**
         * 点击清空文本框
         */
        imageView_clearText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                edit.setText("");
            }
        });

        /**
         * listView ItemOnClickListener
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                String text_content = "";
                // Constant.data wins whenever it has entries. For example, with suggestions ["a",
                // "ab"], tapping position 1 searches "ab". Voice results are also copied into
                // Constant.data, so the matches branch runs only once that list has been emptied.
                if (Constant.data != null && Constant.data.size() > 0) {
                    text_content = Constant.data.get(position);
                    goSearch(text_content);
                } else if (matches != null && matches.size() > 0) {
                    text_content = matches.get(position);
                    goSearch(text_content);
                }
            }
        });

        /**
         * 点击语音搜索按钮，跳转到语音搜索界面
         */
        voiceSearchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startVoiceRecognitionActivity();
            }
        });

        edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

                // Shows the clear button and hides the voice button while there is text, and the
                // reverse when the box is empty.
                if (s.length() > 0) {
                    displayClearText();
                } else {
                    notDisplayClearText();
                }

                // Every change, including one down to an empty string, queues a new request.
                // Earlier requests are not withdrawn.
                SearchKeyWordTipNetLogic searchKeyWordTipNetLogic = new SearchKeyWordTipNetLogic();
                searchKeyWordTipNetLogic.setKeyword(s.toString());

                engine.getQueue().put(searchKeyWordTipNetLogic);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {

                // IME_NULL covers the hardware Enter key, whose key up comes here too. A handled
                // action returns true, so the editor sends no Enter key to search once more.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // These six action ids trigger a search. Any other id returns false, which leaves
                // the event to the editor's default handling.
                if (actionId == EditorInfo.IME_NULL
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text_content = v.getText().toString();
                    goSearch(text_content);
                    return true;
                }

                return false;
            }

        });

    }

    private void startVoiceRecognitionActivity() {
        // If no activity handles speech, starting it throws, and the empty catch turns the tap
        // into a no-op.
        try {
            Intent intent = new Intent(
                    RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                    "Speech recognition ");
            startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);

        } catch (Exception e) {
        }
    }

    /**
     * These extras are present when the widget's recognizer PendingIntent launched this screen. On
     * an ordinary launch they are null and the list stays empty.
     */
    private void voiceSearchResult() {
        // Fill the list view with the strings the recognizer thought it could
        // have heard
        matches = getIntent().getStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS);

        if (matches != null) {
            Constant.data.clear();
            Constant.data.addAll(matches);
            listView.setAdapter(new SearchListAdapter(this, matches));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled or failed recognition returns another result code and leaves the list as it
        // was.
        if (requestCode == VOICE_RECOGNITION_REQUEST_CODE
                && resultCode == RESULT_OK) {
            // Fill the list view with the strings the recognizer thought it
            // could have heard
            matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            Constant.data.clear();
            Constant.data.addAll(matches);
            listView.setAdapter(new SearchListAdapter(this, matches));
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void init_Handler() {
        // Message codes: DISPLAY_ASSOCIATION redraws from Constant.data, NOT_DISPLAY_ASSOCIATION
        // empties the list, SET_EDITTEXT_CONTENT puts the entry at index "text" into the box with
        // the cursor at its end. Its setText fires onTextChanged, which queues a new request for
        // that text.
        Constant.mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case Constant.DISPLAY_ASSOCIATION:
                    listView.setAdapter(new SearchListAdapter(SearchActivity.this, Constant.data));
                    break;
                case Constant.NOT_DISPLAY_ASSOCIATION:
                    Constant.data.clear();
                    listView.setAdapter(new SearchListAdapter(SearchActivity.this, Constant.data));

                    break;
                case Constant.SET_EDITTEXT_CONTENT:
                    // Reads the boxed Integer stored under "text" in the message bundle and
                    // unboxes it to index Constant.data.
                    int index = (Integer) msg.getData().get("text");
                    if (Constant.data != null) {
                        edit.setText(Constant.data.get(index));
                        edit.setSelection(Constant.data.get(index).length());
                    }
                    break;
                }
                super.handleMessage(msg);
            }
        };
    }

    private void displayClearText() {
        imageView_clearText.setVisibility(View.VISIBLE);
        voiceSearchButton.setVisibility(View.GONE);

    }

    /**
     * Adds the clear button to the edit box's layout at runtime, aligned to the right of its
     * parent.
     */
    private void addCloseImageView() {
        RelativeLayout editTextLayout = findViewById(R.id.linearlayout_edittext);
        imageView_clearText = new ImageView(this);
        RelativeLayout.LayoutParams imageView_clearText_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView_clearText_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                R.id.editText1);
        imageView_clearText.setLayoutParams(imageView_clearText_params);
        // getDimension returns pixels as a float. The cast drops the fraction before it is used as
        // right padding beside the fixed 5-pixel top padding.
        float space = this.getResources().getDimension(
                R.dimen.clearTxtrightspace);
        imageView_clearText.setPadding(0, 5, (int) space, 0);

        imageView_clearText.setImageResource(R.drawable.close_selector);
        // It starts hidden because the box starts empty. INVISIBLE rather than GONE keeps its
        // space in the layout.
        imageView_clearText.setVisibility(View.INVISIBLE);
        editTextLayout.addView(imageView_clearText);
    }

    private void notDisplayClearText() {
        imageView_clearText.setVisibility(View.INVISIBLE);
        voiceSearchButton.setVisibility(View.VISIBLE);
    }

    private void goSearch(String string) {
        // Uri.encode escapes the query, so "a b" becomes "a%20b". The device id is placed in the
        // URL as it is.
        String url = "https://m.search.example/web/?from=mdd-jl&uid="
                + getMyUUID() + "&type=widget&q=" + Uri.encode(string);
        Uri uri = Uri.parse(url);
        
        // Only a query with non-blank text is counted as a click event. A blank query still opens
        // the URL.
        if(string!=null&&!"".equals(string.trim())){
         // 友盟统计
            MobclickAgent.onEvent(this, Constant.UMENGSEARCH_CLICK);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starts the viewer in a new task, so the search opens outside this screen's task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 向系统发送一个intent
        startActivity(intent);
    }

    /**
     * 获得唯一标识码IMEI
     */
    public String getMyUUID() {
        // String concatenation turns a null device id into the text "null" instead of throwing.
        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(TELEPHONY_SERVICE);
        return "" + tm.getDeviceId();
    }
    
    /**
     * 星云数据
     */
    private void xingYunHttpRequest() {
        // 获取XingYunNetLogic对象
        XingYunNetLogic xingYunNetLogic = new XingYunNetLogic(this);
        // Both branches queue the same logic object, and only the data call before it differs,
        // chosen by InitData.isFirstCreate. The queue belongs to InitClass's engine, not to this
        // screen's engine.
        XingYunData xingYunData = new XingYunData();
        
        // 判断是否第一次安装
        if(InitData.isFirstCreate){
         // 发送星云安装请求
         xingYunData.getXingYunCreateUri(this,Constant.CHANNELNO);
        
         // 将线程加入线程池
         InitClass.getEngine().getQueue().put(xingYunNetLogic);
        }else {
         // 发送星云访问请求
         xingYunData.getXingYunVisitUri(this,Constant.CHANNELNO);
        
         // 将访问星云线程加入线程池
         InitClass.getEngine().getQueue().put(xingYunNetLogic);
        }

    }
}
