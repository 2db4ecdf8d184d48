/*
 * Shows the comments on one content item and lets a logged-in user post a comment or a reply. The
 * item arrives as a Parcelable argument, and onCreateView builds a header row showing its image,
 * description and comment count. initView wires pull-to-refresh and load-more so that both call
 * getCommentList with the shared page counter. Results go to fillData, which replaces the list on
 * page 1 and appends on later pages, or to loadFailed, which steps the page back. parentId holds
 * the reply target: tapping a row sets it, tapping the header clears it, and addComments sends it
 * with the typed text.
 */
package com.garrilix.powerkeeper.fragment.project;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.adapter.ServiceCommentListAdapter;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.BaseResult;
import com.garrilix.powerkeeper.entity.DetailProcessEntity;
import com.garrilix.powerkeeper.entity.ServiceCommentReturn;
import com.garrilix.powerkeeper.utils.UILUtils;
import com.garrilix.powerkeeper.utils.UserUtils;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.squareup.okhttp.Request;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CommentDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CommentDetailFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the arguments in onCreate; its id keys both the comment list request and every new
     * comment posted.
     */
    private DetailProcessEntity.ChildsEntity.ContentEntity mContentEntity;
    private String mParam2;
    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;
    @Bind(R.id.lvContent)
    ListView lvContent;
    @Bind(R.id.loadMoreContainer)
    LoadMoreListViewContainer loadMoreContainer;
    @Bind(R.id.ptrFrame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.etComment)
    EditText etComment;
    @Bind(R.id.btnSendComment)
    Button btnSendComment;

    /**
     * Page of comments most recently requested, starting at 1; pull-to-refresh and refresh reset
     * it, load-more advances it, and loadFailed moves it back.
     */
    private int page = 1;
    private ServiceCommentListAdapter commentListAdapter;
    private List<ServiceCommentReturn.CommentEntity> commentList;
    private TextView tvTotalCommentCount;
    private ImageView ivProjectImg;
    private TextView tvTitle;
    private View header;
    /**
     * Id of the comment being replied to. It is empty until a row is tapped, and it returns to
     * empty after a header tap or a successful post.
     */
    private String parentId = "";

    private InputMethodManager imm;
    /** Posts the delayed auto-refresh; emptied when the views are unbound. */
    private Handler handler = new Handler();

    public CommentDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CommentDetailFragment.
     */
    public static CommentDetailFragment newInstance(Parcelable contentEntity, String param2) {
        CommentDetailFragment fragment = new CommentDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, contentEntity);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mContentEntity = getArguments().getParcelable(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_comment_detail, container, false);
        // The header is inflated without a parent and added to the list in initView, so it becomes
        // row 0 and shifts every comment's row position up by one.
        header = inflater.inflate(R.layout.commentfragent_header, null);
        tvTotalCommentCount = (TextView) header.findViewById(R.id.tvTotalCommentCount);
        ivProjectImg = (ImageView) header.findViewById(R.id.ivProjectImg);
        tvTitle = (TextView) header.findViewById(R.id.tvTitle);
        // All three header views do the same thing: they clear the reply target and restore the
        // default hint, switching back from replying to commenting on the item.
        tvTotalCommentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentId = "";
                etComment.setHint("评论");
            }
        });
        ivProjectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentId = "";
                etComment.setHint("评论");
            }
        });
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentId = "";
                etComment.setHint("评论");
            }
        });
        // Binding after the header listeners are attached is harmless, because those listeners
        // touch etComment only when clicked, by which time the binding has run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Requires mContentEntity from the arguments; a fragment built without them fails here with a
        // NullPointerException.
        tvTitle.setText(mContentEntity.getDescription());
        ImageLoader.getInstance().displayImage(ApiService.IMGURL + mContentEntity.getSrc(), ivProjectImg, UILUtils.getDefaultOptions(0));
        tvTotalCommentCount.setText("所有评论" + mContentEntity.getComments_num());
        // The header is added here, before any adapter is set in fillData, which older ListView
        // versions require.
        lvContent.addHeaderView(header);
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when lvContent is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvContent, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull always reloads from page 1, whatever page load-more had reached.
                page = 1;
                getCommentList();
            }
        });
        generalHeadLayout.setTitle("评论");
        generalHeadLayout.setBackButton(R.drawable.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        loadMoreContainer.useDefaultHeader();
        // The load-more footer and pull-to-refresh both feed getCommentList, and the page value
        // they leave behind decides which branch of fillData runs.
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // The page is advanced before the request; a failed request moves it back.
                page++;
                getCommentList();
            }
        });
        // After 500 ms the frame refreshes itself, which calls onRefreshBegin above and loads page
        // 1. The runnable goes through handler so that onDestroyView can drop it if the view is
        // torn down first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 500);

    }


    /**
     * Used after a successful post so that the new comment appears. It resets the page, then
     * schedules the same delayed automatic refresh as initView.
     */
    private void refresh() {
        page = 1;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 500);
    }

    private void getCommentList() {
        // Passing this as the tag lets OkHttpClientManager.cancelTag in onDestroyView cancel the
        // request. A status of 0 is treated as success, and any other status shows the server's
        // message.
        ApiService.getCommentList(page, mContentEntity.getId(), new OkHttpClientManager.ResultCallback<ServiceCommentReturn>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {
                loadFailed();
            }

            @Override
            public void onResponse(ServiceCommentReturn response) {
                if (response.getStatus() == 0) {
                    fillData(response.getData());
                } else {
                    loadFailed();
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
    }

    /**
     * A page that failed: the spinners stop, and the next load asks for that page again.
     */
    private void loadFailed() {
        // Example: a load-more from page 2 moves page to 3; if that request fails, page returns to
        // 2, and the next load-more asks for 3 again. A failure on page 1 leaves it at 1.
        if (page > 1) {
            page--;
        }
        ptrFrame.refreshComplete();
        // loadMoreFinish(false, true) reports not-empty and has-more, so the footer stays ready
        // for another try.
        loadMoreContainer.loadMoreFinish(false, true);
    }

    private void addComments() {
        // The request sends the item's id, the typed text and parentId, so an empty parentId posts
        // a top-level comment.
        ApiService.addComments(mContentEntity.getId(), etComment.getText().toString(), parentId, new OkHttpClientManager.ResultCallback<BaseResult>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseResult response) {
                // On success the reply state, text and hint are reset, the keyboard is hidden, and
                // refresh reloads page 1 to show the new comment.
                if (response.getStatus() == 0) {
                    parentId = "";
                    etComment.setText("");
                    etComment.setHint("评论");
                    imm.hideSoftInputFromWindow(etComment.getApplicationWindowToken(), 0);
                    refresh();
                    Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);

    }


    private void fillData(List<ServiceCommentReturn.CommentEntity> tempDataList) {
        // On page 1, commentList becomes the response list itself and a new adapter is built
        // around it; later pages append into that same list. Only this branch ends the
        // pull-to-refresh spinner.
        if (page == 1) {
            commentList = tempDataList;
            commentListAdapter = new ServiceCommentListAdapter(getActivity(), commentList);
            lvContent.setAdapter(commentListAdapter);
            ptrFrame.refreshComplete();
        } else {
            commentList.addAll(tempDataList);
            commentListAdapter.notifyDataSetChanged();
        }
        // hasMore is true only when a full page arrived. With a page size of 10, receiving 10
        // comments keeps load-more open, while receiving 7 closes it. An empty page is reported as
        // empty.
        loadMoreContainer.loadMoreFinish(tempDataList.isEmpty(), tempDataList.size() == ApiService.PAGEROWS);
    }


    @Override
    public void onDestroyView() {
        // Teardown order: drop any pending automatic refresh, post true under the "notify" tag on
        // EventBus, and cancel requests tagged with this fragment, all before unbind clears the
        // view fields.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().post(true, "notify");
        OkHttpClientManager.cancelTag(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btnSendComment)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSendComment:
                // The login check reports through a callback. Only a logged-in user with non-empty
                // text reaches addComments; a logged-in user with empty text gets a toast, and a
                // user who is not logged in gets nothing from this branch.
                UserUtils.loginValid(new UserUtils.LoginValidListener() {
                    @Override
                    public void checker(boolean isLogin) {
                        if (isLogin) {
                            if (TextUtils.isEmpty(etComment.getText().toString())) {
                                Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
                            } else {
                                addComments();
                            }
                        }
                    }
                });
                break;
        }
    }

    @OnItemClick(R.id.lvContent)
    public void onItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header row, not a comment
        if (position < 1) {
            return;
        }
        // Subtracting 1 turns the row position into a commentList index, skipping the header. For
        // example, row 3 selects commentList.get(2), sets that comment as the reply target, and
        // puts its author's real name in the hint.
        parentId = commentList.get(position - 1).getId();
        etComment.setHint("回复" + commentList.get(position - 1).getAuthor().getRealname());
    }
}
