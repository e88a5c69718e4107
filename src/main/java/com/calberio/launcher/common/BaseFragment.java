/*
 * Base fragment for launcher pages. Every hook method is empty and left for subclasses to
 * override, while setData stores a non-empty list of HomePageItemEntity and passes it to
 * updateViews.
 */
package com.calberio.launcher.common;

import android.support.v4.app.Fragment;
import android.view.View;

import com.calberio.launcher.entity.HomePageItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseFragment extends Fragment {

    private List<HomePageItemEntity> mPageDatas;
    private HashMap<String, Integer> mFocusViews = new HashMap<String,Integer>();

    public void setData(ArrayList<HomePageItemEntity> datas){
        // A null or empty list is ignored, keeping the previous data and skipping updateViews.
        if(datas != null && datas.size() > 0){
            mPageDatas = datas;
            updateViews(datas);
        }
    }

    protected void updateViews(ArrayList<HomePageItemEntity> datas){

    }

    protected void setData(){

    }

    protected void initView(View view){

    }

    public void mSetData(){

    }

    public void mDataRecycle(){

    }

    public void setNonetwork(){

    }

    public void setLastFocus(){

    }

    public void setFirstFocus(){

    }
}
