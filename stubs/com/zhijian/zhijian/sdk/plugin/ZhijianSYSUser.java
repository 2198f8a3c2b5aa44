// Stand-in for the channel SDK's sign-in plugin (the sign-in service is not rebuilt): it signs a
// guest in with a fresh suid and token, answers exit, and writes each data report as one log line.
package com.zhijian.zhijian.sdk.plugin;

import com.zhijian.zhijian.sdk.ZhijianZzSDK;
import com.zhijian.zhijian.sdk.bean.LoginBean;
import com.zhijian.zhijian.sdk.bean.UserExtraBean;
import com.zhijian.zhijian.sdk.inter.ICHOverallCallInter;

import java.util.UUID;

public class ZhijianSYSUser {

    private static final ZhijianSYSUser INSTANCE = new ZhijianSYSUser();

    public static ZhijianSYSUser getInstance() {
        return INSTANCE;
    }

    public void login() {
        String suid = UUID.randomUUID().toString();
        String token = UUID.randomUUID().toString();
        String username = "guest_" + suid.substring(0, 8);
        ZhijianZzSDK.log("login", username);
        ICHOverallCallInter call = ZhijianZzSDK.getInstance().getOverallCall();
        call.onLoginCallResult(username);
        call.onCallResult(4, "guest " + username);
        call.onTruthResult(new LoginBean(true, suid, token, username));
    }

    public void exit() {
        ZhijianZzSDK.log("exit");
        ZhijianZzSDK.getInstance().getOverallCall().onCallResult(8, "exit");
    }

    public void submitExtraData(UserExtraBean bean) {
        ZhijianZzSDK.log("submitExtraData", bean);
    }
}
