/*
 * Calculates electrical power from a voltage and a current typed by the user, scaled by a phase
 * factor picked from a wheel popup. onCreateView inflates the layout and binds the view fields,
 * then onViewCreated runs initView, which sets up the header back button and builds the phase
 * popup. A tap on the submit button runs getValue, which copies both inputs and the phase choice
 * into fields and rejects empty input with a toast. Only then does calculate parse those fields
 * and show the product. onDestroyView unbinds, after which the view fields are null until the next
 * onCreateView.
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

/**
 * 电工工具_功率
 */
public class ToolVAFragment extends Fragment {
    @Bind(R.id.line)
    ImageView line;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvResult)
    TextView tvResult;
    @Bind(R.id.tvTypeTip)
    TextView tvTypeTip;
    @Bind(R.id.tvType)
    TextView tvType;
    @Bind(R.id.voltage_tip)
    TextView voltageTip;
    @Bind(R.id.etVoltage)
    EditText etVoltage;
    @Bind(R.id.electricCurrentTip)
    TextView electricCurrentTip;
    @Bind(R.id.etElectricCurrent)
    EditText etElectricCurrent;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;
    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;
    @Bind(R.id.container)
    View container;
    // 1 for single phase, √3 for three phase
    private double phaseFactor = 1;
    // 电压
    private String voltage = "";
    // 电流
    private String electricCurrent = "";
    // single or three phase
    private RDataSelectPopWindow phasePup;

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    public ToolVAFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ToolVAFragment.
     */
    public static ToolVAFragment newInstance(String param1, String param2) {
        ToolVAFragment fragment = new ToolVAFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Passing values through the arguments Bundle rather than through fields lets the
        // framework restore them when it recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was made with the bare constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tool_va_layut, container, false);
        // Binding must come before initView, which dereferences generalHeadLayout and tvType.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

    }

    private void initView() {
        generalHeadLayout.setHeadBackGround(android.R.color.transparent);
        generalHeadLayout.setBackButton(R.drawable.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        List<String> list = new ArrayList<String>();
        list.add("单项");
        list.add("三项");
        // getValue treats selected index 0 as single phase, so the first entry of this list must
        // stay the single-phase one.
        phasePup = WheelUtils.createSingleWheel(getActivity(), list,tvType);
        tvType.setText("单项");
    }

    @OnClick({R.id.tvType, R.id.btnSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvType:
                // This only opens the popup; the chosen index is read later, in getValue, on the
                // next submit.
                WheelUtils.showSingleWheel(getActivity(), phasePup, container);
                break;
            case R.id.btnSubmit:
                if (getValue()) {
                    calculate();
                }
                break;

        }
    }

    private boolean getValue() {
        boolean isOk = true;
        String msg = "";
        // Both inputs and the phase factor are copied into fields on each submit, and calculate
        // reads these fields, not the views. Index 0 gives a factor of 1; any other index gives
        // the square root of 3, about 1.732.
        voltage = etVoltage.getText().toString();
        electricCurrent = etElectricCurrent.getText().toString();
        // single or three phase
        phaseFactor = phasePup.getSelectedIndex() == 0 ? 1 : Math.pow(3, 0.5);
        // Current is checked first, so when both fields are empty only the current prompt is
        // shown.
        if (TextUtils.isEmpty(electricCurrent)) {
            msg = "请输入电流";
            isOk = false;
        } else if (TextUtils.isEmpty(voltage)) {
            msg = "请输入电压";
            isOk = false;
        }

        if (!isOk) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }

        return isOk;
    }

    private void calculate() {
        try {
            // 功率
            double power = Double.valueOf(electricCurrent) * Double.valueOf(voltage);
            // Worked example: 10 A at 220 V gives 2200; with three phase chosen, 2200 × 1.732
            // gives about 3810.5 before formatResult formats it.
            power = phaseFactor*power;
            tvResult.setText(DecimalFormatUtils.formatResult(power));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "请输入有效的计算参数", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields, which are bound again on the next onCreateView.
        ButterKnife.unbind(this);
    }


}
