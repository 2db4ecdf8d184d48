/*
 * Robolectric tests of the two screens opened from the main screen's centre menu, checked against
 * a stub server whose stored records and uploaded files the assertions read back. Before each
 * test, a fake address-book provider is registered under the contacts authority. centre() logs in
 * and opens a screen. choose() turns popup wheel pickers through WheelView.scroll, pickPhotos()
 * answers the photo picker with new PNG files, and pick() taps list rows once the expected number
 * of rows has loaded. The tests cover validation toasts, retry after a failed request, the JSON
 * fields that reach the server, and pickers whose list loads finish late or out of order.
 */
package com.garrilix.powerkeeper.centre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.TestBase;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.PopularProjectReturn;
import com.garrilix.powerkeeper.server.StubServer;
import com.garrilix.powerkeeper.ui.ContainerActivity;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.garrilix.powerkeeper.widget.AddImageWidget;
import com.garrilix.powerkeeper.widget.wheelview.WheelView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The centre menu's two screens: 方案速达 (START 23) and 添加项目 (START 21) with its pickers. */
public class CentreMenuTest extends TestBase {

    /** The phone's address book: name, number. */
    public static class Contacts extends ContentProvider {
        /**
         * The two names beginning with 王 are rows 0 and 2; the searches and the attention picks
         * below depend on that order.
         */
        static final String[][] ROWS = {{"王小明", "13700000001"}, {"李华", "13700000002"}, {"王芳", "13700000003"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row fills the caller's projection by position: name, number, then the row index
            // twice. The query must therefore ask for exactly four columns, or addRow throws.
            // Selection and order are ignored, so every query returns all three rows, and any
            // narrowing seen on screen happens in the app.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < ROWS.length; i++) {
                cursor.addRow(new Object[]{ROWS[i][0], ROWS[i][1], i, i});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void contacts() {
        // Registered before each test, so every query the screens make under this authority gets
        // the three rows.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    /** Logged in, the main screen's centre menu item (0 "+", 1 read) tapped, its screen started. */
    private MineControllerActivity centre(int item) {
        login("13800000001");
        ContainerActivity main = start(ContainerActivity.class, null);
        animationsOff(main.findViewById(R.id.ptrFrame));
        ViewGroup menu = main.findViewById(R.id.flMenu);
        // The menu's third child is tapped first, then the wanted child; the screen is started
        // from the intent the main activity issued.
        click(menu.getChildAt(2));
        click(menu.getChildAt(item));
        return start(MineControllerActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private static View top(FragmentActivity hub, int id) {
        // Looks in whichever fragment is in the container now, so once a picker has been pushed it
        // reaches the picker's views, not the form's.
        return hub.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(id);
    }

    /** Taps the row until its popup opens, turns its wheel(s) by the steps given, closes it. */
    private static void choose(View row, TextView shown, String expected, int... steps) {
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Taps again until a popup other than the earlier one appears, so a row that opens nothing
        // on the first tap does not fail the test.
        waitFor("popup", () -> {
            click(row);
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before;
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) popup.getContentView().findViewById(R.id.provinceWheel)).scroll(steps[0], 0);
        if (steps.length > 1) {
            String first = expected.split(" ")[0];
            // For "浙江省 宁波市" this waits for "浙江省" to show, so the second wheel is turned only after
            // the first choice has taken effect.
            waitFor("the second wheel", () -> shown.getText().toString().startsWith(first));
            ((WheelView) popup.getContentView().findViewById(R.id.cityWheel)).scroll(steps[1], 0);
        }
        // Runs of whitespace collapse to one space, so the comparison does not depend on the
        // separator the screen uses.
        assertEquals(expected, shown.getText().toString().replaceAll("\\s+", " "));
        popup.dismiss();
    }

    /** Taps the slot, and the picker answers with n new PNG files. */
    private static void pickPhotos(MineControllerActivity hub, View slot, int n) throws Exception {
        click(slot);
        Intent picker = shadowOf(hub).getNextStartedActivity();
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File png = new File(hub.getCacheDir(), "photo" + i + ".png");
            Files.write(png.toPath(), StubServer.placeholderPng(0x336699 + i));
            paths.add(png.getAbsolutePath());
        }
        // Answers the picker's intent with RESULT_OK and the files' absolute paths under
        // "select_result"; each file has a different colour, 0x336699 plus its index.
        shadowOf(hub).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        idle();
    }

    private static void pick(AdapterView<?> list, String what, int count, int... positions) {
        // Waits until the adapter holds exactly count rows, then taps the rows in the given order,
        // with each position also used as the id.
        waitFor(what, () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        for (int position : positions) {
            list.performItemClick(null, position, position);
        }
        idle();
    }

    @Test
    public void demandWithTwoPhotosIsSubmitted() throws Exception {
        // The config request is expected to fail once; the form must still work, and the failure
        // toast is waited for below.
        failOnce("get_demand_config");
        MineControllerActivity hub = centre(1);
        assertEquals("方案速达", ((TextView) top(hub, R.id.tv_title)).getText().toString());
        waitFor("the failed config", () -> "加载失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // Address and industry have two wheels and the rest have one; each number is how many
        // items that wheel moves.
        choose(hub.findViewById(R.id.llAddress), hub.findViewById(R.id.tvAddress), "浙江省 宁波市", 1, 1);
        choose(hub.findViewById(R.id.llIndustry), hub.findViewById(R.id.tvIndustry), "制造业 电子", 1, 1);
        choose(hub.findViewById(R.id.llDeviceCategory), hub.findViewById(R.id.tvDeviceType), "电缆", 2);
        choose(hub.findViewById(R.id.llYear), hub.findViewById(R.id.etWorkingTime), "5年以上", 3);
        choose(hub.findViewById(R.id.llAppointmentTime), hub.findViewById(R.id.tvAppointmentTime), "3天内", 1);
        ((EditText) hub.findViewById(R.id.etMark)).setText("电缆接头发热");
        pickPhotos(hub, hub.findViewById(R.id.iv_imageCache), 2);

        click(hub.findViewById(R.id.btnSubmit));
        assertEquals("请输入联系手机", ShadowToast.getTextOfLatestToast());
        // Still 2 records, as before this test, so the refused submit stored nothing.
        assertEquals(2, server.all("demands").size());

        ((EditText) hub.findViewById(R.id.etPhone)).setText("13800000009");
        // The upload fails once: the test expects the error toast and a closed latest dialog, and
        // then a second tap submits.
        failOnce("img_save_to_file");
        click(hub.findViewById(R.id.btnSubmit));
        waitFor("the failed upload", () -> "图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(hub.findViewById(R.id.btnSubmit));
        waitFor("the demand", hub::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Index 2 is the record submitted here, after the two the server already held.
        JsonObject demand = server.all("demands").get(2).getAsJsonObject();
        String[][] expected = {{"created_by", "1001"}, {"Location", "浙江省"}, {"City", "宁波市"}, {"Industry", "制造业"},
                {"SubIndustry", "电子"}, {"Category", "电缆"}, {"Year", "5年以上"}, {"Interval", "3天内"},
                {"mobile", "13800000009"}, {"remark", "电缆接头发热"}};
        for (String[] field : expected) {
            assertEquals(field[0], field[1], demand.get(field[0]).getAsString());
        }
        JsonArray images = demand.getAsJsonArray("images");
        assertEquals(2, images.size());
        for (JsonElement path : images) {
            // Every image path in the record must name a file the server stored.
            assertNotNull(server.stored(path.getAsString()));
        }
    }

    @Test
    public void aRefusedSubmitKeepsThePhotosAndTheAddCell() throws Exception {
        MineControllerActivity hub = centre(1);
        pickPhotos(hub, hub.findViewById(R.id.iv_imageCache), 1);
        click(hub.findViewById(R.id.btnSubmit));
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        GridView grid = ((AddImageWidget) hub.findViewById(R.id.addImgWidget)).gv_img_add;
        // After one photo, the add cell is at position 1; picking through it must add a photo and
        // keep the add cell, giving 3 cells and 2 paths.
        pickPhotos(hub, grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_imageCache), 1);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(2, ((AddImageWidget) hub.findViewById(R.id.addImgWidget)).getPathList().size());
    }

    @Test
    public void readOnlyImagesSetOneByOneShowOnceEach() {
        // Read-only mode with two separate setData calls: the grid still has 3 cells, but only the
        // first two show images and the third cell's image is GONE, so each path appears once.
        AddImageWidget widget = new AddImageWidget(Robolectric.buildActivity(Activity.class).setup().get()).configMode(AddImageWidget.MODE_READ_ONLY);
        widget.setData("images/a.png");
        widget.setData("images/b.png");
        GridView grid = widget.gv_img_add;
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_imageCache).getVisibility());
        assertEquals(View.GONE, grid.getAdapter().getView(2, null, grid).findViewById(R.id.iv_imageCache).getVisibility());
    }

    @Test
    public void projectWithLeadContactsAndCategoryIsAdded() throws Exception {
        MineControllerActivity hub = centre(0);
        assertEquals("添加项目", ((TextView) top(hub, R.id.tv_title)).getText().toString());
        ((EditText) hub.findViewById(R.id.etName)).setText("新建光伏电站");
        ((EditText) hub.findViewById(R.id.etPhone)).setText("13800000001");
        click(hub.findViewById(R.id.btnSubmit));
        // Name and phone are filled in, so the refusal is for the missing lead.
        assertEquals("请选择项目负责人", ShadowToast.getTextOfLatestToast());

        Object form = hub.getSupportFragmentManager().findFragmentById(R.id.container);
        pickPhotos(hub, hub.findViewById(R.id.rlNameplate), 1);
        // Reads the form fragment's private nameplateImg field by reflection and waits until it is
        // no longer empty.
        waitFor("the nameplate upload", () -> !"".equals(ReflectionHelpers.getField(form, "nameplateImg")));

        click(hub.findViewById(R.id.llCategory));
        animationsOff((PtrFrameLayout) top(hub, R.id.ptrFrame));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Six categories load and position 5 is chosen; the submitted ecategory id below is 6.
        pick((AdapterView<?>) top(hub, R.id.gvContent), "categories", 6, 5);
        click(top(hub, R.id.ivBack));
        TextView tag = (TextView) ((ViewGroup) hub.findViewById(R.id.tvCategory)).getChildAt(0);
        assertEquals("发电机", tag.getText().toString());

        click(hub.findViewById(R.id.llLead));
        // Position 1 of the six engineers is chosen and confirmed; the record below names
        // implementer 2002.
        pick((AdapterView<?>) top(hub, R.id.lvContent), "engineers", 6, 1);
        click(top(hub, R.id.btn_right));
        assertEquals("刘洋", ((TextView) hub.findViewById(R.id.tvLead)).getText().toString());

        click(hub.findViewById(R.id.llAttention));
        // Rows 0 and 2 are chosen, and the shown names are compared as a set because their order
        // is not asserted.
        pick((AdapterView<?>) top(hub, R.id.lvContent), "contacts", 3, 0, 2);
        click(top(hub, R.id.ivBack));
        assertEquals(new HashSet<>(Arrays.asList("王小明", "王芳")),
                new HashSet<>(Arrays.asList(((TextView) hub.findViewById(R.id.tvAttention)).getText().toString().split("、"))));

        click(hub.findViewById(R.id.btnSubmit));
        waitFor("the project", hub::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JsonArray projects = server.all("projects");
        JsonObject project = projects.get(projects.size() - 1).getAsJsonObject();
        assertEquals("新建光伏电站", project.get("name").getAsString());
        assertEquals("1", project.get("public").getAsString());
        // 1001 also appears as created_by in the demand test; both tests log in with the same
        // number.
        assertEquals("1001", project.getAsJsonObject("author").get("id").getAsString());
        assertEquals("2002", project.getAsJsonArray("implementers").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("6", project.getAsJsonArray("ecategory").get(0).getAsJsonObject().get("id").getAsString());
        // attention holds the chosen contacts' numbers, not their names.
        assertEquals(new HashSet<>(Arrays.asList("13700000001", "13700000003")),
                new HashSet<>(Arrays.asList(new Gson().fromJson(project.get("attention"), String[].class))));
        assertNotNull(server.stored(project.get("image").getAsString()));

        // The new project must also be the last entry of page 2 of the popular list.
        List<PopularProjectReturn.PopularProject> page = call(PopularProjectReturn.class, cb -> ApiService.getPopularProject(2, cb, "test")).getData();
        assertEquals("新建光伏电站", page.get(page.size() - 1).getName());
    }

    @Test
    public void pickersWorkBeforeTheirListsArrive() {
        MineControllerActivity hub = centre(0);
        // The tasks in this list are run by hand below, by index, so the test chooses when, and in
        // what order, each one completes.
        List<Runnable> tasks = holdTasks();
        synchronized (server) {
            click(hub.findViewById(R.id.llLead));
            EditText search = (EditText) top(hub, R.id.etSearch);
            search.setText("刘");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            search.setText("");
            // The held task runs only after the search was cleared, and confirming afterwards must
            // leave the lead empty.
            tasks.remove(0).run();
            idle();
            click(top(hub, R.id.btn_right));
        }
        assertEquals("", ((TextView) hub.findViewById(R.id.tvLead)).getText().toString());

        click(hub.findViewById(R.id.llAttention));
        EditText search = (EditText) top(hub, R.id.etSearch);
        search.setText("王");
        search.setText("");
        // Task 1 runs before leaving the picker and task 0 after it; neither late result may fill
        // in the attention field.
        tasks.remove(1).run();
        click(top(hub, R.id.ivBack));
        tasks.remove(0).run();
        idle();
        assertEquals("", ((TextView) hub.findViewById(R.id.tvAttention)).getText().toString());
    }

    @Test
    public void contactSearchNarrowsTheList() {
        MineControllerActivity hub = centre(0);
        click(hub.findViewById(R.id.llAttention));
        AdapterView<?> list = (AdapterView<?>) top(hub, R.id.lvContent);
        waitFor("contacts", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        EditText search = (EditText) top(hub, R.id.etSearch);
        // Two of the three names contain 王 and one is 李华; an empty search brings back all three at
        // once, without waiting.
        search.setText("王");
        waitFor("the search", () -> list.getAdapter().getCount() == 2);
        search.setText("李华");
        waitFor("the search", () -> list.getAdapter().getCount() == 1);
        search.setText("");
        assertEquals(3, list.getAdapter().getCount());
    }
}
