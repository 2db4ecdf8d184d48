/*
 * Reads the phase, current, voltage and power factor from the form and writes the computed value
 * to tvResult. onCreateView inflates and binds the views, and onViewCreated then runs initView,
 * which sets up the header and builds the phase popup. Every later click goes through onClick,
 * which either shows the popup or runs getValue and, only when that returns true, calculate.
 * getValue stores the entered text and the phase multiplier in fields that calculate then parses,
 * so calculate depends on getValue having just run.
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
 * Reactive power calculator: shows k·U·I·sinφ in tvResult, with sinφ = √(1 − cosφ²) and k = 1 for
 * single phase and √3 for three phase. Views are injected by ButterKnife between onCreateView and onDestroyView
 * only.
 */
public class ToolVarFragment extends Fragment {


    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * These fields are package-private rather than private because ToolVarFragment$$ViewBinder
     * assigns them directly. They are null before bind and after unbind.
     */
    @Bind(R.id.line)
    ImageView line;
    @Bind(R.id.container)
    View container;
    @Bind(R.id.tvResult)
    TextView tvResult;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;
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
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;
    @Bind(R.id.power_factor_tip)
    TextView powerFactorTip;
    @Bind(R.id.etPowerFactor)
    EditText etPowerFactor;
    @Bind(R.id.tvUnitPowerFactor)
    TextView tvUnitPowerFactor;

    private String mParam1;
    private String mParam2;
    private RDataSelectPopWindow phasePup;

    /**
     * getValue overwrites these input snapshots on each submit. Until the first submit,
     * phaseFactor is 1 and the strings are empty.
     */
    private double phaseFactor = 1;
    private String powerFactor = "";
    private String voltage = "";
    private String electricCurrent = "";


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of this fragment.
     */
    public static ToolVarFragment newInstance(String param1, String param2) {
        // The parameters travel in the arguments Bundle because the framework keeps that Bundle
        // when it recreates the fragment, and onCreate reads them back.
        ToolVarFragment fragment = new ToolVarFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ToolVarFragment() {
        // Required empty public constructor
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.tool_var_layut, container, false);
        // Binding must happen before onViewCreated, because initView dereferences
        // generalHeadLayout and tvType.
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

        // The order matters: getValue treats index 0 as single phase (factor 1) and every other
        // index as √3.
        List<String> typelist = new ArrayList<String>();
        typelist.add("单项");
        typelist.add("三项");

        phasePup = WheelUtils.createSingleWheel(getActivity(), typelist, tvType);
        tvType.setText("单项");

    }

    @OnClick({R.id.tvType, R.id.btnSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvType:
                WheelUtils.showSingleWheel(getActivity(), phasePup, container);
                break;
            case R.id.btnSubmit:
                if (getValue()) {
                    calculate();
                }
                break;
        }
    }

    /**
     * All three fields and the phase are read before any check, so the snapshots are refreshed
     * even when this returns false. Only the first empty field, checked in the order current,
     * voltage, power factor, is toasted. Text made only of spaces is not empty here and is left
     * for calculate to reject.
     */
    private boolean getValue() {
        boolean result = true;
        String errorMesssage = "";

        powerFactor = etPowerFactor.getText().toString();
        voltage = etVoltage.getText().toString();
        electricCurrent = etElectricCurrent.getText().toString();
        // Math.pow(3, 0.5) is √3 ≈ 1.7320508, the three-phase multiplier.
        phaseFactor = phasePup.getSelectedIndex() == 0 ? 1 : Math.pow(3, 0.5);

        if (TextUtils.isEmpty(electricCurrent)) {
            errorMesssage = "请输入电流";
            result = false;
        } else if (TextUtils.isEmpty(voltage)) {
            errorMesssage = "请输入电压";
            result = false;
        } else if (TextUtils.isEmpty(powerFactor)) {
            errorMesssage = "请输入功率因素";
            result = false;
        }

        if (!result) {
            Toast.makeText(getActivity(), errorMesssage, Toast.LENGTH_SHORT).show();
        }

        return result;
    }

    private void calculate() {

        try {
            // Double.valueOf trims surrounding whitespace, so " 5 " parses as 5. Input such as " "
            // or "5A" throws NumberFormatException, which the catch turns into a toast, leaving
            // tvResult unchanged.
            double a = Double.valueOf(electricCurrent);
            double v = Double.valueOf(voltage);
            // A power factor above 1 in magnitude makes 1 − cos² negative, so Math.sqrt returns
            // NaN without throwing, and NaN goes on to formatResult. In single phase, 10 A, 220 V
            // and cosφ 0.6 give 2200 · 0.8 = 1760.
            double cos = Double.valueOf(powerFactor);
            // Example: three phase, 5 A, 380 V and cosφ 0.8 (sinφ 0.6) give √3 · 1900 · 0.6 ≈ 1974.54.
            double w = phaseFactor * (a * v) * Math.sqrt(1 - cos * cos);
            tvResult.setText(DecimalFormatUtils.formatResult(w));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "请输入有效的计算参数", Toast.LENGTH_SHORT).show();
        }


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. phasePup keeps its old instance until initView replaces it
        // when a new view is created.
        ButterKnife.unbind(this);
    }
}
