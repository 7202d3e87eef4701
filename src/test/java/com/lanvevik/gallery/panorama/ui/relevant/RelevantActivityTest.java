/*
 * Opens RelevantActivity for 山水 (catid 11) against the Backend, clicks a gallery and follows the
 * captured intent into GalleryActivity, whose more button starts RelevantActivity again. Each
 * activity finishes once it has started the other. row, started and assertGallery come from
 * CatListTest.
 */
package com.lanvevik.gallery.panorama.ui.relevant;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevik.gallery.panorama.Backend;
import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.ui.gallery.GalleryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lanvevik.gallery.panorama.ui.cat.CatListTest.assertGallery;
import static com.lanvevik.gallery.panorama.ui.cat.CatListTest.row;
import static com.lanvevik.gallery.panorama.ui.cat.CatListTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RelevantActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /** The galleries of the category (山水: 106..101); a click opens the gallery with flag 1, whose more closes it. */
    @Test
    public void clickOpensGalleryAndCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelevantActivity.class).putExtra("catid", 11);
        // The "catid" extra selects the category whose galleries are listed.
        RelevantActivity a = Robolectric.buildActivity(RelevantActivity.class, intent).setup().get();
        Backend.settle(2000);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // 山水 holds six galleries, ids 106 down to 101.
        assertEquals(6, list.getAdapter().getItemCount());
        // Row 2 is the third gallery in descending order: 106, 105, 104.
        row(list, 2).performClick();
        Intent gallery = started(a);
        assertGallery(gallery, 11, 104);
        // INTENT_FLAG 1 marks a gallery opened from this list; the default 0 passed here would
        // fail the check if the extra were missing.
        assertEquals(1, gallery.getIntExtra("INTENT_FLAG", 0));
        assertTrue(a.isFinishing());

        // The gallery is built from the very intent RelevantActivity started, so its extras reach
        // it unchanged.
        GalleryActivity g = Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get();
        Backend.settle(1500);
        g.findViewById(R.id.im_more).performClick();
        assertEquals(RelevantActivity.class.getName(), started(g).getComponent().getClassName());
        assertTrue(g.isFinishing());
    }
}
