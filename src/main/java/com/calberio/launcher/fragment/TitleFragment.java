package com.calberio.launcher.fragment;

import com.calberio.launcher.common.BaseFragment;

/**
 * 顶栏
 */
public class TitleFragment extends BaseFragment {
}
