/*
 * Hosts the Unity player and bridges it to the SDK. The lifecycle calls onStart through onDestroy
 * are forwarded to the ZhijianZzSDK singleton, along with key, activity-result, new-intent and
 * permission events. Pay and SubmitExtraData turn semicolon-joined strings into SDK beans. In the
 * other direction, bindEvents registers a global callback and a pay-state listener whose handlers
 * log results and relay them to the Unity object "GameManager" through UnitySendMessage. onCreate
 * fixes landscape orientation and then calls bindEvents. Each global-callback handler moves to the
 * main thread with runOnMainThread before messaging Unity or showing a Toast.
 */
package com.calnemex.rh.zhijian;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.zhijian.zhijian.sdk.ZhijianZzSDK;
import com.zhijian.zhijian.sdk.bean.ChPayBean;
import com.zhijian.zhijian.sdk.bean.LoginBean;
import com.zhijian.zhijian.sdk.bean.UserExtraBean;
import com.zhijian.zhijian.sdk.bean.ZhijianPayParamsBean;
import com.zhijian.zhijian.sdk.inter.ICHOverallCallInter;
import com.zhijian.zhijian.sdk.inter.IPayStateByGone;
import com.zhijian.zhijian.sdk.plugin.ZhijianSYSPay;
import com.zhijian.zhijian.sdk.plugin.ZhijianSYSUser;
import com.zhijian.zhijian.sdk.utils.LogUtils;
import com.zhijian.zhijian.sdk.utils.TestLog;

public class MainActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both static logging flags are switched on before bindEvents runs, so they are already
        // set when the SDK is initialised.
        TestLog.TESTLOGPRINT = true;
        LogUtils.DEBUG_MODES = true;

        // 游戏为横版
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // 执行原生绑定相关事件
        bindEvents();

    }

    /**
     * Like the other lifecycle overrides below, this notifies the SDK before the superclass
     * handler, so the SDK sees each event before UnityPlayerActivity handles it.
     */
    @Override
    protected void onStart() {
        /*
         * 给 SDK 生命周期
         */
        ZhijianZzSDK.getInstance().onStart();
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        /*
         * 给 SDK 生命周期
         */
        ZhijianZzSDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        /*
         * 给 SDK 生命周期
         */
        ZhijianZzSDK.getInstance().onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        /*
         * 给 SDK 生命周期
         */
        ZhijianZzSDK.getInstance().onPause();
        super.onPause();

    }

    @Override
    protected void onStop() {
        /*
         * 给 SDK 生命周期
         */
        ZhijianZzSDK.getInstance().onStop();
        super.onStop();

    }

    @Override
    protected void onRestart() {
        /*
         * 给 SDK 生命周期
         */
        ZhijianZzSDK.getInstance().onRestart();
        super.onRestart();

    }

    /**
     * Every result is forwarded unfiltered with its original request code, so both the SDK and the
     * Unity activity see it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*
         * 给 SDK 生命周期
         */
        ZhijianZzSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        /*
         * 给 SDK 生命周期
         */
        ZhijianZzSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The SDK is shown every key. Back also asks the SDK user plugin to exit, and the key
        // still goes on to super, whose return value becomes this method's result.
        ZhijianZzSDK.getInstance().onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ZhijianSYSUser.getInstance().exit();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back can also reach this method. The SDK is told before the default handling runs.
        ZhijianZzSDK.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ZhijianZzSDK.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * payInfo 以 ; 分隔：0 商品id，1 价格，2 扩展信息，3 区服id，4 区服名称，
     * 5 角色id，6 角色名称，7 角色等级，8 vip，11 元宝数量
     */
    private void Pay(final String payInfo) {
        // String.split drops trailing empty fields, so payInfo must yield at least 12 fields with
        // field 11 not empty; otherwise an ArrayIndexOutOfBoundsException is thrown before pay is
        // reached. Fields 9 and 10 are not read here.
        String[] payInfoArr=payInfo.split(";");
        ZhijianPayParamsBean payParamsBean = new ZhijianPayParamsBean();
        payParamsBean.setBuyNum(1);
        // Fields 1, 7 and 11 go through Integer.parseInt, so a value such as "6.00" throws
        // NumberFormatException. Example: "p1;600;ext;s1;Srv;r1;Hero;30;2;a;b;60" gives price 600,
        // coin count 60, role level 30 and description "购买60元宝".
        payParamsBean.setCoinNum(Integer.parseInt(payInfoArr[11]));
        payParamsBean.setExtension(payInfoArr[2]);
        payParamsBean.setPrice(Integer.parseInt(payInfoArr[1]));
        payParamsBean.setProductId(payInfoArr[0]);
        payParamsBean.setProductName("元宝");
        payParamsBean.setProductDesc("购买" + payInfoArr[11] + "元宝");
        payParamsBean.setRoleId(payInfoArr[5]);
        payParamsBean.setRoleLevel(Integer.parseInt(payInfoArr[7]));//角色等级
        payParamsBean.setRoleName(payInfoArr[6]);
        payParamsBean.setServerId(payInfoArr[3]);
        payParamsBean.setServerName(payInfoArr[4]);
        payParamsBean.setVip(payInfoArr[8]);
        ZhijianSYSPay.getInstance().pay(payParamsBean);
    }

    /**
     * submitDataInfo 以 ; 分隔：0 数据类型，1 区服id，2 区服名称，3 角色id，
     * 4 角色名称，5 角色等级，6 其他信息，7 游戏币剩余
     */
    private void SubmitExtraData(final String submitDataInfo) {

        // At least 8 fields are needed. Field 6 is the last one that may be empty, because split
        // removes trailing empty strings.
        String[] submitDataInfoArr=submitDataInfo.split(";");
        // 数据上报
        UserExtraBean userInfoBean = new UserExtraBean();
        // The codes are remapped as follows: "0" becomes 3, "1" becomes 4, "2" stays 2, "5" stays
        // 5 and "4" becomes 1. Any other code is parsed and passed through, so "0" and "3" both
        // send 3, and a non-numeric code throws NumberFormatException.
        switch (submitDataInfoArr[0]) {
            case "0":
                // 3
                userInfoBean.setDataType(3);
                break;
            case "1":
                // 4
                userInfoBean.setDataType(4);
                break;
            case "2":
                // 2
                userInfoBean.setDataType(2);
                break;
            case "5":
                // 5
                userInfoBean.setDataType(5);
                break;
            case "4":
                // 1
                userInfoBean.setDataType(1);
                break;
            default:
                // Unity 请求数据类型不是这五种直接 传入 具体的数字
                userInfoBean.setDataType(Integer.parseInt(submitDataInfoArr[0]));
                break;
        }
        // Server id and money count must be integers, but role level is passed on as a string,
        // unlike Pay, which parses it. Example: "4;12;S12;r9;Hero;35;misc;500" gives data type 1,
        // server 12, level "35" and money 500.
        userInfoBean.setServerID(Integer.parseInt(submitDataInfoArr[1]));
        userInfoBean.setServerName(submitDataInfoArr[2]);
        userInfoBean.setRoleID(submitDataInfoArr[3]);
        userInfoBean.setRoleName(submitDataInfoArr[4]);
        userInfoBean.setRoleLevel(submitDataInfoArr[5]);
        userInfoBean.setMoneyNum(Integer.parseInt(submitDataInfoArr[7]));
        // The role game name and game name are fixed constants, and both time fields are always
        // sent as empty strings.
        userInfoBean.setRoleGameName("不知");
        userInfoBean.setOthers(submitDataInfoArr[6]);
        userInfoBean.setGameName("飞仙决");
        userInfoBean.setMroleCTime("");
        userInfoBean.setRoleLevelMTime("");
        ZhijianSYSUser.getInstance().submitExtraData(userInfoBean);

    }

    /**
     * The global callback is registered before init and onCreate, so a result the SDK reports
     * during initialisation already has a listener. The pay-state listener is set only after
     * initialisation.
     */
    private void bindEvents() {

        // 设置全局回调
        ZhijianZzSDK.getInstance().setOverallCall(new ICHOverallCallInter() {

            @Override
            public void onTruthResult(final LoginBean loginBean) {
                // The SDK result is handled inside runOnMainThread, because Toast and the other UI
                // work need the main thread.
                ZhijianZzSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success Unity receives three LogError notes and then
                        // LoginResultCallback with "suid;token;username", for example
                        // "u42;abc;player". Unity must split that string on ';'. The token value
                        // is only sent in that payload, never logged. Failure sends a single
                        // LogError line and no result message.
                        if (loginBean.isSuc()) {
                            String token = loginBean.getToken();
                            String suid = loginBean.getSuid();
                            String username = loginBean.getUsername();
                            LogUtils.getInstance().d("获取Token成功");
                            LogUtils.getInstance().d("获取suid成功:" + suid);
                            LogUtils.getInstance().d("获取username成功:" + username);
                            UnityPlayer.UnitySendMessage("GameManager", "LogError", "获取Token成功");
                            UnityPlayer.UnitySendMessage("GameManager", "LogError", "获取suid成功:" + suid);
                            UnityPlayer.UnitySendMessage("GameManager", "LogError", "获取username成功:" + username);
                            UnityPlayer.UnitySendMessage("GameManager", "LoginResultCallback", suid + ";" + token + ";" + username);

                        } else {
                            LogUtils.getInstance().d("获取Token失败");
                            UnityPlayer.UnitySendMessage("GameManager", "LogError", "获取Token失败");

                        }
                    }
                });
            }

            /**
             * 支付通知游戏是否成功
             */
            @Override
            public void onPayResult(final ChPayBean payBean) {
            }

            // Only logs the raw login string. The LoginResultCallback that Unity acts on is sent
            // from onTruthResult.
            @Override
            public void onLoginCallResult(final String loginInfo) {
                ZhijianZzSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.getInstance().d("The sdk login result is : SDK 登录成功:" + loginInfo);
                        UnityPlayer.UnitySendMessage("GameManager", "LogError", "The sdk login result is : SDK 登录成功:" + loginInfo);
                    }
                });
            }

            @Override
            public void onKeyDowns(int keyCode, KeyEvent event) {
            }

            /**
             * 1 初始化成功 2 初始化失败 4 登录成功 5 登录失败 8 退出成功 23 分享成功 24 分享失败
             */
            @Override
            public void onCallResult(final int code, final String msg) {
                ZhijianZzSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.getInstance().d("-onCallResult: " + msg);
                        UnityPlayer.UnitySendMessage("GameManager", "LogError", "-onCallResult: " + msg);
                        // Every code is first logged and echoed above. Only codes 1 and 4 show a
                        // Toast: code 1 shows a fixed text, and code 4 shows the SDK's own
                        // message. Unlisted codes end in the empty default.
                        switch (code) {
                            case 1:
                                LogUtils.getInstance().d("result info:初始化成功 :" + msg);
                                UnityPlayer.UnitySendMessage("GameManager", "LogError", "result info:初始化成功 :" + msg);

                                Toast.makeText(MainActivity.this, "初始化成功", Toast.LENGTH_SHORT).show();
                                break;
                            case 2:
                                LogUtils.getInstance().d("result info:初始化失败:" + msg);
                                UnityPlayer.UnitySendMessage("GameManager", "LogError", "result info:初始化失败:" + msg);
                                break;
                            case 4:
                                LogUtils.getInstance().d("result info:登录成功:" + msg);
                                UnityPlayer.UnitySendMessage("GameManager", "LogError", "result info:登录成功:" + msg);
                                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
                                break;
                            case 5:
                                LogUtils.getInstance().d("result info:登录失败:" + msg);
                                UnityPlayer.UnitySendMessage("GameManager", "LogError", "result info:登录失败:" + msg);
                                break;
                            case 8:
                                LogUtils.getInstance().d("result info:退出成功:" + msg);
                                UnityPlayer.UnitySendMessage("GameManager", "LogError", "result info:退出成功:" + msg);
                                break;
                            case 23:
                                LogUtils.getInstance().d("result info:分享成功:" + msg);
                                UnityPlayer.UnitySendMessage("GameManager", "LogError", "result info:分享成功:" + msg);
                                break;
                            case 24:
                                LogUtils.getInstance().d("result info:分享失败:" + msg);
                                UnityPlayer.UnitySendMessage("GameManager", "LogError", "result info:分享失败:" + msg);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }

            /**
             * 注销账号
             */
            @Override
            public void onLogout() {
                // Unity receives the same text twice: once as LogError and once as LoginOut.
                ZhijianZzSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                        LogUtils.getInstance().i("个人中心退出帐号成功");
                        UnityPlayer.UnitySendMessage("GameManager", "LogError", "个人中心退出帐号成功");
                        UnityPlayer.UnitySendMessage("GameManager", "LoginOut", "个人中心退出帐号成功");

                    }
                });
            }

            /**
             * 切换账号
             */
            @Override
            public void onSwitchoverAccount(String info) {

            }

            // Only this parameterless overload tells Unity about an account switch, via
            // ChangeAccountCallBack. The String overload above does nothing.
            @Override
            public void onSwitchoverAccount() {
                ZhijianZzSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.getInstance().i("退出当前游戏界面，切换帐号成功");
                        UnityPlayer.UnitySendMessage("GameManager", "LogError", "退出当前游戏界面，切换帐号成功");
                        UnityPlayer.UnitySendMessage("GameManager", "ChangeAccountCallBack", "退出当前游戏界面，切换帐号成功");

                    }
                });
            }

            @Override
            public void onAffirmQuit() {

            }

            @Override
            public void onCancelQuit() {

            }

        });

        // init receives this activity before the SDK's onCreate is called. Both run after the
        // global callback is set.
        ZhijianZzSDK.getInstance().init(this);
        ZhijianZzSDK.getInstance().onCreate();

        // All three outcomes only log a line and send LogError. Failure and exception send
        // identical text, so Unity cannot tell them apart, and no outcome reaches a Unity result
        // method.
        ZhijianZzSDK.getInstance().setGoPay(new IPayStateByGone() {
            @Override
            public void getPayResultBySuc(ZhijianPayParamsBean bean) {
                LogUtils.getInstance().d("----支付状态----支付成功");
                UnityPlayer.UnitySendMessage("GameManager", "LogError", "----支付状态----支付成功");
            }

            @Override
            public void getPayResultByFailed(Object o) {
                LogUtils.getInstance().d("----支付状态----支付失败");
                UnityPlayer.UnitySendMessage("GameManager", "LogError", "----支付状态----支付失败");
            }

            @Override
            public void getPayResultByErrCatch(Exception e) {
                LogUtils.getInstance().d("----支付状态----支付失败");
                UnityPlayer.UnitySendMessage("GameManager", "LogError", "----支付状态----支付失败");
            }
        });
    }

    //调用登录接口
    public void Login() {
        // Only starts the SDK login. Its outcome comes back asynchronously through the callbacks
        // set in bindEvents, not as a return value.
        ZhijianSYSUser.getInstance().login();
    }
    
}
