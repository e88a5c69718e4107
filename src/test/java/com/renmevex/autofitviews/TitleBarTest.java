/*
 * Inflates the title bar layout into a FrameLayout and measures and lays it out at exactly
 * 1280x720. On this screen both axes scale by 2/3, so each design length arrives at two thirds of
 * itself. The test checks the bar's size, its text sizes and the spacing of its icons, and that an
 * image set later through setImageResource is scaled as well.
 */
package com.renmevex.autofitviews;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The screens' title bar, designed at 1920x1080 px, laid out on the 1280x720 TV screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class TitleBarTest {
    @Test
    public void titleBarComesOutAtTheScaledSizes() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout screen = new FrameLayout(context);
        LayoutInflater.from(context).inflate(R.layout.title_bar, screen, true);
        // An explicit measure and layout give real positions without attaching a window.
        screen.measure(MeasureSpec.makeMeasureSpec(1280, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1280, 720);

        View bar = screen.getChildAt(0);
        assertEquals(1280, bar.getWidth());
        // 80 px is two thirds of a 120 px design height.
        assertEquals(80, bar.getHeight());
        TextView back = bar.findViewById(R.id.tv_next_back);
        TextView time = bar.findViewById(R.id.tv_next_time);
        ImageView wifi = bar.findViewById(R.id.iv_next_wifi);
        ImageView connect = bar.findViewById(R.id.iv_next_connect);
        // A left of 60 here and a right of 1220 below leave 60 px at each edge of the 1280 px bar.
        assertEquals(60, back.getLeft());
        // Text sizes of 32 and 24 correspond to design sizes of 48 and 36.
        assertEquals(32f, back.getTextSize(), 0f);
        assertEquals(24f, time.getTextSize(), 0f);
        assertEquals(1220, time.getRight());
        assertEquals(32, wifi.getWidth());
        assertEquals(32, wifi.getHeight());
        // The icons sit 20 px apart: each right edge is 20 px left of its neighbour's left edge.
        assertEquals(time.getLeft() - 20, wifi.getRight());
        assertEquals(wifi.getLeft() - 20, connect.getRight());
        assertEquals(24, connect.getTop());

        // The icons the screens set are scaled too: a 96 px picture shows at 64 px.
        wifi.setImageResource(R.drawable.icon);
        assertEquals(64, wifi.getDrawable().getIntrinsicWidth());
    }
}
