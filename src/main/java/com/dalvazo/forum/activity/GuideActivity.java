/*
 * Shows a first-run introduction that ends by opening the main tabs. A string resource read at
 * startup decides whether it is a full-screen video or a swipeable series of images. In video mode
 * a MediaPlayer draws into the SurfaceView through a holder callback, and the surface accepts its
 * tap only after playback ends or fails. In image mode a ViewPager pages through images named in a
 * string array, and a row of indicator dots follows the current page. The last page offers an
 * enter button and a left fling. Each path that opens the main tabs also finishes this activity.
 */
package com.dalvazo.forum.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvazo.forum.MainTabActivity;
import com.dalvazo.forum.R;
import com.dalvazo.forum.activity.adapter.ViewPagerAdapter;
import com.dalvazo.forum.base.BaseActivity;
import com.dalvazo.forum.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener
{
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.llGuidePoints)
    LinearLayout llGuidePoints;
    @Bind(R.id.btn_enter)
    ImageButton btn_enter;

    @Bind(R.id.surfaceview)SurfaceView surfaceView ;


    /**
     * One image view per entry of imgs, kept in the same order; both the adapter and the indicator
     * row are built from this list.
     */
    private List<View> guideImages;
    /**
     * Indicator dots, index-aligned with guideImages, so page position i lights dot i.
     */
    private List<View> points;
    private ViewPagerAdapter adapter;

    private String[] imgs = null;
    private GestureDetector detector;

    private SurfaceHolder surfaceHolder ;
    private MediaPlayer mediaPlayer ;

    /**
     * Overwritten in init from the guide_need_video string, so this initial value only holds until
     * then.
     */
    private boolean needGuideVideo = true;
    @Override
    protected void setAppTheme()
    {

    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_guide);
        setEnterSwichLayout();
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        imgs = getResources().getStringArray(R.array.guide_imgs);
        detector = new GestureDetector(this, new MyGestureListener());

        // Only the exact text "true" selects the video; the comparison is case-sensitive, so any
        // other value, "True" included, selects the images.
        if (getString(R.string.guide_need_video).equals("true"))
        {
            needGuideVideo = true;
        }
        else
        {
            needGuideVideo = false;
        }

        // Only one of the two views is shown and only its setup runs, so mediaPlayer stays null in
        // image mode and guideImages stays null in video mode.
        if (needGuideVideo)
        {
            // 需要播放引导录像
            viewpager.setVisibility(View.GONE);
            surfaceView.setVisibility(View.VISIBLE);
            initSurfaceView();
        }else{
            viewpager.setVisibility(View.VISIBLE);
            surfaceView.setVisibility(View.GONE);
            initViewpagerViews();
        }


    }

    private void initSurfaceView()
    {
        // Disabled so that the click listener below ignores taps while the video plays; the
        // completion listener and the prepare failure in surfaceCreated enable it again.
        surfaceView.setEnabled(false);
        mediaPlayer = new MediaPlayer();
        surfaceHolder = surfaceView.getHolder() ;
        // Playback cannot begin until the surface exists, so it starts in the callback's
        // surfaceCreated rather than here.
        surfaceHolder.addCallback(new GuideActivity.GuideSurfaceHolder());


        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {

                surfaceView.setEnabled(true);
            }
        });


        surfaceView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(mContext, MainTabActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void initViewpagerViews()
    {
        guideImages = new ArrayList<>();
        points = new ArrayList<>();
        for (int i = 0; i < imgs.length; i++)
        {
            SimpleDraweeView imageView = new SimpleDraweeView(this);
            int resId = getResources().getIdentifier(imgs[i], "mipmap", getResources().getString(R.string.package_name));
            imageView.setImageURI(Uri.parse("res:///" + resId));
            imageView.setBackgroundResource(resId);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            guideImages.add(imageView);
        }
        adapter = new ViewPagerAdapter(guideImages);
        // Must run after guideImages is filled, because it creates one dot per image.
        initPoints();
        btn_enter.setOnClickListener(this);

        viewpager.setAdapter(adapter);
        try
        {
            // Asks the pager to keep every page alive; for example, 4 images give a limit of 3.
            // The try lets setup continue if the call throws.
            viewpager.setOffscreenPageLimit(imgs.length - 1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Only the last page shows the enter button, as the isshow_guide_btn config
                // allows, and sends touches through the gesture detector. For 4 images that is
                // position 3. Every other page hides the button and removes the touch listener.
                if (imgs.length - 1 == position)
                {
                    if (Utils.getBooleanFromConfig(R.string.isshow_guide_btn))
                    {

                        btn_enter.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        btn_enter.setVisibility(View.INVISIBLE);
                    }


                    viewpager.setOnTouchListener(new View.OnTouchListener()
                    {
                        @Override
                        public boolean onTouch(View v, MotionEvent event)
                        {
                            // The detector's onFling decides whether a leftward swipe on the last
                            // page opens the main tabs.
                            return detector.onTouchEvent(event);
                        }
                    });
                }
                else
                {
                    btn_enter.setVisibility(View.INVISIBLE);
                    viewpager.setOnTouchListener(null);
                }
                updatePointBg(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }

    /**
     * Builds one dot per image with a shared 8-pixel margin on each side. Only the first dot is
     * lit, because the pager starts on page 0.
     */
    private void initPoints()
    {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(8, 8, 8, 8);
        int length = guideImages.size();
        for (int i = 0; i < length; i++)
        {
            ImageView image = new ImageView(this);
            if (i == 0)
            {
                image.setBackgroundResource(R.mipmap.ic_indicator_on);
            }
            else
            {
                image.setBackgroundResource(R.mipmap.ic_indicator_off);
            }
            image.setLayoutParams(params);
            llGuidePoints.addView(image);
            points.add(image);
        }
    }

    /**
     * Lights the dot whose index equals position and turns off all the others; a position outside
     * the list leaves every dot off.
     */
    private void updatePointBg(int position)
    {
        int length = points.size();
        for (int i = 0; i < length; i++)
        {
            if (i == position)
            {
                points.get(i).setBackgroundResource(R.mipmap.ic_indicator_on);
            }
            else
            {
                points.get(i).setBackgroundResource(R.mipmap.ic_indicator_off);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_enter:
            {
                Intent intent = new Intent(this, MainTabActivity.class);
                startActivity(intent);
                finish();
            }
            break;
        }
    }

    /**
     * Closes the guide without opening the main tabs.
     */
    @Override
    public void onBackPressed()
    {
        finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ButterKnife.unbind(this);

        // mediaPlayer exists only in video mode, hence the null check. It is stopped if it is
        // still playing and then released.
        if (mediaPlayer != null)
        {
            if (mediaPlayer.isPlaying())
            {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
    }

    /**
     * Turns a leftward fling into entry to the main tabs; it only receives events while the last
     * page is selected.
     */
    private class MyGestureListener implements GestureDetector.OnGestureListener
    {
        /**
         * Returning true here lets the detector keep tracking the gesture, so onFling can fire
         * later.
         */
        @Override
        public boolean onDown(MotionEvent e)
        {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e)
        {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e)
        {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            try
            {
                // Both events must be present. A start x more than 100 pixels to the right of the
                // end x counts as a swipe toward a next page and enters the main tabs; for
                // example, 500 to 350 qualifies. Any other fling returns false.
                if ((e1 != null) && (e2 != null))
                {
                    if ((e1.getX() - e2.getX()) > 100)
                    {
                        Intent intent = new Intent(GuideActivity.this, MainTabActivity.class);
                        startActivity(intent);
                        finish();
                        return true;
                    }
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return false;
        }
    }

    private class GuideSurfaceHolder implements SurfaceHolder.Callback
    {
        @Override
        public void surfaceCreated(SurfaceHolder holder)
        {
            // The stream type is set before prepare, and the display is the activity's
            // surfaceHolder, the same holder this callback is registered on.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDisplay(surfaceHolder);
            try
            {

                // The video comes from the app's raw resources through an android.resource URI
                // built from the package name and the resource id.
                mediaPlayer.setDataSource(mContext, Uri.parse("android.resource://"+mContext.getPackageName()+"/"+R.raw.guide_video));

                // prepare() is synchronous and runs on the UI thread. If it fails, the surface is
                // enabled so a tap still enters the main tabs.
                mediaPlayer.prepare();
                mediaPlayer.start();

            }
            catch (Exception e)
            {
                e.printStackTrace();
                surfaceView.setEnabled(true);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {

        }

        /**
         * reset returns the player to its idle state, which setDataSource requires, so the next
         * surfaceCreated can load the video again and play it from the beginning.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder)
        {
            // Stops playback while the screen is away; surfaceCreated plays it again on return.
            mediaPlayer.reset();
        }
    }
}
