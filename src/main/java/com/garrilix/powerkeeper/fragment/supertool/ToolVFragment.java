/*
 * Calculates voltage by dividing a power value by a current, both typed by the user. onCreateView
 * inflates and binds the views, and onViewCreated then sets up the header back button in initView.
 * A submit tap runs getValue, which copies both inputs into the power and electricCurrent fields
 * and rejects empty ones with a toast. calculate then parses those fields and shows the quotient.
 * onDestroyView unbinds, leaving the view fields null.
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
import com.garrilix.powerkeeper.widget.GeneralHeadLayout;

/**
 * 电压,电工
 * <p/>
 */
public class ToolVFragment extends Fragment {
    @Bind(R.id.line)
    ImageView line;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvResult)
    TextView tvResult;
    @Bind(R.id.frequency_tip)
    TextView frequencyTip;
    @Bind(R.id.etFrequency)
    EditText etFrequency;
    @Bind(R.id.etElectricCurrentTip)
    TextView etElectricCurrentTip;
    @Bind(R.id.etElectricCurrent)
    EditText etElectricCurrent;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;
    @Bind(R.id.generalHeadLayout)
    GeneralHeadLayout generalHeadLayout;
    // 电流
    private String electricCurrent = "";
    // 功率
    private String power = "";

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    public ToolVFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ToolVFragment.
     */
    public static ToolVFragment newInstance(String param1, String param2) {
        ToolVFragment fragment = new ToolVFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // The framework keeps the arguments Bundle, so these values survive recreation of the
        // fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No arguments exist when the bare constructor was used, which leaves both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tool_v_layut, container, false);
        // Binding here, before onViewCreated calls initView, is what makes generalHeadLayout
        // non-null there.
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

    }

    @OnClick({R.id.btnSubmit})
    public void onClick(View view) {
        // Only btnSubmit is registered, so any other id falls through and nothing happens.
        switch (view.getId()) {
            case R.id.btnSubmit:
                if (getValue()) {
                    calculate();
                }
                break;

        }
    }

    /**
     * Collects both inputs and returns false with a toast when one is empty. The power is read
     * from the input whose id is etFrequency.
     */
    private boolean getValue() {
        boolean isOk = true;
        String msg = "";
        power = etFrequency.getText().toString();
        electricCurrent = etElectricCurrent.getText().toString();
        // Current is checked before power, so with both fields empty only the current prompt
        // appears.
        if (TextUtils.isEmpty(electricCurrent)) {
            msg = "请输入电流";
            isOk = false;
        } else if (TextUtils.isEmpty(power)) {
            msg = "请输入功率";
            isOk = false;
        }


        if (!isOk) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }

        return isOk;
    }

    // 功率/电流计算= 电压
    private void calculate() {
        try {
            // 电压
            double voltage = Double.valueOf(power) / Double.valueOf(electricCurrent);
            // Worked example: a power of 2200 and a current of 10 give 220. A current of 0 raises
            // no exception in double division; it yields Infinity, or NaN when power is also 0,
            // and that value goes on to formatResult.
            tvResult.setText(DecimalFormatUtils.formatResult(voltage));
        } catch (NumberFormatException e) {
            // Only parse failures reach here, for text such as a lone decimal point, and the
            // previous result stays on screen.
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
