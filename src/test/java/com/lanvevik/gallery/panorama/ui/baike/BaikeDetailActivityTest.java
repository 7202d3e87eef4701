/*
 * Opens the baike detail screen the way the subcategory list does, with catid 51 and a person id,
 * waits on the test backend and checks the header fields and the adapter's sections. The helpers
 * read text views and pull the section titles out of the adapter's data, in which item type 1
 * marks a section header. One person is checked in full and through two clicks. Then come persons
 * with missing fields, an unknown id, and a load with the backend's network switched off, where
 * both the toast and the end of the refresh are checked.
 */
package com.lanvevik.gallery.panorama.ui.baike;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevik.gallery.panorama.Backend;
import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.adapter.BaikeDetailAdapter;
import com.lanvevik.gallery.panorama.dto.BaikeDetailAdapterItemDTO;
import com.lanvevik.gallery.panorama.ui.gallery.GalleryActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A baike person's page from /api/nvbaike. */
@RunWith(RobolectricTestRunner.class)
public class BaikeDetailActivityTest {

    /**
     * Started once for the class, so all tests read the same backend data.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /** Started as SubCatListFragment starts it (catid, id). */
    private static BaikeDetailActivity start(int id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaikeDetailActivity.class)
                .putExtra("catid", 51).putExtra("id", id);
        BaikeDetailActivity activity = Robolectric.buildActivity(BaikeDetailActivity.class, intent).setup().get();
        // Waits on the backend before returning, so callers read the screen only after the load
        // has had time to finish.
        Backend.settle(2000);
        return activity;
    }

    private static String text(BaikeDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> sections(BaikeDetailActivity activity) {
        List<String> titles = new ArrayList<>();
        for (BaikeDetailAdapterItemDTO item : adapter(activity).getData()) {
            // Only type 1 items are section headers; the other items are the entries under them,
            // so this yields the section titles in display order.
            if (item.getItemType() == 1) titles.add(item.getTitle());
        }
        return titles;
    }

    private static BaikeDetailAdapter adapter(BaikeDetailActivity activity) {
        return (BaikeDetailAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
    }

    /** Header and three sections of 林晓雨; a photo opens the gallery, a 热门 model reloads with her id. */
    @Test
    public void showsPersonAndOpensPhotoOrModel() throws Exception {
        BaikeDetailActivity activity = start(501);
        assertEquals("林晓雨", text(activity, R.id.tv_title));
        assertEquals("小雨", text(activity, R.id.tv_byname));
        assertEquals("1997-03-12/浙江杭州/平面模特", text(activity, R.id.tv_person_info));
        assertEquals("168cm", text(activity, R.id.tv_stature));
        assertEquals("47kg", text(activity, R.id.tv_avoirdupois));
        assertEquals("84-60-88", text(activity, R.id.tv_bwh));
        assertEquals("      林晓雨，平面模特，风格清新自然，常以校园和森系主题出镜。", text(activity, R.id.tv_description));
        assertEquals(Arrays.asList("最新写真套图", "相关写真图集", "热门美女模特"), sections(activity));
        // Twelve items: the three section headers plus nine entries spread across them.
        assertEquals(12, adapter(activity).getData().size());

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // An entry row's click should start GalleryActivity with that gallery's catid 41 and id
        // 154.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(41, started.getIntExtra("catid", 0));
        assertEquals(154, started.getIntExtra("id", 0));

        // The row must be scrolled into view and laid out first, or
        // findViewHolderForAdapterPosition returns null for it.
        list.scrollToPosition(9);
        Backend.settle(200);
        // Clicking a model row reloads this same activity with the model's id, so the header text
        // changes in place.
        list.findViewHolderForAdapterPosition(9).itemView.performClick();
        Backend.settle(2000);
        assertEquals("苏沐晴", text(activity, R.id.tv_title));
        assertEquals("沐沐", text(activity, R.id.tv_byname));
    }

    /** Empty birthday or description, a person without photos, and an unknown id. */
    @Test
    public void emptyFieldsAndFailure() throws Exception {
        // Person 503 has no birthday, so the info line begins with the place and has no leading
        // separator, unlike 501's birthday/place/job.
        assertEquals("江苏南京/网络模特", text(start(503), R.id.tv_person_info));

        BaikeDetailActivity activity = start(504);
        // Person 504 has no description and no photos. The description view is gone and only the
        // 热门 section is left: five items, its header and four models.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_description).getVisibility());
        assertEquals(Arrays.asList("热门美女模特"), sections(activity));
        assertEquals(5, adapter(activity).getData().size());

        // An unknown id makes the load fail; only the toast is checked here.
        start(999);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    /** A failed load says 加载失败 and ends the refresh. */
    @Test
    public void failedLoadEndsRefresh() throws Exception {
        // With the backend network off the load fails, yet the refresh layout must still be back
        // at RefreshState.None.
        Backend.network(false);
        BaikeDetailActivity activity = start(501);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(RefreshState.None, ((SmartRefreshLayout) activity.findViewById(R.id.smart_refresh_layout)).getState());
    }
}
