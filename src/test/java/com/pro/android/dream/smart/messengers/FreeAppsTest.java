/*
 * Tests the site grid in QIFreeAppsMenuAct and the SmartFreeAppActivity web screen it opens. The
 * first test walks all 48 cells through one recycled view, checking each label, the EXTRA_URL of
 * the started intent and that the URLs are distinct. It then checks the icons and that the web
 * screen loads the last site's URL. The second test pools a tap ad at position 8 and checks that
 * the ad screen comes first and the site opens only after the ad closes.
 */
package com.pro.android.dream.smart.messengers;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pro.android.dream.smart.messengers.act.ui.QIFreeAppsMenuAct;
import com.pro.android.dream.smart.messengers.act.ui.SmartFreeAppActivity;
import com.pro.android.dream.smart.messengers.mode.bean.ui.SocialSites;
import com.pro.android.dream.smart.messengers.smartad.ad.act.IntActivity;
import com.pro.dream.smart.messenger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.pro.android.dream.smart.messengers.AppTestSupport.nextStarted;
import static com.pro.android.dream.smart.messengers.AppTestSupport.poolAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The free apps grid: its 48 sites, and a tap opening the web screen on the site's address. */
@RunWith(RobolectricTestRunner.class)
public class FreeAppsTest {

    private static GridView grid() {
        // A fresh menu activity is built on each call, so the tests share no grid state.
        QIFreeAppsMenuAct menu = Robolectric.buildActivity(QIFreeAppsMenuAct.class).setup().get();
        return (GridView) menu.findViewById(R.id.web_app_grid);
    }

    @Test
    public void eachOfTheFortyEightCellsOpensItsSiteInTheWebScreen() {
        GridView grid = grid();
        ListAdapter adapter = grid.getAdapter();
        List<SocialSites.SocialSite> sites = SocialSites.getInstance().getSites();
        assertEquals(48, adapter.getCount());
        Set<String> urls = new HashSet<>();
        View cell = null;
        Intent web = null;
        // Cell i is compared with sites.get(i), so the adapter must keep the same order as
        // SocialSites.
        for (int i = 0; i < 48; i++) {
            // One recycled cell for all: each bind must show and open its current site.
            cell = adapter.getView(i, cell, grid);
            SocialSites.SocialSite site = sites.get(i);
            assertEquals(site.name, ((TextView) cell.findViewById(R.id.app_name)).getText().toString());
            cell.performClick();
            // After the loop, web holds the intent for site 47, which is reused below to build the
            // web screen.
            web = nextStarted();
            assertEquals(SmartFreeAppActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(site.url, web.getStringExtra(SmartFreeAppActivity.EXTRA_URL));
            urls.add(site.url);
        }
        // 48 distinct URLs means no two sites share an address.
        assertEquals(48, urls.size());
        assertEachSiteShowsItsOwnIcon(sites, grid);

        SmartFreeAppActivity screen = Robolectric.buildActivity(SmartFreeAppActivity.class, web).setup().get();
        WebView webView = (WebView) screen.findViewById(R.id.web_app);
        // The web screen must load the URL from its intent extra into the WebView during setup.
        assertEquals(sites.get(47).url, shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Lowercases the name and drops every character that is not a letter or digit, for example "My
     * Site 2" becomes "mysite2".
     */
    private static String squashed(String name) {
        return name.toLowerCase().replaceAll("[^a-z0-9]", "");
    }

    /** 48 distinct icons, and an icon named after a site is that site's. */
    private static void assertEachSiteShowsItsOwnIcon(List<SocialSites.SocialSite> sites, GridView grid) {
        Set<Integer> icons = new HashSet<>();
        for (SocialSites.SocialSite site : sites) {
            icons.add(site.iconRes);
            // The greedy ".*fp_" removes everything through the last "fp_", so an entry named
            // "ic_fp_my_site" gives "mysite". The check fails only when that matches the squashed
            // name of a different site; icon names that match no site pass.
            String icon = squashed(grid.getResources().getResourceEntryName(site.iconRes).replaceFirst(".*fp_", ""));
            for (SocialSites.SocialSite other : sites) {
                if (other != site && icon.equals(squashed(other.name))) {
                    fail(site.name + " shows " + icon);
                }
            }
        }
        // Each site must use its own drawable resource id.
        assertEquals(48, icons.size());
    }

    @Test
    public void aPooledTapAdCoversTheSiteUntilItCloses() {
        poolAd(8);
        GridView grid = grid();
        // With an ad pooled at 8, tapping cell 3 starts only the ad screen; the site's screen
        // waits.
        grid.getAdapter().getView(3, null, grid).performClick();
        Intent ad = nextStarted();
        assertEquals(IntActivity.class.getName(), ad.getComponent().getClassName());
        assertNull(nextStarted());

        // Destroying the ad screen starts the web screen with site 3's URL.
        Robolectric.buildActivity(IntActivity.class, ad).setup().pause().stop().destroy();
        Intent web = nextStarted();
        assertEquals(SmartFreeAppActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(SocialSites.getInstance().getSites().get(3).url, web.getStringExtra(SmartFreeAppActivity.EXTRA_URL));
    }
}
