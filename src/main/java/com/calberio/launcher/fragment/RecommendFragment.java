/*
 * Builds a horizontally scrolling recommend page. On its left is a fixed column of three entrance
 * tiles; to its right are columns of recommendation tiles whose layout comes from the server.
 * setData clears the page, adds the entrance tiles on the calling thread and starts a background
 * thread that pings a host and posts the parsed group list. All view changes from that thread go
 * through the handler, which places each group's tiles by type at absolute pixel positions inside
 * a frame layout, switches the loading, retry and content panels, and opens the activity dialog
 * when its list arrives. Focus is routed through the ranking tile: after a load, and on the
 * RECOMMEND_HAS_FOCUS broadcast, only that tile is focusable, and focusing it makes every tile
 * focusable again.
 */
package com.calberio.launcher.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.renmevex.autofitviews.Button;
import com.renmevex.autofitviews.RelativeLayout;
import com.calberio.launcher.R;
import com.calberio.launcher.activity.RankingActivity;
import com.calberio.launcher.activity.ZoneActivity;
import com.calberio.launcher.app.MyApplication;
import com.calberio.launcher.common.BaseFragment;
import com.calberio.launcher.entity.ActivityInfo;
import com.calberio.launcher.entity.AppRecommendEntity;
import com.calberio.launcher.entity.RecommendEntity;
import com.calberio.launcher.entity.RootEntity;
import com.calberio.launcher.utils.CommonUtils;
import com.calberio.launcher.utils.HttpUtils;
import com.calberio.launcher.utils.JsonParseUtil;
import com.calberio.launcher.utils.LogUtil;
import com.calberio.launcher.view.DlalogActivity;
import com.calberio.launcher.view.EntranceView;
import com.calberio.launcher.view.NewFrameLayout;
import com.calberio.launcher.view.RecommendImageView;
import com.calberio.launcher.view.zone.InternetUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment {


    /**
     * Message codes for the handler: 0 carries the parsed RootEntity, 1 the activity list, and 2
     * and 3 report the ping result.
     */
    private static final int HASROOTENTITY = 0;
    private static final int HASACTIVITYINFOS = 1;
    private static final int HASNETWORK = 2;
    private static final int NONETWORK = 3;

    private Button nonetwork_btn;
    private RelativeLayout rl_loading;
    private RelativeLayout rl_network;
    private HorizontalScrollView horizontalScrollView;
    private NewFrameLayout newFrameLayout;
    /**
     * Tile type of each server group, in list order. The handler appends to it and reads it back
     * to place columns, and setData clears it before every load.
     */
    private List<Integer> types;
    private EntranceView entranceView_ranking;
    private EntranceView entranceView_zone;
    private EntranceView entranceView_activity;
    /**
     * Every recommendation tile on the page, kept so rankingHasFocus and allHasFocus can switch
     * their focusability in one loop.
     */
    private List<RecommendImageView> recommendImageViews;
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Read once in initView and handed to ZoneActivity as the _brand extra.
     */
    private String brand;

    /**
     * Holds the last activity dialog built by the handler.
     */
    private DlalogActivity dlalogActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView must run before setData, because setData clears the lists and the layout that
        // initView creates.
        View rootView = inflater.inflate(R.layout.fragment_recommend, container, false);
        initView(rootView);
        setData();
        // Registered after setData because its only action, rankingHasFocus, uses the entrance
        // views that setData creates.
        initReceiver();
        return rootView;
    }

    private void initReceiver() {
        // Reuses an existing receiver instance, so onDestroy unregisters the same object that was
        // registered.
        if (myBroadcastReceiver == null) {
          myBroadcastReceiver = new MyBroadcastReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calberio.RECOMMEND_HAS_FOCUS");
        getActivity().registerReceiver(myBroadcastReceiver, filter);
    }

    @Override
    protected void initView(View view) {
        brand = MyApplication.getBrand();
        LogUtil.log("推荐页面的brand是"+brand);
        newFrameLayout = (NewFrameLayout) view.findViewById(R.id.nf_recommend);
        horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.hs_recommend);
        MyApplication.setHorizontal_recomend(horizontalScrollView);
        rl_loading = (RelativeLayout) view.findViewById(R.id.loading);
        rl_network = (RelativeLayout) view.findViewById(R.id.nonetwork);
        nonetwork_btn = (Button) view.findViewById(R.id.nonetwork_btn);
        // Retry shows the loading panel, hides the retry and content panels, then reloads the page
        // from scratch through setData.
        nonetwork_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_loading.setVisibility(View.VISIBLE);
                rl_network.setVisibility(View.GONE);
                horizontalScrollView.setVisibility(View.GONE);
                setData();
            }
        });
        // Created once per view; setData clears both lists at the start of each load.
        types = new ArrayList<>();
        recommendImageViews = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration done in initReceiver from onCreateView.
        getActivity().unregisterReceiver(myBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void setData() {
        // A retry starts from an empty page, so the tiles are not added a second time.
        types.clear();
        recommendImageViews.clear();
        newFrameLayout.removeAllViews();
        // Network work stays off the calling thread. Its results reach the views only as handler
        // messages.
        new Thread() {
            @Override
            public void run() {
                // The ping result only switches panels, and the fetch below runs whatever it said.
                // Both messages go from this one thread to one handler, so the ping message is
                // handled before the content message.
                String ping = InternetUtils.Ping("www.baidu.com");
                if (ping.equals("success")) {
                    handler.sendEmptyMessage(HASNETWORK);
                } else {
                    handler.sendEmptyMessage(NONETWORK);
                }
                try {
                    // A null root, from empty replies on every attempt, is still posted, and the
                    // handler turns it into the retry panel.
                    RootEntity rootEntity = getRootEntity();
                    Message msg = Message.obtain();
                    msg.what = HASROOTENTITY;
                    msg.obj = rootEntity;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // A failed fetch offers the retry button.
                    handler.sendEmptyMessage(NONETWORK);
                    e.printStackTrace();
                }
            }
        }.start();

        // The entrance tiles are rebuilt on every load because the clear at the top of setData
        // removes them along with the recommendation tiles.
        entranceView_ranking = new EntranceView(MyApplication.getApp(), 0, false,
                CommonUtils.readBitMap(MyApplication.getApp(), R.drawable.ranking_icon_normal),
                CommonUtils.readBitMap(MyApplication.getApp(), R.drawable.ranking_bg_normal));
        entranceView_zone = new EntranceView(MyApplication.getApp(), 1, false,
                CommonUtils.readBitMap(MyApplication.getApp(), R.drawable.app_icon_normal),
                CommonUtils.readBitMap(MyApplication.getApp(), R.drawable.speci_bg_normal));
        entranceView_activity = new EntranceView(MyApplication.getApp(), 2, false,
                CommonUtils.readBitMap(MyApplication.getApp(), R.drawable.gift_icon_normal),
                CommonUtils.readBitMap(MyApplication.getApp(), R.drawable.activity_bg_normal));

        // Each entrance tile is 289x224 px. With a 26 px gap they stack at tops 70, 320 and 570
        // (70+224+26=320, 320+224+26=570). The first recommendation column starts at 120+289+26 =
        // 435.
        FrameLayout.LayoutParams entranceView_ranking_LP =
                new FrameLayout.LayoutParams(289, 224);
        FrameLayout.LayoutParams entranceView_zone_LP =
                new FrameLayout.LayoutParams(289, 224);
        FrameLayout.LayoutParams entranceView_activity_LP =
                new FrameLayout.LayoutParams(289, 224);

        // The entrance tiles get the same optimizeSliding setup with the scroll view and display
        // width as every recommendation tile.
        CommonUtils.optimizeSliding(entranceView_ranking, horizontalScrollView,
                MyApplication.getDisplayWidth());
        CommonUtils.optimizeSliding(entranceView_zone, horizontalScrollView,
                MyApplication.getDisplayWidth());
        CommonUtils.optimizeSliding(entranceView_activity, horizontalScrollView,
                MyApplication.getDisplayWidth());

        entranceView_ranking_LP.setMargins(120, 70, 0 , 0);
        entranceView_zone_LP.setMargins(120,320,0,0);
        entranceView_activity_LP.setMargins(120,570,0,0);

        entranceView_ranking.setLayoutParams(entranceView_ranking_LP);
        entranceView_zone.setLayoutParams(entranceView_zone_LP);
        entranceView_activity.setLayoutParams(entranceView_activity_LP);

        setFocus(entranceView_ranking);
        setFocus(entranceView_zone);
        setFocus(entranceView_activity);

        newFrameLayout.addView(entranceView_ranking);
        newFrameLayout.addView(entranceView_zone);
        newFrameLayout.addView(entranceView_activity);


            // D-pad left and right record scroll type 1 or 2 in MyApplication. Returning false
            // leaves the key to normal focus search, and setLastFocus resets the type to 0.
            entranceView_ranking.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        MyApplication.setViewpagerScrollType(1);
                    }else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT){
                        MyApplication.setViewpagerScrollType(2);
                    }
                    return false;
                }
            });

            // Same key handling as the ranking tile.
            entranceView_zone.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        MyApplication.setViewpagerScrollType(1);
                    }else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT){
                        MyApplication.setViewpagerScrollType(2);
                    }
                    return false;
                }
            });

            // Same key handling as the ranking tile.
            entranceView_activity.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        MyApplication.setViewpagerScrollType(1);
                    }else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT){
                        MyApplication.setViewpagerScrollType(2);
                    }
                    return false;
                }
            });

        // Focusing the ranking tile undoes rankingHasFocus by making every tile focusable. It also
        // scrolls the page back to its start and broadcasts TITLE_RECOMMEND_HAS_FOCUS.
        entranceView_ranking.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    allHasFocus();
                    LogUtil.log("排行榜获取到焦点了");
                    if (horizontalScrollView != null) {
                        horizontalScrollView.scrollTo(0,0);
                    }
                    Intent intent = new Intent("com.calberio.TITLE_RECOMMEND_HAS_FOCUS");
                    getActivity().sendBroadcast(intent);
                }
            }
        });

        // The zone and activity tiles only scroll back to the start, since all three entrance
        // tiles sit in the leftmost column.
        entranceView_zone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    LogUtil.log("专题获取到焦点了");
                    if (horizontalScrollView != null) {
                        horizontalScrollView.scrollTo(0,0);
                    }
                }
            }
        });

        entranceView_activity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    LogUtil.log("活动获取到焦点");
                    if (horizontalScrollView != null) {
                        horizontalScrollView.scrollTo(0,0);
                    }
                }
            }
        });

        entranceView_ranking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RankingActivity.class);
                startActivity(intent);
            }
        });

        // Passes the brand read in initView as the _brand extra.
        entranceView_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ZoneActivity.class);
                intent.putExtra("_brand", brand);
                startActivity(intent);
            }
        });

        // Opens no dialog directly: the list is fetched first, and the handler shows it.
        entranceView_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showActivityDialog();
            }
        });

    }

    /**
     * sizeCode: 1 is a 351x728 vertical cell, 2 is a 728x351 horizontal cell and 3 is a 351x351
     * square. 728 is two cells plus one 26 px gap. Only 1, 2 and 3 produce params, and every
     * caller passes one of them.
     */
    private FrameLayout.LayoutParams setAutoFitParams(int left, int top,int right,int sizeCode) {
        FrameLayout.LayoutParams cellOneLP = null;

        // Example: sizeCode 2 with left 812 and top 70 gives a 728x351 tile whose left edge is at
        // 812 and top edge at 70.
        switch (sizeCode) {
            case 1:
                cellOneLP = new FrameLayout.LayoutParams(351, 728);
                break;
            case 2:
                cellOneLP = new FrameLayout.LayoutParams(728, 351);
                break;
            case 3:
                cellOneLP = new FrameLayout.LayoutParams(351, 351);
                break;
                default:
                    break;
        }

        // The bottom margin is always 0; rows are placed by the top margin alone, 70 for the upper
        // row and 447 for the lower one.
        cellOneLP.setMargins(left, top,right, 0);
        return cellOneLP;
    }

    /**
     * Gives every tile the same focus look: a 1.1x scale over 250 ms, with the page's
     * NewFrameLayout as the shadow callback. Entrance and recommendation tiles both pass through
     * here, so both are NewFrameLayout types.
     */
    private void setFocus(NewFrameLayout view) {
        view.setFocusScale(1.1f);
        view.setScaleAnimationDuration(250);
        view.setShadowCallback(newFrameLayout);
    }

    private void showActivityDialog(){
        // The fetch runs off the calling thread. An exception is only printed, so on failure no
        // dialog opens and the retry panel does not appear.
        new Thread(){
            @Override
            public void run() {
                try {
                    List<ActivityInfo> activityInfos = getActivityInfo();
                    Message msg = Message.obtain();
                    msg.what = HASACTIVITYINFOS;
                    msg.obj = activityInfos;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Posts responseType=13 and parses the reply. A null or empty reply is retried by recursion
     * while the shared request counter is below 3, which allows up to four posts, and if all are
     * empty the result is null. A non-empty reply resets the counter to 0. Exceptions from the
     * post or the parser go up to setData's thread.
     */
    private RootEntity getRootEntity()throws Exception{
        RootEntity rootEntity = null;
        String str = "responseType=13";
        String json = HttpUtils.myHttpPost(MyApplication.getHttpUrl(), str);
        LogUtil.log("获取到的首页推荐json是"+json);
        if ((json == null || json.equals("")) && request < 3) {
            request++;
            rootEntity = getRootEntity();
        }else if (json != null && !json.equals("")){
            rootEntity = JsonParseUtil.getRootEntity(json);
            request = 0;
        }
        return rootEntity;
    }

    /**
     * Same retry scheme as getRootEntity, with responseType=16 and the same counter. When every
     * reply is empty it returns the empty list it started with, which the handler treats as
     * nothing to show.
     */
    private List<ActivityInfo> getActivityInfo()throws Exception{
        List<ActivityInfo> activityInfos = new ArrayList<>();
        String str = "responseType=16";
        String json = HttpUtils.myHttpPost(MyApplication.getHttpUrl(), str);
        LogUtil.log("获取到的首页活动页面json是"+json);
        if ((json == null || json.equals("")) && request < 3) {
            request++;
            activityInfos = getActivityInfo();
        }else if (json != null && !json.equals("")){
            activityInfos = JsonParseUtil.getActivityInfo(json);
            request = 0;
        }
        return activityInfos;
    }

    /**
     * Leaves only the ranking tile focusable, so focus entering the page lands there; allHasFocus
     * reverses this once that tile gains focus.
     */
    private void rankingHasFocus(){
        entranceView_ranking.setFocusable(true);
        entranceView_zone.setFocusable(false);
        entranceView_activity.setFocusable(false);
        if (recommendImageViews.size() > 0) {
            for (int i = 0; i < recommendImageViews.size(); i++) {
                recommendImageViews.get(i).setFocusable(false);
            }
        }
    }

    @Override
    public void setNonetwork() {
        rl_loading.setVisibility(View.GONE);
        rl_network.setVisibility(View.VISIBLE);
        horizontalScrollView.setVisibility(View.GONE);
    }

    private void allHasFocus(){
        entranceView_ranking.setFocusable(true);
        entranceView_zone.setFocusable(true);
        entranceView_activity.setFocusable(true);

        if (recommendImageViews.size() > 0) {
            for (int i = 0; i < recommendImageViews.size(); i++) {
                recommendImageViews.get(i).setFocusable(true);
            }
        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment. The background threads reach the views only through it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HASROOTENTITY:
                    RootEntity rootEntity = (RootEntity) msg.obj;
                    // A null root, every attempt failed, offers the retry button.
                    if (rootEntity == null) {
                        setNonetwork();
                        return;
                    }
                    // setData cleared types before this load, so index a in types matches index a
                    // in rootEntity.getLists().
                    List<RecommendEntity> recommendEntities = rootEntity.getLists();
                    for (int i = 0;i < recommendEntities.size();i++) {
                        int type = recommendEntities.get(i).getType();
                        types.add(type);
                    }
                    // num counts the 377 px columns placed so far, each a 351 px tile plus a 26 px
                    // gap, and a column's left edge is 435+377*num. For types 0, 2, 1: type 0 sits
                    // at 435 and num becomes 1. Type 2 sits at 812 with its right square at 1189,
                    // and num becomes 3. Type 1 sits at 1566 and, being the last group, gets a 70
                    // px right margin.
                    int num=0;
                    for (int a = 0 ; a < types.size() ;a++) {
                        FrameLayout.LayoutParams model_1;
                        FrameLayout.LayoutParams model_2_1;
                        FrameLayout.LayoutParams model_2_2;
                        FrameLayout.LayoutParams model_4_1;
                        FrameLayout.LayoutParams model_4_2;
                        FrameLayout.LayoutParams model_4_3;
                        FrameLayout.LayoutParams model_5_1;
                        FrameLayout.LayoutParams model_5_2;
                        FrameLayout.LayoutParams model_5_3;
                        // A type outside 0..3 matches no case but still advances num, which leaves
                        // an empty column.
                        switch (types.get(a)) {
                            case 0://一张竖图
                                RecommendImageView recommendImageView_1;

                                // One 351x728 vertical tile built from the group's first entry. A
                                // group with no entries adds no tile but still uses up its column.
                                int index_1 = a;
                                int lef_1 = 435+351*num+26*num;

                                // Only the last group gets a 70 px right margin on its right-edge
                                // tiles.
                                if ( a == types.size() - 1) {
                                    model_1 = setAutoFitParams(lef_1,70,70,1);
                                }else {
                                    model_1 = setAutoFitParams(lef_1,70,0,1);
                                }

                                if (rootEntity.getLists().size() > index_1) {
                                    if (rootEntity.getLists().get(index_1).getLists().size() > 0) {
                                        AppRecommendEntity recommendEntity_1 = rootEntity.getLists().get(index_1).getLists().get(0);

                                        recommendImageView_1 = new RecommendImageView(MyApplication.getApp(), recommendEntity_1);

                                        CommonUtils.optimizeSliding(recommendImageView_1, horizontalScrollView,
                                                MyApplication.getDisplayWidth());
                                        recommendImageView_1.setLayoutParams(model_1);
                                        setFocus(recommendImageView_1);

                                        newFrameLayout.addView(recommendImageView_1);
                                        recommendImageViews.add(recommendImageView_1);
                                    }
                                }
                                break;
                            case 1://两张方图上下排列
                                // Two squares in one column with tops 70 and 447 (70+351+26). The
                                // group needs at least two entries, and only the first two are
                                // used.
                                int index_2 = a;
                                int lef_2_1 = 435+351*num+26*num;
                                int lef_2_2 = 435+351*num+26*num;

                                if ( a == types.size() - 1) {
                                    model_2_1 = setAutoFitParams(lef_2_1,70,70,3);
                                    model_2_2 = setAutoFitParams(lef_2_2,70+351+26,70,3);
                                }else {
                                    model_2_1 = setAutoFitParams(lef_2_1,70,0,3);
                                    model_2_2 = setAutoFitParams(lef_2_2,70+351+26,0,3);
                                }

                                if (rootEntity.getLists().size() > index_2) {
                                    if (rootEntity.getLists().get(index_2).getLists().size() > 1) {
                                        AppRecommendEntity  recommendEntity_2_1 = rootEntity.getLists().get(index_2).getLists().get(0);
                                        AppRecommendEntity   recommendEntity_2_2 = rootEntity.getLists().get(index_2).getLists().get(1);

                                        RecommendImageView recommendImageView_2_1 = new RecommendImageView(MyApplication.getApp(), recommendEntity_2_1);
                                        RecommendImageView recommendImageView_2_2 = new RecommendImageView(MyApplication.getApp(), recommendEntity_2_2);

                                        CommonUtils.optimizeSliding(recommendImageView_2_1, horizontalScrollView,
                                                MyApplication.getDisplayWidth());
                                        CommonUtils.optimizeSliding(recommendImageView_2_2, horizontalScrollView,
                                                MyApplication.getDisplayWidth());
                                        recommendImageView_2_1.setLayoutParams(model_2_1);
                                        recommendImageView_2_2.setLayoutParams(model_2_2);

                                        setFocus(recommendImageView_2_1);
                                        setFocus(recommendImageView_2_2);
                                        newFrameLayout.addView(recommendImageView_2_1);
                                        newFrameLayout.addView(recommendImageView_2_2);

                                        recommendImageViews.add(recommendImageView_2_1);
                                        recommendImageViews.add(recommendImageView_2_2);
                                    }
                                }
                                break;
                            case 2://上方一张横图，下方两张方图
                                // A 728 px horizontal tile over two squares, spanning two columns.
                                // The second square sits one column to the right, at
                                // 435+377*(num+1). The group needs three entries, all non-null,
                                // and an application context.
                                int oldNum = num;
                                int index_4 = a;
                                int lef_4_1 = 435+351*oldNum+26*oldNum;
                                int lef_4_2 = 435+351*oldNum+26*oldNum;
                                int lef_4_3 = 435+351*(oldNum+1)+26*(oldNum+1);

                                // On the last group the 70 px right margin goes to the tiles that
                                // touch the right edge: the horizontal tile and the lower right
                                // square.
                                if ( a == types.size() - 1) {
                                    model_4_1 = setAutoFitParams(lef_4_1,70,70,2);
                                    model_4_2 = setAutoFitParams(lef_4_2,447,0,3);
                                    model_4_3 = setAutoFitParams(lef_4_3,447,70,3);
                                }else {
                                    model_4_1 = setAutoFitParams(lef_4_1,70,0,2);
                                    model_4_2 = setAutoFitParams(lef_4_2,447,0,3);
                                    model_4_3 = setAutoFitParams(lef_4_3,447,0,3);
                                }

                                if (rootEntity.getLists().size() > index_4) {
                                    if (rootEntity.getLists().get(index_4).getLists().size() > 2) {
                                        AppRecommendEntity recommendEntity_3_1 = rootEntity.getLists().get(index_4).getLists().get(0);
                                        AppRecommendEntity recommendEntity_3_2 = rootEntity.getLists().get(index_4).getLists().get(1);
                                        AppRecommendEntity recommendEntity_3_3 = rootEntity.getLists().get(index_4).getLists().get(2);

                                        if (recommendEntity_3_1 != null && recommendEntity_3_2 != null
                                                && recommendEntity_3_3 != null) {

                                            if (MyApplication.getApp() != null) {
                                                RecommendImageView recommendImageView_4_1 = new RecommendImageView(MyApplication.getApp(), recommendEntity_3_1);
                                                RecommendImageView recommendImageView_4_2 = new RecommendImageView(MyApplication.getApp(), recommendEntity_3_2);
                                                RecommendImageView recommendImageView_4_3 = new RecommendImageView(MyApplication.getApp(), recommendEntity_3_3);

                                                CommonUtils.optimizeSliding(recommendImageView_4_1, horizontalScrollView,
                                                        MyApplication.getDisplayWidth());
                                                CommonUtils.optimizeSliding(recommendImageView_4_2, horizontalScrollView,
                                                        MyApplication.getDisplayWidth());
                                                CommonUtils.optimizeSliding(recommendImageView_4_3, horizontalScrollView,
                                                        MyApplication.getDisplayWidth());

                                                recommendImageView_4_1.setLayoutParams(model_4_1);
                                                recommendImageView_4_2.setLayoutParams(model_4_2);
                                                recommendImageView_4_3.setLayoutParams(model_4_3);

                                                setFocus(recommendImageView_4_1);
                                                setFocus(recommendImageView_4_2);
                                                setFocus(recommendImageView_4_3);

                                                newFrameLayout.addView(recommendImageView_4_1);
                                                newFrameLayout.addView(recommendImageView_4_2);
                                                newFrameLayout.addView(recommendImageView_4_3);

                                                recommendImageViews.add(recommendImageView_4_1);
                                                recommendImageViews.add(recommendImageView_4_2);
                                                recommendImageViews.add(recommendImageView_4_3);
                                            }

                                        }
                                    }
                                }
                                // 此样式占两列
                                num ++ ;
                                break;
                            case 3://上方两张方图，下方一张横图
                                // The mirror of type 2: two squares on top and a horizontal tile
                                // below at top 447, also spanning two columns.
                                int oldNum2 = num;
                                int index_5 = a;
                                int lef_5_1 = 435+351*oldNum2+26*oldNum2;
                                int lef_5_2 = 435+351*(oldNum2+1)+26*(oldNum2+1);
                                int lef_5_3 = 435+351*oldNum2+26*oldNum2;

                                // On the last group the right margin goes to the upper right
                                // square and the horizontal tile, the two that reach the right
                                // edge.
                                if ( a == types.size() - 1) {
                                    model_5_1 = setAutoFitParams(lef_5_1,70,0,3);
                                    model_5_2 = setAutoFitParams(lef_5_2,70,70,3);
                                    model_5_3 = setAutoFitParams(lef_5_3,447,70,2);
                                }else {
                                    model_5_1 = setAutoFitParams(lef_5_1,70,0,3);
                                    model_5_2 = setAutoFitParams(lef_5_2,70,0,3);
                                    model_5_3 = setAutoFitParams(lef_5_3,447,0,2);
                                }

                                if (rootEntity.getLists().size() > index_5) {
                                    if (rootEntity.getLists().get(index_5).getLists().size() > 2) {

                                        AppRecommendEntity recommendEntity_4_1 = rootEntity.getLists().get(index_5).getLists().get(0);
                                        AppRecommendEntity recommendEntity_4_2 = rootEntity.getLists().get(index_5).getLists().get(1);
                                        AppRecommendEntity recommendEntity_4_3 = rootEntity.getLists().get(index_5).getLists().get(2);

                                        RecommendImageView recommendImageView_5_1 = new RecommendImageView(MyApplication.getApp(), recommendEntity_4_1);
                                        RecommendImageView recommendImageView_5_2 = new RecommendImageView(MyApplication.getApp(), recommendEntity_4_2);
                                        RecommendImageView recommendImageView_5_3 = new RecommendImageView(MyApplication.getApp(), recommendEntity_4_3);

                                        CommonUtils.optimizeSliding(recommendImageView_5_1, horizontalScrollView,
                                                MyApplication.getDisplayWidth());
                                        CommonUtils.optimizeSliding(recommendImageView_5_2, horizontalScrollView,
                                                MyApplication.getDisplayWidth());
                                        CommonUtils.optimizeSliding(recommendImageView_5_3, horizontalScrollView,
                                                MyApplication.getDisplayWidth());

                                        recommendImageView_5_1.setLayoutParams(model_5_1);
                                        recommendImageView_5_2.setLayoutParams(model_5_2);
                                        recommendImageView_5_3.setLayoutParams(model_5_3);

                                        setFocus(recommendImageView_5_1);
                                        setFocus(recommendImageView_5_2);
                                        setFocus(recommendImageView_5_3);

                                        newFrameLayout.addView(recommendImageView_5_1);
                                        newFrameLayout.addView(recommendImageView_5_2);
                                        newFrameLayout.addView(recommendImageView_5_3);

                                        recommendImageViews.add(recommendImageView_5_1);
                                        recommendImageViews.add(recommendImageView_5_2);
                                        recommendImageViews.add(recommendImageView_5_3);
                                    }
                                }
                                // 此样式占两列
                                num ++ ;
                                break;
                        }
                        // Every group advances one column here; types 2 and 3 have already added a
                        // second one.
                        num ++ ;
                    }
                    // The content replaces the loading and retry panels even if the ping reported
                    // no network.
                    horizontalScrollView.setVisibility(View.VISIBLE);
                    rl_loading.setVisibility(View.GONE);
                    rl_network.setVisibility(View.GONE);

                    // Limits focus to the ranking tile and returns this page's scroll view and the
                    // one from getHorizontal_mygame to their start.
                    rankingHasFocus();
                    horizontalScrollView.scrollTo(0,0);
                    if (MyApplication.getHorizontal_mygame() != null) {
                        MyApplication.getHorizontal_mygame().scrollTo(0, 0);
                    }
                    break;
                case HASACTIVITYINFOS:
                    // A null or empty list shows nothing; otherwise the dialog is built on the
                    // fragment's activity with its first item focused.
                    List<ActivityInfo> activityInfos = (List<ActivityInfo>) msg.obj;
                    if (activityInfos != null && activityInfos.size() > 0) {
                        dlalogActivity = new DlalogActivity(getActivity(), activityInfos);
                        dlalogActivity.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
                        dlalogActivity.setFocusFirst();
                        dlalogActivity.show();
                    }
                    break;
                case HASNETWORK:
                    // The ping succeeded, so loading stays visible while the fetch is still
                    // running.
                    rl_loading.setVisibility(View.VISIBLE);
                    rl_network.setVisibility(View.GONE);
                    horizontalScrollView.setVisibility(View.GONE);
                    break;
                case NONETWORK:
                    setNonetwork();
                    break;
            }
        }
    };

    /**
     * Retry counter shared by getRootEntity and getActivityInfo; only the background threads read
     * and write it.
     */
    private int request = 0;

    @Override
    public void setLastFocus() {
        LogUtil.log("推荐LastFocus");
        if (horizontalScrollView != null) {
            horizontalScrollView.fullScroll(View.FOCUS_RIGHT);

            Intent intent = new Intent("com.calberio.TITLE_RECOMMEND_HAS_FOCUS");
            getActivity().sendBroadcast(intent);
        }
        MyApplication.setViewpagerScrollType(0);
    }

    /**
     * As an inner class it calls this fragment's rankingHasFocus directly. The action check
     * matches the single action added to the filter in initReceiver.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.calberio.RECOMMEND_HAS_FOCUS")) {
                LogUtil.log("推荐获取到焦点，广播收到");
                rankingHasFocus();
            }
        }
    }

}
