// Stand-in for the channel SDK's entry point (sign-in, pay and reports are not rebuilt): it keeps
// the callbacks, answers init, and writes each lifecycle call as one log line, tag "ZhijianSDK".
package com.zhijian.zhijian.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;

import com.zhijian.zhijian.sdk.inter.ICHOverallCallInter;
import com.zhijian.zhijian.sdk.inter.IPayStateByGone;

import java.util.Arrays;

public class ZhijianZzSDK {

    private static final ZhijianZzSDK INSTANCE = new ZhijianZzSDK();

    private ICHOverallCallInter overallCall;
    private IPayStateByGone goPay;
    private Activity activity;

    public static ZhijianZzSDK getInstance() {
        return INSTANCE;
    }

    /** Writes one line naming the call and its arguments. */
    public static void log(String call, Object... args) {
        String text = Arrays.deepToString(args);
        Log.i("ZhijianSDK", call + "(" + text.substring(1, text.length() - 1) + ")");
    }

    public void setOverallCall(ICHOverallCallInter overallCall) {
        this.overallCall = overallCall;
    }

    /** Test hook: lets a test fire what only the SDK's own screens fire. */
    public ICHOverallCallInter getOverallCall() {
        return overallCall;
    }

    public void setGoPay(IPayStateByGone goPay) {
        this.goPay = goPay;
    }

    public IPayStateByGone getGoPay() {
        return goPay;
    }

    public void init(Activity activity) {
        this.activity = activity;
        log("init", activity);
        overallCall.onCallResult(1, "init success");
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void onKeyDown(int keyCode, KeyEvent event) {
        log("onKeyDown", keyCode);
        overallCall.onKeyDowns(keyCode, event);
    }

    public void onCreate() {
        log("onCreate", activity);
    }

    public void onStart() {
        log("onStart");
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onStop() {
        log("onStop");
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    public void onBackPressed() {
        log("onBackPressed");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult", requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent", intent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", requestCode, permissions, grantResults);
    }

    public void onApplicationAttachBaseContext(Application application, Context base) {
        log("onApplicationAttachBaseContext", application, base);
    }

    public void onApplicationCreate(Application application) {
        log("onApplicationCreate", application);
    }

    public void onApplicationConfigurationChanged(Application application, Configuration newConfig) {
        log("onApplicationConfigurationChanged", application, newConfig);
    }

    public void onAppTrimMemory(int level) {
        log("onAppTrimMemory", level);
    }

    public void onAppLowMemory() {
        log("onAppLowMemory");
    }

    public void onAppTerminate() {
        log("onAppTerminate");
    }
}
