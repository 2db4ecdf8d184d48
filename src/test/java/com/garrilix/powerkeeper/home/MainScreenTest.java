/*
 * Robolectric tests of ContainerActivity, the main screen: which fragment fills R.id.container as
 * the bottom tabs are tapped, how the message and mine tabs send a logged-out user to
 * LoginActivity and then fall back to the previous tab, the three-image guide that shows once and
 * is then suppressed by a SharedPreferences flag, the centre menu's open and close behaviour and
 * the START codes it sends, and the home page's banner, paged project list and article page. Each
 * test starts the screen through launch(), drives it with TestBase's click, login and waitFor, and
 * moves the main looper's clock forward so delayed posts run. Results are read from the shown
 * fragment, the view tree and the queue of started intents.
 */
package com.garrilix.powerkeeper.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.TestBase;
import com.garrilix.powerkeeper.entity.PopularProjectReturn;
import com.garrilix.powerkeeper.fragment.index.DoctorFragment;
import com.garrilix.powerkeeper.fragment.index.HomePageFragment;
import com.garrilix.powerkeeper.fragment.index.MessageFragment;
import com.garrilix.powerkeeper.fragment.index.MineFragment;
import com.garrilix.powerkeeper.ui.ContainerActivity;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.garrilix.powerkeeper.ui.user.LoginActivity;
import com.garrilix.powerkeeper.widget.H5Activity;
import com.garrilix.powerkeeper.widget.SuperToolPopWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

/** The main screen: tabs, first-use guide, centre menu, and the home page. */
public class MainScreenTest extends TestBase {
    /** The main screen, its pull-to-refresh animations off. */
    private ContainerActivity launch() {
        ContainerActivity activity = start(ContainerActivity.class, null);
        animationsOff(activity.findViewById(R.id.ptrFrame));
        return activity;
    }

    /**
     * Moves the main looper's clock forward 500 ms, so every task posted with a delay up to then
     * runs. The tab snap-back and the guide's appearance only happen after such a delay.
     */
    private static void wait500() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * The fragment that currently sits in R.id.container, which is the visible tab page.
     */
    private static Fragment shown(ContainerActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Takes the next intent off the application's queue of started activities. Each call consumes
     * one intent, so a later call returns the following intent, or null when nothing more was
     * started.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void tabsSwitchAndLoginTabsSnapBackWithoutUser() {
        ContainerActivity activity = launch();
        assertTrue(shown(activity) instanceof HomePageFragment);
        click(activity.findViewById(R.id.ibDoctor));
        assertTrue(shown(activity) instanceof DoctorFragment);
        // Without a user, each login-only tab starts LoginActivity. After the delay, the doctor
        // tab is checked again and DoctorFragment is still shown, which is the tab that was active
        // before the tap.
        for (int tab : new int[]{R.id.ibMessage, R.id.ibMine}) {
            click(activity.findViewById(tab));
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
            wait500();
            assertTrue(((RadioButton) activity.findViewById(R.id.ibDoctor)).isChecked());
            assertTrue(shown(activity) instanceof DoctorFragment);
        }
        // Once logged in, the same tabs switch fragments directly. The null asserted below shows
        // that no LoginActivity intent was queued.
        login("13800000001");
        click(activity.findViewById(R.id.ibMine));
        assertTrue(shown(activity) instanceof MineFragment);
        click(activity.findViewById(R.id.ibMessage));
        assertTrue(shown(activity) instanceof MessageFragment);
        assertNull(nextStarted());
        click(activity.findViewById(R.id.ibHomePage));
        assertTrue(shown(activity) instanceof HomePageFragment);
    }

    @Test
    public void firstUseGuideStepsThroughThreeTapsOnce() {
        ContainerActivity activity = launch();
        ImageView guide = activity.findViewById(R.id.ivGuide);
        // The guide only becomes visible after a delay, so the clock is advanced before its
        // visibility is checked.
        wait500();
        assertEquals(View.VISIBLE, guide.getVisibility());
        click(guide);
        // Each tap advances the image: the first tap gives guide_2, the second gives guide_3, and
        // the third hides the guide.
        assertEquals(R.drawable.guide_2, shadowOf(guide.getDrawable()).getCreatedFromResId());
        click(guide);
        assertEquals(R.drawable.guide_3, shadowOf(guide.getDrawable()).getCreatedFromResId());
        click(guide);
        assertEquals(View.GONE, guide.getVisibility());
        // The "isFirstUse" flag defaults to true when absent, so reading false here proves the
        // last tap wrote it.
        assertFalse(activity.getSharedPreferences("welcomeLoad", 0).getBoolean("isFirstUse", true));

        // A second launch reads the saved flag, so the guide stays GONE even after the same delay.
        ContainerActivity again = launch();
        wait500();
        assertEquals(View.GONE, again.findViewById(R.id.ivGuide).getVisibility());
    }

    @Test
    public void centreMenuOpensClosesAndStartsItsScreensWhenLoggedIn() {
        ContainerActivity activity = launch();
        ViewGroup menu = activity.findViewById(R.id.flMenu);
        // The menu's children are taken by their position in the layout: index 0 is add, 1 is
        // read, and 2 is the toggle.
        View add = menu.getChildAt(0), read = menu.getChildAt(1), main = menu.getChildAt(2);
        View dim = activity.findViewById(R.id.ivBG);
        click(main);
        assertEquals(View.VISIBLE, add.getVisibility());
        assertEquals(View.VISIBLE, dim.getVisibility());
        click(main);
        assertEquals(View.GONE, add.getVisibility());
        assertEquals(View.GONE, dim.getVisibility());

        click(main);
        // Without a user, tapping a menu item starts LoginActivity and still closes the menu; the
        // dim overlay goes back to GONE.
        click(add);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(View.GONE, dim.getVisibility());

        login("13800000001");
        // Each item is paired with its expected START code: add gives 21 and read gives 23.
        int[] starts = {21, 23};
        View[] items = {add, read};
        for (int i = 0; i < 2; i++) {
            click(main);
            click(items[i]);
            Intent started = nextStarted();
            assertEquals(MineControllerActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(starts[i], started.getIntExtra("START", 0));
            // The menu collapses after every launch, so each pass has to reopen it through the
            // toggle before tapping the next item.
            assertEquals(View.GONE, read.getVisibility());
        }
    }

    /**
     * getCount includes header and footer views. Subtracting them leaves the data rows; for
     * example, a count of 12 with one header and one footer gives 10.
     */
    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void homePageShowsBannerAndPopularProjectsAndLoadsNextPage() throws Exception {
        server.find("projects", "12").addProperty("view", "999");
        ContainerActivity activity = launch();
        wait500();
        ListView list = activity.findViewById(R.id.lvContent);
        ViewPager banner = activity.findViewById(R.id.autoScrollViewPager);
        // Polls until the banner has its adapter and the first page of 10 projects has arrived.
        waitFor("banner and first page", () -> banner.getAdapter() != null && rows(list) == 10);
        assertEquals(2, banner.getAdapter().getCount());
        click(activity.findViewById(R.id.tvSuperTool));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof SuperToolPopWindow);
        // Position 1 is read because the header occupies position 0, so position 1 is the first
        // project row.
        assertEquals("学校配电室整体改造", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tvNameAndRead)).getText().toString());
        // Scrolling to the last row and idling for three seconds triggers the next page, which
        // adds 2 rows for 12 in total.
        list.smoothScrollToPosition(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor("second page", () -> rows(list) == 12);

        // A click at position 1 opens the first project. It carries START 22, its id and the
        // parcelled project.
        list.performItemClick(null, 1, 0);
        Intent project = nextStarted();
        assertEquals(22, project.getIntExtra("START", 0));
        assertEquals("12", project.getStringExtra("projectId"));
        assertEquals("学校配电室整体改造", project.<PopularProjectReturn.PopularProject>getParcelableExtra("project").getName());

        // Tapping the first banner page starts an intent whose "url" points at the server's
        // article page.
        click(banner.getChildAt(0));
        Intent article = nextStarted();
        assertEquals(server.url() + "articles/1.html", article.getStringExtra("url"));
        // The page is fetched directly to confirm the server serves it; the "\A" delimiter makes
        // the whole stream one token.
        try (Scanner page = new Scanner(new URL(article.getStringExtra("url")).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("<h1>夏季变压器运行维护要点</h1>"));
        }
        // H5Activity is built from the same intent. Its WebView must have loaded that URL, and its
        // title bar shows the page's heading.
        ActivityController<H5Activity> h5 = Robolectric.buildActivity(H5Activity.class, article).setup();
        WebView page = h5.get().findViewById(R.id.wv_content);
        assertEquals(article.getStringExtra("url"), shadowOf(page).getLastLoadedUrl());
        assertEquals("夏季变压器运行维护要点", ((TextView) h5.get().findViewById(R.id.generalHeadLayout).findViewById(R.id.tv_title)).getText().toString());
        // Tearing down the activity's lifecycle must also destroy its WebView.
        h5.pause().stop().destroy();
        assertTrue(shadowOf(page).wasDestroyCalled());
    }
}
