/*
 * Tests the manuals, device videos and favourites screens in MineControllerActivity, with shadows
 * for the platform PDF renderer so that opened manuals can report their pages. One
 * ActivityController is kept in hub: each hub call destroys the previous screen, sets up the next
 * and stores it in the activity field, which view, text and top then read. List checks go through
 * rows, which builds each row from the adapter without its footer, and expect, which keeps
 * checking until the list matches. Favourites are checked both on screen and in user 1001's record
 * on the stub server.
 */
package com.garrilix.powerkeeper.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.fragment.other.ProjectPDFFragment;
import com.garrilix.powerkeeper.fragment.project.ProjectDetailFragment;
import com.garrilix.powerkeeper.fragment.supertool.PDFBrowserFragment;
import com.garrilix.powerkeeper.project.PdfRendererShadows;
import com.garrilix.powerkeeper.project.ProjectTestBase;
import com.garrilix.powerkeeper.server.StubServer;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** Manuals (START 25), device videos (START 26) and my favourites (START 29): projects, manuals, videos. */
@Config(shadows = {PdfRendererShadows.Renderer.class, PdfRendererShadows.Page.class})
public class FilesTest extends ProjectTestBase {
    // The current hub's controller; null until the first hub call, and replaced on each call so
    // that only one hub is alive at a time.
    private ActivityController<MineControllerActivity> hub;

    @After
    public void closeHub() {
        // Nothing is torn down when no hub was opened.
        if (hub != null) {
            hub.pause().stop().destroy();
        }
    }

    /** Opens the hub at a START code, closing the one before (one screen at a time, as a user goes back). */
    private void hub(int start) {
        hub(new Intent(RuntimeEnvironment.getApplication(), MineControllerActivity.class).putExtra("START", start));
    }

    private void hub(Intent intent) {
        // closeHub runs first, so the old activity stops before the new one starts; instant then
        // turns off the new screen's refresh animation.
        closeHub();
        hub = Robolectric.buildActivity(MineControllerActivity.class, intent).setup();
        activity = hub.get();
        instant();
    }

    /** Makes the top screen's pull-to-refresh, if any, close at once (before its delayed first refresh). */
    private void instant() {
        // view gives null when the top screen has no ptrFrame, and then nothing is changed.
        PtrFrameLayout ptr = (PtrFrameLayout) view(R.id.ptrFrame);
        if (ptr != null) {
            animationsOff(ptr);
        }
    }

    private ListView lv() {
        return (ListView) view(R.id.lvContent);
    }

    private View row(int i) {
        ListAdapter a = lv().getAdapter();
        // Unwraps a WrapperListAdapter so that i counts data rows only, and builds a fresh view
        // with no convertView rather than using the one on screen.
        return (a instanceof WrapperListAdapter ? ((WrapperListAdapter) a).getWrappedAdapter() : a).getView(i, null, lv());
    }

    /** The text of view id in each row of the top screen's list. */
    private List<String> rows(int id) {
        List<String> texts = new ArrayList<>();
        ListAdapter a = lv().getAdapter();
        // Stops before the footer rows at the end of the count, and gives an empty list when there
        // is no adapter; for example 10 manuals plus one load-more footer is a count of 11, from
        // which 10 rows are read.
        for (int i = 0; a != null && i < a.getCount() - lv().getFooterViewsCount(); i++) {
            texts.add(text(row(i), id));
        }
        return texts;
    }

    private void expect(int id, String... texts) {
        List<String> want = Arrays.asList(texts);
        // If waitLater fails with an AssertionError, assertEquals runs the comparison again so the
        // failure message shows both lists.
        try {
            waitLater("rows " + want, () -> want.equals(rows(id)));
        } catch (AssertionError e) {
            assertEquals(want, rows(id));
        }
    }

    private void tick(int i) {
        // Clicks the favourite checkbox inside row i's view.
        click(row(i).findViewById(R.id.cbIsFav));
    }

    /** Picks entry i of the drop-down the filter box opened. */
    private void pick(int filter, int i) {
        click(view(filter));
        // Uses the latest popup window; its entries sit in lvContent or, failing that, gvContent,
        // depending on the filter.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AdapterView<?> entries = popup.findViewById(R.id.lvContent) != null ? popup.findViewById(R.id.lvContent) : popup.findViewById(R.id.gvContent);
        entries.performItemClick(null, i, i);
        idle();
    }

    private static List<String> collects(String list) {
        // Reads the id list stored under that key in user 1001's server record, as strings in
        // stored order.
        return Arrays.asList(new Gson().fromJson(server.find("users", "1001").getAsJsonArray(list), String[].class));
    }

    private void opensAsPdf(int i, String name) throws Exception {
        // The tap must end on PDFBrowserFragment with name as its title and page 1/1, and the file
        // saved in the external files dir must match byte for byte what the server stores under
        // files/name.
        lv().performItemClick(null, i, i);
        waitFor("the PDF", () -> top() instanceof PDFBrowserFragment);
        assertEquals(name, text(R.id.tv_title));
        assertEquals("1/1", text(R.id.tvPage));
        File file = new File(activity.getExternalFilesDir(null), name);
        assertArrayEquals(server.stored("files/" + name), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void favouriteAProjectAndSeeItUnderMyFavourites() {
        login("13800000001");
        // START 22 opens project 1's detail with the project itself in the intent; the second
        // right menu icon makes it a favourite.
        hub(new Intent(RuntimeEnvironment.getApplication(), MineControllerActivity.class)
                .putExtra("START", 22).putExtra("projectId", "1").putExtra("project", project("1")));
        waitFor("the timeline", () -> list().getExpandableListAdapter() != null);
        click(view(R.id.ivRightMenuSecond));
        waitForToast("收藏成功");
        hub(29);
        click(view(R.id.tvProject));
        // The click opens a list with its own pull-to-refresh, so instant is called again for it.
        instant();
        expect(R.id.tvNameAndRead, "商业综合体变压器增容", "化工园区电缆敷设工程", "厂区10kV配电室改造");
        // Tapping row 2 opens that project's detail, named as the third favourite.
        lv().performItemClick(null, 2, 2);
        idle();
        assertTrue(top() instanceof ProjectDetailFragment);
        assertEquals("厂区10kV配电室改造", text(R.id.tvProjectName));
    }

    @Test
    public void favouriteAManualSeeItListedAndOpenItAsPdf() throws Exception {
        login("13800000001");
        hub(25);
        // The first page holds 10 manuals, and manual 1 starts out as a favourite.
        waitLater("manuals", () -> rows(R.id.tvFileName).size() == 10);
        assertTrue(((CheckBox) row(0).findViewById(R.id.cbIsFav)).isChecked());
        // Row 1 is not yet a favourite; ticking it updates collect_files on the server, checked in
        // stored order.
        tick(1);
        waitForToast("收藏成功!");
        assertEquals(Arrays.asList("1", "4", "2"), collects("collect_files"));

        hub(29);
        click(view(R.id.tvIntroduction));
        instant();
        expect(R.id.tvFileName, "SCB10干式变压器使用说明书", "S11油浸式变压器使用说明书", "SCB10干式变压器安装手册");
        // Unticking row 0 removes id 1, leaving 4 and 2, and row 2 still opens as 2.pdf.
        tick(0);
        waitForToast("取消收藏成功");
        assertEquals(Arrays.asList("4", "2"), collects("collect_files"));
        opensAsPdf(2, "2.pdf");
    }

    @Test
    public void favouriteAVideoAndSeeItListed() {
        login("13800000001");
        hub(26);
        // The first page of videos: ten names in server order.
        expect(R.id.tvVideoName, "干式变压器日常巡检", "变压器绝缘电阻测试", "开关柜五防操作演示", "断路器手车摇进摇出", "电缆终端头制作",
                "电缆故障测寻", "电动机轴承更换", "电动机绝缘检测", "配电箱接线规范", "漏电保护器测试");
        tick(1);
        waitForToast("收藏成功!");

        hub(29);
        click(view(R.id.tvVideo));
        instant();
        expect(R.id.tvVideoName, "干式变压器日常巡检", "开关柜五防操作演示", "变压器绝缘电阻测试");
        // The favourite video list hides the filter bar.
        assertEquals(View.GONE, view(R.id.llCondition).getVisibility());
        tick(0);
        waitForToast("取消收藏成功");
        assertEquals(Arrays.asList("3", "2"), collects("collect_videos"));
    }

    @Test
    public void manualsNarrowedByCompanyCategoryAndKeywordThenOneShown() throws Exception {
        hub(25);
        waitLater("manuals", () -> rows(R.id.tvFileName).size() == 10);
        // Company 0 narrows the list to seven manuals; its categories load separately, so the test
        // waits for two in the fragment's private list before picking one.
        pick(R.id.cbCompany, 0);
        assertEquals("华东电气设备有限公司", text(R.id.cbCompany));
        expect(R.id.tvFileName, "SCB10干式变压器使用说明书", "SCB10干式变压器安装手册", "干式变压器铭牌示意", "S11油浸式变压器使用说明书",
                "S11变压器维护规程", "KYN28A开关柜操作手册", "KYN28A开关柜宣传册");
        waitFor("categories", () -> ReflectionHelpers.<List<?>>getField(top(), "productCategoryStringList").size() == 2);
        pick(R.id.cbCategory, 1);
        assertEquals("开关柜", text(R.id.cbCategory));
        expect(R.id.tvFileName, "KYN28A开关柜操作手册", "KYN28A开关柜宣传册");
        // Choosing category 0 loads product names; product 1 then leaves two manuals.
        pick(R.id.cbCategory, 0);
        waitFor("products", () -> ReflectionHelpers.<List<?>>getField(top(), "productNameStringList").size() == 2);
        pick(R.id.cbProductName, 1);
        assertEquals("S11油浸式变压器", text(R.id.cbProductName));
        expect(R.id.tvFileName, "S11油浸式变压器使用说明书", "S11变压器维护规程");

        // Row 1 is a .doc file: it is saved as 5.doc with a toast giving its path, and the screen
        // stays on the manual list instead of opening the PDF viewer.
        lv().performItemClick(null, 1, 1);
        waitFor("the download", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("文件已下载至"));
        assertTrue(top() instanceof ProjectPDFFragment);
        assertTrue(new File(activity.getExternalFilesDir(null), "5.doc").isFile());

        EditText search = (EditText) view(R.id.etSearch);
        search.setText("说明书");
        // The keyword search combines with the company, category and product filters already set,
        // leaving one manual.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        expect(R.id.tvFileName, "S11油浸式变压器使用说明书");
        opensAsPdf(0, "4.pdf");
    }

    @Test
    public void anotherCompanyDropsTheCategoryFilter() {
        hub(25);
        waitLater("manuals", () -> rows(R.id.tvFileName).size() == 10);
        pick(R.id.cbCompany, 2);
        waitFor("categories", () -> {
            List<?> categories = ReflectionHelpers.getField(top(), "productCategoryStringList");
            return categories != null && categories.size() == 2;
        });
        pick(R.id.cbCategory, 1);
        expect(R.id.tvFileName, "200GF发电机组操作手册");
        // Switching from company 2 to company 1 puts the category box back to its placeholder and
        // lists that company's manuals with no category filter.
        pick(R.id.cbCompany, 1);
        assertEquals("产品类别", text(R.id.cbCategory));
        expect(R.id.tvFileName, "YJV22电缆敷设指南", "电缆截面选型表");
    }

    @Test
    public void manualsLeftEarlyOrFailingStayUsable() {
        // Points every file's downloadUrl at a path the server does not hold, so every download
        // fails.
        for (JsonElement file : server.all("files")) {
            file.getAsJsonObject().addProperty("downloadUrl", "files/missing.pdf");
        }
        // The first of two back-to-back hubs is destroyed before its load ends; later(1000) then
        // lets delayed work run for both.
        hub(25);
        hub(25);
        later(1000);
        waitLater("manuals", () -> rows(R.id.tvFileName).size() == 10);
        lv().performItemClick(null, 0, 0);
        waitForToast("文件下载失败");
        // A failed download shows a toast and must also close its progress dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // a tap on the load-more footer asks for the next page
        Runnable more = () -> click(lv().getAdapter().getView(lv().getAdapter().getCount() - 1, null, lv()));
        // The next get_device_instructions call fails and sets the flag; the page counter must
        // fall back to 1 so the next tap asks for the second page again, giving 12 rows.
        AtomicBoolean failed = failOnce("get_device_instructions");
        more.run();
        waitLater("the failed page", failed::get);
        waitLater("the page counter back", () -> ReflectionHelpers.<Integer>getField(top(), "page") == 1);
        more.run();
        waitLater("the second page", () -> rows(R.id.tvFileName).size() == 12);
    }

    @Test
    public void favouriteListsLeftEarlyOrFailingStayUsable() {
        login("13800000001");
        for (JsonElement file : server.all("files")) {
            file.getAsJsonObject().addProperty("downloadUrl", "files/missing.pdf");
        }
        // Opens and leaves the project and manual favourites right away, so their loads finish
        // after those screens are gone.
        hub(29);
        for (int list : new int[]{R.id.tvProject, R.id.tvIntroduction}) {
            click(view(list));
            click(view(R.id.ivBack));
        }
        later(1000);

        // The first manual-favourites request gets a failure reply with a message, and the spinner
        // must stop; the plain failOnce after it makes the next request fail on the network.
        AtomicBoolean refused = failOnce("get_file_collect", StubServer.fail("服务器忙"));
        click(view(R.id.tvIntroduction));
        PtrFrameLayout ptr = (PtrFrameLayout) view(R.id.ptrFrame);
        instant();
        waitLater("the refused page", refused::get);
        waitLater("the spinner to stop", () -> !ptr.isRefreshing());
        failOnce("get_file_collect");
        // pulled again until the list comes: the first pull fails on the network
        waitLater("my manuals", () -> {
            // autoRefresh pulls again on every check until the two favourite manuals are listed.
            ptr.autoRefresh();
            return rows(R.id.tvFileName).size() == 2;
        });
        lv().performItemClick(null, 0, 0);
        waitForToast("文件下载失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void videosNarrowedByCategoryAndPagedATapPlaysIt() {
        hub(26);
        waitLater("videos", () -> rows(R.id.tvVideoName).size() == 10);
        // Scrolling to the last row loads the next page, 12 videos in all.
        lv().smoothScrollToPosition(lv().getCount() - 1);
        waitLater("page 2", () -> rows(R.id.tvVideoName).size() == 12);
        // Categories load separately; categoryList stays null until they arrive.
        waitFor("categories", () -> ReflectionHelpers.getField(top(), "categoryList") != null);
        pick(R.id.cbCategory, 2);
        assertEquals("电缆", text(R.id.cbCategory));
        expect(R.id.tvVideoName, "电缆终端头制作", "电缆故障测寻");

        lv().performItemClick(null, 1, 1);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(server.url() + "videos/6.mp4", play.getDataString());
        assertEquals("video/*", play.getType());
    }
}
