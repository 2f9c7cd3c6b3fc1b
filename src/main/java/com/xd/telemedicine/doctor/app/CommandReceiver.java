/*
 * Handles JPush broadcasts for the doctor app and drives the incoming AnyChat call flow. Custom
 * messages force a logout, start an incoming call or cancel one, chosen by the Command and cType
 * keys of the extras JSON; opened notifications route to a screen by MessageType. An incoming call
 * plays a ring and shows an accept/refuse VideoDialog; accepting logs into AnyChat, and the AGREE
 * reply goes out either at once or from OnAnyChatLoginMessage after a successful login. The
 * receiver registers itself with AnychatRequestHandler for AnyChat callbacks, carries pushData,
 * videoType and Content between these steps, and publishes its dialogs through AnychatConfig so
 * later broadcasts can dismiss them.
 */
package com.xd.telemedicine.doctor.app;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatVideoCallEvent;
import com.bairuitech.bussinesscenter.BussinessCenter;
import com.bairuitech.util.AnychatConfig;
import com.bairuitech.util.AnychatRequestHandler;
import com.bairuitech.util.DialogFactory;
import com.lidroid.xutils.util.LogUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.xd.telemedicine.activity.info.InfoMsgActivity;
import com.xd.telemedicine.bean.PushContentEntity;
import com.xd.telemedicine.doctor.R;
import com.xd.telemedicine.doctor.activity.LoginActivity;
import com.xd.telemedicine.doctor.activity.cure.MyCureActivity;
import com.xd.telemedicine.push.manager.PushManager;
import com.xd.telemedicine.util.AppConfig;
import com.xd.telemedicine.util.PushUtils.AnychatRequest;
import com.xd.telemedicine.widget.VideoDialog;
import com.xd.telemedicine.widget.VideoProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class CommandReceiver extends BroadcastReceiver implements AnyChatBaseEvent, AnyChatVideoCallEvent, View.OnClickListener {
    /**
     * Context of the latest broadcast; showProgressDialog builds its dialog with it.
     */
    private Context context;
    /**
     * Progress dialog made by showProgressDialog; while it is showing, a new call request is
     * answered as busy.
     */
    private Dialog dialog;
    private boolean isBusy;
    private String customContent;

    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Bundle bundle = intent.getExtras();
        BussinessCenter.mContext=context;
        Log.e("push", "有推送消息进入~~~~~~" + intent.getAction());
        pushData = new PushContentEntity();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken, and acquire(30000)
        // makes the lock release itself after 30 seconds with no explicit release call.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
        wl.acquire(30000);

        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            Content = msg;
            customContent = bundle.getString(JPushInterface.EXTRA_EXTRA);
            try {
                JSONObject jsonObj = new JSONObject(customContent);
                if (jsonObj.has("Command")) {
                    String logOut = jsonObj.getString("Command");
                    // A Logout command forwards the message text to LoginActivity as
                    // outlineContent; NEW_TASK is required to start an activity from a receiver
                    // context, and CLEAR_TOP drops activities above an existing LoginActivity.
                    if (logOut.equals("Logout")) {
                        Intent login = new Intent(context, LoginActivity.class);
                        Bundle bundles = new Bundle();
                        bundles.putString("outlineContent", msg);
                        login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        login.putExtras(bundles);
                        context.startActivity(login);
                        return;
                    }
                } else {
                    // Without a Command key, cType and vType must be present because getString
                    // throws when a key is missing, while eID is read with optString and may be
                    // absent.
                    contentTypes = jsonObj.getString("cType");
                    videoType = jsonObj.getString("vType");
                    pushData.setExpertID(jsonObj.optString("eID"));
                }
            } catch (JSONException e1) {
                CrashReport.postCatchedException(e1);
            }
            Log.e("push", "医生接收到的信息类型 ：" + contentTypes);
            LogUtils.e("医生接收到的推送信息是 ： " + contentTypes);
            // A call start ends the broadcast here in every case: a busy reply when the progress
            // dialog is up, call setup when AnychatRequestHandler reports not busy, and otherwise
            // nothing.
            if (AnychatRequest.ANYCHAT_REQUEST_START.getType().equals(contentTypes)) {
                // 客户向专家发起通话请求
                if (dialog != null && dialog.isShowing()) {
                    // 繁忙提示用
                    pushData.setContentType(AnychatRequest.ANYCHAT_REQUEST_BUSY.getType());
                    // The busy reply carries only the BUSY type and the eID read above; no ring or
                    // dialog is started.
                    Content = "已有别的专家发起视频请求";
                    PushManager.instance().SendP2PMsg("2", pushData.getExpertPushID(), Content, pushData);
                    return;
                }
                // 繁忙状态判断
                if(!AnychatRequestHandler.instance().isBusy()){
                    // !我方非繁忙
                    try {
                        // The extras are parsed again so all five fields are read strictly; any
                        // missing key aborts setup, which is reported with no ring or dialog.
                        JSONObject jsonObj = new JSONObject(customContent);
                        pushData.setContentType(jsonObj.getString("cType"));
                        pushData.setDoctorID(jsonObj.getString("dID"));
                        pushData.setExpertID(jsonObj.getString("eID"));
                        pushData.setUserId(jsonObj.getString("uID"));
                        pushData.setVideoType(jsonObj.getString("vType"));
                        AnychatRequestHandler.instance().setPushContent(pushData);
                        // Registering this receiver for both AnyChat callbacks lets the later
                        // login and call events reach the methods below.
                        AnychatRequestHandler.instance().setAnychatBaseEvent(this);
                        AnychatRequestHandler.instance().setAnyChatVideoCallEvent(this);
                        startRequestHandler(context);
                    } catch (Exception e1) {
                        CrashReport.postCatchedException(e1);
                    }
                }
                return;
            }
            // A cancel closes whichever of the incoming-call dialog and progress dialog is
            // visible; the ring is stopped only when the incoming-call dialog was showing.
            if (AnychatRequest.ANYCHAT_REQUEST_CANCEL.getType().equals(contentTypes)) {
                // 客户取消当前的请求
                if (AnychatConfig.instance().getVideoDialog() != null
                        && AnychatConfig.instance().getVideoDialog().isShowing()) {
                    Toast.makeText(context, "对方已取消！", Toast.LENGTH_SHORT).show();
                    BussinessCenter.getBussinessCenter().stopSessionMusic();
                    AnychatConfig.instance().getVideoDialog().dismiss();
                }
                if (AnychatConfig.instance().getProgressDialog() != null
                        && AnychatConfig.instance().getProgressDialog().isShowing()) {
                    AnychatConfig.instance().getProgressDialog().dismiss();
                }
                return;
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            data = bundle.getString(JPushInterface.EXTRA_EXTRA);
            try {
                JSONObject jsonObj = new JSONObject(data);
                // MessageType 0 opens MyCureActivity, 1 and 2 both open InfoMsgActivity, and any
                // other value does nothing; each target gets the full push extras bundle.
                int type = jsonObj.getInt("MessageType");
                switch (type) {
                    case 0:
                        Intent cure = new Intent(context, MyCureActivity.class);
                        cure.putExtras(bundle);
                        cure.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(cure);
                        break;
                    case 1:
                        Intent i = new Intent(context, InfoMsgActivity.class);
                        i.putExtras(bundle);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                        break;
                    case 2:
                        Intent info = new Intent(context, InfoMsgActivity.class);
                        info.putExtras(bundle);
                        info.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(info);
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                CrashReport.postCatchedException(e);
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // A received notification only records its extras; nothing opens until the user taps
            // it.
            data = bundle.getString(JPushInterface.EXTRA_EXTRA);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
        }
    }

    /**
     * Reply payload; its content type is set to BUSY, AGREE or REFUSE before each SendP2PMsg, and
     * the expert push id read from it addresses the reply.
     */
    private PushContentEntity pushData;
    private String contentTypes;
    private String data;
    private String videoType; //videoType 为0 是语音,1是视频
    /**
     * Text of the latest message; used as the dialog prompt, then overwritten with each outgoing
     * reply's text.
     */
    private String Content;
    /**
     * Incoming-call dialog; a showing instance blocks a second one, and any AnyChat call event
     * dismisses it.
     */
    private VideoDialog videoDialog;

    // 播放来电铃声并弹出接听对话框
    private void startRequestHandler(Context context) {
        // The ring starts before the showing-dialog check, so a repeated request still calls
        // playCallReceivedMusic even when no new dialog is made.
        BussinessCenter.getBussinessCenter().playCallReceivedMusic(context);
        if (videoDialog != null && videoDialog.isShowing()) {
            return;
        }
        // Both branches build the same prompt from the pushed text, passing this receiver as click
        // listener so the buttons reach onClick.
        if (videoType.equals("0")) {
            videoDialog = new VideoDialog(this, context, Content + ",是否接受？", "拒绝", "接受");
        } else {
            videoDialog = new VideoDialog(this, context, Content + ",是否接受？", "拒绝", "接受");
        }
        // Not cancelable and not closed by outside touches, so only refuse, accept, a cancel push
        // or a call event closes it.
        videoDialog.setCancelable(false);
        videoDialog.setCanceledOnTouchOutside(false);
        // 小米手机DialogInterface.TYPE_SYSTEM_ALERT无效，改成新的参数
        if (Build.MODEL.contains("MI")) {
            videoDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        } else {
            // A system-level window type lets the dialog appear from a receiver context with no
            // activity on screen.
            videoDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        videoDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        videoDialog.show();
        // Published to AnychatConfig so the cancel branch of onReceive can dismiss it.
        AnychatConfig.instance().setVideoDialog(videoDialog);
    }

    @Override
    public void OnAnyChatConnectMessage(boolean bSuccess) {
    }

    @Override
    public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {
        // Error code 0 marks success: the handler records the AnyChat user id and goes online,
        // then AGREE carrying that id goes to the expert; on failure nothing is sent.
        if (dwErrorCode == 0) {
            AnychatRequestHandler.instance().setUserId(dwUserId);
            AnychatRequestHandler.instance().setOnline(true);
            pushData.setContentType(AnychatRequest.ANYCHAT_REQUEST_AGREE.getType());
            pushData.setUserId(String.valueOf(AnychatRequestHandler.instance().getUserId()));
            Content = "登录成功";
            PushManager.instance().SendP2PMsg("2", pushData.getExpertPushID(), Content, pushData);
        }
    }

    @Override
    public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {
    }

    @Override
    public void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId) {
    }

    @Override
    public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter) {
    }

    @Override
    public void OnAnyChatLinkCloseMessage(int dwErrorCode) {
    }

    @Override
    public void OnAnyChatVideoCallEvent(int dwEventType, int dwUserId, int dwErrorCode, int dwFlags, int dwParam, String userStr) {
        if (videoDialog != null && videoDialog.isShowing()) {
            videoDialog.dismiss();
        }
        // 根据事件类型进行相应处理
        switch (dwEventType) {
            case 1:    // 视频呼叫请求
                // 产生来电处理事件
                BussinessCenter.getBussinessCenter().onVideoCallRequest(dwUserId, dwFlags, dwParam, userStr);
                // Incoming AnyChat call requests are agreed to at once, with no further prompt.
                AnychatRequestHandler.instance().requestVideoAgree(dwUserId);
                break;
            case 2:
                // 视频呼叫回复
                BussinessCenter.getBussinessCenter().onVideoCallReply(dwUserId, dwErrorCode, dwFlags, dwParam, userStr);
                // A nonzero reply error closes the progress dialog and tears down the request
                // handler through onDestroy.
                if (dwErrorCode != 0) {
                    // 关闭、取消对话框
                    if (AnychatConfig.instance().getProgressDialog() != null
                            && AnychatConfig.instance().getProgressDialog().isShowing()) {
                        AnychatConfig.instance().getProgressDialog().dismiss();
                    }
                    AnychatRequestHandler.instance().onDestroy();
                }
                break;
            case 3:    // 视频会话开始
                if (AnychatConfig.instance().getProgressDialog() != null
                        && AnychatConfig.instance().getProgressDialog().isShowing()) {
                    AnychatConfig.instance().getProgressDialog().dismiss();
                }
                // Busy stays set while a session runs and is cleared at session end; onReceive
                // checks it before setting up a new call.
                AnychatRequestHandler.instance().setBusy(true);
                // Passes the progress dialog to DialogFactory with both steps ticked.
                DialogFactory.getDialog(dialog, "√  1.等待连接  \n√   2.进入视频");
                AnychatRequestHandler.instance().setFriendId(dwUserId);
                // videoType "0" starts an audio session through onRadioCallStart; any other value
                // starts video.
                if (videoType.equals("0")) {
                    BussinessCenter.getBussinessCenter().onRadioCallStart(dwUserId, dwFlags, dwParam, userStr);
                } else {
                    BussinessCenter.getBussinessCenter().onVideoCallStart(dwUserId, dwFlags, dwParam, userStr);
                }
                break;
            case 4: // 视频会话结束
                if (AnychatConfig.instance().getProgressDialog() != null
                        && AnychatConfig.instance().getProgressDialog().isShowing()) {
                    AnychatConfig.instance().getProgressDialog().dismiss();
                }
                BussinessCenter.getBussinessCenter().onVideoCallEnd(dwUserId, dwFlags, dwParam, userStr);
                AnychatRequestHandler.instance().setBusy(false);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Refuse stops the ring, sends REFUSE with its text to the expert and closes the dialog.
        if (v.getId() == R.id.refuse) {
            BussinessCenter.getBussinessCenter().stopSessionMusic();
            pushData.setContentType(AnychatRequest.ANYCHAT_REQUEST_REFUSE.getType());
            Content = "对方拒绝通话";
            PushManager.instance().SendP2PMsg("2", pushData.getExpertPushID(), Content, pushData);
            videoDialog.dismiss();
        }
        if (v.getId() == R.id.accept) {
            BussinessCenter.getBussinessCenter().stopSessionMusic();
            showProgressDialog();
            // Logs in with the signed-in user's ID; the return code picks the path: 2 clears the
            // handler and retries once, 201 sends AGREE at once with the handler's current user
            // id, and any other code sends nothing here, leaving AGREE to OnAnyChatLoginMessage.
            int code = AnychatRequestHandler.instance().login(String.valueOf(AppConfig.getLoginUser().getID()));
            if (code == 2) {
                AnychatRequestHandler.instance().clear();
                // Listeners are set again between clear() and the retry login, so this receiver is
                // registered when the retry reports back.
                AnychatRequestHandler.instance().setAnychatBaseEvent(this);
                AnychatRequestHandler.instance().setAnyChatVideoCallEvent(this);
                AnychatRequestHandler.instance().login(String.valueOf(AppConfig.getLoginUser().getID()));
            } else if (code == 201) {
                pushData.setUserId(String.valueOf(AnychatRequestHandler.instance().getUserId()));
                pushData.setContentType(AnychatRequest.ANYCHAT_REQUEST_AGREE.getType());
                Content = "对方接受通话";
                PushManager.instance().SendP2PMsg("2", pushData.getExpertPushID(), Content, pushData);
            }
            // The incoming-call dialog closes on every accept path, while the progress dialog
            // stays up until a call event or cancel dismisses it.
            videoDialog.dismiss();
        }

    }

    private void showProgressDialog() {
        // Assigned to the field that onReceive's busy check reads, so a call request arriving
        // while this is up gets a busy reply.
        dialog = new VideoProgressDialog(context, "√  1.等待连接  \n   2.进入视频");
        // 小米手机DialogInterface.TYPE_SYSTEM_ALERT无效，改成新的参数
        if (Build.MODEL.contains("MI")) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
        // Shared through AnychatConfig so cancel pushes and call events can dismiss it.
        AnychatConfig.instance().setProgressDialog(dialog);
    }
}
