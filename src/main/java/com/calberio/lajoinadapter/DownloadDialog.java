/*
 * Shows a download or upgrade progress dialog sized to the screen. The constructor reads the
 * display size. onCreate inflates the layout, and initView binds the views, sets the texts and
 * sizes the window through scaleSize. Callers then push progress through setProgressValue and
 * setTvProgress, which must come after onCreate because the views are bound only there.
 */
package com.calberio.lajoinadapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calberio.launcher.R;

public class DownloadDialog extends AlertDialog {
    private ProgressBar download_progress;
    private TextView tv_download_tv,tv_progress,tv_renmevex;
    private Context context;
    private boolean isUpdate;
    private int displayWidth;
    private int displayHeight;

    public DownloadDialog(Context context,boolean isUpdate) {
        super(context);
        this.context = context;
        // The display size is read here so that it is known before onCreate calls scaleSize.
        readDisplaySize(context);
        this.isUpdate=isUpdate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_dialog);
        initView();
    }

    private void initView() {
        tv_download_tv = findViewById(R.id.tv_download_tv);
        download_progress = findViewById(R.id.download_progress);
        tv_progress = findViewById(R.id.tv_progress);
        tv_renmevex = findViewById(R.id.tv_renmevex);
        if (isUpdate) {
            tv_download_tv.setText("正在升级中...请稍后");
        }else {
            tv_download_tv.setText(StringUtil.getString(9));
        }
        tv_renmevex.setText(StringUtil.getString(13));
        // With a maximum of 100, setProgressValue expects a percentage from 0 to 100.
        download_progress.setMax(100);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // scaleSize returns null when the display height is exactly 1080, so the 1000x570 base
        // size is used unchanged; otherwise the scaled pair replaces it.
        if (scaleSize(1000, 570) != null) {
            lp.width = (scaleSize(1000, 570))[0];
            lp.height = (scaleSize(1000, 570))[1];
        }else {
            lp.width = 1000;
            lp.height = 570;
        }
        // The dialog window is centred on screen with the computed width and height.
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    public void setProgressValue(int progress){
        download_progress.setProgress(progress);
    }

    public void setTvProgress(String progress){
        tv_progress.setText(progress);
    }

    /**
     * Takes a string resource id; the null check covers calls made before onCreate has bound the
     * views.
     */
    public void setTvText(int string){
        if (tv_download_tv!=null){
            tv_download_tv.setText(string);
        }else {
            Log.d("xgp", "tv_download_tv==null");
        }
    }

    /*
     * 获取设备当前分辨率
     * */
    public  void readDisplaySize(Context context ) {
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        // The size is recovered from Point's text form. For "Point(2560, 1440)", splitting on the
        // comma gives "Point(2560", which becomes 2560 once the prefix is cut. It also gives "
        // 1440)", which becomes 1440 once the last character is dropped and the rest is trimmed.
        String pointText = point.toString();
        //Point(2560, 1440)
        String widthText = pointText.split(",")[0];
        String heightText = pointText.split(",")[1];
        displayWidth = Integer.parseInt(widthText.substring("Point(".length(), widthText.length()));
        displayHeight = Integer.parseInt(heightText.substring(0, heightText.length() - 1).trim());

    }
    /*
     * 在16:9分辨率布局界面适应为其他分辨率等比放大或缩小图片
     * */
    public  int[] scaleSize(int w, int h) {

        int toScaleWidth = w;
        int toScaleHeight = h;
        int[] size = null;
        // The layout is designed for a 1080-pixel height and scaled proportionally. For a height
        // of 1440, scale is 0.75, so 1000x570 becomes 1333x760; for 720, scale is 1.5, giving
        // 666x380.
        if (displayHeight!=1080){
            float scale= (float) 1080/displayHeight;
            toScaleWidth = (int) (w / scale);
            toScaleHeight = (int) (h / scale);
            size=new int[]{toScaleWidth,toScaleHeight};
        }
        return size;
    }

}
