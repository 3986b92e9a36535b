/*
 * Shows a full-screen title screen drawn once into a bitmap: application name, description, a
 * scaled bee picture and two contact lines. When ExchangeBuffers.bTitleOrAbout is set it acts as a
 * splash screen, and a TimingUnit tick after three seconds opens AlternativeDeviceScanActivity;
 * otherwise it is an about screen that Back closes. Tapping the picture opens the appLink string
 * in a viewer activity, and both ways out go through DisposeResources to stop the timer and drop
 * the bitmap.
 */
package ru.telbero.beesblue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

@SuppressWarnings("ALL")
public class TitleActivity extends AppCompatActivity implements TimingEvent
{

    ImageView titleImage;
    Canvas drawCanvas;
    Bitmap titleBitmap;
    TimingUnit timingUnit;
    /*Display size*/
    private Rect mDisplaySize = new Rect();
    private static final int TITLE_SHOW_DURATION = 3000;

    @Override
    protected void onDestroy()
    {
        DisposeResources();
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // In splash mode Back is ignored, so only the timer leaves this screen; in about mode it
        // closes the screen.
        if (!ExchangeBuffers.bTitleOrAbout)
        {
            GoToExit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
               );
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.title);
        getWindowManager().getDefaultDisplay().getRectSize(mDisplaySize);
        final Paint TitlePaint = new Paint();
        getSupportActionBar().hide();
        titleImage = findViewById(R.id.imgtitle);
        titleImage.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                try
                {
                    TitleActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.appLink))));
                }
                catch (Exception e)
                {

                }
            }
        });

            // RGB_565 has no alpha and uses two bytes per pixel, enough for the opaque background
            // drawn here.
            titleBitmap = Bitmap.createBitmap(mDisplaySize.width(), mDisplaySize.height(), Bitmap.Config.RGB_565);
        drawCanvas = new Canvas(titleBitmap);
        drawCanvas.drawColor(Color.LTGRAY);
        TitlePaint.setColor(Color.BLUE);
        TitlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        TitlePaint.setAntiAlias(true);
        Rect TextHeightWidth = new Rect();
        int BaseTextOffsetY = 5;
        // Grow the text size until the title fills 70% of the screen width
        while (TextHeightWidth.width() <= mDisplaySize.width() * 0.7f)
        {
            TitlePaint.setTextSize(BaseTextOffsetY++);
            TitlePaint.getTextBounds(getResources().getString(R.string.app_name), 0, getResources().getString(R.string.app_name).length(), TextHeightWidth);
        }

        // The loop starts at size 5, sets a size and then increments, and stops at the first size
        // whose bounds exceed 70% of the width; e.g. if size 40 is first to pass, the counter ends
        // at 41 and this brings it back to 40, the size the paint holds.
        BaseTextOffsetY--;
        int TitleTextSize = BaseTextOffsetY;
        // The baseline y equals the text size, so the title sits at the very top with its letters
        // roughly just inside the screen.
        drawCanvas.drawText(
                getResources().getString(R.string.app_name),
                mDisplaySize.centerX() - TitlePaint.measureText(getResources().getString(R.string.app_name)) / 2,
                BaseTextOffsetY,
                TitlePaint
        );
        Bitmap PictureBees = BitmapFactory.decodeResource(getResources(), R.drawable.bees_title);
        float RealHeight = PictureBees.getHeight();
        float RealWidth = PictureBees.getWidth();

        // The picture is stretched separately on each axis to 80% of the width and half the
        // height, then moved so it is centred; e.g. a 500x400 picture on 1080x1920 scales by 1.728
        // and 2.4 and lands with its top-left at (108, 480).
        float NeededHeight = mDisplaySize.height() / 2;
        float NeededWidth = mDisplaySize.width() * 0.8f;
        Matrix BitmapMatrix = new Matrix();
        float ScaleFactor_X = (NeededWidth / RealWidth);
        float ScaleFactor_Y = (NeededHeight / RealHeight);
        BitmapMatrix.postScale(ScaleFactor_X, ScaleFactor_Y);
        BitmapMatrix.postTranslate(
                mDisplaySize.centerX() - NeededWidth / 2,
                mDisplaySize.centerY() - NeededHeight / 2
        );
        drawCanvas.drawBitmap(PictureBees, BitmapMatrix, null);
        /*/CONTACTS DRAWING/*/
        TitlePaint.setTypeface(Typeface.MONOSPACE);
        Rect InfoSmallSize = new Rect();
        BaseTextOffsetY = 5;
        while (InfoSmallSize.width() <= mDisplaySize.width() * 0.7f)
        {
            TitlePaint.setTextSize(BaseTextOffsetY++);
            TitlePaint.getTextBounds(getResources().getString(R.string.contactInfoOne), 0, getResources().getString(R.string.contactInfoOne).length(), InfoSmallSize);
        }
        BaseTextOffsetY--;
        // The two contact lines sit 3 and 1.5 text sizes above the bottom edge; with size 30 on a
        // 1920-pixel screen their baselines are at 1830 and 1875.
        drawCanvas.drawText(
                getResources().getString(R.string.contactInfoOne),
                mDisplaySize.centerX() - TitlePaint.measureText(getResources().getString(R.string.contactInfoOne)) / 2,
                mDisplaySize.height() - BaseTextOffsetY * 3,
                TitlePaint
        );
        drawCanvas.drawText(
                getResources().getString(R.string.contactInfoTwo),
                mDisplaySize.centerX() - TitlePaint.measureText(getResources().getString(R.string.contactInfoTwo)) / 2,
                mDisplaySize.height() - BaseTextOffsetY * 1.5f,
                TitlePaint
        );

        // The description reuses the monospace font and contact-line size still set on the paint,
        // with its baseline at 1.8 title sizes.
        drawCanvas.drawText(
                getResources().getString(R.string.app_description),
                mDisplaySize.centerX() - TitlePaint.measureText(getResources().getString(R.string.app_description)) / 2,
                1.8f * TitleTextSize,
                TitlePaint
        );

        titleImage.setImageBitmap(titleBitmap);

        if (ExchangeBuffers.bTitleOrAbout)
        {
            // Created here on the main thread, so the Handler binds to the main Looper and
            // Timer_Tick arrives there, first after 3000 ms.
            timingUnit = new TimingUnit(TITLE_SHOW_DURATION, TITLE_SHOW_DURATION);
            timingUnit.addTimingEventListener(this);
            timingUnit.Timer_Start();
        }
    }

    @Override
    public void Timer_Background()
    {
        /*NO* EXECUTION*/
    }

    @Override
    public void Timer_Tick()
    {
        GoToScanActivity();
    }

    private void GoToScanActivity()
    {
        // Stopping the timer first keeps it from firing again for an activity that is finishing.
        DisposeResources();
        startActivity(new Intent(this, AlternativeDeviceScanActivity.class));
        finish();
    }

    private void GoToExit()
    {
        DisposeResources();
        // Sets the flag back to splash mode before closing.
        ExchangeBuffers.bTitleOrAbout = true;
        finish();
    }

    private void DisposeResources()
    {
        if (timingUnit != null)
        {
            if (timingUnit.isActive())
            {
                timingUnit.Timer_Stop();
            }
            // Null clears the listener list so the unit no longer holds this activity.
            timingUnit.addTimingEventListener(null);
            timingUnit = null;
        }
        // The bitmap is detached from the view before the references are dropped; onDestroy calls
        // this again after the other exits, and the null checks then find nothing left to release.
        if(titleImage != null){
            titleImage.setImageBitmap(null);
        }
        if(titleBitmap != null){
            titleBitmap = null;
        }
        if(drawCanvas != null){
            drawCanvas = null;
        }
        Runtime.getRuntime().gc();
    }
}
