/*
 * Drives MainActivity under Robolectric against the Backend started once for the class. Each test
 * builds its own activity through start(), which waits for the drawer menu and version responses.
 * The tests then click drawer children, the version dialog's button or back, and check the
 * fragment in content_frame, the next started intent or the toast count. Group and child indexes
 * refer to the backend's menu as parsed by MainViewModel.
 */
package com.lanvevik.gallery.panorama.ui.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.lanvevik.gallery.panorama.Backend;
import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.ui.AboutActivity;
import com.lanvevik.gallery.panorama.ui.cat.CatListFragment;
import com.lanvevik.gallery.panorama.ui.home.HomeFragment;
import com.lanvevik.gallery.panorama.ui.subCat.SubCatListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity: the drawer menu, the version check and leaving with back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by start() at the top of each test; no test shares an activity with another.
     */
    private MainActivity activity;

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    private void start() throws Exception {
        // setup() runs the activity through create, start and resume; the 2 s settle lets the menu
        // load before the tests index its groups.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle(2000);
    }

    /**
     * Returns whatever fragment sits in content_frame after the click, so callers can check its
     * class and arguments.
     */
    private Fragment clickChild(int group, int child) throws Exception {
        ExpandableListView menu = activity.findViewById(R.id.expandable_list_view);
        menu.expandGroup(group);
        Backend.settle(100);
        // getChildAt indexes only visible rows, so the flat position from the packed (group,
        // child) position is shifted by the first visible position to reach the row's view.
        int flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        menu.performItemClick(menu.getChildAt(flat - menu.getFirstVisiblePosition()), flat, child);
        Backend.settle(100);
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private void assertContent(Fragment fragment, Class<?> type, int catid) {
        assertEquals(type, fragment.getClass());
        // The fragment must carry a "catid" argument; getArguments() returning null fails the test
        // with a NullPointerException.
        assertEquals(catid, fragment.getArguments().getInt("catid"));
    }

    /** Menu button, an empty group, children (type 1 under 百科), 进入栏目, 关于云帆, home. */
    @Test
    public void drawerMenu() throws Exception {
        start();
        View menuButton = activity.findViewById(R.id.btn_menu);
        assertEquals(View.VISIBLE, menuButton.getVisibility());
        menuButton.performClick();
        ExpandableListView menu = activity.findViewById(R.id.expandable_list_view);
        menu.expandGroup(4); // 壁纸 has no children
        Backend.settle(100);
        assertEquals(0, menu.getExpandableListAdapter().getChildrenCount(4));
        // The first child of group 0 opens a sub-category list of catid 11 with type 2.
        Fragment fragment = clickChild(0, 0);
        assertContent(fragment, SubCatListFragment.class, 11);
        assertEquals(2, fragment.getArguments().getInt("type"));
        // Group 5 is 百科, whose children open with type 1 instead of 2.
        fragment = clickChild(5, 1);
        assertContent(fragment, SubCatListFragment.class, 52);
        assertEquals(1, fragment.getArguments().getInt("type"));
        // Child 3 of group 0 is 进入栏目, which opens the whole category, catid 1, as a
        // CatListFragment.
        assertContent(clickChild(0, 3), CatListFragment.class, 1);
        // Group 6, child 0 is 关于云帆, which starts AboutActivity rather than swapping a fragment.
        clickChild(6, 0);
        // Implicit intents recorded earlier have no component, so they are skipped until an
        // explicit one comes up.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next.getComponent() == null) next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        activity.findViewById(R.id.btn_home).performClick();
        Backend.settle(100);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
    }

    /** A higher versionCode shows 发现新版本; its button views the download URL. */
    @Test
    public void newVersion() throws Exception {
        start();
        // The version check runs during start(), so by now the dialog is the latest one shown.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.settle(100);
        // Intents that are not ACTION_VIEW are skipped until the download view intent appears.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(next.getAction())) next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getDataString(), next.getDataString().endsWith("/download/gallery-1.2.5.apk"));
    }

    private void back() {
        // Only the key-down event is sent, which is enough for the activity to react to back.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Back twice within 2 s finishes, after a toast; a later second press toasts again. */
    @Test
    public void backTwiceExits() throws Exception {
        start();
        // Counted before the first press so only toasts from this test are compared.
        int toasts = ShadowToast.shownToastCount();
        back();
        assertEquals(activity.getString(R.string.action_exit), ShadowToast.getTextOfLatestToast());
        // Sleeping 2.1 s on the wall clock lets the 2 s window lapse, so the next press counts as
        // a first press and toasts again.
        Thread.sleep(2100);
        back();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // This press falls inside the window opened by the previous one, so the activity finishes.
        back();
        assertTrue(activity.isFinishing());
    }
}
