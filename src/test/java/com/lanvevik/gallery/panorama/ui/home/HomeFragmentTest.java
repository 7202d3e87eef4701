/*
 * Runs MainActivity with its home feed against the test backend. It checks the banner, the
 * category rows with their entries, the failure path with no network, and what each kind of click
 * opens. start builds the activity, waits and caches the recycler. row scrolls a position into
 * view, started skips component-less intents and checks the target class, and content reads the
 * arguments of the fragment now in the content frame. Because activity and list are fields,
 * homeClicks looks list up again after the home button reloads the feed.
 */
package com.lanvevik.gallery.panorama.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvevik.gallery.panorama.Backend;
import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.adapter.HomeFragmentAdapter;
import com.lanvevik.gallery.panorama.dto.HomeAdapterItemDTO;
import com.lanvevik.gallery.panorama.ui.baike.BaikeDetailActivity;
import com.lanvevik.gallery.panorama.ui.cat.CatListFragment;
import com.lanvevik.gallery.panorama.ui.gallery.GalleryActivity;
import com.lanvevik.gallery.panorama.ui.main.MainActivity;
import com.lanvevik.gallery.panorama.ui.subCat.SubCatListFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed in MainActivity: loading, failure and its clicks. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Set by start, or directly in homeFeedFailure; each test builds its own activity.
     */
    private MainActivity activity;
    private RecyclerView list;

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    private void start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle(2000);
        list = activity.findViewById(R.id.recycler_view);
    }

    private RefreshState refreshState() {
        // Takes the HomeFragment's root view to be the SmartRefreshLayout, so a different root
        // breaks this cast.
        return ((SmartRefreshLayout) activity.getSupportFragmentManager().findFragmentByTag("HomeFragment").getView()).getState();
    }

    private View row(int position) throws Exception {
        list.scrollToPosition(position);
        Backend.settle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent started(Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent.getComponent() == null) intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private Bundle content(Class<? extends Fragment> type) throws Exception {
        // The short settle lets the fragment transaction commit before the content frame is read.
        Backend.settle(100);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(type, fragment.getClass());
        return fragment.getArguments();
    }

    /** Banners, the category rows with their entries and the 百科 section; the refresh ends. */
    @Test
    public void homeFeed() throws Exception {
        start();
        Banner<?, ?> banner = activity.findViewById(R.id.convenientBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(3, banner.getRealCount());
        List<String> rows = new ArrayList<>();
        int entries = 0;
        for (HomeAdapterItemDTO item : ((HomeFragmentAdapter) list.getAdapter()).getData()) {
            // Type 1 items are row headers, and every other item counts as an entry: 31 across the
            // six rows.
            if (item.getItemType() == 1) rows.add(item.getTitle());
            else entries++;
        }
        assertEquals(Arrays.asList("风景", "动物", "美食", "写真", "壁纸", "百科"), rows);
        assertEquals(31, entries);
        assertEquals("风景", ((TextView) row(1).findViewById(R.id.tv_title)).getText().toString());
        // row(1) is the first header, so adapter positions run one ahead of the data list.
        // Positions 1 to 30 then hold five headers and 25 entries, which puts 百科 at 31 with its
        // six entries after it.
        assertEquals("百科", ((TextView) row(31).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(RefreshState.None, refreshState());
    }

    /** With the network off, a 加载失败 Snackbar and the refresh ends. */
    @Test
    public void homeFeedFailure() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the home load has to fail.
        shadowOf(manager).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView snackbar = null;
        // The Snackbar appears some time after the failed load, so this polls up to 40 times, 50
        // ms apart, for its text view.
        for (int i = 0; i < 40 && snackbar == null; i++) {
            Backend.settle(50);
            snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        }
        assertEquals("加载失败", snackbar.getText().toString());
        Backend.settle(1000);
        assertEquals(RefreshState.None, refreshState());
        // The failed load leaves the adapter data empty.
        assertTrue(((HomeFragmentAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter()).getData().isEmpty());
    }

    /** Entries, banners and the rows' "more", for galleries and for 百科. */
    @Test
    public void homeClicks() throws Exception {
        start();
        // Row 2 is the first entry under 风景 and opens gallery 134 in catid 13.
        row(2).performClick();
        Intent gallery = started(GalleryActivity.class);
        assertEquals(13, gallery.getIntExtra("catid", 0));
        assertEquals(134, gallery.getIntExtra("id", 0));

        ViewPager2 pager = ((Banner<?, ?>) activity.findViewById(R.id.convenientBanner)).getViewPager2();
        ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.performClick();
        gallery = started(GalleryActivity.class);
        String banner = gallery.getIntExtra("catid", 0) + "/" + gallery.getIntExtra("id", 0);
        assertTrue(banner, Arrays.asList("12/129", "11/106", "41/152").contains(banner));

        // Row 32 is the first 百科 entry, person 501. The 百科 more link swaps in SubCatListFragment
        // with catid 51 and type 1 instead of a category list.
        row(32).performClick();
        assertEquals(501, started(BaikeDetailActivity.class).getIntExtra("id", 0));
        row(31).findViewById(R.id.tv_move).performClick();
        Bundle args = content(SubCatListFragment.class);
        assertEquals(51, args.getInt("catid"));
        assertEquals(1, args.getInt("type"));

        // The home button brings the feed back in a new view, so list must be looked up again
        // before row is used.
        activity.findViewById(R.id.btn_home).performClick();
        Backend.settle(2000);
        list = activity.findViewById(R.id.recycler_view);
        // The 风景 header's more opens CatListFragment for catid 1.
        row(1).findViewById(R.id.tv_move).performClick();
        assertEquals(1, content(CatListFragment.class).getInt("catid"));
    }
}
