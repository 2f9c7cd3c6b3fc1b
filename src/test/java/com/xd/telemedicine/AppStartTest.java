package com.xd.telemedicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.xd.telemedicine.activity.expert.business.ExpertsListManager;
import com.xd.telemedicine.activity.info.business.TitlePageManager;
import com.xd.telemedicine.doctor.R;
import com.xd.telemedicine.doctor.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as Android does (launcher activity) against the stand-in server and prints its first screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherShowsAdvertsAndDepartmentsFromTheServer() {
        Harness.server();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        GridView grid = (GridView) index.findViewById(R.id.grid_view);
        Harness.await(() -> grid.getAdapter().getCount() > 0 && TitlePageManager.instance().getAdvertImage().size() > 0);
        System.out.println("首页: " + index.getTitle());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            System.out.println("科室: " + ((TextView) grid.getAdapter().getView(i, null, grid)).getText());
        }
        System.out.println("广告: " + TitlePageManager.instance().getAdvertImage().size());
        assertEquals(6, ExpertsListManager.instance().getDepartmentList().size());
        assertTrue(index.findViewById(R.id.pots) != null);
    }
}
