/*
 * Lets the user rate a project, write a comment and post both through ApiService.commentProject.
 * The project id comes in through the argument bundle built by newInstance and is read in
 * onCreate. Views are bound in onCreateView and wired in onViewCreated, so initView relies on that
 * order. A text watcher keeps a live character count and gates the publish button. A reply with
 * status 0 shows a toast and pops back; any other status shows the server message. Requests issued
 * with this fragment as tag are cancelled before the views are unbound.
 */
package com.garrilix.powerkeeper.fragment.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.BaseResult;
import com.garrilix.powerkeeper.utils.http.OkHttpClientManager;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.squareup.okhttp.Request;

/**
 * Screen for posting a rated text comment; the comment is sent with mProjectId as the project id
 * argument of ApiService.commentProject.
 */
public class CommentFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Project id read from ARG_PARAM1; it stays null when the fragment was created without
     * arguments.
     */
    private String mProjectId;
    private String mParam2;

    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;
    @Bind(R.id.ratingScore)
    RatingBar ratingScore;
    @Bind(R.id.ivEdit)
    ImageView ivEdit;
    @Bind(R.id.etComment)
    EditText etComment;
    @Bind(R.id.tvCommentTextCount)
    TextView tvCommentTextCount;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static CommentFragment newInstance(String projectId, String param2) {
        // Both values go into the arguments bundle under fixed keys, where onCreate reads them
        // back, also after the fragment is recreated.
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, projectId);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public CommentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mProjectId = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        // Fills the @Bind fields from the inflated view; initView, run from onViewCreated, depends
        // on them being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        generalHeadLayout.setTitle("发表评论");
        generalHeadLayout.setBackButton(R.drawable.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen through the host activity's back handling, the same way as the
                // system back key.
                getActivity().onBackPressed();
            }
        });
        generalHeadLayout.setRightMenu(-1, "发布", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentProject();
            }
        });
        // Off until the watcher sees 15 characters.
        generalHeadLayout.findViewById(R.id.btn_right).setEnabled(false);
        etComment.addTextChangedListener(new ContentTextWatcher());
    }

    private void commentProject() {
        // The rating is scaled by 20 and sent as text: 4 stars gives 4.0f * 20 = 80.0, sent as
        // "80.0", and 3.5 stars gives "70.0". The comment is sent as typed, and this fragment is
        // passed last, the same object later given to cancelTag.
        ApiService.commentProject(mProjectId, etComment.getText().toString(), ratingScore.getRating() * 20 + "", new OkHttpClientManager.ResultCallback<BaseResult>(getActivity()) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseResult response) {
                // Status 0 means success: confirm with a toast and leave the screen; otherwise
                // show the server's message and stay, so the user can send again.
                if (response.getStatus() == 0) {
                    Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
                    getActivity().onBackPressed();
                } else
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }, CommentFragment.this);
    }

    @Override
    public void onDestroyView() {
        // Cancels the requests issued with this fragment as tag, then nulls the bound views.
        OkHttpClientManager.cancelTag(this);
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    /**
     * Mirrors the editor's length into the counter and switches the publish button at 15
     * characters.
     */
    class ContentTextWatcher implements TextWatcher {
        /**
         * The sequence passed to beforeTextChanged; afterTextChanged reads its length, not the
         * Editable it receives.
         */
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            temp = charSequence;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Example: at 14 characters the counter shows 14 and the button is disabled and
            // unclickable. The 15th character turns both on, and deleting back to 14 turns them
            // off again.
            tvCommentTextCount.setText(temp.length() + "");
            generalHeadLayout.findViewById(R.id.btn_right).setEnabled(temp.length() >= 15);
            generalHeadLayout.findViewById(R.id.btn_right).setClickable(temp.length() >= 15);
        }
    }
}
