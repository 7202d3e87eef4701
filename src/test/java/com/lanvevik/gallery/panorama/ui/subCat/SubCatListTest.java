/*
 * Checks sub-category lists in SubCatListFragment inside MainActivity and in SubCatListActivity,
 * against the Backend. The package-level helpers open an activity with catid and type extras,
 * count rows, trigger load more or a failing load more, and read the refresh footer's title.
 * Paging assertions depend on the backend's fixed counts: 23 galleries for 城市, 5 for 海滩 and 4
 * persons for 模特.
 */
package com.lanvevik.gallery.panorama.ui.subCat;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevik.gallery.panorama.Backend;
import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.ui.baike.BaikeDetailActivity;
import com.lanvevik.gallery.panorama.ui.main.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lanvevik.gallery.panorama.ui.cat.CatListTest.assertGallery;
import static com.lanvevik.gallery.panorama.ui.cat.CatListTest.observed;
import static com.lanvevik.gallery.panorama.ui.cat.CatListTest.row;
import static com.lanvevik.gallery.panorama.ui.cat.CatListTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/** Sub-category pages: 城市 (12) holds 23 galleries (129..107), 海滩 (13) 5, 模特 (51) persons 501..504. */
@RunWith(RobolectricTestRunner.class)
public class SubCatListTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /**
     * "title" is fixed to "t"; catid and type choose what is listed, and the 2 s settle lets the
     * first page load.
     */
    static SubCatListActivity open(int catid, int type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubCatListActivity.class)
                .putExtra("catid", catid).putExtra("title", "t").putExtra("type", type);
        SubCatListActivity a = Robolectric.buildActivity(SubCatListActivity.class, intent).setup().get();
        Backend.settle(2000);
        return a;
    }

    static int count(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    static SmartRefreshLayout layout(Activity a) {
        // The SmartRefreshLayout is taken as the recycler view's direct parent; a different layout
        // nesting fails this cast.
        return (SmartRefreshLayout) a.findViewById(R.id.recycler_view).getParent();
    }

    static void loadMore(Activity a) throws Exception {
        layout(a).autoLoadMore();
        Backend.settle(2000);
    }

    /**
     * The network is switched back on afterwards, so the next loadMore reaches the backend.
     */
    static void failedLoadMore(Activity a) throws Exception {
        Backend.network(false);
        loadMore(a);
        Backend.network(true);
    }

    static String footer(Activity a) {
        // Reads the classic footer's title, which the tests compare with srl_footer_nothing to
        // tell whether paging has ended.
        return ((TextView) layout(a).getRefreshFooter().getView().findViewById(R.id.srl_classics_title)).getText().toString();
    }

    /** SubCatListFragment in MainActivity: a header and 20 a page, load more appends, refresh replaces, a click opens the gallery. */
    @Test
    public void fragmentPagesAndOpensGallery() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle(1000);
        main.replaceFragment(SubCatListFragment.newInstance("城市", 12, 2), "CatListFragment");
        Backend.settle(2000);
        RecyclerView list = main.findViewById(R.id.content_frame).findViewById(R.id.recycler_view);
        // In the fragment a header row comes first: 1 plus 20 galleries.
        assertEquals(21, list.getAdapter().getItemCount());
        // The header shows the title passed to newInstance.
        assertEquals("城市", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        loadMore(main);
        // 1 plus all 23 galleries after the second page.
        assertEquals(24, list.getAdapter().getItemCount());
        // The result is dropped so that the next started() returns the click's intent.
        started(main);
        // Row 22 minus the header is gallery index 21, and counting down from 129 gives 129 − 21 =
        // 108.
        row(list, 22).performClick();
        assertGallery(started(main), 12, 108);
        layout(main).autoRefresh();
        Backend.settle(2000);
        // Refresh replaces the list with the first page again rather than appending: back to 21.
        assertEquals(21, list.getAdapter().getItemCount());
    }

    /** SubCatListActivity of type 1 lists /api/baike persons; a click opens BaikeDetailActivity. */
    @Test
    public void baikeActivityOpensPerson() throws Exception {
        SubCatListActivity a = open(51, 1);
        // Type 1 lists persons: four of them, 501 to 504, with no header in the activity.
        assertEquals(4, count(a));
        row(a.findViewById(R.id.recycler_view), 2).performClick();
        Intent i = started(a);
        assertEquals(BaikeDetailActivity.class.getName(), i.getComponent().getClassName());
        // Row 2 is the third person, 503.
        assertEquals(503, i.getIntExtra("id", 0));
    }

    /** Paging's end: no more data once the list holds the count, on load more (after a failed one too) or on a first page that covers it; a replaced fragment is no longer observed. */
    @Test
    public void noMoreDataAtCount() throws Exception {
        SubCatListActivity a = open(12, 0);
        String nothing = a.getString(R.string.srl_footer_nothing);
        // The activity has no header row, so the first page is exactly 20.
        assertEquals(20, count(a));
        assertNotEquals(nothing, footer(a));
        failedLoadMore(a);
        loadMore(a);
        assertEquals(23, count(a));
        // After the retry the list holds all 23, so the footer turns to no-more-data.
        assertEquals(nothing, footer(a));

        // 海滩 has 5 galleries, so the first page already covers the count and the footer ends
        // paging without any load more.
        assertEquals(nothing, footer(open(13, 0)));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.replaceFragment(SubCatListFragment.newInstance("城市", 12, 2), "CatListFragment");
        Backend.settle(2000);
        failedLoadMore(main);
        loadMore(main);
        assertEquals(nothing, footer(main));
        Fragment city = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Replacing the fragment with 海滩 must end paging again for the new list and leave the 城市
        // fragment unobserved.
        main.replaceFragment(SubCatListFragment.newInstance("海滩", 13, 2), "CatListFragment");
        Backend.settle(2000);
        assertEquals(nothing, footer(main));
        assertFalse(observed(city, "subCatListViewModel"));
    }
}
