/*
 * Checks TitleActivity in both modes chosen by ExchangeBuffers.bTitleOrAbout. In title mode it
 * fills the display with its image, ignores Back, and after the title time starts the scan screen
 * and finishes. In About mode it has no timer and finishes on Back, restoring title mode. Each
 * test sets the flag first because it is static and keeps its value between tests.
 */
package ru.telbero.beesblue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleActivityTest
{
    @Test
    public void titleModeShowsTheScreenThenMovesToScan() throws Exception
    {
        ExchangeBuffers.bTitleOrAbout = true;
        TitleActivity title = Robolectric.setupActivity(TitleActivity.class);
        Bitmap shown = ((BitmapDrawable) title.titleImage.getDrawable()).getBitmap();
        Rect display = new Rect();
        title.getWindowManager().getDefaultDisplay().getRectSize(display);
        // The shown bitmap must match the display rect in both width and height, so the image is
        // sized to the screen it runs on.
        assertEquals(display.width(), shown.getWidth());
        assertEquals(display.height(), shown.getHeight());

        // Back during the title time must neither finish the screen nor start another.
        title.onBackPressed();
        assertFalse(title.isFinishing());
        assertNull(shadowOf(title).getNextStartedActivity());

        Intent next = StartApp.waitForNextScreen(title);
        assertEquals(AlternativeDeviceScanActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(title.isFinishing());
    }

    @Test
    public void tapOpensTheAppLinkAndIgnoresAFailure()
    {
        ExchangeBuffers.bTitleOrAbout = false;
        TitleActivity title = Robolectric.setupActivity(TitleActivity.class);
        title.titleImage.performClick();
        Intent view = shadowOf(title).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(title.getString(R.string.appLink), view.getDataString());

        // No app can open the link now: startActivity throws, and the tap is ignored.
        shadowOf(title.getApplication()).checkActivities(true);
        title.titleImage.performClick();
        assertNull(shadowOf(title).getNextStartedActivity());
        assertFalse(title.isFinishing());
    }

    @Test
    public void aboutModeStaysUntilBackThenRestoresTitleMode()
    {
        ExchangeBuffers.bTitleOrAbout = false;
        TitleActivity about = Robolectric.setupActivity(TitleActivity.class);
        // About mode creates no timingUnit, so nothing moves the screen on by itself.
        assertNull(about.timingUnit);
        assertFalse(about.isFinishing());
        about.onBackPressed();
        assertTrue(about.isFinishing());
        assertTrue(ExchangeBuffers.bTitleOrAbout);
    }
}
