/*
 * Screen that computes load times length divided by the product of a material constant and a
 * section area, with the material picked from a two-entry wheel. initView sets up the header and
 * builds the wheel popup on tvMaterial. A tvMaterial click shows that popup, and a submit click
 * runs getValue and then calculate. getValue copies the three text inputs into shared string
 * fields and turns the popup's selected index into materialType, and calculate reads those fields
 * and writes the formatted result. The popup must exist before either click is handled, which
 * holds because initView runs in onViewCreated.
 */
package com.garrilix.powerkeeper.fragment.supertool;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.utils.DecimalFormatUtils;
import com.garrilix.powerkeeper.utils.WheelUtils;
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;
import com.garrilix.powerkeeper.widget.RDataSelectPopWindow;

import java.util.ArrayList;
import java.util.List;

public class ToolAVFragment extends Fragment {
    @Bind(R.id.line)
    ImageView line;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvResult)
    TextView tvResult;
    @Bind(R.id.tvMaterialTip)
    TextView tvMaterialTip;
    @Bind(R.id.tvMaterial)
    TextView tvMaterial;
    @Bind(R.id.loadTip)
    TextView loadTip;
    @Bind(R.id.etLoad)
    EditText etLoad;
    @Bind(R.id.length_tip)
    TextView lengthTip;
    @Bind(R.id.tvLength)
    EditText tvLength;
    @Bind(R.id.sectionArea)
    TextView sectionArea;
    @Bind(R.id.etSectionArea)
    EditText etSectionArea;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;
    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;
    @Bind(R.id.container)
    View container;

    private String area = "";
    private String load = "";
    /**
     * Starts at the index-0 value, but getValue overwrites it from the popup on every submit, so
     * this default only holds before the first submit.
     */
    private double materialType = 77;
    private String length = "";

    /**
     * Created in initView each time the view is built, and read by both onClick and getValue.
     */
    private RDataSelectPopWindow materialPup;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public ToolAVFragment() {
    }

    /**
     * Stores both strings in the arguments Bundle, which the framework keeps across recreation,
     * and onCreate reads them back.
     */
    public static ToolAVFragment newInstance(String param1, String param2) {
        ToolAVFragment fragment = new ToolAVFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tool_av_layut, container, false);
        // Must run before onViewCreated, because initView uses the bound header and tvMaterial.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView(){
        generalHeadLayout.setHeadBackGround(android.R.color.transparent);
        generalHeadLayout.setBackButton(R.drawable.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // Entry order fixes the index mapping used in getValue: position 0 yields 77 and any other
        // position yields 46.
        List<String> typeList = new ArrayList<>();
        typeList.add("铜");
        typeList.add("铝");
        materialPup = WheelUtils.createSingleWheel(getActivity(), typeList, tvMaterial);
        // Shows the first entry as the starting text, matching materialType's default.
        tvMaterial.setText("铜");
    }

    @OnClick({R.id.btnSubmit, R.id.tvMaterial})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                if (getValue()) {
                    calculate();
                }
                break;
            case R.id.tvMaterial:
                WheelUtils.showSingleWheel(getActivity(), materialPup, container);
                break;
            default:
                break;
        }
    }


    private boolean getValue() {
        boolean flag = true;
        String errorMsg = "";
        area = etSectionArea.getText().toString();
        load = etLoad.getText().toString();
        // Index 0 gives 77 and every other index gives 46; the choice is read fresh here, so the
        // popup's selection at submit time wins.
        materialType = materialPup.getSelectedIndex() == 0 ? 77 : 46;
        length = tvLength.getText().toString();

        // Only the first empty field, in the order area, load, length, gets a toast. A field
        // holding non-numeric text passes here and is caught in calculate.
        if (TextUtils.isEmpty(area)) {
            flag = false;
            errorMsg = "请输入截面积";
        } else if (TextUtils.isEmpty(load)) {
            flag = false;
            errorMsg = "请输入负载";
        } else if (TextUtils.isEmpty(length)) {
            flag = false;
            errorMsg = "请输入长度";
        }

        if (!flag) {
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    private void calculate() {
        try {
            // Example: load 10, length 100, index 0 (77) and area 2.5 give 10 * 100 / (77 * 2.5) =
            // 1000 / 192.5 ≈ 5.19. An area of 0 yields Infinity or NaN rather than an exception.
            double result = Double.valueOf(load) * Double.valueOf(length) / (materialType * Double.valueOf(area));
            tvResult.setText(DecimalFormatUtils.formatResult(result));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "请输入有效的计算参数", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all bound fields, container included. materialPup is not cleared here and is
        // rebuilt by initView when the view is next created.
        ButterKnife.unbind(this);
    }
}
