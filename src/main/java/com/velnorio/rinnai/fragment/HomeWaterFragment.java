/*
 * Hosts a TemperView configured from the string arguments SampleMax, SampleMin and SampleValue.
 * onCreate reads the arguments, and onViewCreated applies the range and, once guide 2 has been
 * shown, the value. If the guide is still pending, onRemoved applies the value after it closes.
 * onValueChange keeps the current value as a string, and getDatas parses it. onUpdate with an
 * array sets the maximum from its first element; onUpdate with null starts the guide.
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

public class HomeWaterFragment extends Fragment implements TemperView.onValueChangeListenner , FragmentTransition, NewbieGuide.OnGuideChangedListener {
    @BindView(R.id.TemperView)
    TemperView temperView;
    private View view;
    private String SampleValue="0";
    private String sampleWaterMaxValue;//默认最大值
    private String sampleWaterMinValue;//默认最小值


    //创建带参数的实例
        public static HomeWaterFragment NewInstance(Bundle bundle){
            HomeWaterFragment homeWaterFragment= new HomeWaterFragment();
            homeWaterFragment.setArguments(bundle);
            return homeWaterFragment;
        }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //接收并提取传过来的最大值、最小值和当前值
        sampleWaterMaxValue = getArguments().getString("SampleMax");
        sampleWaterMinValue = getArguments().getString("SampleMin");
        SampleValue = getArguments().getString("SampleValue");
    }




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept in a field and reused on later calls, so binding happens only
        // once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_temper, null);
            ButterKnife.bind(this, view);
        }

        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
       //设置最大值，否则控件没有默认最大值
        temperView.setMaxValue(Float.valueOf(sampleWaterMaxValue));
        temperView.setMinValue(Float.valueOf(sampleWaterMinValue));
        //首次启动时指导页还未显示过，此时不设置值，待指导页移除后在onRemoved中设置
        if (!NewbieGuideManager.isNeverShowed(getActivity(), 2)){
            temperView.setValue(SampleValue);
        }
        //(必须!!!!默认显示底部中间对其换成  家庭热水  的样式)
        temperView.setTemperType(TemperView.TYPE_HOMEWATER);
        temperView.setOnValueChangeListener(this);
    }

    @Override
    public void onValueChange(String value) {
        SampleValue = value;
    }

    @Override
    public void onUpdate(int[] newData) {
           if (newData!=null){
                 // Only newData[0] is used, as the new maximum. If the view does not exist yet,
                 // the stored string is applied later in onViewCreated.
                 sampleWaterMaxValue=newData[0]+"";
                 if (temperView!=null) {
                     temperView.setMaxValue(Float.valueOf(sampleWaterMaxValue));
                 }
            }else {
               //指导页
               if (NewbieGuideManager.isNeverShowed(getActivity(), 2)) {
                   new NewbieGuideManager(getActivity(), 2)
                     .addView(temperView, 0)
                     .showWithListener(0, this);
               }
           }
}

    @Override
    public int  getDatas() {
          // Parses the string kept by onValueChange. A value that is not a whole number, such as
          // "45.5", throws NumberFormatException.
          return  Integer.valueOf(SampleValue);
    }

    @Override
    public void onRemoved() {
        temperView.setValue(SampleValue);
    }

    @Override
    public void onShowed() {

    }
}
