/*
 * Shows a popup list of playback-problem categories for the current live channel or on-demand
 * title, and submits the one the viewer picks as feedback. The constructor builds three fixed
 * category tables and the view. A caller must then call initLiveData or initVodData, which store
 * the program details, fill the list from the matching table and preselect its first row. The
 * submit button passes the chosen id to commitByOkGo, which enforces a five-minute gap per stream
 * type kept in shared preferences, serialises a Feedback object and posts it through
 * commitFeedbackJson. Results are not returned; they are posted as ComplaintRetInfoEvent objects
 * on the default EventBus, and a success stores the commit time.
 */
package com.privavel.view.popupwindow;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import c.h.b.AddressCallback;
import c.h.e.a.Api;
import c.h.e.a.Urls;

import com.bluetv.live2.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.base.ResponseThrowable;
import com.lzy.model.LzyResponse;
import com.privavel.adapter.ComplaintInfoAdapter;
import com.privavel.bean.ComplaintInfo;
import com.privavel.bean.ComplaintRetInfo;
import com.privavel.bean.ComplaintRetInfoEvent;
import com.privavel.bean.Feedback;
import com.privavel.service.DLService;
import com.privavel.util.Configs;
import com.privavel.util.DeviceUtil;
import com.privavel.util.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ComplaintPopupWindow extends PopupWindow {
    public Logger logger = Logger.getInstance();

    /**
     * Media type given to the OkHttp request bodies built by getLiveBody and getVodBody.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public Context mContext;
    public LayoutInflater mInflater;
    public View mContentView;
    public ListView mComplaintListView;
    public ComplaintInfoAdapter mComplaintInfoAdapter;
    public Button mBtnSubmit;
    public OkHttpClient mOkHttpClient;
    /**
     * Category that submit will send. Each init method sets it to the first row, a list click
     * replaces it, and the submit button reads it.
     */
    public ComplaintInfo mComplaintInfo;

    public String mName;
    public String mSrc;
    public int mSeason;
    public int mEpisode;
    public String mEpisodeTag;
    public int mProgramId;
    /**
     * Used only for live streams: it goes out as the Feedback src and as pathPos in the live
     * request body. initVodData does not reset it.
     */
    public int mPathPos;
    public int mStreamType; // 0--live; 1--vod

    /**
     * Pairs the numeric category id sent to the server with the string resource id of its label.
     * The label text is looked up only when an init method fills the list.
     */
    public class Complaint {
        public int id;
        public int descId;

        public Complaint(int id, int descId) {
            this.id = id;
            this.descId = descId;
        }
    }

    /**
     * Filled once by initComplaint in the constructor and never changed afterwards. The live table
     * holds 6 ids, the movie table 7 and the series table 8.
     */
    public ArrayList<Complaint> mLives = new ArrayList<>();
    public ArrayList<Complaint> mMovies = new ArrayList<>();
    public ArrayList<Complaint> mSeries = new ArrayList<>();
    /**
     * Backing list of the adapter. The init methods clear and refill this same list in place, so
     * the adapter, which is created once, keeps working on current data. The 6 is only an initial
     * capacity; the series table adds 8 rows.
     */
    public ArrayList<ComplaintInfo> mComplaintInfos= new ArrayList<>(6);
    /**
     * 5 * 60 * 1000 = 300000 ms, the least gap canCommitAdvice allows between successful
     * submissions of the same stream type.
     */
    public final long TIME_INTERVAL = 5 * 60 * 1000;

    public ComplaintPopupWindow(Context context) {
        super(context);
        logger.debug(ComplaintPopupWindow.class.getSimpleName());

        this.mContext = context;
        mComplaintInfos.clear();
        // The tables must be filled before initLiveData or initVodData run, because both copy from
        // them.
        initComplaint();

        // This client with its 20-second connect timeout is used only by commitByOkHttp; the OkGo
        // path goes through Api instead.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .build();

        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载布局
        mContentView = mInflater.inflate(R.layout.p_complaint_pop, null);
        // 设置View
        this.setContentView(mContentView);
        // 设置弹出窗体的宽和高
        float width = mContext.getResources().getDimension(R.dimen.dp_130);
        // The width comes from a dimension resource, while the height wraps the list content.
        this.setWidth((int) width);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);

        // 拦截窗体外的触摸事件
        this.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true consumes ACTION_OUTSIDE events in the interceptor. Every other
                // action returns false, so the window handles it as usual.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.ReviewsPopupWindow);
        this.setBackgroundDrawable(new ColorDrawable());

        // initView has to run before initListener, because the listeners are attached to the views
        // that initView looks up.
        initView();
        initListener();
    }

    // 在指定的父view上，以某种方式显示(这儿的x,y指的是参考锚点(anchor)的位置偏移)
    @Override
    public void showAsDropDown(View anchor, int x, int y) {
        super.showAsDropDown(anchor, x, y);
    }

    // 指定位置显示
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Sets mStreamType to 0 before anything else, so later rate-limit checks and saved times use
     * the live key. After the call the list shows the 6 live categories with id 400 preselected.
     */
    public void initLiveData(String title, int pathPos, int programId) {
        logger.debug("" + title + " " + pathPos + " " + programId);
        mStreamType = 0;
        this.mName = title;
        this.mProgramId = programId;
        this.mPathPos = pathPos;
        mComplaintInfos.clear();

        for (int i = 0; i < mLives.size(); i++) {
            mComplaintInfos.add(
                    new ComplaintInfo(mLives.get(i).id, mContext.getResources().getString(mLives.get(i).descId)));
        }
        // The adapter is created on the first init call only. Later calls reuse it and pass it the
        // refilled list with position 0 as the highlighted row.
        if (null == mComplaintInfoAdapter) {
            mComplaintInfoAdapter = new ComplaintInfoAdapter(mContext, mComplaintInfos);
            mComplaintListView.setAdapter(mComplaintInfoAdapter);
        }
        mComplaintInfoAdapter.notifyDataSetChanged(0, mComplaintInfos);
        mComplaintListView.setSelection(0);
        // Preselecting row 0 means pressing submit without touching the list sends the first
        // category. get(0) depends on the tables never being empty, which initComplaint ensures.
        mComplaintInfo = mComplaintInfos.get(0);
    }

    /**
     * A season above 0 picks the series table (8 rows, the only one with 407); otherwise the movie
     * table is used. For example, season 0 yields 7 rows starting at 400. The episode tag goes
     * into Feedback, while the numeric episode is used only in getVodBody.
     */
    public void initVodData(String title, int season, int episode, String episodeTag, int programId) {
        logger.debug("" + title + " " + season + " " + episode + " " + programId + " " + episodeTag);
        this.mName = title;
        this.mSeason = season;
        this.mEpisode = episode;
        this.mEpisodeTag = episodeTag;
        this.mProgramId = programId;
        mStreamType = 1;

        mComplaintInfos.clear();
        if (season > 0) {
            for (int i = 0; i < mSeries.size(); i++) {
                mComplaintInfos.add(
                        new ComplaintInfo(mSeries.get(i).id, mContext.getResources().getString(mSeries.get(i).descId)));
            }
        } else {
            for (int i = 0; i < mMovies.size(); i++) {
                mComplaintInfos.add(
                        new ComplaintInfo(mMovies.get(i).id, mContext.getResources().getString(mMovies.get(i).descId)));
            }
        }
        if (null == mComplaintInfoAdapter) {
            mComplaintInfoAdapter = new ComplaintInfoAdapter(mContext, mComplaintInfos);
            mComplaintListView.setAdapter(mComplaintInfoAdapter);
        }
        mComplaintInfoAdapter.notifyDataSetChanged(0, mComplaintInfos);
        mComplaintListView.setSelection(0);
        mComplaintInfo = mComplaintInfos.get(0);

    }

    /**
     * List order is display order. 401 appears only for live, 405 and 406 only for on-demand, and
     * 407 only for series. 400, 402, 403, 404 and 408 appear in all three tables.
     */
    private void initComplaint() {
        addItem(400, R.string.c400, mLives);
        addItem(401, R.string.c401, mLives);
        addItem(402, R.string.c402, mLives);
        addItem(403, R.string.c403, mLives);
        addItem(404, R.string.c404, mLives);
        addItem(408, R.string.c408, mLives);

        addItem(400, R.string.c400, mMovies);
        addItem(402, R.string.c402, mMovies);
        addItem(403, R.string.c403, mMovies);
        addItem(404, R.string.c404, mMovies);
        addItem(405, R.string.c405, mMovies);
        addItem(406, R.string.c406, mMovies);
        addItem(408, R.string.c408, mMovies);

        addItem(400, R.string.c400, mSeries);
        addItem(402, R.string.c402, mSeries);
        addItem(403, R.string.c403, mSeries);
        addItem(404, R.string.c404, mSeries);
        addItem(405, R.string.c405, mSeries);
        addItem(406, R.string.c406, mSeries);
        addItem(407, R.string.c407, mSeries);
        addItem(408, R.string.c408, mSeries);
    }

    /**
     * Appends without checking for duplicates, so adding the same id twice would show two rows.
     */
    private void addItem(int id, int descId, ArrayList<Complaint>list) {
        list.add(new Complaint(id, descId));
    }

    private void initView() {
        mComplaintListView = mContentView.findViewById(R.id.lv_first);
        mBtnSubmit = mContentView.findViewById(R.id.btn_submit);
    }

    private void initListener() {
        mComplaintListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row becomes the submission choice, and its position is passed to the
                // adapter so it can redraw that row as highlighted.
                ComplaintInfo complaintInfo = (ComplaintInfo) parent.getAdapter().getItem(position);
                mComplaintInfo = complaintInfo;
                logger.debug("OnItemClick: " + complaintInfo.getId() + "-" + complaintInfo.getName());
                mComplaintInfoAdapter.notifyDataSetChanged(position, mComplaintInfos);
            }
        });
        // A change in focus selection, as from key navigation, is only logged and does not change
        // mComplaintInfo. mComplaintInfo is dereferenced here, so an init method must have run
        // before the list can report a selection.
        mComplaintListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ComplaintInfo complaintInfo = (ComplaintInfo) parent.getAdapter().getItem(position);
                logger.debug("onItemSelected: " + complaintInfo.getId() + "-" + complaintInfo.getName() + " vs " + mComplaintInfo.getId() + "-" + mComplaintInfo.getName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission happens only when a choice exists. The window is dismissed in every
                // case, including when the rate limit blocks sending and only a toast appears.
                if (null != mComplaintInfo) {
                    commitByOkGo(mComplaintInfo.getId());
                }
                ComplaintPopupWindow.this.dismiss();
            }
        });
    }

    /**
     * Reads the last successful submit time for the current stream type. No stored value, or a
     * failed preferences read, leaves timeVal empty and allows submitting. Example: a stored
     * 1000000 with now at 1200000 gives a gap of 200000, which is under 300000, so it returns
     * false; at 1300000 it returns true.
     */
    private boolean canCommitAdvice() {

        long curTime = System.currentTimeMillis();
        String key;
        if (mStreamType == 0) {
            key = "time_interval_live";
        } else {
            key = "time_interval_vod";
        }
        String timeVal = "";
        try {
            final SharedPreferences preferences = mContext.getSharedPreferences("Aplayer_Shared", Context.MODE_PRIVATE);
            timeVal = preferences.getString(key, "");
        } catch (Exception e){
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(timeVal)) {
            try {
                long ts = Long.valueOf(timeVal);
                if (curTime - ts < TIME_INTERVAL) {
                    return false;
                }
            } catch (Exception e){
                return false;
            }
        }
        return true;
    }

    /**
     * An id of 0 is ignored, and a rate-limited call shows a toast and sends nothing. Otherwise a
     * Feedback is built and handed to commitFeedbackJson with loop set to true, which allows one
     * retry after an address lookup.
     */
    private void commitByOkGo(int id) {

        if (0 == id) {
            return;
        }
        if (!canCommitAdvice()) {
            Toast.makeText(mContext, R.string.advice2, Toast.LENGTH_SHORT).show();
            return;
        }

        Feedback feedback = new Feedback();
        feedback.setErrid(id);
        feedback.setVideotype(mStreamType);
        feedback.setVideoid(mProgramId);
        // The server gets seconds, not milliseconds: 12345 ms becomes 12.
        feedback.setUtctime(System.currentTimeMillis() / 1000);
        feedback.setVideoName(mName);
        feedback.setSrc("" + mPathPos);

        feedback.setUsername("BlueTV3");

        String json;
        // Live feedback sends season -1 and episode "-1". On-demand sends the stored season and
        // the episode tag.
        if (mStreamType == 0) {
            feedback.setSeason(-1);
            feedback.setEpisode("-1");
            Gson gson = new Gson();
            json = gson.toJson(feedback);
        } else {
            feedback.setSeason(mSeason);
            feedback.setEpisode(mEpisodeTag);
            Gson gson = new Gson();
            json = gson.toJson(feedback);
        }

        commitFeedbackJson(json, true);
    }

    /**
     * Alternative path that posts a hand-built JSON map straight to the configured live or
     * on-demand host with OkHttp. It applies the same id-zero and rate-limit checks as
     * commitByOkGo.
     */
    private void commitByOkHttp(int id) {
        if (0 == id) {
            return;
        }
        if (!canCommitAdvice()) {
            Toast.makeText(mContext, R.string.advice2, Toast.LENGTH_SHORT).show();
            return;
        }

        String url = mStreamType == 0 ? Configs.COMPLAINT_HOST_LIVE : Configs.COMPLAINT_HOST_VOD;
        // 创建请求
        logger.info("commit--->url=" + url);
        RequestBody requestBody = mStreamType == 0 ?
                getLiveBody(""+id) : getVodBody(""+id);

        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .post(requestBody)
                .addHeader("cache-control", "no-cache");

        // 创建一个Call
        Request request = requestBuilder.build();

        final Call call = mOkHttpClient.newCall(request);
        // 执行请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                logger.info("onFailure commit:" + e.getMessage());
                ComplaintRetInfoEvent event = new ComplaintRetInfoEvent(null, mContext.getResources().getString(R.string.submit_failed));
                EventBus.getDefault().post(event);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                logger.debug("commit:" + response.protocol() +" code:" + response.code() + " " + response.message());

                // string() reads the whole body, which can be consumed only once, so later steps
                // use resp. Success here needs HTTP 200 and a JSON code equal to the string "200".
                String resp = response.body().string();
                logger.debug("commit onResponse: " + resp);
                if (200 == response.code()) {
                    // An empty 200 body returns without posting any event, so listeners hear
                    // nothing for it.
                    if (TextUtils.isEmpty(resp)) {
                        logger.warn("response is null");
                        return;
                    }
                    logger.info("onSuccess");
                    try {
                        if (!TextUtils.isEmpty(resp)) {
                            try {
                                Gson gson = new Gson();
                                ComplaintRetInfo info = gson.fromJson(resp, ComplaintRetInfo.class);
                                logger.debug("info:" + info.getCode() + " " + info.getMsg());
                                if ("200".equals(info.getCode())) {
                                    saveCommitTime();
                                    ComplaintRetInfoEvent event = new ComplaintRetInfoEvent(info, mContext.getResources().getString(R.string.submit_success));
                                    EventBus.getDefault().post(event);
                                } else {
                                    ComplaintRetInfoEvent event = new ComplaintRetInfoEvent(info, mContext.getResources().getString(R.string.submit_failed)+ " " + info.getMsg());
                                    EventBus.getDefault().post(event);
                                }
                            } catch (Exception e) {
                                // A body that fails to parse, or that parses to null, is reported
                                // as a failure with the suffix "200 Error".
                                ComplaintRetInfoEvent event = new ComplaintRetInfoEvent(null, mContext.getResources().getString(R.string.submit_failed)+" 200 Error");
                                EventBus.getDefault().post(event);
                            }
                        }
                    } catch (Exception e) {
                        ComplaintRetInfoEvent event = new ComplaintRetInfoEvent(null, mContext.getResources().getString(R.string.submit_failed)+" 200 Error");
                        EventBus.getDefault().post(event);
                    }
                } else {
                    logger.info("onFailure commit:" + response.code());
                    // A non-200 status is reported as a failure with the status code appended.
                    ComplaintRetInfoEvent event = new ComplaintRetInfoEvent(null, mContext.getResources().getString(R.string.submit_failed)+ " " + response.code());
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    /**
     * Subscribes on the io scheduler, runs map on the computation scheduler and delivers to the
     * observer on the main thread. The map step itself posts the result event and saves the commit
     * time, so onNext only logs. loop controls whether an error may trigger one address lookup and
     * resend.
     */
    private void commitFeedbackJson(final String json, final boolean loop) {
        Api.postJson(Urls.scheme + Urls.Hosts.feedback + "/movieTraffic/uploadtraffic/feedback?", json)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        logger.debug("accept");
                    }
                })
                .observeOn(Schedulers.computation())
                .map(new Function<com.lzy.okgo.model.Response<LzyResponse<String>>, String>() {
                    @Override
                    public String apply(com.lzy.okgo.model.Response<LzyResponse<String>> response) throws Exception {
                        logger.debug("apply isFromCache:" + response.isFromCache() + " isSuccessful:" + response.isSuccessful());

                        int ret = response.body().code;
                        String msg = response.body().msg;

                        logger.debug(ret + " " + msg);
                        ComplaintRetInfo info = new ComplaintRetInfo();
                        info.setCode(""+ret);
                        info.setMsg(msg);
                        // In this path a body code of 0 means success. Any other code is posted as
                        // a failure with the server message appended.
                        if (0 == ret) {
                            saveCommitTime();
                            ComplaintRetInfoEvent event = new ComplaintRetInfoEvent(info, mContext.getResources().getString(R.string.submit_success));
                            EventBus.getDefault().post(event);
                        } else {
                            ComplaintRetInfoEvent event = new ComplaintRetInfoEvent(info, mContext.getResources().getString(R.string.submit_failed)+ " " + info.getMsg());
                            EventBus.getDefault().post(event);
                        }
                        // The returned message is used only for logging in onNext.
                        return msg;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        logger.debug("onSubscribe");
                    }

                    @Override
                    public void onNext(String value) {
                        logger.debug("onNext:" + value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs for a failed request and also for an exception thrown inside map.
                        e.printStackTrace();
                        String url = DLService.addresses.get(Urls.Hosts.feedback);
                        logger.debug("onError:" + url + " " + loop);
                        // When loop is true and no address is known for the feedback host,
                        // DLService.findAddress is asked for one, and on success the same JSON is
                        // sent again with loop set to false, so a second error will not start
                        // another lookup. The failure event below is still posted at once, so a
                        // retry that succeeds gives a failure event followed by a success event.
                        if (loop && TextUtils.isEmpty(url)) {
                            DLService.findAddress(new AddressCallback() {
                                @Override
                                public void onSuccess(String subUrl) {
                                    logger.debug("onSuccess:" + subUrl);
                                    commitFeedbackJson(json, false);
                                }

                                @Override
                                public void onError(ResponseThrowable throwable) {
                                    logger.debug("onError:" + throwable.message);
                                }
                            }, null,false, false, Urls.Hosts.feedback);
                        }
                        ComplaintRetInfoEvent event = new ComplaintRetInfoEvent(null, mContext.getResources().getString(R.string.submit_failed));
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onComplete() {
                        logger.debug("onComplete");
                    }
                });
    }

    /**
     * Writes the current time in milliseconds as a string under the key that mStreamType picks at
     * call time, the same key canCommitAdvice reads. apply() saves in the background. Exceptions
     * are ignored, so a failed save only means the next submit is not rate-limited.
     */
    private void saveCommitTime() {
        long curTime = System.currentTimeMillis();
        String key;
        if (mStreamType == 0) {
            key = "time_interval_live";
        } else {
            key = "time_interval_vod";
        }

        String timeVal = curTime + "";
        try {
            final SharedPreferences mPreferences = mContext.getSharedPreferences("Aplayer_Shared", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putString(key, timeVal);
            editor.apply();
        } catch (Exception e) {
        }
    }

    /**
     * Every value is sent as a string. The mac field joins the Ethernet and Wi-Fi addresses with a
     * hyphen, and the live body includes pathPos.
     */
    private RequestBody getLiveBody(String id) {

        HashMap<String, String> map = new HashMap<>();
        map.clear();
        map.put("exceptionId", "" + id);
        map.put("programId", "" + mProgramId);
        map.put("programType", "" + mStreamType);
        map.put("programName", mName);
        map.put("appName", Configs.PKG_NAME);
        map.put("appVersion", DeviceUtil.getVersionName(mContext));
        map.put("boxModel", Build.MODEL);
        map.put("mac", DeviceUtil.getEthernetMac() + "-" + DeviceUtil.getWifiMac());
        map.put("pathPos", ""+ mPathPos);
        map.put("username", "BlueTV3");

        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String json = gson.toJson(map);
        return RequestBody.create(JSON, json);
    }

    /**
     * Unlike the live body, this adds season and the numeric episode and leaves out pathPos.
     */
    private RequestBody getVodBody(String id) {

        HashMap<String, String> map = new HashMap<>();
        map.clear();
        map.put("exceptionId", "" + id);
        map.put("programId", "" + mProgramId);
        map.put("season", "" + mSeason);
        map.put("episode", "" + mEpisode);
        map.put("programType", "" + mStreamType);
        map.put("programName", mName);
        map.put("appName", Configs.PKG_NAME);
        map.put("appVersion", DeviceUtil.getVersionName(mContext));
        map.put("boxModel", Build.MODEL);
        map.put("mac", DeviceUtil.getEthernetMac() + "-" + DeviceUtil.getWifiMac());
        map.put("username", "BlueTV3");

        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String json = gson.toJson(map);
        return RequestBody.create(JSON, json);
    }
}
