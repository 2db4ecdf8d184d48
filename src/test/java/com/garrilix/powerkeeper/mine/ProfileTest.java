/*
 * Robolectric tests of the mine tab and of editing the profile inside MineControllerActivity. A
 * test logs in and opens the tab through mineTab, opens the profile through openProfile, and
 * changes fields through wheel popups, pick lists and tag grids. It then saves with the title
 * bar's right button and reads the stored user back from the server. Most steps act on the
 * fragment at the top of R.id.container through top(), then poll with waitFor, because lists,
 * uploads and saves finish asynchronously. Photo checks look for keys in the ImageLoader memory
 * cache, which mineTab empties first.
 */
package com.garrilix.powerkeeper.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.TestBase;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.fragment.common.TagListFragment;
import com.garrilix.powerkeeper.fragment.common.TagViewFragment;
import com.garrilix.powerkeeper.server.StubServer;
import com.garrilix.powerkeeper.ui.ContainerActivity;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.garrilix.powerkeeper.utils.UserUtils;
import com.garrilix.powerkeeper.widget.wheelview.WheelView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.simple.eventbus.EventBus;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/** The mine tab and editing my profile (UserBaseInfoFragment, START 24). */
public class ProfileTest extends TestBase {
    /** Logged in, on the mine tab; the image cache emptied so only this test's loads are in it. */
    private ContainerActivity mineTab() {
        // Clearing the cache first means any key found later came from this test's loads.
        ImageLoader.getInstance().clearMemoryCache();
        login("13800000001");
        ContainerActivity main = start(ContainerActivity.class, null);
        click(main.findViewById(R.id.ibMine));
        return main;
    }

    private MineControllerActivity openProfile(ContainerActivity main) {
        // Tapping user info queues an intent, and start launches MineControllerActivity with that
        // exact intent, which consumes it from the queue.
        click(main.findViewById(R.id.tvUserInfo));
        return start(MineControllerActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private static View top(FragmentActivity hub, int id) {
        // Looks the id up only inside the view of the fragment at the top of the container. Views
        // of fragments further down the back stack and of the activity itself are not searched.
        return hub.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(id);
    }

    /** Runs the top screen's delayed pull-to-refresh, its animation off. */
    private static void refresh(FragmentActivity hub) {
        // The refresh runs after a delay, so one second of looper time is enough for it to start
        // with its animation off.
        animationsOff((PtrFrameLayout) top(hub, R.id.ptrFrame));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the row until its popup opens (it needs the lists loaded first). */
    private static View popup(View row) {
        // The popup open before the tap is recorded, and the row is tapped again on every poll
        // until a different popup becomes the latest one. Its content view is returned so the
        // wheels inside it can be found.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitFor("popup", () -> {
            click(row);
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Waits until the adapter holds exactly count items, then clicks at position, passing the
     * position as the id as well. The idle runs whatever the click posted. If the count never
     * matches, waitFor fails and reports what.
     */
    private static void pick(AdapterView<?> list, String what, int count, int position) {
        waitFor(what, () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        list.performItemClick(null, position, position);
        idle();
    }

    /**
     * The server's current record for the logged-in user, read after each save.
     */
    private static JsonObject user() {
        return server.find("users", "1001");
    }

    @Test
    public void mineTabShowsUserAndOpensEachScreen() {
        ContainerActivity main = mineTab();
        assertEquals("张伟", ((TextView) main.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("华东电气设备有限公司", ((TextView) main.findViewById(R.id.tvCompanyName)).getText().toString());
        String photo = ApiService.IMGURL + "images/u1001.png";
        // The photo counts as loaded once the memory cache holds a key for its full URI.
        waitFor("the photo", () -> !MemoryCacheUtils.findCacheKeysForImageUri(photo, ImageLoader.getInstance().getMemoryCache()).isEmpty());

        // Each pair holds a view id and the START code its tap must send. Both user-info views
        // send 24.
        int[][] entries = {{R.id.rlUserInfo, 24}, {R.id.tvUserInfo, 24}, {R.id.tvMyDevice, 28}, {R.id.tvMyFav, 29},
                {R.id.tvMyNeeds, 38}, {R.id.tvFeedBack, 39}, {R.id.tvMyProject, 40}};
        for (int[] entry : entries) {
            click(main.findViewById(entry[0]));
            // One intent is taken per click, so each assertion checks the intent from that click.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(MineControllerActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(entry[1], intent.getIntExtra("START", 0));
        }

        // The event is posted after the mine tab has been left; idle runs its handlers.
        click(main.findViewById(R.id.ibHomePage));
        EventBus.getDefault().post(true, "refreshUserInfo");
        idle();
    }

    @Test
    public void editedProfileIsSavedAndShownOnMineTab() {
        ContainerActivity main = mineTab();
        MineControllerActivity hub = openProfile(main);
        ((EditText) hub.findViewById(R.id.etUserName)).setText("李明");

        View jobs = popup(hub.findViewById(R.id.tvJob));
        ((WheelView) jobs.findViewById(R.id.provinceWheel)).scroll(2, 0);
        assertEquals("助理工程师", ((TextView) hub.findViewById(R.id.tvJob)).getText().toString());
        // The popup is dismissed so that the next call to popup() can tell a new window apart from
        // this one.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        View area = popup(hub.findViewById(R.id.llAddress));
        TextView address = hub.findViewById(R.id.tvAddress);
        ((WheelView) area.findViewById(R.id.provinceWheel)).scroll(1, 0);
        waitFor("the cities", () -> address.getText().toString().equals("浙江省 杭州市"));
        ((WheelView) area.findViewById(R.id.cityWheel)).scroll(1, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        // The company list opens as its own fragment; picking position 2 of 5 sets the profile's
        // company name.
        click(hub.findViewById(R.id.llCompany));
        pick((AdapterView<?>) top(hub, R.id.lvContent), "companies", 5, 2);
        assertEquals("海川电机有限公司", ((TextView) hub.findViewById(R.id.tvCompanyName)).getText().toString());

        // The focus-area grid loads its 6 categories through the refresh. Picking positions 2 and
        // 4 adds two tags, and going back returns the choice to the profile.
        click(hub.findViewById(R.id.llFocusArea));
        refresh(hub);
        AdapterView<?> tags = (AdapterView<?>) top(hub, R.id.gvContent);
        pick(tags, "categories", 6, 2);
        pick(tags, "categories", 6, 4);
        click(top(hub, R.id.ivBack));

        // The hub finishes only once the save has answered, so the server record is read after
        // that.
        click(top(hub, R.id.btn_right));
        waitFor("the save", hub::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject user = user();
        assertEquals("李明", user.get("realname").getAsString());
        assertEquals("助理工程师", user.get("job").getAsString());
        assertEquals("浙江省", user.get("province_name").getAsString());
        assertEquals("宁波市", user.get("city_name").getAsString());
        assertEquals("海川电机有限公司", user.get("company_name").getAsString());
        // The expertise names are compared as a set, so the order the server stores them in does
        // not matter.
        HashSet<String> names = new HashSet<>();
        for (JsonElement e : user.getAsJsonArray("expertise")) {
            names.add(e.getAsJsonObject().get("name").getAsString());
        }
        assertEquals(new HashSet<>(Arrays.asList("电缆", "配电箱")), names);

        // The mine tab, UserUtils' stored user and a fresh login all show the edited values
        // without reopening anything.
        assertEquals("李明", ((TextView) main.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("海川电机有限公司", ((TextView) main.findViewById(R.id.tvCompanyName)).getText().toString());
        assertEquals("助理工程师", UserUtils.getUser(main).getJob());
        assertEquals("李明", login("13800000001").getRealname());
    }

    @Test
    public void anAreaWithoutCitiesIsSaved() {
        // The added province has no cities. It is appended to the server's list and expected at
        // wheel index 4; the address then shows the province name alone.
        JsonObject province = new JsonObject();
        province.addProperty("id", "5");
        province.addProperty("name", "海南省");
        server.all("provinces").add(province);
        MineControllerActivity hub = openProfile(mineTab());
        View area = popup(hub.findViewById(R.id.llAddress));
        ((WheelView) area.findViewById(R.id.provinceWheel)).scroll(4, 0);
        waitFor("the province", () -> "海南省".equals(((TextView) hub.findViewById(R.id.tvAddress)).getText().toString()));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        click(top(hub, R.id.btn_right));
        waitFor("the save", hub::isFinishing);
        assertEquals("海南省", user().get("province_name").getAsString());
    }

    @Test
    public void newPhotoIsUploadedAndShown() throws Exception {
        ContainerActivity main = mineTab();
        MineControllerActivity hub = openProfile(main);
        // Tapping the head starts the image selector, which is named by class string.
        click(hub.findViewById(R.id.rlHead));
        Intent picker = shadowOf(hub).getNextStartedActivity();
        assertEquals("me.nereo.multi_image_selector.MultiImageSelectorActivity", picker.getComponent().getClassName());
        File png = new File(hub.getCacheDir(), "photo.png");
        Files.write(png.toPath(), StubServer.placeholderPng(0x3366cc));
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList(png.getAbsolutePath()));
        // The result is delivered the way the selector returns it: a "select_result" list holding
        // one file path.
        shadowOf(hub).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        Fragment profile = hub.getSupportFragmentManager().findFragmentById(R.id.container);
        // Polls the profile fragment's private image field until it is no longer empty, which
        // happens once the upload has answered.
        waitFor("the upload", () -> !"".equals(ReflectionHelpers.getField(profile, "image")));

        click(top(hub, R.id.btn_right));
        waitFor("the save", hub::isFinishing);
        String path = user().get("image").getAsString();
        // The saved path lies under uploads/, and the server holds non-empty bytes for it. The new
        // photo then appears in the cache under IMGURL plus that path.
        assertTrue(path.startsWith("uploads/"));
        assertNotNull(server.stored(path));
        assertTrue(server.stored(path).length > 0);
        String photo = ApiService.IMGURL + path;
        waitFor("the new photo", () -> !MemoryCacheUtils.findCacheKeysForImageUri(photo, ImageLoader.getInstance().getMemoryCache()).isEmpty());
    }

    @Test
    public void companySearchNarrowsTheList() {
        MineControllerActivity hub = openProfile(mineTab());
        List<Runnable> tasks = holdTasks();
        EditText search;
        // The list opens, a search is issued and then cleared, and the held tasks run, all while
        // the server's monitor is held. The list's settled state must then be the full five
        // companies.
        synchronized (server) {
            click(hub.findViewById(R.id.llCompany));
            search = (EditText) top(hub, R.id.etSearch);
            search.setText("电缆");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            search.setText("");
            tasks.forEach(Runnable::run);
            idle();
        }
        ShadowPausedAsyncTask.reset();
        AdapterView<?> list = (AdapterView<?>) top(hub, R.id.lvContent);
        waitFor("companies", () -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        search.setText("电缆");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the search", () -> list.getAdapter().getCount() == 1);
        search.setText("");
        // Clearing the text restores all five companies without waiting, unlike the search, which
        // has to be polled for.
        assertEquals(5, list.getAdapter().getCount());
        search.setText("电机");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The second search also leaves a single row; picking it sets the company name.
        pick(list, "the search", 1, 0);
        assertEquals("海川电机有限公司", ((TextView) hub.findViewById(R.id.tvCompanyName)).getText().toString());
    }

    @Test
    public void untouchedFieldsKeepTheirValuesAndNameIsRequired() {
        MineControllerActivity hub = openProfile(mineTab());
        EditText name = hub.findViewById(R.id.etUserName);
        // A name made only of whitespace is rejected with a toast, and the server's name stays
        // unchanged.
        name.setText(" ");
        click(top(hub, R.id.btn_right));
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        assertEquals("张伟", user().get("realname").getAsString());

        name.setText("张伟伟");
        click(top(hub, R.id.btn_right));
        waitFor("the save", hub::isFinishing);
        JsonObject user = user();
        assertEquals("张伟伟", user.get("realname").getAsString());
        // Only the name changed, so every other field keeps its seeded value. The field name is
        // used as the assertion message.
        for (String[] kept : new String[][]{{"province_name", "江苏省"}, {"city_name", "南京市"}, {"job", "工程师"},
                {"company_name", "华东电气设备有限公司"}, {"image", "images/u1001.png"}, {"summary", "负责厂区配电设备的日常运维。"}}) {
            assertEquals(kept[0], kept[1], user.get(kept[0]).getAsString());
        }
        assertEquals(2, user.getAsJsonArray("expertise").size());
    }

    @Test
    public void tagViewHasTitleAndBackPostsTheChoice() {
        MineControllerActivity hub = openProfile(mineTab());
        HashMap<String, String> chosen = new HashMap<>();
        chosen.put("6", "发电机");
        // Shows the tag view on the back stack with one id-to-name entry chosen in mode 0.
        hub.showFragment(TagViewFragment.newInstance(chosen, 0), true);
        idle();
        Fragment tagView = hub.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(TagViewFragment.class, tagView.getClass());
        assertEquals("关注领域", ((TextView) top(hub, R.id.tv_title)).getText().toString());
        refresh(hub);
        // Waits for the reflectively read adapter field, which is set once the refresh has loaded
        // the categories.
        waitFor("categories", () -> ReflectionHelpers.getField(tagView, "tagListAdapter") != null);
        assertEquals(6, ((ViewGroup) top(hub, R.id.tvFocusArea)).getChildCount());
        // Going back pops to the profile, whose focus-area row shows the chosen name as its first
        // tag.
        click(top(hub, R.id.ivBack));
        TextView tag = (TextView) ((ViewGroup) hub.findViewById(R.id.tvFocusArea)).getChildAt(0);
        assertEquals("发电机", tag.getText().toString());
    }

    @Test
    public void tagListInSingleModePostsTheTappedCategoryAlone() {
        MineControllerActivity hub = openProfile(mineTab());
        HashMap<String, String> chosen = new HashMap<>();
        chosen.put("6", "发电机");
        // The first visit in mode 1 backs out without refreshing. The one-second idle lets that
        // pop and any delayed posts finish before the same fragment is shown again.
        hub.showFragment(TagListFragment.newInstance(chosen, 1), true);
        idle();
        click(top(hub, R.id.ivBack));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        hub.showFragment(TagListFragment.newInstance(chosen, 1), true);
        idle();
        refresh(hub);
        pick((AdapterView<?>) top(hub, R.id.gvContent), "categories", 6, 2);
        // Picking position 2 in single mode leaves exactly one tag, the tapped category, in place
        // of the name chosen earlier.
        ViewGroup tags = hub.findViewById(R.id.tvFocusArea);
        assertEquals(1, tags.getChildCount());
        assertEquals("电缆", ((TextView) tags.getChildAt(0)).getText().toString());
    }
}
