/*
 * Drives MineControllerActivity, opened at a screen chosen by its START extra, against the stub
 * server from TestBase: the device category grid, a category's device list, the device detail and
 * its service record, the QR scanner lookup, the paged demands view and the feedback form. Each
 * test sets or reads server records around the UI steps, then checks both the shown views and what
 * the server stored. The helpers keep lookups short, and top always reads whatever fragment is in
 * R.id.container at that moment.
 */
package com.garrilix.powerkeeper.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.TestBase;
import com.garrilix.powerkeeper.fragment.mine.DeviceDetailFragment;
import com.garrilix.powerkeeper.fragment.mine.MyDeviceListFragment;
import com.garrilix.powerkeeper.fragment.project.ProjectServiceDetailFragment;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.garrilix.powerkeeper.utils.AppUtils;
import com.garrilix.powerkeeper.utils.ZXScannerActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** My devices (START 28), a device's detail and service record, QR scan, my demands (38), feedback (39). */
public class DeviceTest extends TestBase {
    /**
     * Starts a new hub activity with START set to code; the code picks the hub's first screen, and
     * each call makes a separate activity.
     */
    private MineControllerActivity hub(int code) {
        return start(MineControllerActivity.class, new Intent(RuntimeEnvironment.getApplication(), MineControllerActivity.class).putExtra("START", code));
    }

    /**
     * Returns the fragment now bound to R.id.container, so it changes after each navigation; call
     * it again after a click or back press instead of keeping an old result.
     */
    private static Fragment top(MineControllerActivity hub) {
        return hub.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Casts without a check, so id must name a TextView or subclass under root; any other id fails
     * with a ClassCastException or NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Compares only the latest toast, so an earlier toast with the same text that a newer one has
     * replaced does not satisfy it.
     */
    private static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myDevicesByCategoryToDetailAndServiceRecord() {
        login("13800000001");
        // left before its first refresh, then opened again
        Robolectric.buildActivity(MineControllerActivity.class, new Intent(RuntimeEnvironment.getApplication(), MineControllerActivity.class)
                .putExtra("START", 28)).setup().pause().stop().destroy();
        // Runs a second of main-looper time after the first hub is destroyed, so its delayed work
        // runs against a dead activity before the second hub is opened and checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MineControllerActivity hub = hub(28);
        PtrFrameLayout ptr = (PtrFrameLayout) hub.findViewById(R.id.loadMoreGridViewPtrFrame);
        // Called before the looper is advanced, so whatever the pull-to-refresh frame does in the
        // next 500 ms runs with its animations off.
        animationsOff(ptr);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AdapterView<?> grid = (AdapterView<?>) hub.findViewById(R.id.loadMoreGridView);
        // The grid has no adapter until the categories arrive; the further second before the
        // footer is read gives the load-more state time to settle.
        waitFor("categories", () -> grid.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The grid's adapter is a wrapper, so counts and views come from the wrapped adapter,
        // which holds only the category rows, two here.
        ListAdapter categories = ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter();
        assertEquals(2, categories.getCount());
        View first = categories.getView(0, null, grid);
        assertEquals("变压器", text(first, R.id.tvDeviceName));
        assertEquals("2", text(first, R.id.tvDeviceNum));
        assertEquals("开关柜", text(categories.getView(1, null, grid), R.id.tvDeviceName));
        // The footer and its label are private fields of the load-more container, reached by
        // reflection; the expected text is the footer's message once no further page is left.
        View footer = ReflectionHelpers.getField(hub.findViewById(R.id.loadMoreGridViewContainer), "mFooterView");
        TextView footerText = ReflectionHelpers.getField(footer, "mTextView");
        assertEquals("All the data has been loaded", footerText.getText().toString());

        // Clicks position 0 with no view; the device list that replaces the top fragment repeats
        // the category name as its title.
        grid.performItemClick(null, 0, 0);
        idle();
        assertTrue(top(hub) instanceof MyDeviceListFragment);
        View list = top(hub).getView();
        assertEquals("变压器", text(list, R.id.tv_title));
        AdapterView<?> devices = (AdapterView<?>) list.findViewById(R.id.lvContent);
        View row = ((ListAdapter) devices.getAdapter()).getView(1, null, devices);
        assertEquals("2号干式变压器", text(row, R.id.tvDeviceName));
        assertEquals("PK0000000002", text(row, R.id.tvDeviceSn));
        // The buy time is checked by prefix only, so any day from 2016-02-20 to 2016-02-29, with
        // or without a time part, passes.
        assertTrue(text(row, R.id.tvDeviceBuyTime).startsWith("2016-02-2"));

        // Opens position 0, so the detail must show the first device and not the second one whose
        // row was read above.
        devices.performItemClick(null, 0, 0);
        idle();
        View detail = top(hub).getView();
        // The detail fields fill in later, so the name is awaited before the rest are read; tvSn
        // holds one parameter per line, each ending in a newline.
        waitFor("detail", () -> "1号干式变压器".equals(text(detail, R.id.tvDeviceName)));
        assertEquals("变压器", text(detail, R.id.tvDeviceCategoty));
        assertEquals("SCB10-630/10", text(detail, R.id.tvDeviceType));
        assertEquals("华东电气设备有限公司", text(detail, R.id.tvProduce));
        assertEquals("额定容量：630kVA\n电压等级：10/0.4kV\n联结组别：Dyn11\n", text(detail, R.id.tvSn));

        click(detail.findViewById(R.id.llServiceRecord));
        waitFor("timeline", () -> top(hub) instanceof ProjectServiceDetailFragment);
        // The service-record fragment gets the string "1" as its param1 argument.
        assertEquals("1", top(hub).getArguments().getString("param1"));
        // Back must pop the timeline and leave the detail fragment both on top and visible, not
        // only attached.
        hub.onBackPressed();
        idle();
        assertTrue(top(hub) instanceof DeviceDetailFragment);
        assertTrue(top(hub).isVisible());
    }

    @Test
    public void deviceOutsideAnyProjectHasNoServiceRecord() {
        // Sets project 4's devices property to an empty JSON array before the hub starts, so the
        // detail loads while that project lists no devices.
        server.find("projects", "4").add("devices", new JsonArray());
        // START 41 with a deviceId opens the device detail directly; this test runs without
        // logging in.
        MineControllerActivity hub = start(MineControllerActivity.class, new Intent(RuntimeEnvironment.getApplication(), MineControllerActivity.class)
                .putExtra("START", 41).putExtra("deviceId", "3"));
        View detail = top(hub).getView();
        // tvDeviceName stays empty until the detail arrives, so any non-empty name means it has
        // loaded.
        waitFor("detail", () -> !text(detail, R.id.tvDeviceName).isEmpty());
        click(detail.findViewById(R.id.llServiceRecord));
        waitForToast("该设备暂无服务记录");
        // The tap answers only with the toast; the detail fragment stays on top.
        assertTrue(top(hub) instanceof DeviceDetailFragment);
    }

    @Test
    public void scannedCodeOpensItsDeviceAndUnknownCodeSaysSo() {
        login("13800000001");
        MineControllerActivity hub = hub(28);
        // The right menu icon starts the scanner through an intent that Robolectric records
        // without launching it, so the test starts that intent itself.
        click(hub.findViewById(R.id.ivRightMenu));
        Intent scan = shadowOf(hub).getNextStartedActivity();
        assertEquals(ZXScannerActivity.class.getName(), scan.getComponent().getClassName());
        ZXScannerActivity scanner = start(ZXScannerActivity.class, scan);

        // handleResult is called directly with a Result built from text only, with no raw bytes or
        // points; an unknown code gives the not-found toast and leaves the scanner open for
        // another scan.
        scanner.handleResult(new Result("PK9999999999", null, null, BarcodeFormat.QR_CODE));
        waitForToast("未找到该设备");
        assertFalse(scanner.isFinishing());

        // A known code finishes the scanner and starts the hub with START 41; the name shown there
        // must equal server device 3's name.
        scanner.handleResult(new Result("PK0000000003", null, null, BarcodeFormat.QR_CODE));
        waitFor("scanner closes", scanner::isFinishing);
        Intent open = shadowOf(scanner).getNextStartedActivity();
        assertEquals(41, open.getIntExtra("START", 0));
        MineControllerActivity device = start(MineControllerActivity.class, open);
        View detail = top(device).getView();
        waitFor("detail", () -> !text(detail, R.id.tvDeviceName).isEmpty());
        assertEquals(server.find("devices", "3").get("name").getAsString(), text(detail, R.id.tvDeviceName));
    }

    @Test
    public void myDemandsPageThroughMyOwnDemands() {
        // Copies demand 1 as another user's demand (id 3, created_by 1002), so the list must
        // filter by creator; deepCopy leaves the original record as it was.
        JsonObject other = server.find("demands", "1").deepCopy();
        other.addProperty("id", "3");
        other.addProperty("created_by", "1002");
        other.addProperty("remark", "别人的需求");
        server.all("demands").add(other);
        login("13800000001");
        MineControllerActivity hub = hub(38);
        ViewPager pager = (ViewPager) hub.findViewById(R.id.viewPager);
        waitFor("demands", () -> pager.getAdapter().getCount() > 0);
        // Only the logged-in user's two demands become pages; the copy added above is left out.
        assertEquals(2, pager.getAdapter().getCount());
        // The pager adapter's private views list is read by reflection so both pages can be
        // checked before page 1 is shown.
        List<View> pages = ReflectionHelpers.getField(pager.getAdapter(), "views");
        assertEquals("开关柜柜内有放电声。", text(pages.get(0), R.id.tvContent));
        assertEquals("开关柜", text(pages.get(0), R.id.tvDeviceType));
        pager.setCurrentItem(1);
        idle();
        assertEquals(1, pager.getCurrentItem());
        // After setCurrentItem(1) and idle, the second page must also be attached to the pager,
        // not only created.
        assertEquals(pager, pages.get(1).getParent());
        assertEquals("变压器运行时噪音偏大，需上门检查。", text(pages.get(1), R.id.tvContent));
        assertEquals("江苏省", text(pages.get(1), R.id.tvAddress));
    }

    @Test
    public void feedbackIsSentAndEmptyTextRefused() {
        login("13800000001");
        MineControllerActivity hub = hub(39);
        View send = hub.findViewById(R.id.btn_right);
        // The empty send is checked at once, with no waiting, while the whitespace-only send below
        // gets a different message, so the two cases take separate paths.
        click(send);
        assertEquals("请您输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) hub.findViewById(R.id.etContent)).setText("  ");
        click(send);
        waitForToast("请输入反馈内容");
        // Neither refused send stores a feedback record.
        assertEquals(0, server.all("feedback").size());

        ((EditText) hub.findViewById(R.id.etContent)).setText("扫码后能否直接显示维修记录？");
        click(send);
        // The stored record carries the content, the platform, the app version and user 1001, the
        // account behind the number logged in above; a successful send also finishes the activity.
        waitForToast("反馈成功");
        JsonObject sent = server.all("feedback").get(0).getAsJsonObject();
        assertEquals("扫码后能否直接显示维修记录？", sent.get("content").getAsString());
        assertEquals("ANDROID", sent.get("device").getAsString());
        assertEquals(AppUtils.getVersionName(hub), sent.get("ver").getAsString());
        assertEquals("1001", sent.get("user").getAsString());
        assertTrue(hub.isFinishing());
    }
}
