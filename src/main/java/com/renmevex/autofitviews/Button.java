/*
 * Wraps the platform button so that sizes given to it pass through AutoFitHelper before reaching
 * the superclass: padding, minimum size, compound drawable padding, layout params and text size.
 * Inflating from attributes reads the auto-fit flag, rescales the text size the superclass
 * constructor already applied, and swaps in a scaled background. Padding and layout params are
 * scaled only on the first call after construction, and later calls pass through unchanged. Text
 * sizes reach the superclass in pixels, and a typeface from the helper, when there is one,
 * replaces the typeface passed in.
 */
package com.renmevex.autofitviews;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.renmevex.autofit.AutoFitView;
import com.renmevex.autofit.AutoFitHelper;

public class Button extends android.widget.Button implements AutoFitView {
    /**
     * Returned by getEnabledAutoFit for the AutoFitView interface; starts true and is replaced
     * from the attributes when the constructor is given them.
     */
    private boolean enabledAutoFit;
    /**
     * Only 0 versus non-zero matters: at 0 the next setPadding is scaled and the counter moves to
     * 1, after which values pass through. The constructors reset it after super(), so a call made
     * while the superclass constructor runs is not counted.
     */
    private int paddingApplied;
    /**
     * Same first-call rule as paddingApplied, for setLayoutParams.
     */
    private int layoutParamsApplied;

    /**
     * Built in code with no attributes, so applyAttributes is skipped: auto-fit stays on and the
     * text size and background are left as the superclass set them.
     */
    public Button(Context context) {
        super(context);
        this.enabledAutoFit = true;
        this.paddingApplied = 0;
        this.layoutParamsApplied = 0;
    }

    public Button(Context context, AttributeSet attrs){
        super(context, attrs);
        this.enabledAutoFit = true;
        this.paddingApplied = 0;
        this.layoutParamsApplied = 0;

        this.applyAttributes(context, attrs);
    }

    public Button(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.enabledAutoFit = true;
        this.paddingApplied = 0;
        this.layoutParamsApplied = 0;

        this.applyAttributes(context, attrs);
    }

    /**
     * Runs after the superclass constructor has applied the XML attributes, so it adjusts values
     * already in place. getTextSize returns pixels, so the current pixel size is cast to int (42.7
     * becomes 42), passed through scaleSize and set again in pixels.
     */
    private void applyAttributes(Context context, AttributeSet attrs){
        //Get the enabled autofit parameter
        this.enabledAutoFit = AutoFitHelper.isAutoFitEnabled(context, attrs);

        //Set the text size scaled
        this.setTextSize(this.getTextSize());

        //Set the background
        int resBackground = AutoFitHelper.getBackgroundResourceId(context, attrs);
        // A -1 id from the helper means no background to scale; a null scaled drawable leaves the
        // background the superclass constructor set.
        if(resBackground != -1){
            Drawable scaledDrawable = AutoFitHelper.getScaledDrawable(context, resBackground);
            if(scaledDrawable != null){
                super.setBackgroundDrawable(scaledDrawable);
            }
        }
    }

    @Override
    public boolean getEnabledAutoFit() {
        return this.enabledAutoFit;
    }

    @Override
    public void setBackgroundResource(int resId){
        // Id 0 clears the background; on any other null result the current background is kept, and
        // the unscaled resource is never applied.
        Drawable scaledDrawable = AutoFitHelper.getScaledDrawable(this.getContext(), resId);
        if(scaledDrawable != null || resId == 0){
            super.setBackgroundDrawable(scaledDrawable);
        }
    }

    @Override
    public void setCompoundDrawablePadding(int padding){
        // Scaled on every call, with no first-call guard.
        super.setCompoundDrawablePadding(AutoFitHelper.scaleSize(this, padding));
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom){
        // The drawables pass through unchanged; only their padding is scaled.
        super.setCompoundDrawables(left, top, right, bottom);
    }
    public void setEnabledAutoFit(boolean enabledAutoFit) {
        this.enabledAutoFit = enabledAutoFit;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params){
        // The first call gets params scaled by the helper; any later call, such as one re-setting
        // this view's own layout params, is applied as given so the values are not scaled again.
        if(this.layoutParamsApplied == 0){
            super.setLayoutParams(AutoFitHelper.scaleLayoutParams(this, params));
            ++this.layoutParamsApplied;
        }else{
            super.setLayoutParams(params);
        }
    }

    @Override
    public void setMinimumHeight(int minHeight){
        // No first-call guard here, so passing back an already scaled height scales it again.
        super.setMinimumHeight(AutoFitHelper.scaleHeight(this, minHeight));
    }

    @Override
    public void setMinimumWidth(int minWidth){
        super.setMinimumWidth(AutoFitHelper.scaleWidth(this, minWidth));
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom){
        // First call only: left and right go through scaleWidth, top and bottom through
        // scaleHeight.
        if(this.paddingApplied == 0){
            super.setPadding(AutoFitHelper.scaleWidth(this, left), AutoFitHelper.scaleHeight(this, top), AutoFitHelper.scaleWidth(this, right), AutoFitHelper.scaleHeight(this, bottom));
            ++this.paddingApplied;
        }else{
            super.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void setTextSize(float size){
        // The float is truncated before scaling (14.9 becomes 14), and the result goes through the
        // two-argument overload below as pixels.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoFitHelper.scaleSize(this, (int) size));
    }

    @Override
    public void setTextSize(int unit, float size){
        // The unit argument is ignored and size is always applied as pixels, so 16 with
        // COMPLEX_UNIT_SP is set as 16 px.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void setTypeface(Typeface typeface){
        // A typeface from the helper, looked up through the application context, is used in place
        // of the argument; the argument is applied only when the helper returns null.
        Typeface tf = AutoFitHelper.getCustomTypeface(this.getContext().getApplicationContext());
        if(tf != null){
            super.setTypeface(tf);
        }else{
            super.setTypeface(typeface);
        }
    }
}
