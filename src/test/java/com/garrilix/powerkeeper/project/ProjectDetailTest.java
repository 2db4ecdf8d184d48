/*
 * Checks the project detail screen in the hub and compares its views with the stub server's
 * records. openDetail starts the timeline for a project, pushes ProjectDetailFragment over it with
 * the same parsed project and waits until the first status box is checked as the sign that the
 * detail arrived. Tests follow the service-process row to the timeline intent, post a rating
 * through CommentFragment, and open the report PDF with the PdfRenderer shadows, which give the
 * page's size but no content.
 */
package com.garrilix.powerkeeper.project;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.fragment.mine.CommentFragment;
import com.garrilix.powerkeeper.fragment.project.ProjectDetailFragment;
import com.garrilix.powerkeeper.fragment.supertool.PDFBrowserFragment;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** Project detail (from the favourites list): status, rating, report PDF, service process. */
public class ProjectDetailTest extends ProjectTestBase {

    /** Shows the detail as a favourite-project row does, over a timeline of the same project. */
    private void openDetail(String id) {
        // The timeline opens first so the detail sits above it; the rating test relies on coming
        // back to the detail after posting.
        open(id);
        activity.showFragment(ProjectDetailFragment.newInstance(id, project(id)), true);
        idle();
        // The first status box is used as the ready signal for the detail's data.
        waitFor("the detail", () -> ((CheckBox) view(R.id.tvWaitToDo)).isChecked());
    }

    private boolean checked(int id) {
        return ((CheckBox) view(id)).isChecked();
    }

    @Test
    public void detailShowsStatusCompanyAndRating() {
        login("13800000001");
        openDetail("2");
        // Project 2 is rated, so the under-way, finished and rated boxes are all checked and the
        // comment row is shown.
        assertTrue(checked(R.id.tvDoing) && checked(R.id.tvFinished) && checked(R.id.tvCommented));
        assertEquals("南方开关厂", text(R.id.tvCompanyName));
        assertEquals("工业园区星湖街18号", text(R.id.tvAddress));
        assertEquals("工期准时，现场整洁。", text(R.id.tvCommentContent));
        assertEquals(4.5f, ((RatingBar) view(R.id.ratingScore)).getRating(), 0.01);
        assertEquals(View.VISIBLE, view(R.id.llComment).getVisibility());

        click(view(R.id.llServiceProcess));
        Intent timeline = shadowOf(activity).getNextStartedActivity();
        assertEquals(MineControllerActivity.class.getName(), timeline.getComponent().getClassName());
        // The service-process row starts the hub anew with START 22, the project id and the
        // parcelled project, the same extras open uses.
        assertEquals(22, timeline.getIntExtra("START", 0));
        assertEquals("2", timeline.getStringExtra("projectId"));
        assertNotNull(timeline.getParcelableExtra("project"));
        // Ends this hub before another is opened on the same fields; the After method then ends
        // the second one.
        destroy();
        openDetail("1");
        assertTrue(checked(R.id.tvDoing));
        assertFalse(checked(R.id.tvFinished));
        // Project 1 is under way but not finished, so the comment row is hidden.
        assertEquals(View.GONE, view(R.id.llComment).getVisibility());
    }

    @Test
    public void withoutImplementersOrTheDetailAnswerTheServiceRowOpensTheTimeline() {
        open("2");
        // Emptying implementers after open lets the timeline load with them, while the detail
        // built next sees a project without any.
        server.find("projects", "2").add("implementers", new JsonArray());
        // If the stub server answers under the same monitor, holding it here keeps the detail's
        // request unanswered while the row is tapped, so the tap must open the timeline from the
        // fragment's arguments alone.
        synchronized (server) {
            activity.showFragment(ProjectDetailFragment.newInstance("2", project("2")), true);
            idle();
            click(view(R.id.llServiceProcess));
        }
        Intent timeline = shadowOf(activity).getNextStartedActivity();
        assertEquals(22, timeline.getIntExtra("START", 0));
        assertEquals("2", timeline.getStringExtra("projectId"));
    }

    @Test
    public void rateAProjectWithFifteenCharactersAtLeast() {
        login("13800000001");
        openDetail("3");
        assertFalse(checked(R.id.tvCommented));
        click(view(R.id.llComment));
        assertTrue(top() instanceof CommentFragment);
        View post = view(R.id.btn_right);
        // Post stays off below fifteen characters: the first append counts 10, and the second adds
        // 7 for 17, which enables it.
        assertFalse(post.isEnabled());
        EditText comment = (EditText) view(R.id.etComment);
        comment.getText().append("电缆敷设很规范，好评");
        assertEquals("10", text(R.id.tvCommentTextCount));
        assertFalse(post.isEnabled());
        comment.getText().append("！现场文明施工");
        assertTrue(post.isEnabled());
        ((RatingBar) view(R.id.ratingScore)).setRating(4);
        click(post);
        waitForToast("评论成功");
        assertTrue(top() instanceof ProjectDetailFragment);
        JsonObject project = server.find("projects", "3");
        assertEquals("已评价", project.get("status").getAsString());
        // A rating of 4 reaches the server as "80", and the project's status changes to rated.
        assertEquals("80", project.get("ustar").getAsString());
        assertEquals("电缆敷设很规范，好评！现场文明施工", project.get("ucomment").getAsString());
    }

    @Test
    @Config(shadows = {PdfRendererShadows.Renderer.class, PdfRendererShadows.Page.class})
    public void reportOpensOnItsFirstPage() throws Exception {
        login("13800000001");
        openDetail("3");
        // Tapping the report row saves the server's reports/3.pdf into the external files
        // directory as 3.pdf before the PDF browser opens; the bytes must match exactly.
        click(view(R.id.llProjectReport));
        waitFor("the report", () -> top() instanceof PDFBrowserFragment);
        File report = new File(activity.getExternalFilesDir(null), "3.pdf");
        assertArrayEquals(server.stored("reports/3.pdf"), Files.readAllBytes(report.toPath()));
        assertEquals("3.pdf", text(R.id.tv_title));
        // The file has one page, so the indicator reads 1/1 and neither paging button is enabled.
        assertEquals("1/1", text(R.id.tvPage));
        assertFalse(view(R.id.btnPrevPage).isEnabled() || view(R.id.btnNextPage).isEnabled());
        Bitmap page = ((BitmapDrawable) ((ImageView) view(R.id.ivPage)).getDrawable()).getBitmap();
        // Pages render blank under the shadows, so only the bitmap's shape is checked: width over
        // height must equal the stored MediaBox's 595 over 842.
        assertEquals(595f / 842f, page.getWidth() / (float) page.getHeight(), 0.01);
    }
}
