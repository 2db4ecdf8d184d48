/*
 * Shows one project's detail screen: the header image, name and first implementer come straight
 * from the project passed in, then a detail request fills in the progress steps, company, address
 * and comment. newInstance stores the id and project in the argument bundle and onCreate reads
 * them back; views are bound in onCreateView. onViewCreated runs initView before getProjectDetail,
 * so the local data shows while the request is in flight. When the response arrives, a second
 * header toggle shows the saved state and sends changes through collect. The three rows open the
 * service process screen, download and show the report PDF, or open the comment screen, and
 * onDestroyView cancels requests tagged with this fragment before unbinding views.
 */
package com.garrilix.powerkeeper.fragment.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.BaseResult;
import com.garrilix.powerkeeper.entity.PopularProjectReturn;
import com.garrilix.powerkeeper.entity.ProjectDetailReturn;
import com.garrilix.powerkeeper.fragment.mine.CommentFragment;
import com.garrilix.powerkeeper.fragment.supertool.PDFBrowserFragment;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.garrilix.powerkeeper.utils.DateUtils;
import com.garrilix.powerkeeper.utils.UILUtils;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.garrilix.powerkeeper.widget.RSharePopWindow;
import com.squareup.okhttp.Request;

public class ProjectDetailFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * These fields are package-private so the binder in this package can assign them; they are
     * null before onCreateView and after onDestroyView.
     */
    @Bind(R.id.ivProjectImg)
    ImageView ivProjectImg;
    @Bind(R.id.ivUserHead)
    ImageView ivUserHead;
    @Bind(R.id.tvProjectName)
    TextView tvProjectName;
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    /**
     * The four step CheckBoxes act as progress markers: fillData checks them cumulatively and
     * writes a label and date into each.
     */
    @Bind(R.id.tvWaitToDo)
    CheckBox tvWaitToDo;
    @Bind(R.id.tvDoing)
    CheckBox tvDoing;
    @Bind(R.id.tvFinished)
    CheckBox tvFinished;
    @Bind(R.id.tvCommented)
    CheckBox tvCommented;
    @Bind(R.id.llServiceProcess)
    LinearLayout llServiceProcess;
    @Bind(R.id.llDeviceRepair)
    LinearLayout llDeviceRepair;
    @Bind(R.id.tvCompanyName)
    TextView tvCompanyName;
    @Bind(R.id.llProjectReport)
    LinearLayout llProjectReport;
    @Bind(R.id.tvAddress)
    TextView tvAddress;
    @Bind(R.id.tvImplementer)
    TextView tvImplementer;
    @Bind(R.id.ivCommentUserHead)
    ImageView ivCommentUserHead;
    @Bind(R.id.tvCommentUserName)
    TextView tvCommentUserName;
    @Bind(R.id.ratingScore)
    RatingBar ratingScore;
    @Bind(R.id.tvCommentContent)
    TextView tvCommentContent;
    @Bind(R.id.tvCommentTime)
    TextView tvCommentTime;
    @Bind(R.id.lineEnd)
    View lineEnd;
    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;
    @Bind(R.id.llComment)
    LinearLayout llComment;
    @Bind(R.id.container)
    View container;
    /**
     * mProjectId is sent with every request and goes into the share URL; mProject is the project
     * passed in and stays null when the fragment has no arguments.
     */
    private String mProjectId;
    private PopularProjectReturn.PopularProject mProject;
    /**
     * A new popup is created on each share tap and replaces this reference.
     */
    private RSharePopWindow popWindow;

    public ProjectDetailFragment() {
    }

    /**
     * The project must be Parcelable to go into the bundle, which also lets it survive the
     * fragment being recreated from its arguments.
     */
    public static ProjectDetailFragment newInstance(String projectId, PopularProjectReturn.PopularProject project) {
        ProjectDetailFragment fragment = new ProjectDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, projectId);
        args.putParcelable(ARG_PARAM2, project);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built through the bare constructor, and then
        // both fields stay null.
        if (getArguments() != null) {
            mProjectId = getArguments().getString(ARG_PARAM1);
            mProject = getArguments().getParcelable(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_project_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first so the fields that need no network appear at once; getProjectDetail
        // later fills the rest.
        initView();
        getProjectDetail();
    }

    private void initView() {
        generalHeadLayout.setHeadBackGround(android.R.color.transparent);
        generalHeadLayout.setBackButton(R.drawable.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // Shares a server page built from the project id, titled with the project name.
        generalHeadLayout.setRightMenu(R.drawable.timeline_share_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mProject is dereferenced here without the null check that guards the block below,
                // so a fragment created without a project argument fails on this tap.
                show(ApiService.SERVERURL + "get_project_share?id=" + mProjectId, mProject.getName());
            }
        });
        if (mProject != null) {
            ImageLoader.getInstance().displayImage(ApiService.IMGURL + mProject.getImage(), ivProjectImg, UILUtils.getWithoutRoundConfig());
            // Only the first implementer is shown, when there is one.
            if (mProject.getImplementers() != null && mProject.getImplementers().size() > 0) {
                // For an implementer named "Li", this shows "by Li"; a null first entry gives
                // empty text and a null image URL for the head view.
                tvUserName.setText(mProject.getImplementers().get(0) != null ? "by " + mProject.getImplementers().get(0).getRealname() : "");
                ImageLoader.getInstance().displayImage(mProject.getImplementers().get(0) != null ? ApiService.IMGURL + mProject.getImplementers().get(0).getImage() : null, ivUserHead, UILUtils.getHeadOptions(0));
            }
            tvProjectName.setText(mProject.getName());
        }
    }

    private void getProjectDetail() {
        // Passing this as the tag, the last argument, ties the request to the fragment so that
        // cancelTag in onDestroyView can drop it.
        ApiService.getProjectDetail(mProjectId, new OkHttpClientManager.ResultCallback<ProjectDetailReturn>(getActivity()) {

            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ProjectDetailReturn response) {
                // Status 0 means success; any other status shows the server's message as a toast.
                if (response.getStatus() == 0) {
                    // The try keeps a malformed response, such as null data or a non-numeric time
                    // inside fillData, from crashing; the rest of fillData is skipped and the
                    // trace is logged.
                    try {
                        // An is_collect of "1" starts the toggle checked; each later change is
                        // sent to collect with the new checked state.
                        generalHeadLayout.setRightMenuSecond(R.drawable.timeline_fav_icon_selector, "1".equals(response.getData().getIs_collect()), new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                collect(isChecked);
                            }
                        });
                        fillData(response.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    /**
     * isCollect true saves the project, false removes it; it is final so the callback can pick the
     * matching toast text.
     */
    public void collect(final boolean isCollect) {
        ApiService.collectProject(mProjectId, isCollect, new OkHttpClientManager.ResultCallback<BaseResult>(getActivity()) {

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseResult response) {
                if (response.getStatus() == 0) {
                    Toast.makeText(getActivity(), isCollect ? "收藏成功" : "取消收藏成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    /**
     * The status string picks how far the progress has come, and each later status checks one more
     * step and fills one more date. For example, the second status checks the first two steps,
     * fills the add and start dates, and hides the comment row. A status matching none of the four
     * leaves every step unchecked with empty dates and does not change the comment row's
     * visibility.
     */
    private void fillData(ProjectDetailReturn.ProjectDetailEntity entity) {
        // The dates default to empty so that steps not yet reached show only their label.
        String addTime = "";
        String createTime = "";
        String finishTime = "";
        String commentTime = "";
        if ("待实施".equals(entity.getStatus())) {
            // Long.valueOf throws on a null or non-numeric time; the exception leaves fillData
            // here and is caught in onResponse.
            addTime = DateUtils.longToDateStr(Long.valueOf(entity.getAddtime()), "yyy-MM-dd");
            tvWaitToDo.setChecked(true);
            llComment.setVisibility(View.GONE);
        } else if ("施工中".equals(entity.getStatus())) {
            addTime = DateUtils.longToDateStr(Long.valueOf(entity.getAddtime()), "yyy-MM-dd");
            createTime = DateUtils.longToDateStr(Long.valueOf(entity.getStart_time()), "yyy-MM-dd");
            tvWaitToDo.setChecked(true);
            tvDoing.setChecked(true);
            llComment.setVisibility(View.GONE);
        } else if ("已完成".equals(entity.getStatus())) {
            addTime = DateUtils.longToDateStr(Long.valueOf(entity.getAddtime()), "yyy-MM-dd");
            createTime = DateUtils.longToDateStr(Long.valueOf(entity.getStart_time()), "yyy-MM-dd");
            finishTime = DateUtils.longToDateStr(Long.valueOf(entity.getFinish_time()), "yyy-MM-dd");
            tvWaitToDo.setChecked(true);
            tvDoing.setChecked(true);
            tvFinished.setChecked(true);
            llComment.setVisibility(View.VISIBLE);
        } else if ("已评价".equals(entity.getStatus())) {
            addTime = DateUtils.longToDateStr(Long.valueOf(entity.getAddtime()), "yyy-MM-dd");
            createTime = DateUtils.longToDateStr(Long.valueOf(entity.getStart_time()), "yyy-MM-dd");
            finishTime = DateUtils.longToDateStr(Long.valueOf(entity.getFinish_time()), "yyy-MM-dd");
            commentTime = DateUtils.longToDateStr(Long.valueOf(entity.getUcommenttime()), "yyy-MM-dd");
            tvWaitToDo.setChecked(true);
            tvDoing.setChecked(true);
            tvFinished.setChecked(true);
            tvCommented.setChecked(true);
            llComment.setVisibility(View.VISIBLE);
        }
        // Each step shows its label, a newline, then its date, or the label alone when the date is
        // still empty.
        tvWaitToDo.setText("待实施\n" + addTime);
        tvDoing.setText("施工中\n" + createTime);
        tvFinished.setText("已完成\n" + finishTime);
        tvCommented.setText("已评价\n" + commentTime);
        tvCompanyName.setText(entity.getCompany_name());
        tvAddress.setText(entity.getCompany_address());
        // getAuthor returning null would throw here, outside the local try below.
        tvImplementer.setText(entity.getAuthor().getRealname());
        // This re-reads mProject without a null check and outside the try block below, so a missing
        // list item fails here after the detail data has already arrived.
        ImageLoader.getInstance().displayImage(ApiService.IMGURL + mProject.getImage(), ivProjectImg, UILUtils.getWithoutRoundConfig());
        // The comment fields are filled in their own try, so missing comment data leaves them
        // blank without affecting the fields already set above.
        try {
            tvCommentUserName.setText(entity.getAuthor().getRealname());
            tvCommentContent.setText(entity.getUcomment());
            ImageLoader.getInstance().displayImage(ApiService.IMGURL + entity.getAuthor().getImage(), ivCommentUserHead, UILUtils.getHeadOptions(0));
            if (entity.getUstar() != null) {
                // The star value arrives on a 0–100 scale and is mapped to five stars: "80" gives
                // 80 / 100 × 5 = 4.0.
                ratingScore.setRating(Float.parseFloat(entity.getUstar()) / 100f * 5);
            }
            // A project not yet commented on makes this parse throw, which the catch below
            // absorbs.
            tvCommentTime.setText(DateUtils.longToDateStr(Long.valueOf(entity.getUcommenttime()), "yyyy-MM-dd"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Requests tagged with this fragment are cancelled before the views are unbound, so
        // pending callbacks from getProjectDetail, collect and downLoadReport are dropped.
        OkHttpClientManager.cancelTag(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Dims the whole activity window to half alpha while the share popup is open; the dismiss
     * listener restores full alpha. The popup is anchored at the bottom, using the container view
     * as the anchor.
     */
    private void show(String url, String title) {
        popWindow = new RSharePopWindow(getActivity(), url, title);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        popWindow.showAtLocation(container, Gravity.BOTTOM, 0, 0);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Downloads the project's report into this app's external files directory, then shows it.
     */
    public void downLoadReport(String url) {
        // getExternalFilesDir(null) is the app's own directory on external storage. The String
        // result is handed to PDFBrowserFragment, and the cast requires the host activity to be
        // MineControllerActivity.
        OkHttpClientManager.getDownloadDelegate().downloadAsyn(url, getActivity().getExternalFilesDir(null).getAbsolutePath(), new OkHttpClientManager.ResultCallback<String>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                ((MineControllerActivity) getActivity()).showFragment(PDFBrowserFragment.newInstance(response, ""), true);
            }
        }, this);
    }

    /**
     * These ids match the three rows that the binder gives click listeners, so all three taps
     * arrive here.
     */
    @OnClick({R.id.llServiceProcess, R.id.llProjectReport, R.id.llComment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llServiceProcess:
                // Opens MineControllerActivity as a new activity, carrying the project id and the
                // project itself as extras.
                Intent intent = new Intent(getActivity(), MineControllerActivity.class);
                intent.putExtra("START", 22);
                // The id passed in, so the row works before the detail request succeeds.
                intent.putExtra("projectId", mProjectId);
                intent.putExtra("project", mProject);
                getActivity().startActivity(intent);
                break;
            case R.id.llProjectReport:
                // The report path is appended to the image base URL to form the download address.
                downLoadReport(ApiService.IMGURL + mProject.getReport());
                break;
            // Shows CommentFragment for this project inside the host, which again must be a
            // MineControllerActivity for the cast to hold.
            case R.id.llComment:
                ((MineControllerActivity) getActivity()).showFragment(CommentFragment.newInstance(mProjectId, ""), true);
                break;
        }
    }
}
