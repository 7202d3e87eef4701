/*
 * Checks the category-group list for 风景 (catid 1) in two hosts: as CatListFragment swapped into
 * MainActivity, and as CatListActivity started by intent. Both hosts load 22 rows, which are three
 * headers plus 6, 8 and 5 galleries. Each test clicks a gallery row and a header's more link, then
 * reads the intent started or the fragment now in the content frame. The public static helpers
 * scroll rows into view, skip intents without a component and read a fragment's view model by
 * reflection.
 */
package com.lanvevik.gallery.panorama.ui.cat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevik.gallery.panorama.Backend;
import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.ui.gallery.GalleryActivity;
import com.lanvevik.gallery.panorama.ui.main.MainActivity;
import com.lanvevik.gallery.panorama.ui.subCat.SubCatListActivity;
import com.lanvevik.gallery.panorama.ui.subCat.SubCatListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Category groups of 风景 (1): 山水 (6 galleries, 106..101), 城市 (8 of 23, 129..), 海滩 (5): 22 rows. */
@RunWith(RobolectricTestRunner.class)
public class CatListTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /**
     * Scrolling and a short settle are needed, because findViewHolderForAdapterPosition returns
     * null for rows that are not laid out.
     */
    public static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        Backend.settle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static Intent started(Activity a) {
        Intent i;
        // Skips queued intents with no component, that is implicit ones, and returns null once the
        // queue is empty.
        do {
            i = shadowOf(a).getNextStartedActivity();
        } while (i != null && i.getComponent() == null);
        return i;
    }

    /** Whether the view model in the fragment's field still has observers of its adapter data. */
    public static boolean observed(Fragment fragment, String field) throws Exception {
        // Looks the private field up by name, so renaming it in the fragment makes this throw
        // NoSuchFieldException.
        Field f = fragment.getClass().getDeclaredField(field);
        f.setAccessible(true);
        Object model = f.get(fragment);
        // getAdapterData is called reflectively and must return a LiveData. hasObservers being
        // false shows that the fragment's observer was removed when the fragment was replaced.
        return ((LiveData<?>) model.getClass().getMethod("getAdapterData").invoke(model)).hasObservers();
    }

    public static void assertGallery(Intent i, int catid, int id) {
        assertEquals(GalleryActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(catid, i.getIntExtra("catid", 0));
        assertEquals(id, i.getIntExtra("id", 0));
    }

    /** CatListFragment in MainActivity; a header's more opens SubCatListFragment, an image the gallery; the replaced one is no longer observed. */
    @Test
    public void fragmentInMainActivity() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle(1000);
        main.replaceFragment(CatListFragment.newInstance("风景", 1), "CatListFragment");
        Backend.settle(2000);
        RecyclerView list = main.findViewById(R.id.content_frame).findViewById(R.id.recycler_view);
        assertEquals(22, list.getAdapter().getItemCount());
        assertEquals("山水", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        // Drains any intent queued during loading, so the next started(main) returns the click's
        // intent.
        started(main);

        // Row 0 is the 山水 header and row 1 gallery 106, so row 2 opens gallery 105 in catid 11.
        row(list, 2).performClick();
        assertGallery(started(main), 11, 105);

        Fragment cat = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Row 7 is the 城市 header, because one header and six 山水 galleries fill rows 0 to 6. Its
        // more link swaps in SubCatListFragment with catid 12 and type 2.
        row(list, 7).findViewById(R.id.tv_move).performClick();
        Backend.settle(1000);
        assertFalse(observed(cat, "catViewModel"));
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(SubCatListFragment.class, shown.getClass());
        assertEquals(12, shown.requireArguments().getInt("catid"));
        assertEquals(2, shown.requireArguments().getInt("type"));
    }

    /** CatListActivity by intent; a header's more opens SubCatListActivity, an image the gallery. */
    @Test
    public void activityByIntent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatListActivity.class)
                .putExtra("catid", 1).putExtra("title", "风景");
        CatListActivity a = Robolectric.buildActivity(CatListActivity.class, intent).setup().get();
        Backend.settle(2000);
        assertEquals("风景", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = a.findViewById(R.id.recycler_view);
        assertEquals(22, list.getAdapter().getItemCount());

        // With the 城市 header at 7 and gallery 129 at 8, row 9 opens 128.
        row(list, 9).performClick();
        assertGallery(started(a), 12, 128);

        // In the activity host the same more link starts SubCatListActivity by intent instead,
        // carrying the header's catid and title.
        row(list, 7).findViewById(R.id.tv_move).performClick();
        Intent sub = started(a);
        assertEquals(SubCatListActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals(12, sub.getIntExtra("catid", 0));
        assertEquals("城市", sub.getStringExtra("title"));
    }
}
