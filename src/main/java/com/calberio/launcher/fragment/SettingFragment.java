package com.calberio.launcher.fragment;

import com.calberio.launcher.common.BaseFragment;

/**
 * 系统设置界面
 */
public class SettingFragment extends BaseFragment {
}
