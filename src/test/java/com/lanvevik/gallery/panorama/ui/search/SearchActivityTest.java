/*
 * Drives SearchActivity against the Backend: each step types keywords, clicks search, waits and
 * then checks the SearchAdapter's data, the view model value, the started intent or the no-hit
 * message. The steps run in order on one activity, so each search replaces the results of the one
 * before. shows comes from GalleryActivityTest and row from CatListTest.
 */
package com.lanvevik.gallery.panorama.ui.search;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevik.gallery.panorama.Backend;
import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.adapter.SearchAdapter;
import com.lanvevik.gallery.panorama.ui.gallery.GalleryActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.lanvevik.gallery.panorama.ui.cat.CatListTest.row;
import static com.lanvevik.gallery.panorama.ui.gallery.GalleryActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Keyword search against the backend. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /** Blank keyword sends nothing; 城市 (23 hits) pages 20 then 3, also after a failed load more; a click opens the gallery; no hit says so. */
    @Test
    public void searchPagesOpensGalleryAndReportsNoHit() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText keywords = activity.findViewById(R.id.tv_keywords);
        View search = activity.findViewById(R.id.btn_search);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        SearchAdapter adapter = (SearchAdapter) list.getAdapter();

        keywords.setText("  ");
        search.performClick();
        Backend.settle(1000);
        // ViewModelProvider on the same activity returns the instance the activity uses, so a null
        // value means the blank keyword posted no result at all.
        assertNull(new ViewModelProvider(activity).get(SearchViewModel.class).getAdapterData().getValue());

        keywords.setText("城市");
        search.performClick();
        Backend.settle(2000);
        // 城市 has 23 hits; the first page holds 20.
        assertEquals(20, adapter.getData().size());
        // With the network off the load more fails; turning it back on before the retry lets the
        // same page load.
        Backend.network(false);
        ((SmartRefreshLayout) activity.findViewById(R.id.smart_refresh_layout)).autoLoadMore();
        Backend.settle(2000);
        Backend.network(true);
        ((SmartRefreshLayout) activity.findViewById(R.id.smart_refresh_layout)).autoLoadMore();
        Backend.settle(3000);
        // 20 plus 3 makes 23, so the failed attempt neither skipped the second page nor added rows
        // twice.
        assertEquals(23, adapter.getData().size());

        // Row 0 is the newest 城市 gallery, id 129 in catid 12.
        row(list, 0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(12, started.getIntExtra("catid", 0));
        assertEquals(129, started.getIntExtra("id", 0));
        // The no-hit message stays hidden while results are shown.
        assertFalse(shows(activity.getWindow().getDecorView(), "没有找到您想要的图片"));

        keywords.setText("无此图片");
        search.performClick();
        Backend.settle(2000);
        // A search with no hits empties the adapter rather than keeping the 城市 results.
        assertEquals(0, adapter.getData().size());
        assertTrue(shows(activity.getWindow().getDecorView(), "没有找到您想要的图片"));
    }
}
