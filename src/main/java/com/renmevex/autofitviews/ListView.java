/*
 * Wraps the platform list so its padding, minimum size, layout params and divider height pass
 * through AutoFitHelper before the superclass applies them. Constructing from attributes reads the
 * auto-fit flag and replaces the background with a scaled drawable when the helper can produce
 * one. Padding and layout params are scaled only on the first call after construction, tracked by
 * counters reset to 0 once super() returns; divider height and minimum size are scaled every time.
 */
package com.renmevex.autofitviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.renmevex.autofit.AutoFitView;
import com.renmevex.autofit.AutoFitHelper;

public class ListView extends android.widget.ListView implements AutoFitView {
    private boolean enabledAutoFit;
    private int paddingApplied;
    /**
     * The padding counter above and this one share a rule: 0 means the next call is scaled, then 1
     * means later calls pass through.
     */
    private int layoutParamsApplied;

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.enabledAutoFit = true;
        this.paddingApplied = 0;
        this.layoutParamsApplied = 0;
        this.applyAttributes(context, attrs);
    }

    public ListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.enabledAutoFit = true;
        this.paddingApplied = 0;
        this.layoutParamsApplied = 0;
        this.applyAttributes(context, attrs);
    }

    /**
     * Only the flag and the background are read; the list has no other scaled attributes here.
     */
    private void applyAttributes(Context context, AttributeSet attrs){
        //Get the enabled autofit parameter
        this.enabledAutoFit = AutoFitHelper.isAutoFitEnabled(context, attrs);

        //Set the background
        int resBackground = AutoFitHelper.getBackgroundResourceId(context, attrs);
        // Skips a -1 id; a null drawable leaves the background set by the superclass constructor.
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
        // Id 0 clears the background; any other null result keeps the current one.
        Drawable scaledDrawable = AutoFitHelper.getScaledDrawable(this.getContext(), resId);
        if(scaledDrawable != null || resId == 0){
            super.setBackgroundDrawable(scaledDrawable);
        }
    }

    @Override
    public void setDividerHeight(int height){
        // Divider height goes through scaleHeight on each call.
        super.setDividerHeight(AutoFitHelper.scaleHeight(this, height));
    }

    public void setEnabledAutoFit(boolean enabledAutoFit) {
        this.enabledAutoFit = enabledAutoFit;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params){
        // First call scaled; later calls, such as re-setting the list's current params, are
        // applied as given.
        if(this.layoutParamsApplied == 0){
            super.setLayoutParams(AutoFitHelper.scaleLayoutParams(this, params));
            ++this.layoutParamsApplied;
        }else{
            super.setLayoutParams(params);
        }
    }

    @Override
    public void setMinimumHeight(int minHeight){
        // Scaled on every call, with no first-call guard.
        super.setMinimumHeight(AutoFitHelper.scaleHeight(this, minHeight));
    }

    @Override
    public void setMinimumWidth(int minWidth){
        super.setMinimumWidth(AutoFitHelper.scaleWidth(this, minWidth));
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom){
        // Only the first call is scaled: width scaling for left and right, height scaling for top
        // and bottom.
        if(this.paddingApplied == 0){
            super.setPadding(AutoFitHelper.scaleWidth(this, left), AutoFitHelper.scaleHeight(this, top), AutoFitHelper.scaleWidth(this, right), AutoFitHelper.scaleHeight(this, bottom));
            ++this.paddingApplied;
        }else{
            super.setPadding(left, top, right, bottom);
        }
    }
}
