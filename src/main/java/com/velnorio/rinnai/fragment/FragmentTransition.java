/*
 * Common contract for fragments that receive int data and report one int.
 */
package com.velnorio.rinnai.fragment;

/**
 * 用来统一各个自定义碎片中的控件数据交互
 */
public interface FragmentTransition {
    void onUpdate(int[] newData);
    int getDatas();
}
