// Stand-in for the channel SDK's overall callback, as MainActivity implements it.
package com.zhijian.zhijian.sdk.inter;

import android.view.KeyEvent;

import com.zhijian.zhijian.sdk.bean.ChPayBean;
import com.zhijian.zhijian.sdk.bean.LoginBean;

public interface ICHOverallCallInter {

    void onTruthResult(LoginBean loginBean);

    void onPayResult(ChPayBean payBean);

    void onLoginCallResult(String loginInfo);

    void onKeyDowns(int keyCode, KeyEvent event);

    void onCallResult(int code, String msg);

    void onLogout();

    void onSwitchoverAccount(String info);

    void onSwitchoverAccount();

    void onAffirmQuit();

    void onCancelQuit();
}
