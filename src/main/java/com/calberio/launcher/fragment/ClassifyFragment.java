/*
 * Builds a grid of twelve category tiles inside a frame layout and controls which tiles can take
 * D-pad focus as focus moves between this page and a title area. setData lays out four columns of
 * three tiles using absolute margins, and adds each tile to the frame after giving it a focus
 * effect. Focus hand-off works through broadcasts. When the first tile gains focus, every tile
 * becomes focusable and the title side is told with TITLE_CLASSIFY_HAS_FOCUS. A CLASSIFY_HAS_FOCUS
 * broadcast, setFirstFocus or classifyViewAllHasFocus narrows focus back to the first tile only.
 * All these methods share the tile fields, which mDataRecycle clears.
 */
package com.calberio.launcher.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calberio.launcher.R;
import com.calberio.launcher.app.MyApplication;
import com.calberio.launcher.common.BaseFragment;
import com.calberio.launcher.utils.CommonUtils;
import com.calberio.launcher.utils.LogUtil;
import com.calberio.launcher.view.ClassifyView;
import com.calberio.launcher.view.NewFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends BaseFragment {

    /**
     * Registered on the activity in onCreateView and unregistered in onDestroy, so it stays live
     * from view creation until the fragment itself is destroyed, not just until its view is.
     */
    private MyBroadcastReceiver myBroadcastReceiver;
    private ClassifyView mClassifyView;
    /**
     * The twelve tile fields are filled column by column in setData: all/recommend/hot,
     * tv/action/speed, puz/flight/td, then chess/sports/qq, each column listed top to bottom. The
     * focus methods null-check only classifyView_all and then touch the other eleven, so they rely
     * on setData having created all four columns in the same pass.
     */
    private ClassifyView classifyView_all;
    private ClassifyView classifyView_recommend;
    private ClassifyView classifyView_hot;
    private ClassifyView classifyView_tv;
    private ClassifyView classifyView_action;
    private ClassifyView classifyView_speed;
    private ClassifyView classifyView_puz;
    /**
     * Parent of every tile. Each tile is placed only by its margins, and this frame is also handed
     * to each tile as its shadow callback.
     */
    private NewFrameLayout newFrameLayout;
    private ClassifyView classifyView_flight;
    private ClassifyView classifyView_td;
    private ClassifyView classifyView_chess;
    private ClassifyView classifyView_sports;
    private ClassifyView classifyView_qq;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_classify, container, false);
        // initView must run before setData, because setData adds every tile into newFrameLayout,
        // which initView looks up.
        initView(rootView);
        initReceiver();
        setData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("分类onresume");
    }
    @Override
    public void onDestroy() {
        // Unregisters the instance that initReceiver registered; this goes through getActivity(),
        // so it expects the fragment to still be attached here.
        getActivity().unregisterReceiver(myBroadcastReceiver);
        super.onDestroy();
    }

    private void initReceiver(){
        // Created once and then reused, so the object passed to unregisterReceiver in onDestroy is
        // the one that was registered.
        if (myBroadcastReceiver==null){
            myBroadcastReceiver=new MyBroadcastReceiver();
        }
        IntentFilter filter=new IntentFilter();
        // The receiver's onReceive checks for this same action string before acting.
        filter.addAction("com.calberio.CLASSIFY_HAS_FOCUS");
        getActivity().registerReceiver(myBroadcastReceiver,filter);
    }

    @Override
    protected void initView(View view) {
        // The cast requires the nf_classify view in fragment_classify to be a NewFrameLayout.
        newFrameLayout= (NewFrameLayout) view.findViewById(R.id.nf_classify);
    }

    @Override
    protected void setData() {
        LogUtil.log("分类setdata");
        // 每个模板为一列，每列3项
        List<String> models= new ArrayList<>();
        models.add("model_1");
        models.add("model_1");
        models.add("model_1");
        models.add("model_1");
        // i is incremented at the end of every loop pass, including the model_2 and model_3 cases,
        // so it always equals z and every model entry takes up a column position.
        int i=0;//index   初始为0
        final int width=386;
        int distance=49;//单位px
        for (int z = 0; z < models.size(); z++) {
            int initial=120;
            // Left margin is 120 + i * (386 + 49). Column 0 gets 120, column 1 gets 555, column 2
            // gets 990 and column 3 gets 1425 px. Since 386 is also the tile width in
            // setAutoFitParams, neighbouring columns are 49 px apart.
            final int cellPx = i * width+initial + i * distance;
            switch (models.get(z)){
                case "model_1":
                    FrameLayout.LayoutParams cellOneLP;
                    FrameLayout.LayoutParams cellTwoLP;
                    FrameLayout.LayoutParams cellThreeLP;
                    // Top margins 70, 322 and 574 stack three 206 px tall tiles with a 46 px gap
                    // between them (322 - 70 - 206). Only the last column, z == 3 with four
                    // models, gets a 60 px right margin; the others get 0.
                    if (z == models.size() - 1) {
                        cellOneLP = setAutoFitParams(cellPx, 70, 60);
                        cellTwoLP = setAutoFitParams(cellPx, 322, 60);
                        cellThreeLP = setAutoFitParams(cellPx, 574, 60);
                    } else {
                        cellOneLP = setAutoFitParams(cellPx, 70, 0);
                        cellTwoLP = setAutoFitParams(cellPx, 322, 0);
                        cellThreeLP = setAutoFitParams(cellPx, 574, 0);
                    }
                    // Each branch creates its tiles only while the fragment is attached. If
                    // getActivity() is null, that column's fields stay null and nothing is added
                    // to the frame.
                    if (z==0){
                        if (getActivity()!=null){
                            classifyView_all = new ClassifyView(getActivity(), R.string.classify_all, CommonUtils.readBitMap(MyApplication.getApp(), R.drawable.classify_all));
                            classifyView_recommend = new ClassifyView(getActivity(), R.string.classify_recommend, CommonUtils.readBitMap(MyApplication.getApp(), R.drawable.classify_recommend));
                            classifyView_hot = new ClassifyView(getActivity(), R.string.classify_hot, CommonUtils.readBitMap(MyApplication.getApp(), R.drawable.classify_hot));
                            // Only the first column's three tiles get key listeners. D-pad left
                            // stores scroll type 1 in MyApplication and D-pad right stores 2. The
                            // key action is not checked, so both the down and up events set it.
                            // Returning false lets the event carry on to the normal focus search.
                            classifyView_all.setOnKeyListener(new View.OnKeyListener() {
                                @Override
                                public boolean onKey(View v, int keyCode, KeyEvent event) {
                                    if (event.getKeyCode()==KeyEvent.KEYCODE_DPAD_LEFT){
                                        //向左
                                        MyApplication.setViewpagerScrollType(1);
                                    }else if (event.getKeyCode()==KeyEvent.KEYCODE_DPAD_RIGHT){
                                        //向右
                                        MyApplication.setViewpagerScrollType(2);

                                    }
                                    return false;
                                }
                            });
                            classifyView_recommend.setOnKeyListener(new View.OnKeyListener() {
                                @Override
                                public boolean onKey(View v, int keyCode, KeyEvent event) {
                                    if (event.getKeyCode()==KeyEvent.KEYCODE_DPAD_LEFT){
                                        //向左
                                        MyApplication.setViewpagerScrollType(1);
                                    }else if (event.getKeyCode()==KeyEvent.KEYCODE_DPAD_RIGHT){
                                        //向右
                                        MyApplication.setViewpagerScrollType(2);

                                    }
                                    return false;
                                }
                            });
                            classifyView_hot.setOnKeyListener(new View.OnKeyListener() {
                                @Override
                                public boolean onKey(View v, int keyCode, KeyEvent event) {
                                    if (event.getKeyCode()==KeyEvent.KEYCODE_DPAD_LEFT){
                                        //向左
                                        MyApplication.setViewpagerScrollType(1);
                                    }else if (event.getKeyCode()==KeyEvent.KEYCODE_DPAD_RIGHT){
                                        //向右
                                        MyApplication.setViewpagerScrollType(2);

                                    }
                                    return false;
                                }
                            });
                            classifyView_all.setLayoutParams(cellOneLP);
                            classifyView_recommend.setLayoutParams(cellTwoLP);
                            classifyView_hot.setLayoutParams(cellThreeLP);
                            // Each tile gets its focus settings before it is added to the frame,
                            // in the same order for every column.
                            setFocus(classifyView_all);
                            setFocus(classifyView_recommend);
                            setFocus(classifyView_hot);
                            newFrameLayout.addView(classifyView_all);
                            newFrameLayout.addView(classifyView_recommend);
                            newFrameLayout.addView(classifyView_hot);
                            // Only the first tile has a focus listener, which makes it the entry
                            // point. The listener runs only when the tile actually gains focus,
                            // and by then the later loop passes have already created the other
                            // eleven tiles that allHasFocus changes.
                            classifyView_all.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus){
                                        //分类项获取焦点，自己通知标头已经有焦点了
                                        allHasFocus();//通知自己界面所有项获取焦点
                                        // This notice comes from the grid's side; the reverse
                                        // direction arrives as CLASSIFY_HAS_FOCUS at
                                        // MyBroadcastReceiver.
                                        Intent intent=new Intent("com.calberio.TITLE_CLASSIFY_HAS_FOCUS");
                                        getActivity().sendBroadcast(intent);
                                    }

                                }
                            });
                        }
                    }else if(z==1){
                        if (getActivity()!=null){
                            classifyView_tv = new ClassifyView(getActivity(), R.string.classify_tv, CommonUtils.readBitMap(MyApplication.getApp(), R.drawable.classify_tv));
                            classifyView_action = new ClassifyView(getActivity(), R.string.classify_action, CommonUtils.readBitMap(MyApplication.getApp(), R.drawable.classify_action));
                            classifyView_speed = new ClassifyView(getActivity(), R.string.classify_speed, CommonUtils.readBitMap(MyApplication.getApp(), R.drawable.classify_speed));
                            classifyView_tv.setLayoutParams(cellOneLP);
                            classifyView_action.setLayoutParams(cellTwoLP);
                            classifyView_speed.setLayoutParams(cellThreeLP);
                            setFocus(classifyView_tv);
                            setFocus(classifyView_action);
                            setFocus(classifyView_speed);
                            newFrameLayout.addView(classifyView_tv);
                            newFrameLayout.addView(classifyView_action);
                            newFrameLayout.addView(classifyView_speed);
                        }
                    }else if(z==2){
                        if (getActivity()!=null){
                            classifyView_puz = new ClassifyView(getActivity(), R.string.classify_puz, CommonUtils.readBitMap(MyApplication.getApp(), R.drawable.classify_puz));
                            classifyView_flight = new ClassifyView(getActivity(), R.string.classify_flight, CommonUtils.readBitMap(MyApplication.getApp(), R.drawable.classify_flight));
                            classifyView_td = new ClassifyView(getActivity(), R.string.classify_td, CommonUtils.readBitMap(MyApplication.getApp(), R.drawable.classify_td));
                            classifyView_puz.setLayoutParams(cellOneLP);
                            classifyView_flight.setLayoutParams(cellTwoLP);
                            classifyView_td.setLayoutParams(cellThreeLP);
                            setFocus(classifyView_puz);
                            setFocus(classifyView_flight);
                            setFocus(classifyView_td);
                            newFrameLayout.addView(classifyView_puz);
                            newFrameLayout.addView(classifyView_flight);
                            newFrameLayout.addView(classifyView_td);
                        }
                    }else if(z==3){
                        if (getActivity()!=null){
                            classifyView_chess = new ClassifyView(getActivity(), R.string.classify_chess, CommonUtils.readBitMap(MyApplication.getApp(), R.drawable.classify_chess));
                            classifyView_sports = new ClassifyView(getActivity(), R.string.classify_sports, CommonUtils.readBitMap(MyApplication.getApp(), R.drawable.classify_sports));
                            classifyView_qq = new ClassifyView(getActivity(), R.string.classify_qq, CommonUtils.readBitMap(MyApplication.getApp(), R.drawable.classify_qq));
                            classifyView_chess.setLayoutParams(cellOneLP);
                            classifyView_sports.setLayoutParams(cellTwoLP);
                            classifyView_qq.setLayoutParams(cellThreeLP);
                            setFocus(classifyView_chess);
                            setFocus(classifyView_sports);
                            setFocus(classifyView_qq);
                            newFrameLayout.addView(classifyView_chess);
                            newFrameLayout.addView(classifyView_sports);
                            newFrameLayout.addView(classifyView_qq);
                        }
                    }
                    break;
                case "model_2":
                    break;
                case "model_3":
                    break;
            }
            ++i;
        }
    }
    //设置自适应的LayoutParams
    private FrameLayout.LayoutParams setAutoFitParams(int left,int top,int right){
        FrameLayout.LayoutParams cellOneLP = new FrameLayout.LayoutParams(386, 206);
        cellOneLP.setMargins(left,top,right,0);
        return cellOneLP;
    }
    //设置焦点缩放效果
    private void setFocus(NewFrameLayout view){
        view.setFocusScale(1.2f);
        view.setScaleAnimationDuration(250);
        view.setShadowCallback(newFrameLayout);
    }
    /**
     * Makes classifyView_all the only focusable tile, so focus coming into the grid can only land
     * on it. The body is the same as setFirstFocus.
     */
    private void classifyViewAllHasFocus(){
        if (classifyView_all!=null){
            classifyView_all.setFocusable(true);
            classifyView_recommend.setFocusable(false);
            classifyView_hot.setFocusable(false);
            classifyView_tv.setFocusable(false);
            classifyView_action.setFocusable(false);
            classifyView_speed.setFocusable(false);
            classifyView_puz.setFocusable(false);
            classifyView_flight.setFocusable(false);
            classifyView_td.setFocusable(false);
            classifyView_chess.setFocusable(false);
            classifyView_sports.setFocusable(false);
            classifyView_qq.setFocusable(false);
        }
    }
    /**
     * The reverse of classifyViewAllHasFocus: it opens all twelve tiles to D-pad navigation. It is
     * called once focus is already on a tile, from the first tile's focus listener or from
     * setLastFocus.
     */
    private void allHasFocus(){
        if (classifyView_all!=null){
            classifyView_all.setFocusable(true);
            classifyView_recommend.setFocusable(true);
            classifyView_hot.setFocusable(true);
            classifyView_tv.setFocusable(true);
            classifyView_action.setFocusable(true);
            classifyView_speed.setFocusable(true);
            classifyView_puz.setFocusable(true);
            classifyView_flight.setFocusable(true);
            classifyView_td.setFocusable(true);
            classifyView_chess.setFocusable(true);
            classifyView_sports.setFocusable(true);
            classifyView_qq.setFocusable(true);
        }
    }
    @Override
    public void mSetData() {
        LogUtil.log("进入了mSetData方法");
        // setData does not clear newFrameLayout, so mDataRecycle needs to run before this.
        // Otherwise a second set of twelve tiles is added on top of the first, and the fields
        // point only at the new ones.
        setData();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void mDataRecycle() {
        // Keyed on classifyView_all, so a second call does nothing. removeAllViews empties the
        // frame so the next setData starts with no tiles.
        if (this.classifyView_all!=null){
            LogUtil.log("mDataRecycle()方法");
            classifyView_all = null;
            classifyView_recommend = null;
            classifyView_hot = null;
            classifyView_tv = null;
            classifyView_action = null;
            classifyView_speed = null;
            classifyView_puz = null;
            classifyView_flight = null;
            classifyView_td = null;
            classifyView_chess = null;
            classifyView_sports = null;
            classifyView_qq = null;
            newFrameLayout.removeAllViews();
        }
    }

    @Override
    public void setLastFocus() {
        // Focuses the chess tile, the top of the rightmost column (z == 3). It is made focusable
        // first because requestFocus does not give focus to a view that is not focusable.
        if (classifyView_chess!=null){
            classifyView_chess.setFocusable(true);
            classifyView_chess.requestFocus();
            // Focusing chess does not fire classifyView_all's listener, so this does its two steps
            // directly: it opens every tile and then notifies the title side.
            allHasFocus();
            Intent intent=new Intent("com.calberio.TITLE_CLASSIFY_HAS_FOCUS");
            getActivity().sendBroadcast(intent);
        }
        // Runs even when no tiles exist, so scroll type 0 is always set when this is called.
        MyApplication.setViewpagerScrollType(0);//滑动关闭
    }

    @Override
    public void setFirstFocus() {
        // Identical to classifyViewAllHasFocus: after this, only the first tile can take focus.
        if (classifyView_all!=null){
            classifyView_all.setFocusable(true);
            classifyView_recommend.setFocusable(false);
            classifyView_hot.setFocusable(false);
            classifyView_tv.setFocusable(false);
            classifyView_action.setFocusable(false);
            classifyView_speed.setFocusable(false);
            classifyView_puz.setFocusable(false);
            classifyView_flight.setFocusable(false);
            classifyView_td.setFocusable(false);
            classifyView_chess.setFocusable(false);
            classifyView_sports.setFocusable(false);
            classifyView_qq.setFocusable(false);
        }
    }

    /**
     * Inner, non-static class, so it calls the enclosing fragment's classifyViewAllHasFocus
     * directly.
     */
    class MyBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered in initReceiver admits only this action, so this check only
            // repeats that restriction.
            if (intent.getAction().equals("com.calberio.CLASSIFY_HAS_FOCUS")){
                LogUtil.log("分类获取到焦点，广播收到");
                classifyViewAllHasFocus();//只让第一项可获取焦点
            }
        }
    }


}
