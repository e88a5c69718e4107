/*
 * Shows game categories as a column of titles beside a grid of games, loading each category from
 * the server and appending further pages as the user reaches the grid's last items. A category is
 * chosen in three ways: from the launching intent's id, by moving through the title list, or by a
 * category broadcast. Each path highlights a title with setTitleViewFocus and calls
 * setContentData, which records the category in mWhat and posts the request on a new thread.
 * Replies are posted as messages to mHandler; handleMsg drops any reply for another category and
 * passes the list to mSetGridView. A fresh category resets the paging counters and installs the
 * grid's key, selection and click listeners, while later pages only append items.
 */
package com.calberio.launcher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.renmevex.autofitviews.ImageView;
import com.renmevex.autofitviews.LinearLayout;
import com.renmevex.autofitviews.ListView;
import com.renmevex.autofitviews.RelativeLayout;
import com.renmevex.autofitviews.TextView;
import com.calberio.launcher.R;
import com.calberio.launcher.adapter.ClassifyContentAdapter;
import com.calberio.launcher.adapter.ClassifyNameAdapter;
import com.calberio.launcher.app.MyApplication;
import com.calberio.launcher.common.BaseActivity;
import com.calberio.launcher.entity.ClassifyEntity;
import com.calberio.launcher.utils.CommonUtils;
import com.calberio.launcher.utils.HttpUtils;
import com.calberio.launcher.utils.JsonParseUtil;
import com.calberio.launcher.utils.LogUtil;
import com.calberio.launcher.view.TitleView;
import com.calberio.launcher.view.ZoneGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ClassifyActivity extends BaseActivity {
	/**
	 * Server category id from the _classifyId extra, -1 when the extra is missing; setData maps 0
	 * and 11 to 21 onto a title position.
	 */
	private int classifyId;
	
	/**
	 * Each CLASSIFY_* value does three jobs: it is a message code, a position in the title list
	 * (initView adds the titles in this order), and, for 1 to 11, the server cid minus 10. For
	 * example CLASSIFY_TV is 3, its title sits at position 3, and its request uses cid=13.
	 */
	private static final int CLASSIFY_ALL=0;
	private static final int CLASSIFY_RECOMMEND=1;
	private static final int CLASSIFY_HOT=2;
	private static final int CLASSIFY_TV=3;
	private static final int CLASSIFY_ACTION=4;
	private static final int CLASSIFY_SPEED=5;
	private static final int CLASSIFY_PUZ=6;
	private static final int CLASSIFY_FLIGHT=7;
	private static final int CLASSIFY_TD=8;
	private static final int CLASSIFY_CHESS=9;
	private static final int CLASSIFY_SPORTS=10;
	private static final int CLASSIFY_QQ=11;
	
	/**
	 * Message code for an appended page; 12 lies past the last category code 11, so it never
	 * clashes with a category reply.
	 */
	private static final int ADD_DATA=12;
	
	
	/**
	 * Number of the page last requested for the shown category; page 1 is the one loaded by
	 * setContentData.
	 */
	private int mPage = 1;
	/**
	 * Number of pages received for the shown category, counting the first; handleMsg raises it on
	 * each ADD_DATA reply.
	 */
	private int count = 1;
	// The category last asked for, set by setContentData.
	private int mWhat;

	/**
	 * Left-hand column of category titles; its selection listener switches category.
	 */
	private ListView lv_classifyName;
	private ZoneGridView gridView;
	private ClassifyNameAdapter classifyNameAdapter;
	private ClassifyContentAdapter classifyContentAdapter;
	private ImageView iv_wifi,iv_connect;
	private TextView tv_time;
	private RelativeLayout rl_loading;
	//分类名称
	private List<Integer> classifyNames;
	/**
	 * One TitleView per entry of classifyNames, in the same order, filled by setData and restyled
	 * by setTitleViewFocus.
	 */
	private List<TitleView> viewLists;

	/**
	 * Created once in initReceiver; registered in onCreate and unregistered in onDestroy.
	 */
	private MyBroadcastReceiver mBroadcastReceiver;
	private LinearLayout ll_classify;
	//用来记录GridView选中的View
	private View mView;
	
	@Override
	protected void handleMsg(Message msg) {
		// A reply of another category than the one last asked for (a page carries its category in
		// arg1) came too late and is dropped.
		if ((msg.what == ADD_DATA ? msg.arg1 : msg.what) != mWhat) {
			return;
		}
		// Each category case replaces the grid contents and swaps the loading view for the grid;
		// the twelve cases differ only in the code passed on.
		switch (msg.what) {
		case CLASSIFY_ALL:
			List<ClassifyEntity> lists_all=(List<ClassifyEntity>) msg.obj;
			mSetGridView(gridView,lists_all,CLASSIFY_ALL, false);
			setGridViewVisibility(false);
			break;
		case CLASSIFY_RECOMMEND:
			List<ClassifyEntity> lists_recommend=(List<ClassifyEntity>) msg.obj;
			mSetGridView(gridView,lists_recommend,CLASSIFY_RECOMMEND, false);
			setGridViewVisibility(false);
			break;
		case CLASSIFY_HOT:
			List<ClassifyEntity> lists_hot=(List<ClassifyEntity>) msg.obj;
			mSetGridView(gridView,lists_hot,CLASSIFY_HOT, false);
			setGridViewVisibility(false);
			break;
		case CLASSIFY_TV:
			List<ClassifyEntity> lists_tv=(List<ClassifyEntity>) msg.obj;
			mSetGridView(gridView,lists_tv,CLASSIFY_TV, false);
			setGridViewVisibility(false);
			break;
		case CLASSIFY_ACTION:
			List<ClassifyEntity> lists_action=(List<ClassifyEntity>) msg.obj;
			mSetGridView(gridView,lists_action,CLASSIFY_ACTION, false);
			setGridViewVisibility(false);
			break;
		case CLASSIFY_SPEED:
			List<ClassifyEntity> lists_speed=(List<ClassifyEntity>) msg.obj;
			mSetGridView(gridView,lists_speed,CLASSIFY_SPEED, false);
			setGridViewVisibility(false);
			break;
		case CLASSIFY_PUZ:
			List<ClassifyEntity> lists_puz=(List<ClassifyEntity>) msg.obj;
			mSetGridView(gridView,lists_puz,CLASSIFY_PUZ, false);
			setGridViewVisibility(false);
			break;
		case CLASSIFY_FLIGHT:
			List<ClassifyEntity> lists_flight=(List<ClassifyEntity>) msg.obj;
			mSetGridView(gridView,lists_flight,CLASSIFY_FLIGHT, false);
			setGridViewVisibility(false);
			break;
		case CLASSIFY_TD:
			List<ClassifyEntity> lists_td=(List<ClassifyEntity>) msg.obj;
			mSetGridView(gridView,lists_td,CLASSIFY_TD, false);
			setGridViewVisibility(false);
			break;
		case CLASSIFY_CHESS:
			List<ClassifyEntity> lists_chess=(List<ClassifyEntity>) msg.obj;
			mSetGridView(gridView,lists_chess,CLASSIFY_CHESS, false);
			setGridViewVisibility(false);
			break;
		case CLASSIFY_SPORTS:
			List<ClassifyEntity> lists_sports=(List<ClassifyEntity>) msg.obj;
			mSetGridView(gridView,lists_sports,CLASSIFY_SPORTS, false);
			setGridViewVisibility(false);
			break;
		case CLASSIFY_QQ:
			List<ClassifyEntity> lists_qq=(List<ClassifyEntity>) msg.obj;
			mSetGridView(gridView,lists_qq,CLASSIFY_QQ, false);
			setGridViewVisibility(false);
			break;
		// A further page is appended and the loading view is left as it is; counting it in count
		// lets the selection listener ask for the next page.
		case ADD_DATA:
			List<ClassifyEntity> list_add=(List<ClassifyEntity>) msg.obj;
			count++;
			mSetGridView(gridView,list_add,ADD_DATA, true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		// The adapter must exist before the grid is bound to it below and before mSetGridView
		// fills it.
		classifyContentAdapter=new ClassifyContentAdapter(this, 0);
		lv_classifyName = (ListView) findViewById(R.id.lv_classify_title);
		ll_classify=(LinearLayout) findViewById(R.id.ll_classify);
		ll_classify.setBackground(new BitmapDrawable(CommonUtils.readBitMap(this, R.drawable.bg_all)));
		lv_classifyName.setVerticalScrollBarEnabled(true);
		tv_time=(TextView) findViewById(R.id.tv_next_time);
		iv_connect=(ImageView) findViewById(R.id.iv_next_connect);
		iv_wifi=(ImageView) findViewById(R.id.iv_next_wifi);
		gridView=(ZoneGridView) findViewById(R.id.gv_classify);
		
		rl_loading=(RelativeLayout) findViewById(R.id.loading);
		gridView.setAdapter(classifyContentAdapter);
		// Padding is not clipped, so an item enlarged to 1.2 times near the grid's edge can draw
		// into the padding.
		gridView.setClipToPadding(false); 
		// The stock selector is made transparent; the highlight is left to ZoneGridView's own
		// selector, set to R.drawable.hover with scale values of 1.2.
		gridView.setSelector(android.R.color.transparent);
		gridView.setMySelector(R.drawable.hover);
		gridView.setMyScaleValues(1.2f, 1.2f);
		
		viewLists=new ArrayList<TitleView>();
		// Title string ids in CLASSIFY_* order; setData turns each into a TitleView, so inserting
		// one here shifts every position the switches rely on.
		classifyNames=new ArrayList<Integer>();
		classifyNames.add(R.string.classify_all);
		classifyNames.add(R.string.classify_recommend);
		classifyNames.add(R.string.classify_hot);
		classifyNames.add(R.string.classify_tv);
		classifyNames.add(R.string.classify_action);
		classifyNames.add(R.string.classify_speed);
		classifyNames.add(R.string.classify_puz);
		classifyNames.add(R.string.classify_flight);
		classifyNames.add(R.string.classify_td);
		classifyNames.add(R.string.classify_chess);
		classifyNames.add(R.string.classify_sports);
		classifyNames.add(R.string.classify_qq);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// -1 when the extra is missing, which setData's switch treats like any unknown id.
		classifyId = getIntent().getIntExtra("_classifyId", -1);
		LogUtil.log("分类界面获取到的分类ID是"+classifyId);
		setContentView(R.layout.activity_classify);

		// initView must run first: setData reads classifyNames and viewLists and may start a
		// request whose reply fills the grid.
		initView();
		setData();
		initReceiver();
		// Sent only after initReceiver, so broadcasts in the receiver's filter that follow are
		// already received.
		Intent mIntent = new Intent("com.device.connect.flag");
		sendBroadcast(mIntent);
		// The wifi icon is set once here; the receiver in this class never changes it.
		CommonUtils.isConnectedImage(this, iv_wifi);
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Page start and session resume are reported to the analytics agent, matched by the page
		// end and pause calls in onPause.
		MobclickAgent.onPageStart(this.getClass().getSimpleName()); 
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering here pairs with the single registerReceiver call made from onCreate.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	private void initReceiver() {
		if (mBroadcastReceiver == null)
			mBroadcastReceiver = new MyBroadcastReceiver();

		IntentFilter filter = new IntentFilter();
		filter.addAction("COM.ACTION.UPDATETIME");
		filter.addAction("com.device.connect");
		filter.addAction("com.device.loss.connect");
		filter.addAction("com.device.connect.info");
		//增加分类界面各个分类的广播事件
		filter.addAction("com.calberio.ACTION_CLASSIFY_ALL");
		filter.addAction("com.calberio.ACTION_CLASSIFY_RECOMMEND");
		filter.addAction("com.calberio.ACTION_CLASSIFY_HOT");
		filter.addAction("com.calberio.ACTION_CLASSIFY_TV");
		filter.addAction("com.calberio.ACTION_CLASSIFY_ACTION");
		filter.addAction("com.calberio.ACTION_CLASSIFY_SPEED");
		filter.addAction("com.calberio.ACTION_CLASSIFY_PUZ");
		filter.addAction("com.calberio.ACTION_CLASSIFY_FLIGHT");
		filter.addAction("com.calberio.ACTION_CLASSIFY_TD");
		filter.addAction("com.calberio.ACTION_CLASSIFY_CHESS");
		filter.addAction("com.calberio.ACTION_CLASSIFY_SPORTS");
		filter.addAction("com.calberio.ACTION_CLASSIFY_QQ");
		registerReceiver(mBroadcastReceiver, filter);
	}

	private void setData() {

		// One title view per category, each given a fixed 250 by 90 pixel layout in the list.
		for (int i = 0; i < classifyNames.size(); i++) {
			TitleView titleView = new TitleView(ClassifyActivity.this, classifyNames.get(i));
			AbsListView.LayoutParams textViewLP = new AbsListView.LayoutParams(250, 90);
			titleView.setLayoutParams(textViewLP);
			viewLists.add(titleView);
		}
		classifyNameAdapter = new ClassifyNameAdapter(ClassifyActivity.this, viewLists);
		lv_classifyName.setAdapter(classifyNameAdapter);
		LogUtil.log("IDshi"+classifyId);
		// classifyId is the server category id: 0 for all, 11..21 for the other categories
		switch (classifyId) 
		{
		// Position and code agree with the CLASSIFY_* order; for example id 15 gives position 5
		// and CLASSIFY_SPEED with cid=15.
		case 0:
			lv_classifyName.setSelection(0);
			setTitleViewFocus(viewLists.get(0));
			setContentData("responseType=17", CLASSIFY_ALL);
			break;
		case 11:
			lv_classifyName.setSelection(1);
			setTitleViewFocus(viewLists.get(1));
			setContentData("responseType=4&cid=11", CLASSIFY_RECOMMEND);
			break;
		case 12:
			lv_classifyName.setSelection(2);
			setTitleViewFocus(viewLists.get(2));
			setContentData("responseType=4&cid=12", CLASSIFY_HOT);
			break;
		case 13:
			lv_classifyName.setSelection(3);
			setTitleViewFocus(viewLists.get(3));
			setContentData("responseType=4&cid=13", CLASSIFY_TV);
			break;
		case 14:
			lv_classifyName.setSelection(4);
			setTitleViewFocus(viewLists.get(4));
			setContentData("responseType=4&cid=14", CLASSIFY_ACTION);
			break;
		case 15:
			lv_classifyName.setSelection(5);
			setTitleViewFocus(viewLists.get(5));
			setContentData("responseType=4&cid=15", CLASSIFY_SPEED);
			break;
		case 16:
			lv_classifyName.setSelection(6);
			setTitleViewFocus(viewLists.get(6));
			setContentData("responseType=4&cid=16", CLASSIFY_PUZ);
			break;
		case 17:
			lv_classifyName.setSelection(7);
			setTitleViewFocus(viewLists.get(7));
			setContentData("responseType=4&cid=17", CLASSIFY_FLIGHT);
			break;
		case 18:
			lv_classifyName.setSelection(8);
			setTitleViewFocus(viewLists.get(8));
			setContentData("responseType=4&cid=18", CLASSIFY_TD);
			break;
		case 19:
			lv_classifyName.setSelection(9);
			setTitleViewFocus(viewLists.get(9));
			setContentData("responseType=4&cid=19", CLASSIFY_CHESS);
			break;
		case 20:
			lv_classifyName.setSelection(10);
			setTitleViewFocus(viewLists.get(10));
			setContentData("responseType=4&cid=20", CLASSIFY_SPORTS);
			break;
		case 21:
			lv_classifyName.setSelection(11);
			setTitleViewFocus(viewLists.get(11));
			setContentData("responseType=4&cid=21", CLASSIFY_QQ);
			break;
		// An id of -1, or any id outside 0 and 11 to 21, selects no title and starts no request
		// here.
		default:
			break;
		}
		
		LogUtil.log("lv_classifyName setOnItemSelectedListener ");
		
		lv_classifyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The selected row is highlighted before the request, so the title changes at once
				// while the grid shows the loading view.
				TitleView titleView=(TitleView)view;
				setTitleViewFocus(titleView);
				// Positions equal the CLASSIFY_* codes; category 0 uses responseType=17, and the
				// others use responseType=4 with cid equal to the position plus 10.
				switch (position) 
				{
				case CLASSIFY_ALL:
					setContentData("responseType=17", CLASSIFY_ALL);
					break;
				case CLASSIFY_RECOMMEND:
					setContentData("responseType=4&cid=11", CLASSIFY_RECOMMEND);
					break;
				case CLASSIFY_HOT:
					setContentData("responseType=4&cid=12", CLASSIFY_HOT);
					break;
				case CLASSIFY_TV:
					setContentData("responseType=4&cid=13", CLASSIFY_TV);
					break;
				case CLASSIFY_ACTION:
					setContentData("responseType=4&cid=14", CLASSIFY_ACTION);
					break;
				case CLASSIFY_SPEED:
					setContentData("responseType=4&cid=15", CLASSIFY_SPEED);
					break;
				case CLASSIFY_PUZ:
					setContentData("responseType=4&cid=16", CLASSIFY_PUZ);
					break;
				case CLASSIFY_FLIGHT:
					setContentData("responseType=4&cid=17", CLASSIFY_FLIGHT);
					break;
				case CLASSIFY_TD:
					setContentData("responseType=4&cid=18", CLASSIFY_TD);
					break;
				case CLASSIFY_CHESS:
					setContentData("responseType=4&cid=19", CLASSIFY_CHESS);
					break;
				case CLASSIFY_SPORTS:
					setContentData("responseType=4&cid=20", CLASSIFY_SPORTS);
					break;
				case CLASSIFY_QQ:
					setContentData("responseType=4&cid=21", CLASSIFY_QQ);
					break;
				default:
					break;
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			
			}
		});
		
		LogUtil.log("lv_classifyName setOnItemSelectedListener finished ");

	}

	private void mSetGridView(final ZoneGridView gridView,
			List<ClassifyEntity> lists,final int type, boolean isAdd) {

		if (isAdd) {
			classifyContentAdapter.addAll(lists);
			classifyContentAdapter.notifyDataSetChanged();
			gridView.setSelected(true);
			// Assumes 40 items per page: after page 2 is appended mPage is 2, so the selection
			// lands on position 40, the first new item; a page past the end moves nothing.
			if (!lists.isEmpty()) {
				gridView.setSelection((mPage - 1)*40);
			}
			LogUtil.log("设置添加页面");
			// The listeners of the category's first page stay, with its type.
			return;
		} else {
			// A new category restarts paging at page 1 with one page received. The grid is made
			// unfocusable so focus stays in the title list until onKeyDown sees the right key.
			mPage = 1;
			count=1;
			classifyContentAdapter.clear();
			classifyContentAdapter.addAll(lists);
			classifyContentAdapter.notifyDataSetChanged();
			LogUtil.log("设置焦点为false");
			gridView.setFocusable(false);
		}

		// These listeners are set again on every new category and replace the previous ones, so
		// the captured type and gridView are those of the category shown.
		gridView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				//无焦点时,当最后一个条目在第一行，最后两个条目在第二行，最后两个条目在第三行等情况按下键
				boolean isNoHover=(gridView.getCount() % 4 == 0 && (gridView.getCount() - gridView.getSelectedItemPosition() <= 4) && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)) || 
						          (gridView.getCount() % 4 != 0 && (gridView.getCount() - gridView.getSelectedItemPosition() <= gridView.getCount() % 4) && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN);
				//当第一排获取焦点时按下键
				boolean isFirstUp=gridView.getSelectedItemPosition() < 4 && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP);
				// Returning true consumes the key, so focus does not leave the grid downward from
				// its last row or upward from its first row; the grid is taken as 4 columns wide.
				// With 10 items, 10 % 4 is 2, so down is held only on positions 8 and 9; with 8
				// items it is held on positions 4 to 7.
				boolean isBack=isNoHover || isFirstUp;
				return isBack;
				
			}
		});

		gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// A page still on its way (mPage above count) holds the next request back.
				// Selecting one of the last 4 items requests the next page. mPage only moves ahead
				// while it is not above count, so it runs at most one page ahead of the pages
				// received: from mPage 1 and count 1 it becomes 2, and stays 2 until an ADD_DATA
				// reply raises count to 2.
				if (gridView.getCount() - position <= 4 && mPage <= count) {
					if (mPage <= count) {
						mPage++;
					}
					LogUtil.log("请求次数是"+count);
					LogUtil.log("当前页数是"+mPage);
					// Category 0 pages use responseType=17; the others rebuild cid from type, so
					// type 9 gives cid=19.
					if(type==0)
					{
						new Thread() {
							public void run() {
								try {
									// mPage is read when the thread runs, not when it is started.
									String params = "responseType=17&page="
											+ mPage;
									String jsonData = HttpUtils.myHttpPost(
											MyApplication.getHttpUrl(), params);
									// On a null or empty reply nothing is sent, so count stays
									// below mPage and no further page is requested for this
									// category.
									if (jsonData != null
											&& !jsonData.equals("")) {
										List<ClassifyEntity> classifyEntities = JsonParseUtil
												.getClassifyEntity(jsonData);
										Message msg = Message.obtain();
										msg.what = ADD_DATA;
										// arg1 carries the category so handleMsg can drop a page
										// that arrives after the user switched category.
										msg.arg1 = type;
										msg.obj = classifyEntities;
										mHandler.sendMessage(msg);
									}
									
								} catch (Exception e) {
								}
							};
						}.start();
					}else
					{
						new Thread() {
							public void run() {
								try {
									// For example type 11 with mPage 3 gives
									// responseType=4&cid=21&page=3.
									String params = "responseType=4&cid=" + (type+10) + "&page="
											+ mPage;
									String jsonData = HttpUtils.myHttpPost(
											MyApplication.getHttpUrl(), params);
									if (jsonData != null
											&& !jsonData.equals("")) {
										List<ClassifyEntity> classifyEntities = JsonParseUtil
												.getClassifyEntity(jsonData);
										Message msg = Message.obtain();
										msg.what = ADD_DATA;
										msg.arg1 = type;
										msg.obj = classifyEntities;
										mHandler.sendMessage(msg);
									}
									
								} catch (Exception e) {
									e.printStackTrace();
								}
							};
						}.start();
					}
				}
				// The selected item is enlarged only while the grid has focus. mView remembers
				// that item so the next selection can shrink it back to 1.0.
				if (gridView.hasFocus()) {
					LogUtil.log("gridView有焦点");
					//将之前选中的view缩放效果去掉
					if(mView != null) {
			            CommonUtils.performFocusScale(false, mView, 1.0f, 1.0f);
			            
			         }
					//设置当前选中的view缩放效果
					if(gridView.getSelectedView() != null) {
						LogUtil.log("放大");
						mView = gridView.getSelectedView();
			            CommonUtils.performFocusScale(true, mView, 1.2f, 1.2f);
			            
			          }
				} else {
					LogUtil.log("gridView没有焦点");
					// Without focus no item stays enlarged; the grid's own zoom is reset.
					gridView.resetZoom();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LogUtil.log("点击的position=="+position);
				Intent intent=new Intent(ClassifyActivity.this, GameInfoActivity.class);
				// The clicked position indexes the adapter directly, which holds every page
				// appended so far for this category.
				intent.putExtra("_gameId", classifyContentAdapter.getItem(position).getGameId());
				startActivity(intent);
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack;
		// On the right key the grid becomes focusable and its current item is
		// enlarged, and returning false leaves the key unconsumed.
		if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT)
		{
			gridView.setFocusable(true);
			if(gridView.getSelectedView() != null) {
				mView = gridView.getSelectedView();
	            CommonUtils.performFocusScale(true, mView, 1.2f, 1.2f);   
	          }
			isBack = false;
		}else 
		{
			isBack=super.onKeyDown(keyCode, event);	
		}
		return isBack;
	}
	
	/**
	 * true shows the loading view in place of the grid; false, passed by each category reply,
	 * shows the grid again.
	 */
	private void setGridViewVisibility(boolean isLoading)
	{
		if(isLoading)
		{
			rl_loading.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		}else 
		{
			rl_loading.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
		}
	}
	
	private void setContentData(final String responseType,final int what)
	{
		// The loading view stays up until a reply for this category reaches handleMsg; a null or
		// empty reply, or an exception, leaves it shown.
		setGridViewVisibility(true);
		// Recorded before the thread starts, so a reply for an earlier category that lands later
		// fails handleMsg's check.
		mWhat = what;
		new Thread(){
			@Override
			public void run() {
				try {
					String jsonData=HttpUtils.myHttpPost(MyApplication.getHttpUrl(), responseType);
					if(jsonData!=null && !jsonData.equals(""))
					{
						List<ClassifyEntity> classifyEntity=JsonParseUtil.getClassifyEntity(jsonData);
						Message msg=Message.obtain();
						msg.what=what;
						msg.obj=classifyEntity;
						// The reply is handed over 500 ms after parsing, with msg.what carrying
						// the category code.
						mHandler.sendMessageDelayed(msg, 500);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	private void setTitleViewFocus(TitleView titleView)
	{
		// With no title views, nothing is restyled, not even the given one.
		if(viewLists!=null && viewLists.size()>0)
		{
			for(int j=0;j<viewLists.size();j++)
			{
				// Every title is first reset to gray, size 36 and a hidden line. This way only the
				// given view stays highlighted when it belongs to viewLists.
				viewLists.get(j).setLineVisibility(View.GONE);
				viewLists.get(j).changeTextViewColor(Color.GRAY);
				viewLists.get(j).setTextViewSize(36);
			}
			titleView.setTextViewSize(50);
			titleView.changeTextViewColor(Color.WHITE);
			titleView.setLineVisibility(View.VISIBLE);
		}
	}

	/**
	 * Updates the connection icon and clock, and switches the shown category on the
	 * com.calberio.ACTION_CLASSIFY_* actions.
	 */
	class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each action is tested on its own. The connection actions set iv_connect, and
			// com.device.connect.info picks the icon from its flag extra, which is false when
			// absent.
			if (intent.getAction().equals("com.device.connect")) {
				iv_connect.setImageResource(R.drawable.connect_icon);
			}

			if (intent.getAction().equals("com.device.loss.connect")) {
				iv_connect.setImageResource(R.drawable.ununited_icon);
			}

			if (intent.getAction().equals("com.device.connect.info")) {
				boolean flag = intent.getBooleanExtra("flag", false);
				if (flag) {
					iv_connect.setImageResource(R.drawable.connect_icon);
				} else {
					iv_connect.setImageResource(R.drawable.ununited_icon);
				}
			}

			// The clock text is refreshed through CommonUtils on each time update broadcast.
			if (intent.getAction().equals("COM.ACTION.UPDATETIME")) {
				CommonUtils.updateTime(tv_time);
			}
			
			// Category actions highlight the title and load its data as setData does, but they do
			// not move the list's selection.
			if (intent.getAction().equals("com.calberio.ACTION_CLASSIFY_ALL")) {
				setTitleViewFocus(viewLists.get(0));
				setContentData("responseType=17", CLASSIFY_ALL);
			}
			if (intent.getAction().equals("com.calberio.ACTION_CLASSIFY_RECOMMEND")) {
				setTitleViewFocus(viewLists.get(1));
				setContentData("responseType=4&cid=11", CLASSIFY_RECOMMEND);
			}
			if (intent.getAction().equals("com.calberio.ACTION_CLASSIFY_HOT")) {
				setTitleViewFocus(viewLists.get(2));
				setContentData("responseType=4&cid=12", CLASSIFY_HOT);
			}
			if (intent.getAction().equals("com.calberio.ACTION_CLASSIFY_TV")) {
				setTitleViewFocus(viewLists.get(3));
				setContentData("responseType=4&cid=13", CLASSIFY_TV);
			}
			if (intent.getAction().equals("com.calberio.ACTION_CLASSIFY_ACTION")) {
				setTitleViewFocus(viewLists.get(4));
				setContentData("responseType=4&cid=14", CLASSIFY_ACTION);
			}
			if (intent.getAction().equals("com.calberio.ACTION_CLASSIFY_SPEED")) {
				setTitleViewFocus(viewLists.get(5));
				setContentData("responseType=4&cid=15", CLASSIFY_SPEED);
			}
			if (intent.getAction().equals("com.calberio.ACTION_CLASSIFY_PUZ")) {
				setTitleViewFocus(viewLists.get(6));
				setContentData("responseType=4&cid=16", CLASSIFY_PUZ);
			}
			if (intent.getAction().equals("com.calberio.ACTION_CLASSIFY_FLIGHT")) {
				setTitleViewFocus(viewLists.get(7));
				setContentData("responseType=4&cid=17", CLASSIFY_FLIGHT);
			}
			if (intent.getAction().equals("com.calberio.ACTION_CLASSIFY_TD")) {
				setTitleViewFocus(viewLists.get(8));
				setContentData("responseType=4&cid=18", CLASSIFY_TD);
			}
			if (intent.getAction().equals("com.calberio.ACTION_CLASSIFY_CHESS")) {
				setTitleViewFocus(viewLists.get(9));
				setContentData("responseType=4&cid=19", CLASSIFY_CHESS);
			}
			if (intent.getAction().equals("com.calberio.ACTION_CLASSIFY_SPORTS")) {
				setTitleViewFocus(viewLists.get(10));
				setContentData("responseType=4&cid=20", CLASSIFY_SPORTS);
			}
			if (intent.getAction().equals("com.calberio.ACTION_CLASSIFY_QQ")) {
				setTitleViewFocus(viewLists.get(11));
				setContentData("responseType=4&cid=21", CLASSIFY_QQ);
			}
		}

	}

}
