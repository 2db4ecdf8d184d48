/*
 * Checks the eight calculator screens end to end and the hub activity that stacks screens. The
 * first test uses a plain host activity to show SuperToolPopWindow. Each row of TOOLS then goes
 * through the same steps: click the row, take the intent it starts, build MineControllerActivity
 * from that intent, and optionally pick a wheel item. It then presses submit once per empty field,
 * once with unparseable input, and once with good values. The second test checks that pushing a
 * screen hides the current one rather than rebuilding it, that back restores it, and that back on
 * the last screen finishes the hub.
 */
package com.garrilix.powerkeeper.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.TestBase;
import com.garrilix.powerkeeper.fragment.supertool.ToolSFragment;
import com.garrilix.powerkeeper.fragment.supertool.ToolWFragment;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.garrilix.powerkeeper.widget.SuperToolPopWindow;
import com.garrilix.powerkeeper.widget.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The eight calculators, opened from SuperToolPopWindow's rows, and the hub MineControllerActivity. */
public class SuperToolTest extends TestBase {

    /**
     * Per calculator: its row in SuperToolPopWindow, START code, wheel (0: none) and the label picked
     * by scrolling it one item, then the fields in the order the screen checks them with the toast
     * for each left empty and a good value, and the result those values give.
     */
    private static final Object[][] TOOLS = {
            {R.id.ll_s, 30, R.id.tvMaterial, "铝", "5.88", // 10 A · 100 m / (34 · 5 V)
                    R.id.etElectricCurrent, "请输入电流", "10", R.id.etPressureDrop, "请输入压降", "5", R.id.etLength, "请输入长度", "100"},
            {R.id.ll_aa, 31, R.id.tvMaterial, "铝", "8.7", // 10 · 100 m / (46 · 2.5)
                    R.id.etSectionArea, "请输入截面积", "2.5", R.id.etLoad, "请输入负载", "10", R.id.tvLength, "请输入长度", "100"},
            {R.id.ll_a, 32, 0, null, "5.68", // 1000 W / (0.8 · 220 V)
                    R.id.etFrequency, "请输入功率", "1000", R.id.etPowerFactor, "请输入功率因素", "0.8", R.id.etVoltage, "请输入电压", "220"},
            {R.id.ll_v, 33, 0, null, "200", // 1000 W / 5 A
                    R.id.etElectricCurrent, "请输入电流", "5", R.id.etFrequency, "请输入功率", "1000"},
            {R.id.ll_w, 34, R.id.tvType, "三项", "2632.72", // √3 · 380 V · 5 A · 0.8
                    R.id.etElectricCurrent, "请输入电流", "5", R.id.etVoltage, "请输入电压", "380", R.id.etPowerFactor, "请输入功率因素", "0.8"},
            {R.id.ll_va, 35, R.id.tvType, "三项", "3290.9", // √3 · 380 V · 5 A
                    R.id.etElectricCurrent, "请输入电流", "5", R.id.etVoltage, "请输入电压", "380"},
            {R.id.ll_var, 36, R.id.tvType, "三项", "1974.54", // √3 · 380 V · 5 A · √(1 − 0.8²)
                    R.id.etElectricCurrent, "请输入电流", "5", R.id.etVoltage, "请输入电压", "380", R.id.etPowerFactor, "请输入功率因素", "0.8"},
            {R.id.ll_omiga, 37, 0, null, "24", // 12 V / 0.5 A
                    R.id.etVoltage, "请输入电压", "12", R.id.etElectricCurrent, "请输入电流", "0.5"},
    };

    /**
     * Walks TOOLS in order on one popup and one host, so each row click must still work after the
     * earlier rows have opened their screens.
     */
    @Test
    public void eachCalculatorFromItsRowTellsEmptyAndBadFieldsThenComputes() {
        // The host gives the popup a window to attach to, and its shadow collects the intents that
        // the row clicks start.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SuperToolPopWindow tools = new SuperToolPopWindow(host);
        // The popup is shown once and reused for all eight rows.
        tools.showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        for (Object[] tool : TOOLS) {
            // Used as the assertion message so a failure names its calculator, e.g. "START 33".
            String name = "START " + tool[1];
            click(tools.getContentView().findViewById((Integer) tool[0]));
            // getNextStartedActivity takes the intent off the queue, so each pass reads only the
            // intent its own click started.
            Intent intent = shadowOf(host).getNextStartedActivity();
            // getIntExtra falls back to 0 when START is missing, which matches none of the codes
            // 30 to 37.
            assertEquals(name, tool[1], intent.getIntExtra("START", 0));
            // The hub is built from the row's own intent, so it must choose its calculator from
            // START alone.
            MineControllerActivity activity = Robolectric.buildActivity(MineControllerActivity.class, intent).setup().get();
            // A wheel id of 0 marks a calculator with no material or type selector. Rows with
            // tvMaterial or tvType open a wheel first.
            if ((Integer) tool[2] != 0) {
                TextView choice = (TextView) activity.findViewById((Integer) tool[2]);
                click(choice);
                // The latest popup window is the wheel that the click on the label opened.
                PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                assertTrue(name, wheel.isShowing());
                ((WheelView) wheel.getContentView().findViewById(R.id.provinceWheel)).scroll(1, 500);
                // The label is compared only after the wheel closes. By then the item one step
                // down (铝 or 三项 in TOOLS) must be on the label.
                wheel.dismiss();
                assertEquals(name, tool[3], choice.getText().toString());
            }
            // Fields start at index 5 in triples of id, toast and value. For the first row, i is
            // 5, 8 and 11, and the loop stops at 14. Each pass presses submit while field i is the
            // first empty one, checks its toast, then fills it. The triples must therefore follow
            // the screen's own check order.
            for (int i = 5; i < tool.length; i += 3) {
                press(activity);
                assertEquals(name, tool[i + 1], ShadowToast.getTextOfLatestToast());
                ((EditText) activity.findViewById((Integer) tool[i])).setText((String) tool[i + 2]);
            }
            // The first field is refilled below with an entry that is not empty but cannot be
            // parsed.
            EditText first = (EditText) activity.findViewById((Integer) tool[5]);
            // "." passes the empty checks but is not a number. The screen must then show the
            // generic invalid-parameter toast and leave the result at "0".
            first.setText(".");
            press(activity);
            assertEquals(name, "请输入有效的计算参数", ShadowToast.getTextOfLatestToast());
            assertEquals(name, "0", result(activity));
            // tool[7] is the first field's good value, because index 5 holds its id and index 6
            // its toast.
            first.setText((String) tool[7]);
            press(activity);
            // The expected strings are the formula results at two decimals with trailing zeros
            // dropped. For example, 10·100/(34·5) = 5.882 gives "5.88", and √3·380·5 = 3290.896
            // gives "3290.9".
            assertEquals(name, tool[4], result(activity));
            // Only code 37 divides by a current that can be typed as zero. That calculator must
            // show "∞" instead of a number.
            if (tool[1].equals(37)) {
                ((EditText) activity.findViewById(R.id.etElectricCurrent)).setText("0");
                press(activity);
                assertEquals("∞", result(activity));
            }
        }
    }

    /**
     * Every calculator screen uses btnSubmit for its compute button.
     */
    private static void press(Activity activity) {
        click(activity.findViewById(R.id.btnSubmit));
    }

    /**
     * Every calculator screen writes its answer to tvResult.
     */
    private static String result(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvResult)).getText().toString();
    }

    /**
     * START 30 is the same code that row ll_s puts in its intent.
     */
    @Test
    public void hubStacksScreensAndBackPopsThenFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineControllerActivity.class).putExtra("START", 30);
        MineControllerActivity activity = Robolectric.buildActivity(MineControllerActivity.class, intent).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        // The container holds the screen currently shown, which START picked.
        Fragment tool = fm.findFragmentById(R.id.container);
        assertTrue(tool instanceof ToolSFragment);
        EditText current = (EditText) tool.getView().findViewById(R.id.etElectricCurrent);
        // This text proves later that the screen kept its state while hidden.
        current.setText("10");

        // After this call with true, the test expects the S screen to be hidden and kept, not
        // replaced.
        activity.showFragment(ToolWFragment.newInstance("", ""), true);
        // Runs the pending fragment transaction so the container lookup below sees the new screen.
        idle();
        Fragment top = fm.findFragmentById(R.id.container);
        assertTrue(top instanceof ToolWFragment);
        assertTrue(tool.isHidden());
        // Back on the pushed screen must pop it, not finish the hub.
        click(top.getView().findViewById(R.id.ivBack));
        assertFalse(activity.isFinishing());
        assertSame(tool, fm.findFragmentById(R.id.container));
        assertFalse(tool.isHidden());
        // The same EditText instance shows that the popped screen's view was not rebuilt.
        assertSame(current, tool.getView().findViewById(R.id.etElectricCurrent));
        assertEquals("10", current.getText().toString());

        // With one screen left, back must finish the hub.
        click(tool.getView().findViewById(R.id.ivBack));
        assertTrue(activity.isFinishing());
    }
}
