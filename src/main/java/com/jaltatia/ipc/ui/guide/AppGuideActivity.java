/*
 * onCreate builds the dot row and the pager once. The pager's scroll callback then moves the blue
 * dot by dotDistance per page. Every way out (Skip, Back, or a tap on the last page) ends in
 * leaveGuide. leaveGuide uses getCallingActivity to decide whether to hand the incoming extras
 * back as a result or to open the main screen directly, and it always finishes. The pages are
 * plain centred TextViews built by the adapter from PAGE_TITLES, whose length also sets the number
 * of dots.
 */
package com.jaltatia.ipc.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.ui.main.MainActivity;

/**
 * First-run guide: a few pages swiped through a ViewPager, with a dot per page and a blue dot
 * that follows the current page. "Skip" or a tap on the last page leaves the guide.
 *
 * Started by the boot screen for a result (request 103) carrying the saved credentials, it
 * answers result 1 so the boot screen goes on with the login. Started alone, as
 * IPCApplication.restartToGuide does after clearing every screen, it opens the main screen
 * itself, on the tab the boot screen would have chosen.
 */
public class AppGuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that start passes to startActivityForResult.
     */
    public static final int REQUEST_GUIDE = 103;
    /**
     * Result code that leaveGuide sets when a caller waits for a result.
     */
    public static final int RESULT_GUIDE_DONE = 1;

    /**
     * One page and one dot per entry; the length drives both getCount and the dot loop.
     */
    private static final int[] PAGE_TITLES = {
            R.string.app_guide_page_title_1,
            R.string.app_guide_page_title_2,
            R.string.app_guide_page_title_3
    };

    private ViewPager viewPager;
    private LinearLayout dotGroup;
    private ImageView blueDot;
    /**
     * Pixels between the left edges of two neighbouring dots: the dot size plus the margin.
     */
    private int dotDistance;

    public static void start(Activity activity, String username, String password) {
        Intent intent = new Intent(activity, AppGuideActivity.class);
        // The credentials travel as extras and are copied back unchanged into the result by
        // leaveGuide.
        intent.putExtra("account_id", username);
        intent.putExtra("account_pwd", password);
        activity.startActivityForResult(intent, REQUEST_GUIDE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_guide);
        initViews();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.app_guide_viewpager);
        dotGroup = (LinearLayout) findViewById(R.id.app_guide_dot_group);
        blueDot = (ImageView) findViewById(R.id.app_guide_blue_dot);
        TextView passTv = (TextView) findViewById(R.id.app_guide_pass_tv);
        passTv.setOnClickListener(this);

        int dotSize = getResources().getDimensionPixelSize(R.dimen.app_guide_dot_size);
        int dotMargin = getResources().getDimensionPixelSize(R.dimen.app_guide_dot_margin);
        dotDistance = dotSize + dotMargin;
        for (int i = 0; i < PAGE_TITLES.length; i++) {
            ImageView dot = new ImageView(this);
            dot.setImageResource(R.drawable.app_guide_gray_dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            // Only dots after the first get a left margin, so each dot starts exactly dotDistance
            // after the one before it.
            if (i > 0) {
                params.leftMargin = dotMargin;
            }
            dotGroup.addView(dot, params);
        }

        viewPager.setAdapter(new GuidePagerAdapter());
        // Example: with 10 px dots and 8 px margins, dotDistance is 18. Halfway from page 0 to
        // page 1 (offset 0.5) the blue dot sits 9 px right of the first gray dot, and on page 2 it
        // sits at 36 px.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The blue dot slides between two gray dots as the page is dragged.
                blueDot.setTranslationX(dotDistance * (position + positionOffset));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.app_guide_pass_tv) {
            leaveGuide();
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the guide the same way Skip does, instead of stepping back through the
        // pages.
        leaveGuide();
    }

    private void leaveGuide() {
        // getCallingActivity is non-null only when the guide was started for a result, as start
        // does.
        if (getCallingActivity() != null) {
            Intent data = new Intent();
            // Copies all incoming extras, the credentials included, into the result.
            data.putExtras(getIntent());
            setResult(RESULT_GUIDE_DONE, data);
        } else if ("fast".equalsIgnoreCase(getString(R.string.brand_type_tplink))) {
            MainActivity.startWithTab(this, 2);
        } else {
            MainActivity.startWithTab(this, 0);
        }
        // Runs on every path, so the guide never stays on the back stack.
        finish();
    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return PAGE_TITLES.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            TextView page = new TextView(AppGuideActivity.this);
            page.setGravity(Gravity.CENTER);
            page.setText(PAGE_TITLES[position]);
            page.setTextSize(22);
            // The last page is left with a tap, like "Skip".
            if (position == PAGE_TITLES.length - 1) {
                page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        leaveGuide();
                    }
                });
            }
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes each page the pager drops, so off-screen pages don't pile up in the
            // container.
            container.removeView((View) object);
        }
    }
}
