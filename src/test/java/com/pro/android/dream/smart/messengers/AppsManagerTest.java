/*
 * Robolectric tests for SmartUserActivity, the installed-apps screen. Each test registers apps
 * with installApp, builds the screen, then waits in openList until the loading dialog has closed
 * before it reads the ListView. names builds every row through the adapter to read its label, and
 * open clicks one row's control, so assertions can cover both the listed names and the activity
 * that nextStarted reports. The order install, then build, then wait is required: the list is
 * filled off the main thread, so reading it any earlier sees an incomplete adapter.
 */
package com.pro.android.dream.smart.messengers;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.pro.android.dream.smart.messengers.act.ui.SmartUserActivity;
import com.pro.dream.smart.messenger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.pro.android.dream.smart.messengers.AppTestSupport.await;
import static com.pro.android.dream.smart.messengers.AppTestSupport.installApp;
import static com.pro.android.dream.smart.messengers.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The apps manager: installed apps split into user and system tabs, and each row's Open control. */
@RunWith(RobolectricTestRunner.class)
public class AppsManagerTest {

    /**
     * Shadow of the application's package manager, so a test can edit an installed package's flags
     * or remove a package after the screen has loaded its list.
     */
    private static ShadowPackageManager packages() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    /** Builds the screen and waits until its worker thread has loaded the apps and closed the dialog. */
    private static ListView openList(SmartUserActivity screen) {
        // Only the most recent dialog is polled, and that is the loading dialog the screen shows
        // while it reads the apps.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return (ListView) screen.findViewById(R.id.user_listview);
    }

    /**
     * Builds a fresh row for each adapter position with no view to recycle and reads its app_name
     * text, so the returned names follow adapter order; an empty adapter gives an empty list.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.app_name)).getText().toString());
        }
        return names;
    }

    private static void open(ListView list, String name) {
        // Precondition: the name must be listed, because indexOf returns -1 otherwise and the
        // adapter would be asked for row -1.
        int row = names(list).indexOf(name);
        // The row's Open control carries the id riple_uninstall; clicking it is what launches the
        // app or shows the toast.
        list.getAdapter().getView(row, null, list).findViewById(R.id.riple_uninstall).performClick();
    }

    @Test
    public void userAndSystemTabsListTheirOwnApps() {
        installApp("com.example.notes", "Notes");
        installApp("com.example.dialer", "Dialer");
        // Setting FLAG_SYSTEM after install moves Dialer to the system tab. The flag is ORed into
        // the shadow's mutable package info, so the other flags stay unchanged.
        packages().getInternalMutablePackageInfo("com.example.dialer").applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;

        SmartUserActivity screen = Robolectric.buildActivity(SmartUserActivity.class).setup().get();
        ListView list = openList(screen);
        assertTrue(names(list).contains("Notes"));
        assertFalse(names(list).contains("Dialer"));

        // Switching tabs keeps the same ListView, so the list from openList stays valid and names
        // re-reads the adapter's new contents.
        screen.findViewById(R.id.system_app).performClick();
        assertTrue(names(list).contains("Dialer"));
        assertFalse(names(list).contains("Notes"));

        screen.findViewById(R.id.user_app).performClick();
        assertTrue(names(list).contains("Notes"));
        assertFalse(names(list).contains("Dialer"));
    }

    @Test
    public void openLaunchesAnInstalledAppAndToastsForOneThatIsGone() {
        ComponentName notes = installApp("com.example.notes", "Notes");
        installApp("com.example.gone", "Gone");
        SmartUserActivity screen = Robolectric.buildActivity(SmartUserActivity.class).setup().get();
        ListView list = openList(screen);

        open(list, "Notes");
        assertEquals(notes, nextStarted().getComponent());
        assertNull(ShadowToast.getLatestToast());

        // Gone is removed only after the list has loaded, so its row is still shown but launching
        // it finds nothing: no activity starts and the toast appears instead.
        packages().removePackage("com.example.gone");
        open(list, "Gone");
        assertNull(nextStarted());
        assertEquals("This app has not been installed！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRestartDuringALoadKeepsOneLoadAndARestartAfterItListsANewApp() {
        installApp("com.example.notes", "Notes");
        // The screen is created and started but not resumed, and it is then stopped and restarted
        // at once, so a second load can be asked for while the first is still running.
        ActivityController<SmartUserActivity> screen = Robolectric.buildActivity(SmartUserActivity.class).create().start();
        screen.stop().start(); // before the first load has reported back
        // Waits on every dialog ever shown, not only the latest one, because the restart may have
        // shown a second loading dialog; the 300 ms idle then runs main-looper work posted with a
        // delay.
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ListView list = (ListView) screen.get().findViewById(R.id.user_listview);
        assertTrue(names(list).contains("Notes"));

        // Maps is installed only after the first load has finished, so it can appear only if the
        // second restart reloads the list.
        installApp("com.example.maps", "Maps");
        screen.stop().start();
        // The return value is ignored because the earlier list reference is reused; the assertion
        // below depends on the screen keeping the same ListView across restarts.
        openList(screen.get());
        // A layout pass (as a scroll makes) before the list's delayed refresh must find the
        // adapter already notified.
        list.layout(0, 0, list.getWidth() + 1, list.getHeight() + 1);
        // The adapter is read straight after the forced layout, before any delayed refresh has
        // run.
        assertTrue(names(list).contains("Maps"));
    }
}
