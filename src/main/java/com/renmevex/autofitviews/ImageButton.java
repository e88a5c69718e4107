/*
 * Wraps the platform image button so that both its image and its background are set from scaled
 * drawables built by AutoFitHelper, and so its padding, minimum size and layout params pass
 * through the helper. Constructing from attributes reads the auto-fit flag and then replaces the
 * image and the background the superclass already set with scaled copies when the helper can
 * produce them. Padding and layout params are scaled only on the first call after construction.
 * The scale type is fixed to FIT_XY whatever a caller asks for.
 */
package com.renmevex.autofitviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renmevex.autofit.AutoFitView;
import com.renmevex.autofit.AutoFitHelper;

public class ImageButton extends android.widget.ImageButton implements AutoFitView {
    private boolean enabledAutoFit;
    /**
     * At 0 the next setPadding is scaled and this becomes 1; the layout params counter below works
     * the same way for setLayoutParams.
     */
    private int paddingApplied;
    private int layoutParamsApplied;


    public ImageButton(Context context, AttributeSet attrs){
        super(context, attrs);
        this.enabledAutoFit = true;
        this.paddingApplied = 0;
        this.layoutParamsApplied = 0;

        this.applyAttributes(context, attrs);
    }

    public ImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.enabledAutoFit = true;
        this.paddingApplied = 0;
        this.layoutParamsApplied = 0;

        this.applyAttributes(context, attrs);
    }

    /**
     * The image comes first and the background second; each is replaced only when the helper
     * returns an id other than -1 and then a non-null drawable.
     */
    private void applyAttributes(Context context, AttributeSet attrs){
        //Get the enabled autofit parameter
        this.enabledAutoFit = AutoFitHelper.isAutoFitEnabled(context, attrs);

        //Set the source image on view
        int resSrc = AutoFitHelper.getSrcResourceId(context, attrs);
        // A -1 id is skipped; a null drawable leaves the image the superclass constructor set.
        if(resSrc != -1){
            Drawable scaledDrawable = AutoFitHelper.getScaledDrawable(context, resSrc);
            if(scaledDrawable != null){
                super.setImageDrawable(scaledDrawable);
            }
        }

        //Set the background
        int resBackground = AutoFitHelper.getBackgroundResourceId(context, attrs);
        // Same rule as the image: -1 or a null drawable keeps the existing background.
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
        Drawable scaledDrawable = AutoFitHelper.getScaledDrawable(this.getContext(), resId);
        // Id 0 clears the background; any other null result keeps the current one, and the
        // unscaled resource is never used.
        if(scaledDrawable != null || resId == 0){
            super.setBackgroundDrawable(scaledDrawable);
        }
    }

    public void setEnabledAutoFit(boolean enabledAutoFit) {
        this.enabledAutoFit = enabledAutoFit;
    }

    @Override
    public void setImageResource(int resId){
        // Id 0 clears the image; any other null result keeps the current one, and the unscaled
        // resource is never applied.
        Drawable scaledDrawable = AutoFitHelper.getScaledDrawable(this.getContext(), resId);
        if(scaledDrawable != null || resId == 0){
            super.setImageDrawable(scaledDrawable);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params){
        // First call scaled, later calls passed through unchanged.
        if(this.layoutParamsApplied == 0){
            super.setLayoutParams(AutoFitHelper.scaleLayoutParams(this, params));
            ++this.layoutParamsApplied;
        }else{
            super.setLayoutParams(params);
        }
    }

    @Override
    public void setMinimumHeight(int minHeight){
        super.setMinimumHeight(AutoFitHelper.scaleHeight(this, minHeight));
    }

    @Override
    public void setMinimumWidth(int minWidth){
        super.setMinimumWidth(AutoFitHelper.scaleWidth(this, minWidth));
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom){
        // First call only: left and right through scaleWidth, top and bottom through scaleHeight.
        if(this.paddingApplied == 0){
            super.setPadding(AutoFitHelper.scaleWidth(this, left), AutoFitHelper.scaleHeight(this, top), AutoFitHelper.scaleWidth(this, right), AutoFitHelper.scaleHeight(this, bottom));
            ++this.paddingApplied;
        }else{
            super.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType){
        // The requested scale type is discarded and FIT_XY is set on every call.
        super.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
