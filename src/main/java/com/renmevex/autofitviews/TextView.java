package com.renmevex.autofitviews;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.renmevex.autofit.AutoFitView;
import com.renmevex.autofit.AutoFitHelper;

/**
 * Custom {@link TextView} class that applies auto fit layout looking to
 * provide the same design in multiple screen sizes.
 *
 * Developer may or may not decide to set this configuration to the layout
 * though an attribute value set to this custom {@link TextView}.
 */
public class TextView extends android.widget.TextView implements AutoFitView {

    /**
     * Holds whether layout should auto fit or not.
     */
    private boolean enabledAutoFit = true;

    /**
     * Holds whether the padding have been applied or not.
     */
    private int paddingApplied = 0;

    /**
     * Holds whether the {@link LayoutParams} have been applied or not.
     */
    private int layoutParamsApplied = 0;

    /**
     * Constructs a {@link TextView} with the given {@link Context}.
     *
     * @param context - {@link Context} could not be null, but it won't be check.
     */
    public TextView(final Context context) {
        super(context);
    }
    

    /**
     * Constructs a {@link TextView} with the given {@link Context} and {@link AttributeSet}.
     *
     * @param context - {@link Context} could not be null, but it won't be check.
     * @param attrs - {@link AttributeSet} could not be null, but it won't be check.
     */
    public TextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    /**
     * Constructs a {@link TextView} with the given {@link Context}, {@link AttributeSet} and defStyle.
     *
     * @param context - {@link Context} could not be null, but it won't be check.
     * @param attrs - {@link AttributeSet} could not be null, but it won't be check.
     * @param defStyle - default style passed to the parent view.
     */
    public TextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    /**
     * Applies all attribute values to default {@link TextView}.
     *
     * @param context - {@link Context} could not be null, but it won't be check.
     * @param attrs - {@link AttributeSet} could not be null, but it won't be check.
     */
    private void applyAttributes(final Context context, final AttributeSet attrs) {
        /*
         * Sets the defaults to default behaviour.
         */
        this.enabledAutoFit = AutoFitHelper.isAutoFitEnabled(context, attrs);
        setTextSize(getTextSize());
        /*
         * Applies the background drawable if there is any.
         */
        int backgroundResId = AutoFitHelper.getBackgroundResourceId(context, attrs);
        if(backgroundResId != -1) {
            Drawable bk = AutoFitHelper.getScaledDrawable(context, backgroundResId);
            if(bk != null) {
                super.setBackgroundDrawable(bk);
            }
        }
        /*
         * Extract drawable[left], drawable[top], drawable[right] and drawable[bottom]
         * if there is any.
         */
        int[] drawables = AutoFitHelper.readCompoundDrawableResIds(context, attrs);
        Drawable[] compoundDrawables = getCompoundDrawables();
        Drawable dleft = compoundDrawables[0];
        Drawable dtop = compoundDrawables[1];
        Drawable dright = compoundDrawables[2];
        Drawable dbottom = compoundDrawables[3];

        int drawableLeftResId = drawables[0];
        if(drawableLeftResId != -1) {
            dleft = AutoFitHelper.getScaledDrawable(context, drawableLeftResId);
        }
        int drawableTopResId = drawables[1];
        if(drawableTopResId != -1) {
            dtop = AutoFitHelper.getScaledDrawable(context, drawableTopResId);
        }
        int drawableRightResId = drawables[2];
        if(drawableRightResId != -1) {
            dright = AutoFitHelper.getScaledDrawable(context, drawableRightResId);
        }
        int drawableBottomResId = drawables[3];
        if(drawableBottomResId != -1) {
            dbottom = AutoFitHelper.getScaledDrawable(context, drawableBottomResId);
        }

        super.setCompoundDrawablesWithIntrinsicBounds(dleft, dtop, dright, dbottom);
    }

    /**
     * Gets true if the current layout have been defined to auto fit,
     * false otherwise.
     *
     * @return True if the current layout have been defined to auto fit,
     * false otherwise.
     */
    @Override
    public boolean getEnabledAutoFit() {
        return this.enabledAutoFit;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setBackgroundResource(final int resId) {
        Drawable d = AutoFitHelper.getScaledDrawable(getContext(), resId);
        if(d != null || resId == 0) {
            super.setBackgroundDrawable(d);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCompoundDrawablePadding(final int padding) {
        int amendPadding = AutoFitHelper.scaleSize(this, padding);
        super.setCompoundDrawablePadding(amendPadding);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(final int left, final int top, final int right, final int bottom) {
        Drawable dleft = AutoFitHelper.getScaledDrawable(getContext(), left);
        Drawable dtop = AutoFitHelper.getScaledDrawable(getContext(), top);
        Drawable dright = AutoFitHelper.getScaledDrawable(getContext(), right);
        Drawable dbottom = AutoFitHelper.getScaledDrawable(getContext(), bottom);
        super.setCompoundDrawablesWithIntrinsicBounds(dleft, dtop, dright, dbottom);
    }

    /**
     * Sets whether the current layout should auto fit.
     *
     * @param enabledAutoFit - true to auto fit, false otherwise.
     */
    public void setEnabledAutoFit(final boolean enabledAutoFit) {
        this.enabledAutoFit = enabledAutoFit;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setLayoutParams(final ViewGroup.LayoutParams params) {
        if(this.layoutParamsApplied == 0) {
            ViewGroup.LayoutParams amendLayoutParams = AutoFitHelper.scaleLayoutParams(this, params);
            super.setLayoutParams(amendLayoutParams);
            this.layoutParamsApplied++;
        } else {
            super.setLayoutParams(params);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setLineSpacing(final float add, final float mult) {
        int amendAdd = AutoFitHelper.fitSpacing(getContext(), (int) add);
        super.setLineSpacing(amendAdd, mult);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setMaxWidth(final int maxpixels) {
        int amendMax = maxpixels;
        /*
         * -1 and Integer.MAX_VALUE mean no limit.
         */
        if(maxpixels != -1 && maxpixels != Integer.MAX_VALUE) {
            amendMax = AutoFitHelper.fitLength(getContext(), maxpixels, true);
        }
        super.setMaxWidth(amendMax);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setMinimumHeight(final int minHeight) {
        int amendedMinimum = AutoFitHelper.scaleHeight(this, minHeight);
        super.setMinimumHeight(amendedMinimum);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setMinimumWidth(final int minWidth) {
        int amendedMinimum = AutoFitHelper.scaleWidth(this, minWidth);
        super.setMinimumWidth(amendedMinimum);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPadding(final int left, final int top, final int right, final int bottom) {
        if(this.paddingApplied == 0) {
            int amendLeft = AutoFitHelper.scaleWidth(this, left);
            int amendTop = AutoFitHelper.scaleHeight(this, top);
            int amendRight = AutoFitHelper.scaleWidth(this, right);
            int amendBottom = AutoFitHelper.scaleHeight(this, bottom);
            super.setPadding(amendLeft, amendTop, amendRight, amendBottom);
            this.paddingApplied++;
        } else {
            super.setPadding(left, top, right, bottom);
        }
    }

    /**
     * Sets the text size for a given value; the unit is ignored
     * and the value is always taken as pixels.
     *
     * @param unit - ignored.
     * @param value - The desired size in pixels.
     */
    @Override
    public void setTextSize(final int unit, final float value) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, value);
    }

    /**
     * Sets the text size for a given value.
     * See TypedValue for the possible dimension units.
     *
     * @param value - The desired size in the given units.
     */
    @Override
    public void setTextSize(final float value) {
        float amendPixels = AutoFitHelper.scaleSize(this, (int) value);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, amendPixels);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTypeface(Typeface tf) {
        Typeface typeface = AutoFitHelper.getCustomTypeface(getContext().getApplicationContext());
        if(typeface != null) {
            super.setTypeface(typeface);
        } else {
            super.setTypeface(tf);
        }
    }


}
