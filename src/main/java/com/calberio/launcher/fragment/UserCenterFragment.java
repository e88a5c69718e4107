/*
 * Builds a page of four focusable tiles (collection, TV manage, about, update check) in a
 * horizontal scroll strip, plus a QR-code panel. onCreateView runs initView, then registers a
 * receiver, then setData. setData adds the tiles and starts a worker thread that fetches the QR
 * target and posts it to handler, which writes the QR image file and redraws the panel. Focus is
 * gated: only the first tile is focusable until it gains focus, then all four become focusable. A
 * USER_HAS_FOCUS broadcast narrows focus back to the first tile.
 */
package com.calberio.launcher.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renmevex.update.RenmevexUpdateManager;
import com.renmevex.autofitviews.RelativeLayout;
import com.calberio.launcher.R;
import com.calberio.launcher.activity.AboutActivity;
import com.calberio.launcher.activity.MyCollectionActivity;
import com.calberio.launcher.activity.UninstallActivity;
import com.calberio.launcher.app.MyApplication;
import com.calberio.launcher.common.BaseFragment;
import com.calberio.launcher.utils.Action;
import com.calberio.launcher.utils.CommonUtils;
import com.calberio.launcher.utils.HttpUtils;
import com.calberio.launcher.utils.JsonParseUtil;
import com.calberio.launcher.utils.LogUtil;
import com.calberio.launcher.utils.QRCodeUtil;
import com.calberio.launcher.utils.UpdateCallbackListenerImpl;
import com.calberio.launcher.view.NewFrameLayout;
import com.calberio.launcher.view.UserCenterView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserCenterFragment extends BaseFragment {
    private HorizontalScrollView horizontalScrollView;
    private NewFrameLayout newFrameLayout;
    private UserCenterView userCenterView_my;
    private UserCenterView userCenterView_tvManage;
    private UserCenterView userCenterView_about;
    private UserCenterView userCenterView_update;
    private RelativeLayout rl_qrcode;
    private ImageLoader imageLoader;
    /**
     * The only msg.what value handler acts on; setData's worker thread posts it with the QR target
     * string as msg.obj.
     */
    private static final int HASQRCODE = 0;
    /**
     * Created once and reused. It is registered in initReceiver and unregistered in onDestroy,
     * both through getActivity().
     */
    private MyBroadcastReceiver myBroadcastReceiver;

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment, so the
     * file write and view update in handleMessage run there and not on setData's worker thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HASQRCODE:
                    final String str = (String) msg.obj;
                    // Writes a 214x214 QR image to the MyApplication.getFile_qrcode() path, which
                    // showQrcode then decodes from disk, so the file is both the output here and
                    // the input there.
                    QRCodeUtil.createQRImage(str, 214, 214, null, MyApplication.getFile_qrcode().getAbsolutePath());
                    showQrcode();
                default:
                    break;
            }
        }
    };
    /**
     * Retry counter for getQrcodePath. It is an instance field shared by its recursive calls and
     * is reset to 0 only when a non-empty response arrives.
     */
    private int request = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_usercenter, container, false);
        // initView must run before setData, because setData adds tiles to newFrameLayout and
        // myHasFocus reads the tile fields that setData fills.
        initView(v);
        initReceiver();
        setData();
        return v;

    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtil.log("管理onresume");
    }

    private void initReceiver() {
        if (myBroadcastReceiver == null) {
            myBroadcastReceiver = new MyBroadcastReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Action.USER_HAS_FOCUS);
        intentFilter.addAction(Action.ACTION_UPDATA_ISNEW);
        getActivity().registerReceiver(myBroadcastReceiver, intentFilter);
    }

    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent has one action, so at most one of these two checks matches per broadcast.
            if (intent.getAction().equals(Action.USER_HAS_FOCUS)){
                LogUtil.log("管理获取到焦点，收到广播");
                // Takes focusability away from all tiles but the first, so focus re-entering the
                // page lands on "my collection".
                myHasFocus();
            }
            if (intent.getAction().equals(Action.ACTION_UPDATA_ISNEW)){
                Toast.makeText(getActivity(), R.string.is_new, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with registerReceiver in initReceiver on the same activity.
        getActivity().unregisterReceiver(myBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void setData() {

        LogUtil.log("管理setdata");
        // Runs the network request off the calling thread. Only a non-null, non-empty result is
        // posted; on an exception the trace is printed and the panel keeps whatever showQrcode
        // drew earlier.
        new Thread(){
            @Override
            public void run() {
                try {
                    String str = getQrcodePath();
                    if (str != null && !str.equals("")) {
                        Message message = Message.obtain();
                        message.what = HASQRCODE;
                        message.obj = str;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        // Tiles are 277x566. x starts at 120 and grows by 277+24=301 per tile, giving 120, 421,
        // 722 and 1023. The last tile ends at 1300, plus its right margin of 60. y is 0 and serves
        // as the zero margin.
        int width = 0;
        int height = 0;
        width = 277;
        height = 566;
        int x = 120;
        int y = 0;
        int distance = 24;//图片间距
        int marginTop = 150;//上边距
        int marginRight = 60;
        for (int i = 0; i < 4; i++) {
            if (i != 0) {
                x += width;
                x += distance;
            }
            FrameLayout.LayoutParams lp = null;
            // Only the last tile gets a right margin (60), leaving space after it inside the
            // container.
            if (i==3) {
                lp = new FrameLayout.LayoutParams(width, height);
                lp.setMargins(x, marginTop, marginRight, y);
            }else{
                lp = new FrameLayout.LayoutParams(width, height);
                lp.setMargins(x, marginTop, y, y);
            }
            switch (i) {
                case 0:
                    userCenterView_my = new UserCenterView(getActivity(), R.string.my_collection, CommonUtils.readBitMap(getActivity(), R.drawable.setting_favorite));
                    userCenterView_my.setLayoutParams(lp);
                    setFocus(userCenterView_my);
                    newFrameLayout.addView(userCenterView_my);
                    userCenterView_my.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), MyCollectionActivity.class);
                            startActivity(intent);
                        }
                    });
                    // Records the D-pad direction in MyApplication, 1 for left and 2 for right.
                    // Returning false lets the key still move focus. There is no check on the
                    // event action, so both key-down and key-up events set the value.
                    userCenterView_my.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                                MyApplication.setViewpagerScrollType(1);
                            } else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT){
                                MyApplication.setViewpagerScrollType(2);
                            }
                            return false;
                        }
                    });
                    // When the first tile gains focus it makes all four tiles focusable, so the
                    // D-pad can move between them, and broadcasts TITLE_USER_HAS_FOCUS.
                    userCenterView_my.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus){
                                allHasFocus();
                                Intent intent = new Intent(Action.TITLE_USER_HAS_FOCUS);
                                getActivity().sendBroadcast(intent);
                            }
                        }
                    });
                    break;
                case 1:
                    userCenterView_tvManage = new UserCenterView(getActivity(), R.string.tv_manage, CommonUtils.readBitMap(getActivity(), R.drawable.setting_tv));
                    userCenterView_tvManage.setLayoutParams(lp);
                    setFocus(userCenterView_tvManage);
                    newFrameLayout.addView(userCenterView_tvManage);
                    userCenterView_tvManage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), UninstallActivity.class);
                            startActivity(intent);
                        }
                    });
                    break;
                case 2:
                    userCenterView_about = new UserCenterView(getActivity(), R.string.about, CommonUtils.readBitMap(getActivity(), R.drawable.setting_about));
                    userCenterView_about.setLayoutParams(lp);
                    setFocus(userCenterView_about);
                    newFrameLayout.addView(userCenterView_about);
                    userCenterView_about.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), AboutActivity.class);
                            startActivity(intent);
                        }
                    });
                    break;
                case 3:
                    userCenterView_update = new UserCenterView(getActivity(), R.string.check_update, CommonUtils.readBitMap(getActivity(), R.drawable.setting_update));
                    userCenterView_update.setLayoutParams(lp);
                    setFocus(userCenterView_update);
                    newFrameLayout.addView(userCenterView_update);
                    userCenterView_update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // TextUtils.isEmpty treats null as empty, so a missing update URL or
                            // channel ID makes the click do nothing.
                            if (TextUtils.isEmpty(MyApplication.getUpdataUrl()) || TextUtils.isEmpty(MyApplication.UMENG_CHANNEL_ID)){
                                return;
                            }
                            //检测更新
                            UpdateCallbackListenerImpl updateCallListener = new UpdateCallbackListenerImpl(getActivity());
                            RenmevexUpdateManager mInstance = RenmevexUpdateManager.getInstance();
                            mInstance.updateAtApp(getActivity(), MyApplication.getUpdataUrl(), MyApplication.UMENG_CHANNEL_ID, "YOUR_APP_KEY", "YOUR_APP_SECRET", updateCallListener);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
        // Runs after all four tile fields are set, so the page starts with only the first tile
        // focusable.
        myHasFocus();
    }

    @Override
    protected void initView(View view) {
        newFrameLayout = (NewFrameLayout) view.findViewById(R.id.nf_usercenter);
        imageLoader = ImageLoader.getInstance();
        rl_qrcode = (RelativeLayout) view.findViewById(R.id.rl_qrcode);
        horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.hs_usercenter);
        // Scales the strip width 1400 by display height relative to 1080. For a height of 720,
        // scale = 1.5 and width = 1400/1.5 = 933.33, truncated to 933. At height 1080 the layout's
        // own width is kept.
        if (MyApplication.getDisplayHeight() != 1080) {
            int width = 1400;
            float scale = 1080.0f / MyApplication.getDisplayHeight();
            width = (int) (width/scale);
            LogUtil.log("不是1080P的分辨率，比例是" + scale + "适配之后的宽度是" + width);
            LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
            horizontalScrollView.setLayoutParams(LP);
        }
        // Draws any QR file saved earlier right away, before the network fetch in setData
        // completes; with no file the panel stays as inflated.
        showQrcode();
    }

    /**
     * Shows the QR code file, written from the server's QR target by the HASQRCODE message, on the
     * phone picture. Before the file exists the panel stays empty.
     */
    private void showQrcode() {
        Bitmap bitmap2 = BitmapFactory.decodeFile(MyApplication.getFile_qrcode().getAbsolutePath());
        if (bitmap2 == null) {
            return;
        }
        Bitmap bitmap = CommonUtils.mergeBitmap(CommonUtils.readBitMap(MyApplication.getApp(), R.drawable.phone), bitmap2,53,123);
        rl_qrcode.setBackground(new BitmapDrawable(bitmap));
    }

    /**
     * The tiles are passed here, so UserCenterView is a NewFrameLayout. Focus scales a tile to
     * 1.15 over 250 ms, and the container newFrameLayout receives the shadow callback.
     */
    private void setFocus(NewFrameLayout view) {
        view.setFocusScale(1.15f);
        view.setScaleAnimationDuration(250);
        view.setShadowCallback(newFrameLayout);
    }

    /**
     * Used at startup and on the USER_HAS_FOCUS broadcast. It assumes setData has already created
     * all four tiles.
     */
    private void myHasFocus(){
        userCenterView_my.setFocusable(true);
        userCenterView_tvManage.setFocusable(false);
        userCenterView_about.setFocusable(false);
        userCenterView_update.setFocusable(false);
    }

    /**
     * Called from the first tile's focus listener to let focus travel freely across the row.
     */
    private void allHasFocus(){
        userCenterView_my.setFocusable(true);
        userCenterView_tvManage.setFocusable(true);
        userCenterView_about.setFocusable(true);
        userCenterView_update.setFocusable(true);
    }

    /**
     * Posts the fixed params to getHttpUrl(). A null or empty response recurses while request < 3,
     * so up to four requests are made in total; the result bubbles back through the recursion. A
     * non-empty response is parsed by JsonParseUtil and the counter is reset. When the attempts
     * run out, the method returns null. Exceptions propagate to setData's catch.
     */
    private String getQrcodePath() throws Exception{
        String responseJsonStr = null;
        String params = "responseType=12&tag=3";
        responseJsonStr = HttpUtils.myHttpPost(MyApplication.getHttpUrl(), params);
        LogUtil.log("获取到的用户中心首页json是"+responseJsonStr);
        String qrcodeUrl = null;
        // 请求失败时最多重试3次
        if ((responseJsonStr == null && request < 3)||(responseJsonStr != null && responseJsonStr.equals("") && request < 3)){
            request++;
            qrcodeUrl = getQrcodePath();
        }else if (responseJsonStr != null && !responseJsonStr.equals("")){
            qrcodeUrl = JsonParseUtil.getQrcodePath(responseJsonStr);
            request =0;
        }
        return qrcodeUrl;
    }
}
