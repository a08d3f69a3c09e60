/*
 * Works like the home water screen, but for hot water. The HotMax, HotMin and HotValue arguments
 * set the TemperView range and value. The value is held as a string that the view's listener
 * updates, and getDatas parses it to an int.
 */
package com.velnorio.rinnai.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.linnai.TemperView;
import com.velnorio.rinnai.guideview.NewbieGuide;
import com.velnorio.rinnai.guideview.NewbieGuideManager;

public class HotWaterFragment extends Fragment implements TemperView.onValueChangeListenner ,FragmentTransition, NewbieGuide.OnGuideChangedListener {
    @BindView(R.id.TemperView)
    TemperView temperView;
    private View view;
    private String hotValue="0";
    private String hotWaterMaxValue;
    private String hotWaterMinValue;
    //创建带参数的实例
    public static HotWaterFragment NewInstance(Bundle bundle){
        HotWaterFragment hotWaterFragment= new HotWaterFragment();
        hotWaterFragment.setArguments(bundle);
        return hotWaterFragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hotWaterMaxValue = getArguments().getString("HotMax");
        hotWaterMinValue = getArguments().getString("HotMin");
        hotValue = getArguments().getString("HotValue");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is kept after the first inflate, so ButterKnife binds only once per instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_temper, null);
            ButterKnife.bind(this, view);
        }

        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        temperView.setMaxValue(Float.valueOf(hotWaterMaxValue));
        temperView.setMinValue(Float.valueOf(hotWaterMinValue));
        // While guide 2 has never been shown, the value is held back and applied in onRemoved once
        // the guide is dismissed.
        if (!NewbieGuideManager.isNeverShowed(getActivity(), 2)){
            temperView.setValue(hotValue);
        }
        temperView.setTemperType(TemperView.TYPE_HOTWATER);
        temperView.setOnValueChangeListener(this);
    }

    @Override
    public void onValueChange(String value) {
        hotValue=value;
    }

    @Override
    public void onUpdate(int[] newData) {
        // newData is ignored. The call only starts guide 2 on the TemperView if it has never been
        // shown, with this fragment as listener so onRemoved runs afterwards.
        if (NewbieGuideManager.isNeverShowed(getActivity(), 2)) {
            new NewbieGuideManager(getActivity(), 2)
              .addView(temperView, 0)
              .showWithListener(0, this);
        }
    }

    @Override
    public int getDatas() {
        // A hotValue that is not a whole number throws NumberFormatException.
        return Integer.valueOf(hotValue);
    }

    @Override
    public void onRemoved() {
    temperView.setValue(hotValue);

    }

    @Override
    public void onShowed() {

    }
}
