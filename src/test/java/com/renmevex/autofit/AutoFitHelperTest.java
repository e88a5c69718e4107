/*
 * Checks the autofit views on a 1280x800 screen whose ratios imply a 1920x1080 design size. Layout
 * sizes and margins scale per axis exactly once, while MATCH_PARENT and WRAP_CONTENT pass through
 * unchanged. Text uses the smaller ratio, and enabled_auto_fit set to false leaves every size as
 * given. Scaled drawables use each axis's ratio, and missing resource ids give null.
 */
package com.renmevex.autofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;

import com.renmevex.autofitviews.LinearLayout;
import com.renmevex.autofitviews.R;
import com.renmevex.autofitviews.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A 1280x800 screen: width scales by 2/3 and height by 20/27, so an axis mix-up shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class AutoFitHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sizesScaleByTheirAxisOnce() {
        LinearLayout view = new LinearLayout(context);
        MarginLayoutParams params = new MarginLayoutParams(960, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(96, 108, 192, 216);
        view.setLayoutParams(params);
        // Setting the same params object again must not scale twice: 960 became 640 on the first
        // call and stays 640.
        view.setLayoutParams(view.getLayoutParams());
        // 960 × 2/3 = 640.
        assertEquals(640, params.width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.height);
        // Horizontal margins scale by 2/3 (96 → 64, 192 → 128) and vertical ones by 20/27 (108 →
        // 80, 216 → 160).
        assertEquals(64, params.leftMargin);
        assertEquals(80, params.topMargin);
        assertEquals(128, params.rightMargin);
        assertEquals(160, params.bottomMargin);
        // On fresh params, a MATCH_PARENT width is kept and a height of 540 becomes 540 × 20/27 =
        // 400.
        ViewGroup.LayoutParams match = AutoFitHelper.scaleLayoutParams(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 540));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, match.width);
        assertEquals(400, match.height);

        // Text keeps its shape: the smaller ratio.
        TextView text = new TextView(context, Robolectric.buildAttributeSet().build());
        text.setTextSize(48);
        // 48 × min(2/3, 20/27) = 48 × 2/3 = 32, since 2/3 ≈ 0.667 is below 20/27 ≈ 0.741.
        assertEquals(32f, text.getTextSize(), 0f);
    }

    @Test
    public void autoFitOffKeepsTheDesignSizes() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.enabled_auto_fit, "false").build();
        TextView view = new TextView(context, attrs);
        // With auto fit off, the default text size equals a plain platform TextView's.
        assertEquals(new android.widget.TextView(context).getTextSize(), view.getTextSize(), 0f);
        view.setLayoutParams(new MarginLayoutParams(960, 540));
        view.setPadding(30, 30, 30, 30);
        view.setTextSize(48);
        // Neither the params, the padding nor the text size changes.
        assertEquals(960, view.getLayoutParams().width);
        assertEquals(540, view.getLayoutParams().height);
        assertEquals(30, view.getPaddingLeft());
        assertEquals(48f, view.getTextSize(), 0f);
    }

    @Test
    public void drawablesScaleByAxisAndMissingOnesAreNull() {
        Drawable icon = AutoFitHelper.getScaledDrawable(context, R.drawable.icon);
        // For the 96 px icon the title bar test names, 96 × 2/3 = 64 wide and 96 × 20/27 ≈ 71.1,
        // giving 71 high.
        assertEquals(64, icon.getIntrinsicWidth());
        assertEquals(71, icon.getIntrinsicHeight());
        // Ids 0, -1 and one past the icon's all give null instead of throwing.
        assertNull(AutoFitHelper.getScaledDrawable(context, 0));
        assertNull(AutoFitHelper.getScaledDrawable(context, -1));
        assertNull(AutoFitHelper.getScaledDrawable(context, R.drawable.icon + 0xfff));
        TextView view = new TextView(context); // and id 0 clears a view's background
        view.setBackgroundResource(R.drawable.icon);
        view.setBackgroundResource(0);
        assertNull(view.getBackground());
    }
}
