/*
 * Exercises GalleryActivity against the test backend for category 11. It covers paging through a
 * gallery's images, the placeholder pages that load a neighbouring gallery, taps and vertical
 * flings, download behind the storage permission, and the reward counter kept in preferences. open
 * builds the screen from catid 11, a gallery id and INTENT_FLAG, then waits on the backend. The
 * other helpers read text, find the pager, detect the loading dialog, search a view tree for a
 * string and build touch sequences. Since loading and toasts are read from the latest dialog and
 * toast, the order of actions within each test matters.
 */
package com.lanvevik.gallery.panorama.ui.gallery;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanvevik.gallery.panorama.Backend;
import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.ui.relevant.RelevantActivity;
import com.lanvevik.gallery.panorama.util.PreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GalleryActivity against the backend: cat 11 holds galleries 101..106 (5,3,4,5,3,4 images). */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /**
     * Returns the controller rather than the activity, so rewardTimer can drive pause, resume,
     * stop and destroy itself.
     */
    static ActivityController<GalleryActivity> open(int id, int flag) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("catid", 11).putExtra("id", id).putExtra("INTENT_FLAG", flag);
        ActivityController<GalleryActivity> c = Robolectric.buildActivity(GalleryActivity.class, intent).setup();
        Backend.settle(1500);
        return c;
    }

    static String text(GalleryActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static ViewPager pager(GalleryActivity a) {
        return a.findViewById(R.id.view_pager);
    }

    /**
     * Loading is judged from the most recent dialog only, so any dialog shown after the loading
     * one would be taken for it.
     */
    static boolean loading() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals s exactly. It is used
     * for messages that the screen puts into its own views.
     */
    public static boolean shows(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), s)) return true;
            }
        }
        return false;
    }

    /**
     * Sends a down, five evenly spaced moves 10 ms apart and an up through the activity. Equal
     * start and end points make a tap, and y from 400 to 50 gives moves at 330, 260, 190, 120 and
     * 50.
     */
    static void touch(GalleryActivity a, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            a.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Title, index, banner, tap toggles the overlay, more, swipe onto the end placeholder. */
    @Test
    public void showsGalleryAndLoadsNeighbourFromTrailingPlaceholder() throws Exception {
        GalleryActivity a = open(106, 0).get();
        assertEquals("云海山峦 第6期", text(a, R.id.tv_keywords));
        // Gallery 106 has four images, and the index is one-based over the real images, not over
        // the pager's page count.
        assertEquals("1/4", text(a, R.id.tv_index));
        assertFalse(loading());
        // One child in the ad container shows the banner was added once.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.ll_layout_ad_view)).getChildCount());

        // A tap without movement hides the overlay, and a second tap brings it back.
        touch(a, 160, 200, 160, 200);
        Backend.settle(500);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_keywords).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_return).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.im_download).getVisibility());
        touch(a, 160, 200, 160, 200);
        Backend.settle(500);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_keywords).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.im_download).getVisibility());

        a.findViewById(R.id.im_more).performClick();
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(RelevantActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(11, more.getIntExtra("catid", 0));
        assertFalse(a.isFinishing());

        // Gallery 106 has no previous gallery, so its pages are four images and a trailing
        // placeholder at 4. Landing there shows loading and loads 105, which has three images.
        pager(a).setCurrentItem(4, false);
        assertTrue(loading());
        Backend.settle(1500);
        assertFalse(loading());
        assertEquals("云海山峦 第5期", text(a, R.id.tv_keywords));
        assertEquals("1/3", text(a, R.id.tv_index));
    }

    /** Index without prev reads 1/n..n/n; with prev a leading placeholder, opening on 1, no trailing one without next. */
    @Test
    public void placeholdersAndIndex() throws Exception {
        GalleryActivity a = open(106, 0).get();
        // Four images plus the trailing placeholder make 5 pages, and page i shows (i+1)/4.
        assertEquals(5, pager(a).getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            pager(a).setCurrentItem(i, false);
            assertEquals((i + 1) + "/4", text(a, R.id.tv_index));
        }
        assertFalse(loading());

        GalleryActivity b = open(101, 0).get();
        ViewPager p = pager(b);
        // Gallery 101 has five images, a leading placeholder and no trailing one: 6 pages. It
        // opens on page 1, so its first image reads 1/5.
        assertEquals(6, p.getAdapter().getCount());
        assertEquals(1, p.getCurrentItem());
        assertEquals("1/5", text(b, R.id.tv_index));
        // Page 5 is the last image, and with no trailing placeholder nothing starts loading.
        p.setCurrentItem(5, false);
        assertEquals("5/5", text(b, R.id.tv_index));
        assertFalse(loading());
        p.setCurrentItem(1, false);
        // Dragging right from page 1 pulls toward the leading placeholder, and loading must
        // already start before the drag ends.
        p.beginFakeDrag();
        p.fakeDragBy(100);
        assertTrue(loading());
        p.endFakeDrag();
        Backend.settle(1500);
        assertEquals("云海山峦 第2期", text(b, R.id.tv_keywords));
    }

    static MotionEvent fingers(int action, int... ids) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ids.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = ids[i];
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + 40 * ids[i];
            coords[i].y = 200;
            coords[i].pressure = 1;
        }
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, ids.length, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /**
     * A down-fling at the last gallery says 到底了 and loads nothing; a second finger that outlives the first is
     * taken; an up-fling loads the neighbour and drops the pages past its end.
     */
    @Test
    public void verticalFlings() throws Exception {
        GalleryActivity a = open(101, 0).get();
        // A downward swipe on 101 shows 到底了, leaves the gallery as it is and starts no load.
        touch(a, 160, 50, 160, 400);
        assertFalse(loading());
        Backend.settle(500);
        assertTrue(shows(a.getWindow().getDecorView(), "到底了"));
        assertEquals("云海山峦 第1期", text(a, R.id.tv_keywords));
        // These raw events go straight to the pager's interception: finger 0 down, finger 1 down,
        // finger 0 up, then a move and an up with finger 1 alone. The sequence only has to pass
        // without throwing.
        pager(a).onInterceptTouchEvent(fingers(MotionEvent.ACTION_DOWN, 0));
        // Pointer index 1 is shifted into the action bits, so the finger going down is the second
        // one.
        pager(a).onInterceptTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 1));
        // ACTION_POINTER_UP without a shifted index refers to pointer index 0, so finger 0 lifts
        // and finger 1 stays down.
        pager(a).onInterceptTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP, 0, 1));
        pager(a).onInterceptTouchEvent(fingers(MotionEvent.ACTION_MOVE, 1));
        pager(a).onInterceptTouchEvent(fingers(MotionEvent.ACTION_UP, 1));

        pager(a).setCurrentItem(5, false);
        // An upward fling on the last page of 101 loads the neighbouring gallery.
        touch(a, 160, 400, 160, 50);
        assertTrue(loading());
        Backend.settle(1500);
        assertEquals("云海山峦 第2期", text(a, R.id.tv_keywords));
        for (int i = 0; i < pager(a).getChildCount(); i++) {
            // Each pager child carries its page position as a tag under tv_title. After the reload
            // every child must be below the new page count, which shows that pages past the new
            // gallery's end were removed.
            assertTrue((int) pager(a).getChildAt(i).getTag(R.id.tv_title) < pager(a).getAdapter().getCount());
        }
    }

    /** The older gallery screen hands its category on to the related list too. */
    @Test
    public void olderScreenPassesCategoryToMore() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity_bak.class)
                .putExtra("catid", 11).putExtra("id", 106);
        GalleryActivity_bak b = Robolectric.buildActivity(GalleryActivity_bak.class, intent).setup().get();
        Backend.settle(1500);
        b.findViewById(R.id.im_more).performClick();
        // GalleryActivity_bak must also pass catid 11 on to the related list.
        assertEquals(11, shadowOf(b).getNextStartedActivity().getIntExtra("catid", 0));
    }

    /** Download asks for the storage permission first, then saves the shown image to the picture directory. */
    @Test
    public void downloadNeedsPermissionThenSaves() throws Exception {
        GalleryActivity a = open(106, 0).get();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        a.findViewById(R.id.im_download).performClick();
        // Without WRITE_EXTERNAL_STORAGE the click only shows a toast, and the picture directory
        // must stay absent or empty.
        assertEquals("没有权限,请手动开启存储权限", ShadowToast.getTextOfLatestToast());
        Backend.settle(1000);
        assertTrue(dir.list() == null || dir.list().length == 0);

        // Once the permission is granted, the same click saves exactly one file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.im_download).performClick();
        Backend.settle(2000);
        assertTrue(shows(a.getWindow().getDecorView(), "图片已保存到相册"));
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        // The file name is yitu_, digits and .png, and the file must not be empty.
        assertTrue(saved[0].getName().matches("yitu_\\d+\\.png") && saved[0].length() > 0);
    }

    /** The reward timer counts one a second, stops while paused and goes on after, keeps its count across sessions, and at 600 shows the video and checks the reward. */
    @Test
    public void rewardTimer() throws Exception {
        ActivityController<GalleryActivity> c = open(106, 0);
        // The 1500 ms wait in open plus this 8500 ms gives 10 s on screen, after which the stored
        // counter reads 11.
        Backend.settle(8500);
        c.pause().stop().destroy();
        int kept = PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), PreferencesUtils.KEY_AD_COUNTER, 0);
        assertEquals(11, kept);
        c = open(106, 0);
        c.pause();
        // Pausing straight after open already stores kept + 2.
        assertEquals(kept + 2, PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), PreferencesUtils.KEY_AD_COUNTER, 0));
        Backend.settle(2000);
        // The 2000 ms spent paused add nothing, and 2500 ms resumed bring the count to kept + 5.
        c.resume();
        Backend.settle(2500);
        c.pause();
        assertEquals(kept + 5, PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), PreferencesUtils.KEY_AD_COUNTER, 0));
        c.stop().destroy();

        // Seeding the counter at 600 makes the next session show the video and check the reward.
        // The check is found by scanning logs under the ===httpResponse: tag for isValid true,
        // with spaces removed.
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), PreferencesUtils.KEY_AD_COUNTER, 600);
        ShadowLog.clear();
        c = open(106, 0);
        Backend.settle(5000);
        boolean checked = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("===httpResponse:")) {
            checked |= item.msg.replace(" ", "").contains("\"isValid\":true");
        }
        assertTrue(checked);
        c.pause();
        // After the reward the counter starts over, so it reads below 5 at pause.
        assertTrue(PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), PreferencesUtils.KEY_AD_COUNTER, 0) < 5);
    }
}
