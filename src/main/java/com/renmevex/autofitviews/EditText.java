/*
 * Wraps the platform text field so its sizes go through AutoFitHelper before the superclass sees
 * them. Both constructors take attributes and then read the auto-fit flag, rescale the text size
 * the superclass already set, and replace the background with a scaled copy when one can be made.
 * Padding and layout params are scaled once, on the first call after construction, tracked by two
 * counters; minimum size, compound drawable padding and text size are scaled on every call. A
 * typeface from the helper overrides whatever typeface a caller passes.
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

public class EditText extends android.widget.EditText implements AutoFitView {
    /**
     * Starts true and is overwritten from the attributes in applyAttributes; exposed through
     * getEnabledAutoFit.
     */
    private boolean enabledAutoFit;
    /**
     * Zero means the next setPadding is scaled; it becomes 1 and stays there, so every later call
     * passes through.
     */
    private int paddingApplied;
    /**
     * Zero means the next setLayoutParams is scaled; afterwards params are applied as given.
     */
    private int layoutParamsApplied;

    public EditText(Context context, AttributeSet attrs){
        super(context, attrs);
        this.enabledAutoFit = true;
        this.paddingApplied = 0;
        this.layoutParamsApplied = 0;
        this.applyAttributes(context, attrs);
    }

    public EditText(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.enabledAutoFit = true;
        this.paddingApplied = 0;
        this.layoutParamsApplied = 0;
        this.applyAttributes(context, attrs);
    }

    /**
     * getTextSize returns the pixel size the superclass applied, so the text size step casts it to
     * int (18.5 becomes 18) and feeds it back through setTextSize(float) for scaling.
     */
    private void applyAttributes(Context context, AttributeSet attrs){
        //Get the enabled autofit parameter
        this.enabledAutoFit = AutoFitHelper.isAutoFitEnabled(context, attrs);

        //Set the text size scaled
        this.setTextSize(this.getTextSize());

        //Set the background
        int resBackground = AutoFitHelper.getBackgroundResourceId(context, attrs);
        // Skips a -1 id; a null scaled drawable keeps the background already applied by the
        // superclass constructor.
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
    public void setCompoundDrawablePadding(int padding){
        // Scaled on every call, so re-passing a value read back from the view scales it again.
        super.setCompoundDrawablePadding(AutoFitHelper.scaleSize(this, padding));
    }

    public void setEnabledAutoFit(boolean enabledAutoFit) {
        this.enabledAutoFit = enabledAutoFit;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params){
        // Only the first call is scaled; later calls, including re-setting the view's own params,
        // pass through.
        if(this.layoutParamsApplied == 0){
            super.setLayoutParams(AutoFitHelper.scaleLayoutParams(this, params));
            ++this.layoutParamsApplied;
        }else{
            super.setLayoutParams(params);
        }
    }

    @Override
    public void setMinimumHeight(int minHeight){
        // Scaled through scaleHeight on every call.
        super.setMinimumHeight(AutoFitHelper.scaleHeight(this, minHeight));
    }

    @Override
    public void setMinimumWidth(int minWidth){
        super.setMinimumWidth(AutoFitHelper.scaleWidth(this, minWidth));
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom){
        // First call only: horizontal edges through scaleWidth, vertical edges through
        // scaleHeight; later calls set the values unchanged.
        if(this.paddingApplied == 0){
            super.setPadding(AutoFitHelper.scaleWidth(this, left), AutoFitHelper.scaleHeight(this, top), AutoFitHelper.scaleWidth(this, right), AutoFitHelper.scaleHeight(this, bottom));
            ++this.paddingApplied;
        }else{
            super.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void setTextSize(float size){
        // Truncates to int before scaling (12.9 becomes 12) and hands the result straight to the
        // superclass in pixels.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoFitHelper.scaleSize(this, (int) size));
    }

    @Override
    public void setTextSize(int unit, float size){
        // The unit is ignored: 20 with COMPLEX_UNIT_DIP is applied as 20 px.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void setTypeface(Typeface typeface){
        // The helper's typeface, when non-null, replaces the argument; otherwise the argument is
        // applied.
        Typeface tf = AutoFitHelper.getCustomTypeface(this.getContext().getApplicationContext());
        if(tf != null){
            super.setTypeface(tf);
        }else{
            super.setTypeface(typeface);
        }
    }

}
