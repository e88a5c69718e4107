/*
 * Shows a fixed QR-code screen that reuses the detail screen's view ids. onCreate binds the status
 * icon, then sets the QR and logo drawables and a fixed version label and gives the button focus.
 * It then starts an ErWMShowThread that is given this activity. Listener objects built with this
 * activity handle the button's click and focus and the code area's focus. onResume registers an
 * ErWMReceiver for the two device connection actions, and onPause unregisters it.
 */
package com.calberio.details;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmevex.data.StatisticsAgent;
import com.calberio.launcher.CalberioApplication;
import com.calberio.launcher.R;
import com.calberio.widget.SystemInfoView;

public class GameDetalisErWMActivity extends Activity
{

  Context context;

  /**
   * Created during construction with a reference to this activity, before any view is bound.
   */
  Handler handler = new ErWMHandler(this);

  private TextView versionView;

  private Button actionButton;

  private ImageView qrView;

  ImageView playIcon;

  ImageView coverView;

  ImageView logoView;

  private ErWMReceiver stateReceiver;

  private boolean firstRun = true;

  private RelativeLayout actionLayout;

  private SystemInfoView systemInfoView;

  ImageView statusIcon;

  /* Shown while the code area has focus */
  View videoFrame;

  /* Shown while the button has focus */
  View focusIndicator;

  /**
   * Status 0 shows the connect-fault icon, and any other value shows the connect-ok icon; the
   * status is read once at creation.
   */
  private void initSystemInfo() {
    this.systemInfoView = ((SystemInfoView)findViewById(R.id.systeminfo));
    this.statusIcon = ((ImageView)findViewById(R.id.status_icon));
    if (CalberioApplication.getInstance().getStatus() == 0)
      this.statusIcon.setImageDrawable(getResources().getDrawable(
        R.drawable.state_net_connectfault));
    else
      this.statusIcon.setImageDrawable(getResources().getDrawable(
        R.drawable.state_net_connectok));
  }

  /**
   * Listens only for the device connect and disconnect actions, with none of the game state
   * actions the detail screen uses.
   */
  private void registerStateReceiver(Context context)
  {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.device.connect");
    intentFilter.addAction("com.device.loss.connect");
    this.stateReceiver = new ErWMReceiver(this);
    context.registerReceiver(this.stateReceiver, intentFilter);
  }

  private void startShowThread() {
    ErWMShowThread thread = new ErWMShowThread(this);
    thread.start();
  }

  private void initViews()
  {
    // The views keep the ids of the detail layout: qrView binds R.id.app_icon, versionView binds
    // R.id.price and coverView binds R.id.cover.
    this.qrView = ((ImageView)findViewById(R.id.app_icon));
    this.versionView = ((TextView)findViewById(R.id.price));
    this.actionButton = ((Button)findViewById(R.id.details_action_button));
    this.playIcon = ((ImageView)findViewById(R.id.qrlayout_image));
    this.logoView = ((ImageView)findViewById(R.id.qr_icon));
    this.actionLayout = ((RelativeLayout)findViewById(R.id.reactLayout));
    this.coverView = ((ImageView)findViewById(R.id.cover));
    this.videoFrame = findViewById(R.id.video_frame);
    this.focusIndicator = findViewById(R.id.focus_indicator);
    this.qrView.setBackgroundDrawable(getResources()
      .getDrawable(R.drawable.qrcode));
    // The version label is a fixed string, not read from the package.
    this.versionView.setText("V2.0.2442");
    this.logoView.setBackgroundDrawable(this.context.getResources()
      .getDrawable(R.drawable.qr_icon));
    this.actionButton.setOnClickListener(new ErWMFinishListener(this));
    this.actionButton
      .setOnFocusChangeListener(new ErWMFocusVisibilityListener(this));
    // Focus starts on the button, so a D-pad centre press reaches ErWMFinishListener immediately.
    this.actionButton.requestFocus();

    this.actionLayout
      .setOnFocusChangeListener(new ErWMFocusLogListener(this));
  }

  public void onBackPressed()
  {
    super.onBackPressed();
    finish();
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.recommend_qrview);
    this.context = this;
    initSystemInfo();
    // Views are bound before the show thread starts.
    initViews();
    startShowThread();
  }

  protected void onDestroy() {
    // Here the system info view is released before the superclass teardown.
    this.systemInfoView.release(this.context);
    super.onDestroy();
  }

  protected void onPause() {
    super.onPause();
    StatisticsAgent.onPageEnd(GameDetalisErWMActivity.class.getSimpleName());
    StatisticsAgent.onPause(this);
    com.analytics.page.PageTracker.getInstance(this).onPageEnd();
    // Pairs with the registration in onResume; each resume creates a new receiver, which this call
    // removes.
    unregisterReceiver(this.stateReceiver);
  }

  protected void onResume() {
    super.onResume();
    StatisticsAgent.onPageStart(GameDetalisErWMActivity.class.getSimpleName());
    StatisticsAgent.onResume(this);
    com.analytics.page.PageTracker.getInstance(this)
      .onPageStart(GameDetalisErWMActivity.class.getSimpleName(), GameDetalisErWMActivity.class.getName());
    this.systemInfoView.refresh();
    registerStateReceiver(this.context);
  }
}
