/*
 * Sends the app's user-account requests (verification code, registration, login, password changes,
 * bill details, account info, profile, contact text, disclaimer and an online switch) through one
 * lazily created shared instance. Each request method passes a numeric tag and this object to
 * UserService, and the reply comes back through requestResult or requestError. Those methods match
 * the same tag, store any returned entity in a field and post a message to the Handler set by
 * init, and the screen then reads the entity through a getter. Login and registration also publish
 * the returned User through AppConfig, where later calls here and in other managers read the
 * current user's ID.
 */
package com.xd.telemedicine.activity.business;

import android.content.Context;
import android.os.Handler;

import com.lidroid.xutils.util.LogUtils;
import com.xd.telemedicine.bean.BillMessageEntify;
import com.xd.telemedicine.bean.BillTypeEntify;
import com.xd.telemedicine.bean.ContactUs;
import com.xd.telemedicine.bean.LegalDisclaimer;
import com.xd.telemedicine.bean.PhonePayMentInfo;
import com.xd.telemedicine.bean.User;
import com.xd.telemedicine.bean.VerificationCodeEntify;
import com.xd.telemedicine.service.BaseDataManager;
import com.xd.telemedicine.service.info.UserService;
import com.xd.telemedicine.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class UserManager extends BaseDataManager {

    private Handler handler;

    private static UserService userService;

    private static UserManager instance = null;

    private User user;

    /**
     * contact, disclaimer and billtypes start as empty objects from instance(), but billMessage
     * stays null until a tag 61 or 66 result arrives.
     */
    private static List<BillTypeEntify> billtypes;
    private static BillMessageEntify billMessage;
    private static ContactUs contact;
    private static LegalDisclaimer disclaimer;
    private PhonePayMentInfo phonePayInfo;
    private VerificationCodeEntify verificationCode;

    /**
     * Only the first call builds the instance, the service and the default holders; later calls
     * return the same object unchanged.
     */
    public static UserManager instance() {
        if (instance == null) {
            instance = new UserManager();
            userService = new UserService();
            contact = new ContactUs();
            billtypes = new ArrayList<>();
            disclaimer = new LegalDisclaimer();
        }
        return instance;
    }

    /**
     * Replaces the handler of the shared instance, so only the most recently registered caller
     * receives replies; returns the instance for chaining.
     */
    public UserManager init(Handler hand) {
        this.handler = hand;
        return instance;
    }

    public void setContext(Context context) {
        super.setContext(context);
        // Each setContext call discards loaded bill types, so getBillTypes returns an empty list
        // until a tag 69 result arrives again.
        billtypes = new ArrayList<>();
    }

    public void setContact(ContactUs con) {
        contact = con;
    }

    public ContactUs getContact() {
        return contact;
    }

    public User getUser() {
        return user;
    }

    public PhonePayMentInfo getPhonePayInfo() {
        return phonePayInfo;
    }

    /**
     * 获取验证码
     *
     * @param phoneNum
     */
    public void requestVerify(String phoneNum) {
        userService.requestVerify(3, this, phoneNum);
    }

    /**
     * 注册
     *
     * @param phoneNum
     * @param name
     * @param idCard
     * @param password
     */
    public void regist(String phoneNum, String name, String idCard, String password) {
        userService.regist(6, this, phoneNum, name, idCard, password);
    }

    /**
     * 登陆
     *
     * @param name
     * @param password
     * @param registrationID
     */
    public void login(String name, String password, String registrationID) {
        userService.login(0, this, name, password, registrationID);
    }

    /**
     * 验证用户名是否存在
     *
     * @param name
     */
    public void verifyUserExist(String name) {
        userService.checkPhoneNum(207, this, name);
    }

    /**
     * 修改密码
     *
     * @param id
     * @param oldPassWord
     * @param newPassWord
     */
    public void changePassword(int id, String oldPassWord, String newPassWord) {
        // Shares tag 9 with changeDoctorPassWord, so both replies go through the same case, which
        // copies the returned password onto the logged-in user.
        userService.changePassword(9, this, id, newPassWord, oldPassWord);
    }

    public void changeDoctorPassWord(int id, String oldPassWord, String newPassWord) {
        userService.changeDoctorPassword(9, this, id, oldPassWord, newPassWord);
    }

    /**
     * 找回密码
     *
     * @param phoneNum
     * @param password
     * @param verifyCode
     */
    public void retrievePassword(String phoneNum, String password, String verifyCode) {
        // Message 6666 is posted before the request goes out, as in requestBillMessage and
        // getUserAccountInfo; the handler must already be set by init.
        handler.sendMessage(handler.obtainMessage(6666));
        userService.retrievePassword(12, this, phoneNum, password, verifyCode);
    }

    /**
     * 获取开票信息
     *
     */
    public void requestBillMessage() {
        handler.sendMessage(handler.obtainMessage(6666));
        // Needs a logged-in user in AppConfig, so login or registration must have succeeded first.
        userService.getBillMessage(61, this, AppConfig.getLoginUser().getID());
    }

    /**
     * 设置开票信息
     *
     * @param id
     * @param userName
     * @param phoneNum
     * @param billType
     */
    public void changeBillMessage(int id, String userName, String phoneNum, String billType, String address, String BillTitle) {
        userService.changeBillMessage(66, this, id, userName, phoneNum, billType, address, BillTitle);
    }

    /**
     * 获取开票类型
     *
     */
    public void requestBillType() {
        userService.getBillType(69, this);
    }

    /**
     * 更改用户资料
     *
     * @param id
     * @param userName
     * @param photo
     * @param address
     */
    public void changePersonData(String id, String userName, String photo, String address) {
        userService.changePersonData(80, this, id, userName, photo, address);
    }

    /**
     * 获取提现账户信息
     *
     */
    public void getUserAccountInfo(String id) {
        handler.sendMessage(handler.obtainMessage(6666));
        userService.getUserBandCardInfo(199, this, id);
    }

    /**
     * 上传提现账户信息
     *
     * @param info
     */
    public void saveUsrAccountInfo(PhonePayMentInfo info) {
        // Each field of the account entity is sent as a separate argument, so info must not be
        // null.
        userService.saveUserBandCardInfo(201, this, info.getPatientID(), info.getAccountNo(), info.getMobileNo(), info.getIDCardName(), info.getIDCardNo(), info.getBankAddress());
    }

    public void getLegalDisclaimer() {
        userService.getLegalDisclaimer(175, this);
    }

    public LegalDisclaimer getLegalDisclaimerEntity() {
        return disclaimer;
    }

    public VerificationCodeEntify getVerificationCode() {
        return verificationCode;
    }

    public BillMessageEntify getBillMessage() {
        return billMessage;
    }

    public List<BillTypeEntify> getBillTypes() {
        return billtypes;
    }

    public void setgetBillMessage(BillMessageEntify bill) {
        billMessage = bill;
    }

    public void contactUs() {
        userService.contactUs(109, this);
    }

    public void expertOnlineSwitch() {
        // Both switches use the same service call, with tags 169 and 171 and a last argument of 1
        // or 0; each reply posts its own message, 170 or 172.
        userService.expertOnline(169, this, AppConfig.getLoginUser().getID(), 1);
    }

    public void expertoutlineSwitch() {
        userService.expertOnline(171, this, AppConfig.getLoginUser().getID(), 0);
    }

    @Override
    public void requestResult(int tag, String URLTag, Object data) {
        // Message 4444 is posted first for every tag, including tags without a case below; the
        // null check covers only this message, as the cases use the handler directly.
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(4444));
        }
        switch (tag) {
            case 0:
                // Login (tag 0) and registration (tag 6) both keep the returned User and make it
                // the app-wide login user, which later reads of AppConfig.getLoginUser() depend
                // on; message 1 carries the user as its obj.
                user = (User) data;
                AppConfig.setLoginUser(user);
                handler.sendMessage(handler.obtainMessage(1, data));
                break;
            case 3:
                verificationCode = (VerificationCodeEntify) data;
                handler.sendMessage(handler.obtainMessage(4));
                break;
            case 6:
                user = (User) data;
                AppConfig.setLoginUser(user);
                handler.sendMessage(handler.obtainMessage(7));
                break;
            case 9:
                user = (User) data;
                // Only the password of the returned User is copied onto the current AppConfig
                // user, whose other fields stay as they were; a user must already be logged in.
                AppConfig.getLoginUser().setPassWord(user.getPassWord());
                handler.sendMessage(handler.obtainMessage(10));
                break;
            case 12:
                handler.sendMessage(handler.obtainMessage(13));
                break;
            case 61:
                billMessage = (BillMessageEntify) data;
                handler.sendMessage(handler.obtainMessage(62));
                break;
            case 66:
                //更改信息的同时获取返回的信息
                billMessage = (BillMessageEntify) data;
                handler.sendMessage(handler.obtainMessage(67));
                break;
            case 69:
                // Unchecked cast: the service must deliver a List of BillTypeEntify for tag 69,
                // and it replaces the list object that getBillTypes returned before.
                billtypes = (List<BillTypeEntify>) data;
                handler.sendMessage(handler.obtainMessage(70));
                break;
            case 80:
                handler.sendMessage(handler.obtainMessage(81));
                break;
            case 199:
                phonePayInfo = (PhonePayMentInfo) data;
                handler.sendMessage(handler.obtainMessage(200));
                break;
            case 201:
                handler.sendMessage(handler.obtainMessage(202));
                break;
            case 109:
                setContact((ContactUs) data);
                handler.sendMessage(handler.obtainMessage(110));
                break;
            case 83:
                // Tags 83 and 207 forward the raw result as the message obj instead of storing it.
                handler.sendMessage(handler.obtainMessage(84, data));
                break;
            case 207:
                handler.sendMessage(handler.obtainMessage(208, data));
                break;
            case 169:
                handler.sendMessage(handler.obtainMessage(170));
                break;
            case 171:
                handler.sendMessage(handler.obtainMessage(172));
                break;
            case 175:
                disclaimer = (LegalDisclaimer) data;
                handler.sendMessage(handler.obtainMessage(176));
            default:
                break;
        }
    }

    @Override
    public void requestError(int tag, String URLTag, Throwable ex, String errMessage) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(4444));
        }
        // Only tags 0, 3, 6, 9, 12, 61, 66, 69, 80, 83 and 207 post a failure message and log; for
        // example, a failed login (tag 0) posts 4444 and then message 2 carrying errMessage. Only
        // tags 0, 6 and 12 attach errMessage, and any other tag gets only the 4444 message.
        switch (tag) {
            case 0:
                handler.sendMessage(handler.obtainMessage(2, errMessage));
                LogUtils.e("登录失败 : " + errMessage);
                break;
            case 3:
                handler.sendMessage(handler.obtainMessage(5));
                LogUtils.e("获取验证码失败 : " + errMessage);
                break;
            case 6:
                handler.sendMessage(handler.obtainMessage(8, errMessage));
                LogUtils.e("注册失败 : " + errMessage);
                break;
            case 9:
                handler.sendMessage(handler.obtainMessage(11));
                LogUtils.e("修改密码失败  : " + errMessage);
                break;
            case 12:
                handler.sendMessage(handler.obtainMessage(14, errMessage));
                LogUtils.e("找回密码失败  : " + errMessage);
                break;
            case 80:
                handler.sendMessage(handler.obtainMessage(82));
                LogUtils.e("修改个人资料失败 : " + errMessage);
                break;
            case 61:
                handler.sendMessage(handler.obtainMessage(63));
                LogUtils.e("查询发票信息失败  : " + errMessage);
                break;
            case 83:
                handler.sendMessage(handler.obtainMessage(85));
                LogUtils.e("获取专家简介失败 : " + errMessage);
                break;
            case 66:
                handler.sendMessage(handler.obtainMessage(68));
                LogUtils.e("修改发票信息失败  : " + errMessage);
                break;
            case 69:
                handler.sendMessage(handler.obtainMessage(71));
                LogUtils.e("获取全部发票类型失败 : " + errMessage);
                break;
            case 207:
                handler.sendMessage(handler.obtainMessage(209));
                LogUtils.e("验证用户存在失败 : " + errMessage);
                break;
        }

    }

    @Override
    public void onDestroy() {
    }
}
