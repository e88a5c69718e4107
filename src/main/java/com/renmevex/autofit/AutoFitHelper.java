package com.renmevex.autofit;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.renmevex.autofitviews.R;

/**
 * Reads the auto-fit attributes and scales sizes designed for a 1920x1080 screen to the real one:
 * horizontal values by width / 1920, vertical values by height / 1080, and sizes that must keep
 * their shape (text, compound padding) by the smaller of the two ratios.
 */
public class AutoFitHelper {
    private static final int DESIGN_WIDTH = 1920;
    private static final int DESIGN_HEIGHT = 1080;

    /**
     * enabled_auto_fit, true when it is absent.
     */
    public static boolean isAutoFitEnabled(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AUTO_FIT);
        boolean enabled = a.getBoolean(R.styleable.AUTO_FIT_enabled_auto_fit, true);
        a.recycle();
        return enabled;
    }

    /**
     * show_animation, false when it is absent.
     */
    public static boolean isAnimationShown(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IMG_ANIMATION);
        boolean shown = a.getBoolean(R.styleable.IMG_ANIMATION_show_animation, false);
        a.recycle();
        return shown;
    }

    /**
     * auto_background, -1 when it is absent.
     */
    public static int getBackgroundResourceId(Context context, AttributeSet attrs){
        return readResourceId(context, attrs, R.styleable.IMG_BACKGROUND, R.styleable.IMG_BACKGROUND_auto_background);
    }

    /**
     * auto_src, -1 when it is absent.
     */
    public static int getSrcResourceId(Context context, AttributeSet attrs){
        return readResourceId(context, attrs, R.styleable.IMG_SRC, R.styleable.IMG_SRC_auto_src);
    }

    /**
     * auto_drawableLeft, Top, Right and Bottom in that order, -1 for each one absent.
     */
    public static int[] readCompoundDrawableResIds(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TEXTVIEW_DRAWABLE);
        int[] ids = new int[]{
                a.getResourceId(R.styleable.TEXTVIEW_DRAWABLE_auto_drawableLeft, -1),
                a.getResourceId(R.styleable.TEXTVIEW_DRAWABLE_auto_drawableTop, -1),
                a.getResourceId(R.styleable.TEXTVIEW_DRAWABLE_auto_drawableRight, -1),
                a.getResourceId(R.styleable.TEXTVIEW_DRAWABLE_auto_drawableBottom, -1)};
        a.recycle();
        return ids;
    }

    private static int readResourceId(Context context, AttributeSet attrs, int[] styleable, int index){
        TypedArray a = context.obtainStyledAttributes(attrs, styleable);
        int id = a.getResourceId(index, -1);
        a.recycle();
        return id;
    }

    /**
     * A bitmap resource is taken at its file size, designed for 1920x1080, and scaled to the
     * screen. Nine-patches, colours and XML drawables stretch to the view and come back as they
     * are. Null for 0 or -1 (no resource) and when the resource can't be loaded.
     */
    public static Drawable getScaledDrawable(Context context, int resId){
        if(resId == 0 || resId == -1){
            return null;
        }
        try{
            Resources res = context.getResources();
            TypedValue value = new TypedValue();
            res.getValue(resId, value, true);
            String file = value.string == null ? "" : value.string.toString();
            if(!file.endsWith(".png") && !file.endsWith(".jpg") || file.endsWith(".9.png")){
                return res.getDrawable(resId);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
            if(bitmap == null){
                return null;
            }
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, fitLength(context, bitmap.getWidth(), true)),
                    Math.max(1, fitLength(context, bitmap.getHeight(), false)), true);
            // Shown at its pixel size, with no density scaling on top.
            scaled.setDensity(res.getDisplayMetrics().densityDpi);
            return new BitmapDrawable(res, scaled);
        }catch(Exception e){
            return null;
        }catch(OutOfMemoryError e){
            return null;
        }
    }

    /**
     * The app's own font. None ships with the app, so this is null and the views keep the
     * typeface they are given.
     */
    public static Typeface getCustomTypeface(Context context){
        return null;
    }

    public static int scaleWidth(View view, int px){
        return isEnabled(view) ? fitLength(view.getContext(), px, true) : px;
    }

    public static int scaleHeight(View view, int px){
        return isEnabled(view) ? fitLength(view.getContext(), px, false) : px;
    }

    /**
     * Text sizes and paddings that must keep their shape: the smaller of the two ratios.
     */
    public static int scaleSize(View view, int px){
        if(!isEnabled(view)){
            return px;
        }
        return Math.min(fitLength(view.getContext(), px, true), fitLength(view.getContext(), px, false));
    }

    /**
     * Scales positive widths and heights (MATCH_PARENT and WRAP_CONTENT are kept), left and right
     * margins by width and top and bottom margins by height. The params are changed in place.
     */
    public static ViewGroup.LayoutParams scaleLayoutParams(View view, ViewGroup.LayoutParams params){
        if(params == null || !isEnabled(view)){
            return params;
        }
        if(params.width > 0){
            params.width = scaleWidth(view, params.width);
        }
        if(params.height > 0){
            params.height = scaleHeight(view, params.height);
        }
        if(params instanceof ViewGroup.MarginLayoutParams){
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.leftMargin = scaleWidth(view, margins.leftMargin);
            margins.rightMargin = scaleWidth(view, margins.rightMargin);
            margins.topMargin = scaleHeight(view, margins.topMargin);
            margins.bottomMargin = scaleHeight(view, margins.bottomMargin);
        }
        return params;
    }

    /**
     * Line spacing is a vertical length.
     */
    public static int fitSpacing(Context context, int px){
        return fitLength(context, px, false);
    }

    /**
     * A length designed for 1920x1080 on the screen: by width when horizontal is true, else by
     * height, rounded to the nearest pixel.
     */
    public static int fitLength(Context context, int px, boolean horizontal){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if(horizontal){
            return Math.round((float) px * metrics.widthPixels / DESIGN_WIDTH);
        }
        return Math.round((float) px * metrics.heightPixels / DESIGN_HEIGHT);
    }

    private static boolean isEnabled(View view){
        return view instanceof AutoFitView && ((AutoFitView) view).getEnabledAutoFit();
    }
}
