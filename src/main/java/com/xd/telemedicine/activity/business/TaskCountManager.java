/*
 * Holds the latest task-count and doctor-count results behind one lazily created shared instance.
 * A caller gets it through instance(), gives it a Handler through init(), then calls
 * getTaskCount(int) or getDoctorCount(). The service reports back to requestResult, which stores
 * the cast data in a static field and posts a bare message to that Handler, after which the caller
 * reads the data through the matching getter.
 */
package com.xd.telemedicine.activity.business;

import android.content.Context;
import android.os.Handler;

import com.xd.telemedicine.bean.DoctorCount;
import com.xd.telemedicine.bean.TaskCount;
import com.xd.telemedicine.service.BaseDataManager;
import com.xd.telemedicine.service.count.TaskCountService;
import com.xd.telemedicine.service.count.TaskCountServiceImpl;
import com.xd.telemedicine.util.AppConfig;

public class TaskCountManager extends BaseDataManager {

    private Handler handler;
    private static TaskCountService taskService;
    private static TaskCount taskConut;
    private static DoctorCount doctorCount;
    private static TaskCountManager instance = null;

    /**
     * The service and both count holders are created only together with the instance, so the
     * getters return empty default objects until a result replaces them.
     */
    public static TaskCountManager instance() {
        if (instance == null) {
            instance = new TaskCountManager();
            taskService = new TaskCountServiceImpl();
            taskConut = new TaskCount();
            doctorCount = new DoctorCount();
        }
        return instance;
    }

    public TaskCountManager init(Handler hand) {
        this.handler = hand;
        return instance;
    }

    public void setTaskCount(TaskCount tast) {
        taskConut = tast;
    }

    public TaskCount getTaskCount() {
        return taskConut;
    }

    public void setDoctorCountEntity(DoctorCount doctor) {
        doctorCount = doctor;
    }

    public DoctorCount getDoctorCountEntity() {
        return doctorCount;
    }

    public void getTaskCount(int userId) {
        // Tag 41 is the value requestResult matches to store a TaskCount and post message 42.
        taskService.getTaskCount(41, this, userId);
    }

    public void getDoctorCount() {
        // Reads the logged-in user's ID from AppConfig, so a user must already be set there, as
        // UserManager does after login or registration.
        taskService.getDoctorCount(173, this, AppConfig.getLoginUser().getID());
    }

    @Override
    public void setContext(Context context) {
        super.setContext(context);
    }

    @Override
    public void requestResult(int tag, String URLTag, Object data) {
        // The handler is used without a null check, so init must have run before a result arrives;
        // errors are ignored and post nothing.
        switch (tag) {
            case 41:
                setTaskCount((TaskCount) data);
                handler.sendMessage(handler.obtainMessage(42));
                break;
            case 173:
                setDoctorCountEntity((DoctorCount) data);
                handler.sendMessage(handler.obtainMessage(174));
            default:
                break;
        }
    }

    @Override
    public void requestError(int tag, String URLTag, Throwable ex, String errMessage) {
    }

    @Override
    public void onDestroy() {

    }
}
