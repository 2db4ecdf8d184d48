/*
 * Drives the my-projects list of the hub activity against the test base's stub server and compares
 * what the rows show with the server's stored project records. myProjects logs in, starts the hub
 * with START 40 and waits until the list has an adapter; the helpers then read rows by building
 * them from that adapter. choose fires a row's long-click listener, reads the title of the latest
 * alert dialog and clicks one of its items. change does the same, then waits for the adapter to be
 * replaced, which is how a reload shows.
 */
package com.garrilix.powerkeeper.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.TestBase;
import com.garrilix.powerkeeper.adapter.MyProjectListAdapter;
import com.garrilix.powerkeeper.adapter.PopularProjectListAdapter;
import com.garrilix.powerkeeper.entity.MyProjectListReturn;
import com.garrilix.powerkeeper.entity.PopularProjectReturn;
import com.garrilix.powerkeeper.fragment.project.ProjectServiceDetailFragment;
import com.garrilix.powerkeeper.ui.ContainerActivity;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** My projects (mine tab → START 40): the list, a row's timeline, status change and delete by long press. */
public class MyProjectTest extends TestBase {
    /**
     * Logs in first so the hub's list request is made as that user, then polls until the list has
     * an adapter, since start returns before the rows are there.
     */
    private ListView myProjects() {
        login("13800000001");
        MineControllerActivity hub = start(MineControllerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineControllerActivity.class).putExtra("START", 40));
        waitFor("my projects", () -> list(hub).getAdapter() != null);
        return list(hub);
    }

    private static ListView list(Activity hub) {
        return (ListView) hub.findViewById(R.id.lvContent);
    }

    private static String title(ListView list, int row) {
        // Builds the row fresh with no recycled view, so the title comes from the adapter's data
        // at that position rather than from whatever is on screen.
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(R.id.tvProjectTitle)).getText().toString();
    }

    /** Long-presses a row and picks a choice of its dialog; returns the dialog's title. */
    private static String choose(ListView list, int row, int choice) {
        // Calls the listener directly instead of a real long press; the view argument is null, so
        // the listener has to work from the position alone, and the id is passed as the position
        // too.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        // The dialog the listener just showed is taken as the latest one; if the listener shows
        // none, this is an earlier dialog or null.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Read before the item is clicked, so the returned title is the one the row's dialog
        // showed for the status before the change.
        String title = shadowOf(dialog).getTitle().toString();
        shadowOf(dialog).clickOnItem(choice);
        return title;
    }

    /** choose, then waits for the list to be loaded again. */
    private static String change(ListView list, int row, int choice) {
        // Kept by identity: a reload sets a new adapter, so a different instance means the new
        // list is in; an action that only updates the same adapter would make this wait time out.
        Object before = list.getAdapter();
        String title = choose(list, row, choice);
        waitFor("the list again", () -> list.getAdapter() != before);
        return title;
    }

    @Test
    public void mineTabListsMyProjectsNewestFirstAndOpensTimeline() {
        login("13800000001");
        ContainerActivity main = start(ContainerActivity.class, null);
        click(main.findViewById(R.id.ibMine));
        click(main.findViewById(R.id.tvMyProject));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The mine tab's item opens the hub with START 40, and the hub is then started from that
        // very intent.
        assertEquals(40, intent.getIntExtra("START", 0));
        MineControllerActivity hub = start(MineControllerActivity.class, intent);
        ListView list = list(hub);
        waitFor("my projects", () -> list.getAdapter() != null);
        // Five projects, newest first: row 0 is the latest, row 4 the oldest, and row 4 is the one
        // opened below.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("纺织厂变压器油化验", title(list, 0));
        assertEquals("厂区10kV配电室改造", title(list, 4));
        View row = list.getAdapter().getView(4, null, list);
        assertEquals("江苏省·电力", ((TextView) row.findViewById(R.id.tvAddress)).getText().toString());

        // A click on row 4 replaces the hub's container fragment with the timeline; idle runs the
        // posted transaction before the instanceof check.
        list.performItemClick(null, 4, 4);
        idle();
        assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProjectServiceDetailFragment);
        TextView name = (TextView) hub.findViewById(R.id.tvProjectName);
        // The project name is set only once the timeline's data arrives, so it is polled rather
        // than read right after idle.
        waitFor("the timeline", () -> "厂区10kV配电室改造".equals(name.getText().toString()));
    }

    @Test
    public void aRecycledRowOfAProjectWithoutImplementersShowsNone() {
        Gson gson = new Gson();
        // Record 1 has implementers; its deep copy gets an empty implementers array, giving two
        // projects that differ only there, so only the lead name differs between the rows.
        JsonObject led = server.find("projects", "1");
        JsonObject alone = led.deepCopy();
        alone.add("implementers", new JsonArray());
        Context context = RuntimeEnvironment.getApplication();
        BaseAdapter[] adapters = {
                new MyProjectListAdapter(context, Arrays.asList(gson.fromJson(led, MyProjectListReturn.ProjectEntity.class),
                        gson.fromJson(alone, MyProjectListReturn.ProjectEntity.class))),
                new PopularProjectListAdapter(context, Arrays.asList(gson.fromJson(led, PopularProjectReturn.PopularProject.class),
                        gson.fromJson(alone, PopularProjectReturn.PopularProject.class)))};
        // Both adapters use a row with the same lead field: each builds row 0 fresh, then is
        // handed that same view back for row 1, and must clear the lead instead of keeping row 0's
        // name.
        for (BaseAdapter adapter : adapters) {
            View row = adapter.getView(0, null, null);
            TextView lead = (TextView) row.findViewById(R.id.tvUserName);
            assertTrue(lead.getText().length() > 0);
            // assertSame proves the adapter reused the given convertView, so the empty text
            // checked next belongs to the recycled row and not to a new one.
            assertSame(row, adapter.getView(1, row, null));
            assertEquals("", lead.getText().toString());
        }
    }

    @Test
    public void statusChangeAndDeleteShowInTheList() {
        ListView list = myProjects();
        // Each title ends with the status before the choice; on the server, choice 1 sets the new
        // status and start_time, choice 2 adds finish_time and report, and choice 3 deletes the
        // record.
        assertEquals("纺织厂变压器油化验（待实施）", change(list, 0, 1));
        assertEquals("施工中", server.find("projects", "9").get("status").getAsString());
        assertTrue(server.find("projects", "9").has("start_time"));
        assertEquals("纺织厂变压器油化验（施工中）", change(list, 0, 2));
        assertTrue(server.find("projects", "9").has("finish_time"));
        assertTrue(server.find("projects", "9").has("report"));
        assertEquals("纺织厂变压器油化验（已完成）", change(list, 0, 3));
        // After the delete the list reloads with four rows, the next project moves up to row 0,
        // and the server no longer finds id 9.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("机加工车间开关柜检修", title(list, 0));
        assertNull(server.find("projects", "9"));
    }

    @Test
    public void ratedProjectKeepsItsStatusAndOthersProjectsAreRefused() {
        ListView list = myProjects();
        // Row 2 is already rated: choice 0 only shows a toast, and the stored status stays as it
        // was.
        assertEquals("水泵房电动机变频改造（已评价）", choose(list, 2, 0));
        waitFor("toast", () -> "项目已评价".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已评价", server.find("projects", "4").get("status").getAsString());
        // A project that another user now owns can't be deleted from the list still showing it.
        server.find("projects", "3").addProperty("created_by", "1002");
        // Choice 3 is the delete item; the row is still listed for this user, but the server now
        // checks the owner and refuses, so record 3 remains.
        choose(list, 3, 3);
        waitFor("toast", () -> "只有项目的创建者可以操作".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.find("projects", "3") == null);
    }
}
