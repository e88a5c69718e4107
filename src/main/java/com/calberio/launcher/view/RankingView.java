/*
 * Shows one ranking panel: a title icon and name plus five fixed game slots, each with an icon
 * loaded asynchronously through the shared ImageLoader and a game name. The constructor stores the
 * list and calls initView, which inflates the layout, looks up the child views through findView,
 * fills the slots and registers this object as focus and click listener on each slot. Focus
 * changes swap a hover background on the slot. A click opens the game info screen with the game id
 * of the entry at that slot's position in the same list.
 */
package com.calberio.launcher.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renmevex.autofitviews.ImageView;
import com.renmevex.autofitviews.RelativeLayout;
import com.renmevex.autofitviews.TextView;
import com.calberio.launcher.R;
import com.calberio.launcher.activity.GameInfoActivity;
import com.calberio.launcher.app.MyApplication;
import com.calberio.launcher.entity.RankingInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.SoftReference;
import java.util.List;

public class RankingView extends RelativeLayout
		implements
			View.OnFocusChangeListener,
			View.OnClickListener {

	private RelativeLayout rl_1, rl_2, rl_3, rl_4, rl_5;// Layout1 - 5
	private ImageView iv_1, iv_2, iv_3, iv_4, iv_5;// icon1 - 5
	private TextView tv_1, tv_2, tv_3, tv_4, tv_5;// Gamename1 - 5
	private ImageView iv_ranking_icon;// ranking icon
	private TextView tv_ranking_name;// ranking name

	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * These wrap iv_1 - iv_5. Those fields and the view tree also hold the views strongly, so
	 * get() returns the view when initView passes it to the loader.
	 */
	private SoftReference<ImageView> softReference_1;
	private SoftReference<ImageView> softReference_2;
	private SoftReference<ImageView> softReference_3;
	private SoftReference<ImageView> softReference_4;
	private SoftReference<ImageView> softReference_5;

	private Context context;
	/**
	 * Kept so onClick can map a slot position to its entry: index 0 feeds slot one and index 4
	 * feeds slot five.
	 */
	private List<RankingInfo> rankingInfos;

	public RankingView(Context context, List<RankingInfo> infos,
			int drawableResID, int nameId) {
		super(context);
		// initView works only from its parameters, but onClick later relies on the stored context
		// and list.
		this.context = context;
		this.rankingInfos = infos;
		initView(context, infos, drawableResID, nameId);
	}

	/*
	 * method:initView param:context param:infos param:drawableResID param:nameId
	 * description:init view
	 */
	public void initView(Context context, List<RankingInfo> infos,
			int drawableResID, int nameId) {
		// This must run before findView, because findViewById only finds the children once the
		// layout has been inflated into this view.
		inflate(context, R.layout.view_ranking, this);
		findView();
		// set image, game name
		if (infos.size() >= 5) {
			imageLoader.displayImage(infos.get(0).getImagePath(),
					softReference_1.get(), MyApplication.getOptions());
			imageLoader.displayImage(infos.get(1).getImagePath(),
					softReference_2.get(), MyApplication.getOptions());
			imageLoader.displayImage(infos.get(2).getImagePath(),
					softReference_3.get(), MyApplication.getOptions());
			imageLoader.displayImage(infos.get(3).getImagePath(),
					softReference_4.get(), MyApplication.getOptions());
			imageLoader.displayImage(infos.get(4).getImagePath(),
					softReference_5.get(), MyApplication.getOptions());
			tv_1.setText(infos.get(0).getGameName());
			tv_2.setText(infos.get(1).getGameName());
			tv_3.setText(infos.get(2).getGameName());
			tv_4.setText(infos.get(3).getGameName());
			tv_5.setText(infos.get(4).getGameName());
		}
		// add listener
		rl_1.setOnFocusChangeListener(this);
		// Listeners are attached even when the slots were left unfilled, which is why onClick
		// checks the list size again.
		rl_2.setOnFocusChangeListener(this);
		rl_3.setOnFocusChangeListener(this);
		rl_4.setOnFocusChangeListener(this);
		rl_5.setOnFocusChangeListener(this);
		rl_1.setOnClickListener(this);
		rl_2.setOnClickListener(this);
		rl_3.setOnClickListener(this);
		rl_4.setOnClickListener(this);
		rl_5.setOnClickListener(this);
		// set title
		iv_ranking_icon.setImageResource(drawableResID);
		// nameId is a string resource ID, so setText(int) looks it up; a non-resource int throws
		// Resources.NotFoundException.
		tv_ranking_name.setText(nameId);
	}

	/*
	 * method:firstViewHasFocus
	 */
	public void firstViewHasFocus() {
		// This works because findView made rl_1 focusable; gaining focus then runs onFocusChange,
		// which paints the hover background.
		rl_1.requestFocus();
	}

	/*
	 * method:findView description:find the title views and the 5 ranking
	 * items, and make rl_1 - 5 focusable
	 */
	public void findView() {
		// find imageView
		iv_ranking_icon = (ImageView) findViewById(R.id.iv_ranking_name);
		tv_ranking_name = (TextView) findViewById(R.id.tv_ranking_name);
		iv_1 = (ImageView) findViewById(R.id.iv_ranking_item_icon_one);
		iv_2 = (ImageView) findViewById(R.id.iv_ranking_item_icon_two);
		iv_3 = (ImageView) findViewById(R.id.iv_ranking_item_icon_three);
		iv_4 = (ImageView) findViewById(R.id.iv_ranking_item_icon_four);
		iv_5 = (ImageView) findViewById(R.id.iv_ranking_item_icon_five);
		// Created after the iv_ fields are assigned, so each reference points at a view that has
		// already been found.
		softReference_1 = new SoftReference<ImageView>(iv_1);
		softReference_2 = new SoftReference<ImageView>(iv_2);
		softReference_3 = new SoftReference<ImageView>(iv_3);
		softReference_4 = new SoftReference<ImageView>(iv_4);
		softReference_5 = new SoftReference<ImageView>(iv_5);
		// find textView
		tv_1 = (TextView) findViewById(R.id.tv_ranking_item_gamename_one);
		tv_2 = (TextView) findViewById(R.id.tv_ranking_item_gamename_two);
		tv_3 = (TextView) findViewById(R.id.tv_ranking_item_gamename_three);
		tv_4 = (TextView) findViewById(R.id.tv_ranking_item_gamename_four);
		tv_5 = (TextView) findViewById(R.id.tv_ranking_item_gamename_five);
		// find rl
		rl_1 = (RelativeLayout) findViewById(R.id.rl_ranking_item_one);
		rl_2 = (RelativeLayout) findViewById(R.id.rl_ranking_item_two);
		rl_3 = (RelativeLayout) findViewById(R.id.rl_ranking_item_three);
		rl_4 = (RelativeLayout) findViewById(R.id.rl_ranking_item_four);
		rl_5 = (RelativeLayout) findViewById(R.id.rl_ranking_item_five);

		// The slot containers must be focusable to take focus from key navigation, which drives
		// both the hover highlight and the click.
		rl_1.setFocusable(true);
		rl_2.setFocusable(true);
		rl_3.setFocusable(true);
		rl_4.setFocusable(true);
		rl_5.setFocusable(true);

	}

	/*
	 * method:onFocusChange param:view param:hasFocus description:highlight
	 * the focused ranking item
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// All five slots behave alike: gaining focus sets the hover drawable, and losing it clears
		// the background completely. Views with any other id are ignored.
		switch (view.getId()) {
			case R.id.rl_ranking_item_one :
				if (hasFocus) {
					view.setBackgroundResource(R.drawable.ranking_hover);
				} else {
					view.setBackground(null);
				}
				break;
			case R.id.rl_ranking_item_two :
				if (hasFocus) {
					view.setBackgroundResource(R.drawable.ranking_hover);
				} else {
					view.setBackground(null);
				}
				break;
			case R.id.rl_ranking_item_three :
				if (hasFocus) {
					view.setBackgroundResource(R.drawable.ranking_hover);
				} else {
					view.setBackground(null);
				}
				break;
			case R.id.rl_ranking_item_four :
				if (hasFocus) {
					view.setBackgroundResource(R.drawable.ranking_hover);
				} else {
					view.setBackground(null);
				}
				break;
			case R.id.rl_ranking_item_five :
				if (hasFocus) {
					view.setBackgroundResource(R.drawable.ranking_hover);
				} else {
					view.setBackground(null);
				}
				break;
			default :
				break;
		}
	}

	/*
	 * method:onClick param:view description:open the game info of the
	 * clicked ranking item.
	 */
	@Override
	public void onClick(View view) {
		// items are only filled when there are at least 5 entries
		if (rankingInfos.size() < 5) {
			return;
		}
		// The slot id picks the list index. For example, a click on rl_ranking_item_three reads
		// rankingInfos.get(2) and passes its game id under the "_gameId" extra.
		switch (view.getId()) {
			// jump into game info
			case R.id.rl_ranking_item_one :
				Intent intent_one = new Intent(context, GameInfoActivity.class);
				intent_one.putExtra("_gameId", rankingInfos.get(0).getGameId());
				context.startActivity(intent_one);
				break;
			case R.id.rl_ranking_item_two :
				Intent intent_two = new Intent(context, GameInfoActivity.class);
				intent_two.putExtra("_gameId", rankingInfos.get(1).getGameId());
				context.startActivity(intent_two);
				break;
			case R.id.rl_ranking_item_three :
				Intent intent_three = new Intent(context,
						GameInfoActivity.class);
				intent_three.putExtra("_gameId",
						rankingInfos.get(2).getGameId());
				context.startActivity(intent_three);
				break;
			case R.id.rl_ranking_item_four :
				Intent intent_four = new Intent(context, GameInfoActivity.class);
				intent_four.putExtra("_gameId", rankingInfos.get(3).getGameId());
				context.startActivity(intent_four);
				break;
			case R.id.rl_ranking_item_five :
				Intent intent_five = new Intent(context,
						GameInfoActivity.class);
				intent_five.putExtra("_gameId", rankingInfos.get(4).getGameId());
				context.startActivity(intent_five);
				break;
			default :
				break;
		}
	}
}
