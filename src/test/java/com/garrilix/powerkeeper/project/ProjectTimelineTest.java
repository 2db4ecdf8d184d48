/*
 * Exercises the project timeline hub (START 22) and the screens pushed from it against the stub
 * server. Helpers read the project's stored process tree, with stages holding childs steps that
 * hold content entries, and the stored comments; tests compare cards built by the timeline's
 * adapter with that tree after adding, editing, deleting and commenting. Screens with
 * pull-to-refresh are driven with later and waitLater so the looper clock moves in steps. failOnce
 * makes the next call of a named server action fail, and who is logged in decides which controls
 * show.
 */
package com.garrilix.powerkeeper.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.entity.DetailProcessEntity;
import com.garrilix.powerkeeper.entity.PopularProjectReturn;
import com.garrilix.powerkeeper.fragment.project.CommentDetailFragment;
import com.garrilix.powerkeeper.fragment.project.NewProcessFragment;
import com.garrilix.powerkeeper.fragment.project.ProjectServiceDetailFragment;
import com.garrilix.powerkeeper.server.StubServer;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.garrilix.powerkeeper.widget.wheelview.WheelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.IntSupplier;

/** The project timeline (START 22): cards, new steps, editing and deleting, comments, favourite, share. */
public class ProjectTimelineTest extends ProjectTestBase {

    /**
     * The stored process array of a project; tests change it before open to shape what the
     * timeline shows, and read it after an action to see what was saved.
     */
    private JsonArray stages(String projectId) {
        return server.find("projects", projectId).getAsJsonArray("process");
    }

    private JsonObject entry(String projectId, int stage, int step, int i) {
        // Walks process[stage].childs[step].content[i]; every index must exist, or the JsonArray
        // lookup throws.
        return stages(projectId).get(stage).getAsJsonObject().getAsJsonArray("childs").get(step).getAsJsonObject()
                .getAsJsonArray("content").get(i).getAsJsonObject();
    }

    /** Turns the new-step screen's stage wheel (it opens once the stages loaded) until it shows the name. */
    private void chooseStage(int steps, String shown) {
        // The wheel can only open after the stage list has loaded, so the tap is repeated inside
        // the poll until a popup exists.
        waitFor("the stages", () -> {
            click(view(R.id.llServiceProcess));
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) popup.getContentView().findViewById(R.id.provinceWheel)).scroll(steps, 0);
        // The wheel moves by steps items from its start; the name view then shows the stage and
        // step joined by four spaces, or the stage alone when it has no steps.
        waitFor("the stage name", () -> shown.equals(text(R.id.tvProcessNames)));
        popup.dismiss();
    }

    private List<JsonObject> comments(String mediaId) {
        List<JsonObject> list = new ArrayList<>();
        // Scans every stored comment and keeps those whose media_id, read as a string, equals the
        // given id.
        for (JsonElement e : server.all("comments")) {
            if (e.getAsJsonObject().get("media_id").getAsString().equals(mediaId)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    @Test
    public void timelineShowsStagesStepsAndCards() {
        login("13800000001");
        // a total that is not the list's size: the two comments there are shown
        entry("1", 0, 0, 0).addProperty("comments_num", "3");
        open("1");
        assertEquals("厂区10kV配电室改造", text(R.id.tvProjectName));
        // The lead shown is the first implementer's name after a "by " prefix.
        assertEquals("by 王强", text(R.id.tvUserName));
        ExpandableListAdapter adapter = list().getExpandableListAdapter();
        // Project 1 has two stages before any new step; the add test expects a third one after
        // saving.
        assertEquals(2, adapter.getGroupCount());
        assertEquals("施工实施", text(adapter.getGroupView(1, true, null, list()), R.id.tvProcessName));
        assertEquals("方案设计", text(adapter.getChildView(0, 1, false, null, list()), R.id.tvChildName));
        View card = cards(0, 1).get(0);
        // Card (0,1) shows a count of 4, a link to all four, and its first comment in the first
        // slot.
        assertEquals("4", text(card, R.id.tvComment));
        assertEquals("查看全部4条评论", text(card, R.id.tvMoreComment));
        assertEquals("这批柜子什么型号？", text(card, R.id.tvCommentContent_01));
        assertEquals(2, cards(1, 0).size());
        // Entry (0,0,0) was set above to claim 3 comments while its list holds two: both are shown
        // and no more-link appears, so the card goes by the list rather than the total.
        View twoOfThree = cards(0, 0).get(0);
        assertEquals("变压器基础尺寸已复核。", text(twoOfThree, R.id.tvCommentContent_02));
        assertEquals(View.GONE, twoOfThree.findViewById(R.id.tvMoreComment).getVisibility());
        // the creator may add steps; the cards are the engineers', so no edit menu
        assertEquals(View.VISIBLE, view(R.id.imageBtnAdd).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.ivOwnerEdit).getVisibility());
    }

    @Test
    public void onlyMembersAddAndOnlyAuthorsEdit() {
        // Logged out, the add button is hidden; the member logged in next sees it and the edit
        // menu only on card (0,1), which is theirs, and the last user sees no add button.
        open("1");
        assertEquals(View.GONE, view(R.id.imageBtnAdd).getVisibility());
        destroy();
        login("13900000002");
        open("1");
        assertEquals(View.VISIBLE, view(R.id.imageBtnAdd).getVisibility());
        assertEquals(View.GONE, cards(0, 0).get(0).findViewById(R.id.ivOwnerEdit).getVisibility());
        assertEquals(View.VISIBLE, cards(0, 1).get(0).findViewById(R.id.ivOwnerEdit).getVisibility());
        destroy();
        login("13800000002");
        open("1");
        assertEquals(View.GONE, view(R.id.imageBtnAdd).getVisibility());
    }

    @Test
    public void aNullFirstImplementerLeavesTheLeadEmpty() {
        login("13800000002");
        // A JSON null in the first implementer slot leaves the lead name empty and, for this user,
        // the add button hidden.
        server.find("projects", "1").getAsJsonArray("implementers").set(0, JsonNull.INSTANCE);
        open("1");
        assertEquals("", text(R.id.tvUserName));
        assertEquals(View.GONE, view(R.id.imageBtnAdd).getVisibility());
    }

    @Test
    public void addStepWithImageAndTextShowsInTimeline() throws Exception {
        login("13800000001");
        open("1");
        click(view(R.id.imageBtnAdd));
        assertTrue(top() instanceof NewProcessFragment);
        View draft = view(R.id.processItemWidget);
        click(draft.findViewById(R.id.ivImg));
        // Returns once the upload dialog has closed, so the draft holds an uploaded image before
        // its text is set.
        pickImage();
        ((EditText) draft.findViewById(R.id.etDescribe)).setText("验收测试合格，绝缘电阻达标。");
        // rlAdd moves the draft into the list below and clears the draft's text field for the next
        // one.
        click(view(R.id.rlAdd));
        assertEquals(1, ((ListView) view(R.id.rlvContent)).getAdapter().getCount());
        assertEquals("", ((EditText) draft.findViewById(R.id.etDescribe)).getText().toString());

        // Two steps from the wheel's start reach the third stage and one of its steps; saving then
        // stores it under stage id 3.
        chooseStage(2, "竣工验收    验收测试");
        click(view(R.id.btn_right));
        // The timeline reloads after saving; three groups mean the new stage now shows.
        waitFor("the timeline again", () -> top() instanceof ProjectServiceDetailFragment && list().getExpandableListAdapter().getGroupCount() == 3);

        JsonObject stage = stages("1").get(2).getAsJsonObject();
        assertEquals("3", stage.get("id").getAsString());
        JsonObject entry = stage.getAsJsonArray("childs").get(0).getAsJsonObject().getAsJsonArray("content").get(0).getAsJsonObject();
        assertEquals("验收测试合格，绝缘电阻达标。", entry.get("description").getAsString());
        // The entry's src is the path under which the server stored the uploaded image.
        assertNotNull(server.stored(entry.get("src").getAsString()));
        assertEquals("竣工验收", text(list().getExpandableListAdapter().getGroupView(2, true, null, list()), R.id.tvProcessName));
        assertEquals(View.VISIBLE, cards(2, 0).get(0).findViewById(R.id.ivOwnerEdit).getVisibility());
    }

    @Test
    public void newStepNeedsImageTextAndStage() throws Exception {
        login("13800000001");
        // Adds a fourth stage with no steps to the config the new-step screen loads; it is chosen
        // at the end of this test.
        server.all("process_config").add(JsonParser.parseString("{id:'4',name:'质保维护',parent_id:'0',childs:[]}"));
        open("1");
        click(view(R.id.imageBtnAdd));
        click(view(R.id.rlAdd));
        // The draft can't go into the list without an image, and the screen can't be saved with no
        // entries; each case only shows a toast.
        waitForToast("请选择图片");
        click(view(R.id.btn_right));
        waitForToast("请添加服务过程");
        // The next img_save_to_file call fails, so the first pick shows the retry toast; the pick
        // after it uploads normally.
        failOnce("img_save_to_file");
        View draft = view(R.id.processItemWidget);
        click(draft.findViewById(R.id.ivImg));
        pickImage();
        assertEquals("图片上传失败，请重试", ShadowToast.getTextOfLatestToast());

        // a stage without steps is sent as itself, and the server refuses it
        click(draft.findViewById(R.id.ivImg));
        pickImage();
        ((EditText) draft.findViewById(R.id.etDescribe)).setText("质保期巡检。");
        click(view(R.id.rlAdd));
        // Three steps reach the added stage, shown alone because it has no steps.
        chooseStage(3, "质保维护");
        click(view(R.id.btn_right));
        waitForToast("施工阶段不存在");
    }

    @Test
    public void popularProjectsPageOnAndAFailedPageIsAskedAgain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineControllerActivity.class).putExtra("START", 27);
        // A first hub is set up and torn down, and later runs its pending work for a second of
        // looper time, before the hub under test starts.
        Robolectric.buildActivity(MineControllerActivity.class, intent).setup().pause().stop().destroy();
        later(1000);
        activity = start(MineControllerActivity.class, intent);
        animationsOff((PtrFrameLayout) view(R.id.ptrFrame));
        ListView projects = (ListView) view(R.id.lvContent);
        // Counts rows without the load-more footer; a list with no adapter yet counts as zero.
        IntSupplier rows = () -> projects.getAdapter() == null ? 0 : projects.getAdapter().getCount() - projects.getFooterViewsCount();
        waitLater("the first page", () -> rows.getAsInt() == 10);
        assertEquals("热门推荐", text(R.id.tv_title));

        // a tap on the load-more footer asks for the next page; a refused or failed one is asked again
        Runnable more = () -> click(projects.getAdapter().getView(projects.getAdapter().getCount() - 1, null, projects));
        // The first failure is a refusal with a message, which shows as a toast.
        failOnce("get_project_top", StubServer.fail("服务器忙"));
        more.run();
        waitLater("the refused page", () -> "服务器忙".equals(ShadowToast.getTextOfLatestToast()));
        // page is a private field of the fragment, read by reflection; after a refused page it
        // must still be 1.
        assertEquals(1, (int) ReflectionHelpers.<Integer>getField(top(), "page"));
        // The second failure is a failed call; the wait ends once it has happened and the page
        // counter is back at 1.
        AtomicBoolean failed = failOnce("get_project_top");
        more.run();
        waitLater("the failed page", failed::get);
        waitLater("the page counter back", () -> ReflectionHelpers.<Integer>getField(top(), "page") == 1);
        more.run();
        // The retry then gets the second page: twelve rows in all, two more than the first page.
        waitLater("the second page", () -> rows.getAsInt() == 12);

        projects.performItemClick(null, 1, 1);
        Intent timeline = shadowOf(activity).getNextStartedActivity();
        assertEquals(22, timeline.getIntExtra("START", 0));
        // Row 1 opens the timeline with its project both as an id extra and as parcelled data, and
        // the two ids must agree.
        assertEquals(timeline.<PopularProjectReturn.PopularProject>getParcelableExtra("project").getId(), timeline.getStringExtra("projectId"));
    }

    @Test
    public void editThenDeleteAnEntry() throws Exception {
        login("13900000001");
        open("1");
        // This user wrote entry (0,0,0), so its card has the edit menu; Edit opens the new-step
        // screen without the add-to-list control, filled with the stored description.
        View card = cards(0, 0).get(0);
        click(card.findViewById(R.id.ivOwnerEdit));
        click(card.findViewById(R.id.tvEdit));
        assertTrue(top() instanceof NewProcessFragment);
        assertEquals(View.GONE, view(R.id.rlAdd).getVisibility());
        EditText describe = (EditText) view(R.id.etDescribe);
        assertEquals("配电室现场勘察，确认变压器基础位置。", describe.getText().toString());
        click(view(R.id.ivImg));
        pickImage();
        describe.setText("复勘完成，基础位置不变。");
        click(view(R.id.btn_right));
        waitFor("the timeline again", () -> top() instanceof ProjectServiceDetailFragment);
        JsonObject entry = stages("1").get(0).getAsJsonObject().getAsJsonArray("childs").get(0).getAsJsonObject()
                .getAsJsonArray("content").get(0).getAsJsonObject();
        // Saving stores the new description and an uploads/ path for the newly picked image.
        assertEquals("复勘完成，基础位置不变。", entry.get("description").getAsString());
        assertTrue(entry.get("src").getAsString().startsWith("uploads/"));

        // Waits until the reloaded group data holds the new src, so the card rebuilt next and then
        // deleted belongs to the saved entry.
        waitFor("the reloaded timeline", () -> ((DetailProcessEntity) list().getExpandableListAdapter().getGroup(0))
                .getChilds().get(0).getContent().get(0).getSrc().startsWith("uploads/"));
        card = cards(0, 0).get(0);
        click(card.findViewById(R.id.ivOwnerEdit));
        click(card.findViewById(R.id.tvDelete));
        waitForToast("删除成功");
        waitFor("the card to go", () -> cards(0, 0).isEmpty());
        // Deleting empties the step's content on the server and also drops the entry's comments,
        // stored under media id 101.
        assertTrue(stages("1").get(0).getAsJsonObject().getAsJsonArray("childs").get(0).getAsJsonObject().getAsJsonArray("content").isEmpty());
        assertTrue(comments("101").isEmpty());
    }

    @Test
    public void commentAndReply() {
        login("13800000001");
        open("1");
        // Entry 1 of step (1,0) starts with no comments; its comment link opens the comment
        // screen.
        click(cards(1, 0).get(1).findViewById(R.id.tvComment));
        assertTrue(top() instanceof CommentDetailFragment);
        ListView comments = (ListView) view(R.id.lvContent);
        waitLater("the comments", () -> comments.getAdapter() != null);
        // rows between the header and the load-more footer
        IntSupplier rows = () -> comments.getAdapter().getCount() - 2;
        // Runs the refresh animation out before the total is read; the same wait follows each send
        // below.
        later(2000);
        assertEquals("所有评论0", text(R.id.tvTotalCommentCount));
        EditText input = (EditText) view(R.id.etComment);
        input.setText("柜体接地已检查吗？");
        click(view(R.id.btnSendComment));
        waitForToast("评论成功");
        waitLater("the new comment", () -> rows.getAsInt() == 1);
        later(2000);

        // Position 1 is the first comment below the header; clicking it turns the next send into a
        // reply, named in the hint.
        comments.performItemClick(null, 1, 0);
        assertEquals("回复张伟", input.getHint().toString());
        input.setText("已检查，接地良好。");
        click(view(R.id.btnSendComment));
        waitLater("the reply", () -> rows.getAsInt() == 2);
        later(2000);
        // Row 1 shows the reply, so the newest comment is listed first.
        assertEquals("已检查，接地良好。", text(comments.getAdapter().getView(1, null, comments), R.id.tvCommentContent));
        List<JsonObject> stored = comments("104");
        // The reply's parent_id is the first comment's id, and the timeline entry now counts 2
        // with the reply first in its comments.
        assertEquals(stored.get(0).get("id"), stored.get(1).get("parent_id"));
        JsonObject entry = stages("1").get(1).getAsJsonObject().getAsJsonArray("childs").get(0).getAsJsonObject()
                .getAsJsonArray("content").get(1).getAsJsonObject();
        assertEquals("2", entry.get("comments_num").getAsString());
        assertEquals("已检查，接地良好。", entry.getAsJsonArray("comments").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void commentsThatFailToLoadStopTheSpinner() {
        // The first visit loads the comments and the back button leaves; on the second visit
        // get_comments fails once.
        open("1");
        click(cards(0, 0).get(0).findViewById(R.id.tvComment));
        click(view(R.id.ivBack));
        later(1000);
        AtomicBoolean failed = failOnce("get_comments");
        click(cards(0, 0).get(0).findViewById(R.id.tvComment));
        PtrFrameLayout ptr = (PtrFrameLayout) view(R.id.ptrFrame);
        animationsOff(ptr);
        waitLater("the failed page", failed::get);
        // A failed load must still end the refresh spinner.
        waitLater("the spinner to stop", () -> !ptr.isRefreshing());
        ListView comments = (ListView) view(R.id.lvContent);
        // a pull once the header is back (autoRefresh is ignored until then)
        waitLater("the comments", () -> {
            ptr.autoRefresh();
            // Four rows mean the header, the two stored comments and the load-more footer.
            return comments.getAdapter() != null && comments.getAdapter().getCount() == 4;
        });
    }

    @Test
    public void favouriteAProject() {
        login("13800000001");
        open("1");
        CheckBox fav = (CheckBox) view(R.id.ivRightMenuSecond);
        assertFalse(fav.isChecked());
        click(fav);
        waitForToast("收藏成功");
        // Favourites are kept in user 1001's record as a collect_projects array of project ids as
        // strings.
        JsonArray collected = server.find("users", "1001").getAsJsonArray("collect_projects");
        assertTrue(collected.contains(new JsonPrimitive("1")));
        destroy();
        // A new hub reads the favourite state again, so the box opens checked, and unchecking
        // removes the id from that same stored array.
        open("1");
        CheckBox again = (CheckBox) view(R.id.ivRightMenuSecond);
        assertTrue(again.isChecked());
        click(again);
        waitForToast("取消收藏成功");
        assertFalse(collected.contains(new JsonPrimitive("1")));
    }

    @Test
    public void shareWithoutWeChatTellsTheUser() {
        open("1");
        click(view(R.id.ivRightMenu));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The friend share target, with no chat client installed, shows a toast instead of
        // sharing.
        click(popup.getContentView().findViewById(R.id.tvFriend));
        waitForToast("未安装微信客户端");
    }
}
