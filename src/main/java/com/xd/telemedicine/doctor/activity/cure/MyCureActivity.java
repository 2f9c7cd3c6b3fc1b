package com.xd.telemedicine.doctor.activity.cure;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.xd.telemedicine.activity.MyActivity;
import com.xd.telemedicine.doctor.R;
import com.xd.telemedicine.doctor.activity.cure.business.MyCurePagerAdapter;
import com.xd.telemedicine.widget.tab.OnTabItemSelectListener;
import com.xd.telemedicine.widget.tab.TabView;

/**
 * 我的诊疗: a tab row over the three list pages of MyCurePagerAdapter (待上传, 待诊疗, 已诊疗, in page order).
 * The pages' MyCureManager replies reach them through this activity's handler (MyActivity routes them).
 */
public class MyCureActivity extends MyActivity implements OnTabItemSelectListener, ViewPager.OnPageChangeListener {
    private TabView tabView;
    private ViewPager viewPager;
    private MyCurePagerAdapter pagerAdapter;

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_cure_layout);
        // The tab view is looked up before the pager gets its adapter: the pages read it in onAttach.
        tabView = (TabView) findViewById(R.id.tab_view);
        viewPager = (ViewPager) findViewById(R.id.view_page);
        tabView.setTitles(getResources().getStringArray(R.array.my_cure_titles));
        tabView.setOnTabItemSelectListener(this);
        pagerAdapter = new MyCurePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    public TabView getTabView() {
        return tabView;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page and tab selection set each other, so swiping and tapping stay in step.
        tabView.setChecked(position);
    }

    @Override
    public void onTabItemSelectListener(int id, int position, String name) {
        viewPager.setCurrentItem(position);
    }
}
