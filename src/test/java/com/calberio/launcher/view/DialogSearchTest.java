/*
 * Checks two views on a landscape 1280x720 screen. The search dialog, once a QR image has been
 * written to the path MyApplication gives, shows its caption and an image drawable. A
 * NewFrameLayout asked twice to show a focus shadow ends with exactly one child. The first test
 * writes the file itself, so it does not depend on the user-centre test having run.
 */
package com.calberio.launcher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.calberio.launcher.R;
import com.calberio.launcher.app.MyApplication;
import com.calberio.launcher.utils.QRCodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The search dialog shows the QR code file the user centre writes; a row keeps one focus shadow. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DialogSearchTest {

    @Test
    public void showsTheQrCode() {
        // createQRImage reports success as a boolean, and writing the 214x214 image here gives the
        // dialog a file to load.
        assertTrue(QRCodeUtil.createQRImage("http://market.example/app", 214, 214, null,
                MyApplication.getFile_qrcode().getAbsolutePath()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogSearch dialog = new DialogSearch(activity);
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("Scan the QR code to get the phone app",
                ((TextView) dialog.findViewById(R.id.search_qrcode_download)).getText().toString());
        // A non-null drawable shows that the dialog loaded the file written above.
        assertNotNull(((ImageView) dialog.findViewById(R.id.iv_search_qrcode)).getDrawable());
    }

    @Test
    public void aNewFocusShadowReplacesTheLastOne() {
        NewFrameLayout row = new NewFrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        row.showShadow(null, 100, 50, 200, 100);
        row.showShadow(null, 300, 50, 200, 100);
        // Two calls at different x positions leave one child, so the second shadow replaced the
        // first instead of being added beside it.
        assertEquals(1, row.getChildCount());
    }
}
