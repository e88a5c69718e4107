/*
 * Builds one focusable launcher card from child views. The card is laid out in one of four styles
 * chosen by gameType and tag, or, in the second constructor, from an inflated rating layout. Each
 * build path stores the tag with setTag and makes the card its own click and focus-change
 * listener. Those callbacks forward to the listeners stored by setClickListener and
 * setFocusChangeListener, so those listeners can be set after construction. onFocusChanged also
 * reports to a CellFocusListener before the framework's own focus handling runs. Highlight images
 * start invisible and sit in package-visible fields.
 */
package com.calberio.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.renmevex.autofitviews.RelativeLayout;
import com.renmevex.autofitviews.TextView;
import com.calberio.util.DensityUtil;

public class GameItemView extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener{

	private Context context;
	private OnClickListener clickListener;
	private OnFocusChangeListener focusChangeListener;
	private ImageView imageView;
	private TextView titleView;
	/**
	 * Static, so a single value is shared by every card; it is passed as-is to each
	 * CellFocusListener call in onFocusChanged.
	 */
	private static boolean selectedFlag = false;
	private CellFocusListener focusCallback;
	private Animation focusInAnimation;
	private Animation focusOutAnimation;
	private Interpolator interpolator;
	private ImageView themeImageView;
	private ImageView colorView;
	private static final String TAG = GameItemView.class.getSimpleName();

	public GameItemView(Context context, int tag, int gameType, String title, Drawable image) {
		super(context);
		this.context = context;
		// The seven theme colour drawables must be filled in before initViews runs, because the
		// ordinary gameType 2 tile indexes this array through cycleIndex(tag).
		backgroundIds = new int[7];
		backgroundIds[0] = R.drawable.theme_color_0;
		backgroundIds[1] = R.drawable.theme_color_1;
		backgroundIds[2] = R.drawable.theme_color_2;
		backgroundIds[3] = R.drawable.theme_color_3;
		backgroundIds[4] = R.drawable.theme_color_4;
		backgroundIds[5] = R.drawable.theme_color_5;
		backgroundIds[6] = R.drawable.theme_color_6;
		initViews(context, tag, gameType, title, image);
	}
	
	/**
	 * Rating-card constructor; backgroundIds stays null on this path, and initRatingView does not
	 * read it.
	 */
	public GameItemView(Context context, Drawable bitmap, String gameName, Float star, int tag){
		super(context);
		this.context = context;
		initRatingView(context, tag, star, gameName, bitmap);
	}

	/**
	 * Picks one of the seven theme colours by tag: tag 9 gives 9 % 7 = 2, so theme_color_2, and
	 * tags 2, 9 and 16 share it. Non-negative tags yield 0 to 6; Java's % keeps the sign of a
	 * negative tag.
	 */
	private Integer cycleIndex(int tag) {
		return tag % 7;
	}

	public static float getScaleFactor() {
		return 1.0f;
	}

	/**
	 * Prepares the focus-in and focus-out scale animations. Both run 150 ms with ease-in/ease-out
	 * timing and pivot on the view centre. setFillAfter makes each keep its end state after
	 * finishing. Both init paths call this last.
	 */
	private void initAnimations(){
		focusInAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		focusOutAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		interpolator = new AccelerateDecelerateInterpolator();
		focusInAnimation.setDuration(150);
		focusInAnimation.setInterpolator(interpolator);
		focusInAnimation.setFillAfter(true);
		focusOutAnimation.setDuration(150);
		focusOutAnimation.setInterpolator(interpolator);
		focusOutAnimation.setFillAfter(true);
	}
	
	/**
	 * Highlight overlays created invisible; they stay null for the gameType 1 tag 100 card, for
	 * rating cards and for any gameType other than 1 or 2.
	 */
	ImageView outerHighlight;
	ImageView innerHighlight;

	int[] backgroundIds;

	/**
	 * Adds the children for one of four card styles: gameType 1 or 2, each split into a tag 100
	 * variant and an ordinary one. For any other gameType no children are added, but focus,
	 * listeners, tag and animations are still set up.
	 */
	private void initViews(Context context, int tag, int gameType, String title, Drawable bitmap) {

		setFocusable(true);
		setOnClickListener(this);
		setOnFocusChangeListener(this);
		setTag(tag);

		if (1 == gameType) {
			// Tag 100 in gameType 1: the image is centred 40dp from the top and fixed text is
			// centred 120dp from the top.
			if (100 == tag) {
				imageView = new ImageView(context);
				android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				lp.topMargin = DensityUtil.dpToPx(context, 40);
				imageView.setLayoutParams(lp);
				imageView.setImageDrawable(bitmap);
				
				addView(imageView);
				titleView = new TextView(context);
				titleView.setText("更 多");
				titleView.setTextColor(getResources().getColor(R.color.color_more_text));
				titleView.setTextSize(22.0f);
				android.widget.RelativeLayout.LayoutParams lpTitle = new android.widget.RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lpTitle.topMargin = DensityUtil.dpToPx(context, 120);
				lpTitle.addRule(RelativeLayout.CENTER_HORIZONTAL);
				titleView.setLayoutParams(lpTitle);
				
				addView(titleView);
			
			} else {
				
				// Ordinary gameType 1 card: a double_card background, a full-size outer highlight,
				// and an inner container inset 11dp on every side.
				setBackgroundDrawable(context.getResources().getDrawable(R.drawable.double_card));
				
				android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(-1, -1);
				outerHighlight = new ImageView(context);
				outerHighlight.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.card_highlight_effect));
				outerHighlight.setVisibility(View.INVISIBLE);
				outerHighlight.setLayoutParams(params);
				addView(outerHighlight);
				
				android.widget.RelativeLayout rl = new android.widget.RelativeLayout(context);
				android.widget.RelativeLayout.LayoutParams lpRl = new android.widget.RelativeLayout.LayoutParams(-1, -1);
				lpRl.setMargins(DensityUtil.dpToPx(context, 11), DensityUtil.dpToPx(context, 11), DensityUtil.dpToPx(context, 11),
						DensityUtil.dpToPx(context, 11));

				// One MATCH_PARENT params object is shared by the image, the inner highlight and
				// the colour layer, so all three fill the inset container.
				android.widget.RelativeLayout.LayoutParams params2 = new android.widget.RelativeLayout.LayoutParams(-1, -1);
				imageView = new ImageView(context);
				// This path sets no drawable on the image view; the bitmap argument is not applied
				// here.
				imageView.setLayoutParams(params2);
		
				rl.addView(imageView);
				
				innerHighlight = new ImageView(context);
				innerHighlight.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.card_highlight_effect));
				innerHighlight.setVisibility(View.INVISIBLE);
				innerHighlight.setLayoutParams(params2);
				rl.addView(innerHighlight);
				
				
				colorView = new ImageView(context);
				colorView.setBackgroundColor(getResources().getColor(R.color.color_card));
				colorView.setVisibility(View.VISIBLE);
				colorView.setLayoutParams(params2);
				// Children added later draw above earlier ones, so this solid color_card layer,
				// added last, covers the image and the inner highlight.
				rl.addView(colorView);
				
				addView(rl, lpRl);
			}

		} else if (2 == gameType) {
			// Tag 100 in gameType 2: the image fills the card minus 2dp at left, right and bottom,
			// and a fixed title sits 20dp from the left and 40dp from the top.
			if(100 == tag){
			
				imageView = new ImageView(context);
				android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(-1, -1);
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
				lp.setMargins(DensityUtil.dpToPx(context, 2), 0, DensityUtil.dpToPx(context, 2), DensityUtil.dpToPx(context, 2));
				imageView.setImageDrawable(bitmap);
				imageView.setLayoutParams(lp);
				
				outerHighlight = new ImageView(context);
				outerHighlight.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.card_highlight_effect));
				outerHighlight.setVisibility(View.INVISIBLE);
				// The outer highlight reuses the image's params and is added before it, so it lies
				// underneath the image at the same bounds.
				outerHighlight.setLayoutParams(lp);
				addView(outerHighlight);
				addView(imageView);
				android.widget.RelativeLayout rl = new android.widget.RelativeLayout(context);
				// The inner highlight's container fills the card but is pushed 5dp right and 5dp
				// down by its margins.
				android.widget.RelativeLayout.LayoutParams lpRl = new android.widget.RelativeLayout.LayoutParams(-1, -1);
				lpRl.leftMargin = DensityUtil.dpToPx(context, 5);
				lpRl.topMargin = DensityUtil.dpToPx(context, 5);
				
				innerHighlight = new ImageView(context);
				innerHighlight.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.card_highlight_effect));
				innerHighlight.setVisibility(View.INVISIBLE);
				innerHighlight.setLayoutParams(lpRl);
				rl.addView(innerHighlight);
				addView(rl, lpRl);
				
				titleView = new TextView(context);
				titleView.setText("设置");
				titleView.setTextSize(DensityUtil.dpToPx(context, 34));
				titleView.setTextColor(context.getResources().getColor(R.color.color_white));
				android.widget.RelativeLayout.LayoutParams lpTitle = new android.widget.RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lpTitle.leftMargin = DensityUtil.dpToPx(context, 20);
				lpTitle.topMargin = DensityUtil.dpToPx(context, 40);
				titleView.setLayoutParams(lpTitle);
				addView(titleView);
				
			}else{
				
				// Ordinary gameType 2 tile. It stacks a theme colour background chosen by
				// cycleIndex, the highlights, an 80dp icon centred 55dp from the top, a 60dp band
				// along the bottom and a one-line title.
				themeImageView = new ImageView(context);
				android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(-1, -1);
				params.setMargins(DensityUtil.dpToPx(context, 2), 0, DensityUtil.dpToPx(context, 2), DensityUtil.dpToPx(context, 2));
				themeImageView.setBackgroundResource(backgroundIds[cycleIndex(tag)]);
				themeImageView.setLayoutParams(params);
				
				outerHighlight = new ImageView(context);
				outerHighlight.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.card_highlight_effect));
				outerHighlight.setVisibility(View.INVISIBLE);
				outerHighlight.setLayoutParams(params);
				addView(outerHighlight);
				addView(themeImageView);
				
				android.widget.RelativeLayout rl = new android.widget.RelativeLayout(context);
				android.widget.RelativeLayout.LayoutParams lpRl = new android.widget.RelativeLayout.LayoutParams(-1, -1);
				lpRl.leftMargin = DensityUtil.dpToPx(context, 5);
				lpRl.topMargin = DensityUtil.dpToPx(context, 5);
				
				innerHighlight = new ImageView(context);
				innerHighlight.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.card_highlight_effect));
				innerHighlight.setVisibility(View.INVISIBLE);
				innerHighlight.setLayoutParams(lpRl);
				rl.addView(innerHighlight);
				addView(rl, lpRl);
				imageView = new ImageView(context);
				android.widget.RelativeLayout.LayoutParams layoutparam = new android.widget.RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutparam.addRule(RelativeLayout.CENTER_HORIZONTAL);
				layoutparam.width = DensityUtil.dpToPx(context, 80);
				layoutparam.height = DensityUtil.dpToPx(context, 80);
				layoutparam.topMargin = DensityUtil.dpToPx(context, 55);
				imageView.setImageDrawable(bitmap);
				imageView.setLayoutParams(layoutparam);
				addView(imageView);
				
				// The band spans from 10dp to 70dp above the card's bottom edge; the title below
				// is placed 25dp above the bottom, inside that range.
				ImageView itemBg = new ImageView(context);
				android.widget.RelativeLayout.LayoutParams lpItemBg = new android.widget.RelativeLayout.LayoutParams(-1, -2);
				lpItemBg.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				lpItemBg.addRule(RelativeLayout.CENTER_HORIZONTAL);
				lpItemBg.height = DensityUtil.dpToPx(context, 60);
				lpItemBg.setMargins(DensityUtil.dpToPx(context, 10), 0, DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 10));
				itemBg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.colud));
				itemBg.setLayoutParams(lpItemBg);
				addView(itemBg);
				
				titleView = new TextView(context);
				titleView.setText(title);
				titleView.setTextSize(DensityUtil.dpToPx(context, 16));
				titleView.setLines(1);
				titleView.setTextColor(context.getResources().getColor(R.color.color_white));
				android.widget.RelativeLayout.LayoutParams lpTitle = new android.widget.RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lpTitle.addRule(RelativeLayout.CENTER_HORIZONTAL);
				lpTitle.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				lpTitle.setMargins(DensityUtil.dpToPx(context, 10), 0, DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 25));
				titleView.setLayoutParams(lpTitle);
				addView(titleView);
				
			}
		}
		initAnimations();
	}

	/**
	 * Builds the rating card: it inflates game_rating_item and fills its image, name and rating
	 * bar. The inflated view is then stacked over a card_rating_highlight background inset 11dp.
	 */
	private void initRatingView(Context context, int tag, Float startRate, String gameName, Drawable bitmap){
		
		setFocusable(true);
		setOnClickListener(this);
		setOnFocusChangeListener(this);
		setTag(tag);

		
		
		android.widget.RelativeLayout.LayoutParams lpRl = new android.widget.RelativeLayout.LayoutParams(-1, -1);
		lpRl.setMargins(DensityUtil.dpToPx(context, 11), DensityUtil.dpToPx(context, 11), DensityUtil.dpToPx(context, 11),
				DensityUtil.dpToPx(context, 11));

		// Inflated with a null root, so any layout params on the XML root are dropped; the
		// WRAP_CONTENT params passed to addView below take their place.
		View view = LayoutInflater.from(context).inflate(R.layout.game_rating_item, null);
		imageView = (ImageView)view.findViewById(R.id.res_image);
		android.widget.TextView gameNameView = (android.widget.TextView)view.findViewById(R.id.game_list_gamename);
		RatingBar ratingBar  = (RatingBar)view.findViewById(R.id.game_rating_item_ratingBar);
		imageView.setImageDrawable(bitmap);
		gameNameView.setText(gameName);
		// startRate is a Float and is unboxed here, so a null rating throws a
		// NullPointerException.
		ratingBar.setRating(startRate);
		android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// This local shadows the innerHighlight field, which therefore stays null for rating
		// cards; unlike the other highlights, this one keeps the default visible state.
		ImageView innerHighlight = new ImageView(context);
		innerHighlight.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.card_rating_highlight));
		innerHighlight.setLayoutParams(lpRl);
		addView(innerHighlight);
		addView(view, lp);
		initAnimations();
	}
	
	/**
	 * Stored rather than passed to setOnClickListener, because the card is already its own click
	 * listener and forwards through onClick.
	 */
	public void setClickListener(OnClickListener listener) {
		clickListener = listener;
	}

	public void setFocusChangeListener(OnFocusChangeListener listener) {
		focusChangeListener = listener;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public android.widget.TextView getTextView() {
		return titleView;
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onClick(v);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (focusChangeListener != null) {
			focusChangeListener.onFocusChange(v, hasFocus);
		}
	}

	/**
	 * The CellFocusListener is told first. super.onFocusChanged then notifies the registered
	 * OnFocusChangeListener, which is this card, so onFocusChange and the stored
	 * focusChangeListener run after the callback.
	 */
	@Override
	protected void onFocusChanged(final boolean gainFocus, int direction, Rect previouslyFocusedRect) {

		if (focusCallback != null) {
			
			focusCallback.onCellFocus(this, gainFocus, selectedFlag);
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);

	}

	public void setFocusChangedCallback(CellFocusListener callback) {
		focusCallback = callback;
	}

}
