/*
 * Covers the engineer directory in ContainerActivity's doctor tab, the engineer profile in
 * EngineerDetailActivity with its follow and chat actions, and the message tab's conversation list
 * from RongIM. tab builds a fresh ContainerActivity and taps a tab button; directory, strip,
 * groups and titles turn the resulting views into plain name lists, so assertions compare whole
 * lists at once. Follow state is read back from the stub server, so a follow made on one profile
 * shows in a later tab's strip and in a new profile's checkbox. Several tests run logged out to
 * check that follow and chat then ask the user to log in.
 */
package com.garrilix.powerkeeper.doctor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.TestBase;
import com.garrilix.powerkeeper.adapter.DoctorStickyAdapter;
import com.garrilix.powerkeeper.entity.DoctorEntity;
import com.garrilix.powerkeeper.ui.ContainerActivity;
import com.garrilix.powerkeeper.ui.engineer.EngineerDetailActivity;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.garrilix.powerkeeper.ui.user.LoginActivity;
import com.garrilix.powerkeeper.widget.FocusDoctorItemView;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.ConversationActivity;
import io.rong.imkit.RongIM;

/** The engineer directory (电医生), the engineer profile with follow and chat, and the message tab. */
public class DoctorTest extends TestBase {

    /**
     * Builds a new ContainerActivity on every call and taps the tab with the given id; activities
     * from earlier calls are not destroyed here.
     */
    private static ContainerActivity tab(int id) {
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        click(activity.findViewById(id));
        return activity;
    }

    /**
     * Returns only after the expandable list has an adapter, so groups and strip can read it right
     * away.
     */
    private static ExpandableListView directory(ContainerActivity activity) {
        ExpandableListView list = activity.findViewById(R.id.expandableListView);
        waitFor("the directory", () -> list.getExpandableListAdapter() != null);
        return list;
    }

    /**
     * Reads the followed-engineer strip in child order; each child of llContainer must be a
     * FocusDoctorItemView, or the cast fails.
     */
    private static List<String> strip(ContainerActivity activity) {
        LinearLayout container = activity.findViewById(R.id.llContainer);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            names.add(((FocusDoctorItemView) container.getChildAt(i)).getTvUserName().getText().toString());
        }
        return names;
    }

    /** Each shown group as "name: engineer, engineer". */
    private static List<String> groups(ExpandableListView list) {
        // Groups and children are cast to the DoctorEntity types, so the adapter must return the
        // entities themselves; a group with no children gives just "name:".
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> groups = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            StringBuilder text = new StringBuilder(((DoctorEntity.EngineerGroup) adapter.getGroup(g)).getName() + ":");
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                text.append(" ").append(((DoctorEntity.EngineerGroup.Engineer) adapter.getChild(g, c)).getRealname());
            }
            groups.add(text.toString());
        }
        return groups;
    }

    /**
     * Returns only once tvUserName has text, so callers always get a loaded profile.
     */
    private static EngineerDetailActivity profile(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EngineerDetailActivity.class).putExtra("id", id);
        EngineerDetailActivity activity = Robolectric.buildActivity(EngineerDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tvUserName);
        waitFor("the profile", () -> name.getText().length() > 0);
        return activity;
    }

    /**
     * Four groups and six engineers in display order; tests compare whole lists against this, so a
     * missing, extra or reordered name fails.
     */
    private static final List<String> ALL = Arrays.asList("江苏省: 王强 刘洋", "浙江省: 陈静", "广东省: 赵磊 孙丽", "山东省: 周杰");

    @Test
    public void directoryListsGroupsWithFollowedStripOnTop() {
        login("13800000001");
        ContainerActivity activity = tab(R.id.ibDoctor);
        ExpandableListView list = directory(activity);
        // For the first user the strip lists the two engineers that user already follows.
        assertEquals(Arrays.asList("王强", "刘洋"), strip(activity));
        assertEquals(ALL, groups(list));
        // The first and last groups, 0 and 3, must both be expanded when the directory appears.
        assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(3));
    }

    @Test
    public void searchNarrowsByNameAndClearingRestores() {
        ContainerActivity activity = tab(R.id.ibDoctor);
        ExpandableListView list = directory(activity);
        EditText search = activity.findViewById(R.id.etSearch);
        search.setText("刘");
        // The search runs on the IME search action, not on typing; here it leaves one group
        // holding one engineer.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the search", () -> groups(list).size() == 1);
        assertEquals(Arrays.asList("江苏省: 刘洋"), groups(list));
        // Clearing the text restores the full list at once, with no search action and no wait.
        search.setText("");
        assertEquals(ALL, groups(list));

        // The tasks from holdTasks run only after the search is sent and the home tab tapped, so
        // the search's work runs after its screen is left; the test passes if nothing throws.
        List<Runnable> tasks = holdTasks();
        search.setText("王");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        click(activity.findViewById(R.id.ibHomePage));
        tasks.forEach(Runnable::run);
        idle();
    }

    @Test
    public void stickyAdapterPutsEachRowUnderItsGroup() {
        // Gson's default parsing accepts these unquoted names and single quotes; the data has
        // three groups, an empty middle one, and one engineer with 80 points.
        DoctorEntity entity = new Gson().fromJson("{data:[{name:'江苏省',data:[{realname:'王强'},{realname:'刘洋'}]},{name:'浙江省',data:[]},"
                + "{name:'广东省',data:[{realname:'赵磊'},{realname:'孙丽',points:80},{realname:'周杰'}]}]}", DoctorEntity.class);
        DoctorStickyAdapter adapter = new DoctorStickyAdapter(RuntimeEnvironment.getApplication(), entity.getData());
        // Rows are engineers only, so the five engineers give five header ids.
        long[] headers = new long[adapter.getCount()];
        for (int i = 0; i < headers.length; i++) {
            headers[i] = adapter.getHeaderId(i);
        }
        // Header ids are group indexes, not row indexes: the first group's two rows get 0, the
        // empty group 1 owns no row, and the three rows of group 2 get 2.
        assertArrayEquals(new long[]{0, 0, 2, 2, 2}, headers);
        View header = adapter.getHeaderView(4, null, null);
        assertEquals("广东省", ((TextView) header.findViewById(R.id.tvEngineerType)).getText().toString());
        // Section 2 starts at row 2, its first engineer, and row 3 maps back to section 2; the
        // empty group adds no rows in between.
        assertEquals(2, adapter.getPositionForSection(2));
        assertEquals(2, adapter.getSectionForPosition(3));
        // Row 3 is the engineer with 80 points, whose rating bar must show 4 within 0.01.
        RatingBar rating = adapter.getView(3, null, null).findViewById(R.id.ratingScore);
        assertEquals(4f, rating.getRating(), 0.01f);
    }

    @Test
    public void tapOpensTheProfile() {
        ContainerActivity activity = tab(R.id.ibDoctor);
        ExpandableListView list = directory(activity);
        // Idling lets the list lay out its rows so that getChildAt can return the view to click.
        idle();
        // The flat position of group 1, child 0 counts the group headers and expanded children
        // before it; subtracting the first visible position gives the child view's index.
        int row = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EngineerDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The engineer id travels as a string extra.
        assertEquals("2003", intent.getStringExtra("id"));

        EngineerDetailActivity detail = profile("2003");
        assertEquals("陈静", ((TextView) detail.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("浙江省杭州市", ((TextView) detail.findViewById(R.id.tvCity)).getText().toString());
        // Without login the follow box starts unchecked.
        assertFalse(((CheckBox) detail.findViewById(R.id.cbFocus)).isChecked());
    }

    @Test
    public void followAndChatWaitForTheProfile() {
        login("13800000001");
        EngineerDetailActivity detail;
        // The start and both taps all happen inside the block synchronized on server; the checks
        // after it require that neither early tap started an activity and that the box is
        // unchecked once the profile loads.
        synchronized (server) {
            detail = start(EngineerDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), EngineerDetailActivity.class).putExtra("id", "2003"));
            click(detail.findViewById(R.id.llFocus));
            click(detail.findViewById(R.id.llComment));
        }
        assertNull(shadowOf(detail).getNextStartedActivity());
        TextView name = detail.findViewById(R.id.tvUserName);
        waitFor("the profile", () -> name.getText().length() > 0);
        assertFalse(((CheckBox) detail.findViewById(R.id.cbFocus)).isChecked());
    }

    @Test
    public void followThenUnfollowChangesTheFollowedStrip() {
        login("13800000001");
        // The profile is loaded before the tap, so the follow goes through: the box checks and a
        // success toast shows.
        EngineerDetailActivity detail = profile("2003");
        CheckBox focus = detail.findViewById(R.id.cbFocus);
        click(detail.findViewById(R.id.llFocus));
        waitFor("follow", focus::isChecked);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // A fresh directory tab reads the follows again; the new engineer appears after the two
        // already followed.
        ContainerActivity activity = tab(R.id.ibDoctor);
        directory(activity);
        assertEquals(Arrays.asList("王强", "刘洋", "陈静"), strip(activity));

        // A new profile for the same engineer starts checked, since the state comes from the
        // server; tapping again unfollows and the strip goes back to two names.
        detail = profile("2003");
        CheckBox focused = detail.findViewById(R.id.cbFocus);
        assertTrue(focused.isChecked());
        click(detail.findViewById(R.id.llFocus));
        waitFor("unfollow", () -> !focused.isChecked());
        activity = tab(R.id.ibDoctor);
        directory(activity);
        assertEquals(Arrays.asList("王强", "刘洋"), strip(activity));
    }

    @Test
    public void chatMakesAConversationTheMessageTabListsAndANewMessageSetsTheBadge() {
        login("13800000001");
        EngineerDetailActivity detail = profile("2003");
        click(detail.findViewById(R.id.llComment));
        // Chat starts RongIM's ConversationActivity with the engineer id as its target.
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2003", chat.getStringExtra(ConversationActivity.EXTRA_TARGET_ID));

        ContainerActivity activity = tab(R.id.ibMessage);
        ListView conversations = activity.findViewById(R.id.lvContent);
        idle();
        // The chat opened above leaves a conversation titled with the engineer's name; clicking
        // that row must pass the same target id.
        int row = titles(conversations).indexOf("陈静");
        conversations.performItemClick(conversations.getChildAt(row), row, row);
        assertEquals("2003", shadowOf(activity).getNextStartedActivity().getStringExtra(ConversationActivity.EXTRA_TARGET_ID));

        TextView tab = activity.findViewById(R.id.ibMessage);
        // Index 1 is the tab's top compound drawable; getCurrent reads the active state, which
        // must come from tab_message_on before a message arrives and from tab_message_new_on after
        // one.
        assertEquals(R.drawable.tab_message_on, shadowOf(tab.getCompoundDrawables()[1].getCurrent()).getCreatedFromResId());
        // receiveMessage must return true for a message from engineer 2004, after which the list
        // also holds a conversation with that sender.
        assertTrue(RongIM.getInstance().receiveMessage("2004", "赵磊", "在吗"));
        idle();
        assertEquals(R.drawable.tab_message_new_on, shadowOf(tab.getCompoundDrawables()[1].getCurrent()).getCreatedFromResId());
        assertTrue(titles(conversations).contains("赵磊"));
    }

    @Test
    public void afterLogOutAnotherUserSeesOnlyTheirOwnConversations() {
        login("13800000001");
        // The first user opens a chat with 2003 and then logs out from START 24.
        click(profile("2003").findViewById(R.id.llComment));
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), MineControllerActivity.class).putExtra("START", 24);
        click(start(MineControllerActivity.class, mine).findViewById(R.id.btnLogOut));
        login("13800000002");
        ListView conversations = tab(R.id.ibMessage).findViewById(R.id.lvContent);
        idle();
        // The second user must not see the first user's conversation, and logging back in as the
        // first user brings it back, so conversations are kept per user.
        assertFalse(titles(conversations).contains("陈静"));

        click(start(MineControllerActivity.class, mine).findViewById(R.id.btnLogOut));
        login("13800000001");
        conversations = tab(R.id.ibMessage).findViewById(R.id.lvContent);
        idle();
        assertTrue(titles(conversations).contains("陈静"));
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each item is cast to RongIM.Conversation, so the list must be the message tab's.
            titles.add(((RongIM.Conversation) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void withoutLogInTheStripIsEmptyAndFollowAndChatAskToLogIn() {
        ContainerActivity activity = tab(R.id.ibDoctor);
        assertEquals(ALL, groups(directory(activity)));
        // Logged out, the directory still shows every group, but the strip is empty.
        assertTrue(strip(activity).isEmpty());

        EngineerDetailActivity detail = profile("2006");
        click(detail.findViewById(R.id.llFocus));
        // A follow without login gets a toast asking the user to log in and leaves the box
        // unchecked.
        waitFor("the answer", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((CheckBox) detail.findViewById(R.id.cbFocus)).isChecked());
        click(detail.findViewById(R.id.llComment));
        // A chat without login starts LoginActivity only; the null check makes sure no
        // conversation activity follows it.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
