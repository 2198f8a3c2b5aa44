/*
 * Drives MainActivity under Robolectric as Unity and the SDK would, and checks what reaches each
 * side by reading back log lines. ZhijianZzSDK writes every call it gets under tag "ZhijianSDK",
 * and UnityPlayer.UnitySendMessage writes "Object.Method: text" under "Unity". Each test gets a
 * newly launched activity from launch() and clears the log before the calls it cares about. Where
 * work is posted to the main thread, the test idles the main looper before reading. The private
 * Pay and SubmitExtraData are reached by reflection, and SDK events are fired directly through the
 * ICHOverallCallInter the activity registered at launch.
 */
package com.calnemex.rh.zhijian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;

import com.zhijian.zhijian.sdk.ZhijianZzSDK;
import com.zhijian.zhijian.sdk.bean.LoginBean;
import com.zhijian.zhijian.sdk.inter.ICHOverallCallInter;
import com.zhijian.zhijian.sdk.plugin.ZhijianSYSPay;
import com.zhijian.zhijian.sdk.utils.LogUtils;
import com.zhijian.zhijian.sdk.utils.TestLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so a test can take the same activity on through pause, stop, restart and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // the SDK and its switches are static: start each test as a fresh process would
        LogUtils.DEBUG_MODES = false;
        // Switching both flags off here means the check in startInitialisesTheSdkAndTellsUnity
        // proves that launching turns them on again.
        TestLog.TESTLOGPRINT = false;
        // Clearing both callbacks lets the not-null checks after launch show that this launch
        // registered them, and not an earlier test.
        ZhijianZzSDK.getInstance().setOverallCall(null);
        ZhijianZzSDK.getInstance().setGoPay(null);
        // setup() takes the activity through create, start and resume, so the launch's SDK and
        // Unity lines are already in the log when a test body starts.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** The messages logged under a tag since the last clear, in order. */
    private static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        // Only items whose tag matches exactly are returned, in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** Clears the log, runs the calls, then lets the main thread deliver to Unity. */
    private static List<String> unityAfter(Runnable calls) {
        // Clearing first drops the launch lines, so the result holds only what the given calls
        // cause.
        ShadowLog.clear();
        calls.run();
        // Work posted to the main looper, as ZhijianZzSDK.runOnMainThread does, runs only when the
        // looper is idled; reading the log before this would miss those Unity messages.
        shadowOf(Looper.getMainLooper()).idle();
        return logs("Unity");
    }

    /** Calls a private method by name, as Unity does through JNI. */
    private void callByName(String name, String info) throws Exception {
        // getDeclaredMethod finds private methods declared on MainActivity, and setAccessible
        // lifts the access check; anything the method throws comes back wrapped in
        // InvocationTargetException.
        Method method = MainActivity.class.getDeclaredMethod(name, String.class);
        method.setAccessible(true);
        method.invoke(activity, info);
    }

    private static String lastSdkLine() {
        List<String> lines = logs("ZhijianSDK");
        // Throws IndexOutOfBoundsException when nothing was logged under ZhijianSDK since the last
        // clear.
        return lines.get(lines.size() - 1);
    }

    @Test
    public void startInitialisesTheSdkAndTellsUnity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TestApplication);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(LogUtils.DEBUG_MODES && TestLog.TESTLOGPRINT);
        assertNotNull(ZhijianZzSDK.getInstance().getOverallCall());
        assertNotNull(ZhijianZzSDK.getInstance().getGoPay());
        List<String> sdk = logs("ZhijianSDK");
        // The application hooks run before the activity exists, so they are the first two SDK
        // lines; startsWith is used because the rest of each line holds object identities.
        assertTrue(sdk.get(0).startsWith("onApplicationAttachBaseContext(com.calnemex.rh.zhijian.TestApplication"));
        assertTrue(sdk.get(1).startsWith("onApplicationCreate(com.calnemex.rh.zhijian.TestApplication"));
        assertTrue(sdk.contains("onCreate(" + activity + ")"));
        // The message ZhijianZzSDK.init passes to onCallResult along with code 1.
        String init = "init success";
        List<String> unity = logs("Unity");
        assertTrue(unity.contains("GameManager.LogError: -onCallResult: " + init));
        // Code 1 is expected to be reported as 初始化成功, then " :" and the message.
        assertTrue(unity.contains("GameManager.LogError: result info:初始化成功 :" + init));
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginSendsAFreshGuestToUnity() {
        // ZhijianSYSUser.login makes a fresh suid and token from random UUIDs, then calls
        // onLoginCallResult, onCallResult(4, ...) and onTruthResult in that order; the last Unity
        // line is expected to be the login callback.
        List<String> first = unityAfter(activity::Login);
        String callback = first.get(first.size() - 1);
        // The payload is split on ';'. For example, "a;b;guest_12345678" gives fields[0] = a and
        // fields[2] = guest_12345678, which the next lines match against the suid and username
        // messages.
        String[] fields = callback.substring("GameManager.LoginResultCallback: ".length()).split(";");
        assertTrue(callback.startsWith("GameManager.LoginResultCallback: "));
        assertTrue(first.contains("GameManager.LogError: 获取Token成功"));
        assertTrue(first.contains("GameManager.LogError: 获取suid成功:" + fields[0]));
        assertTrue(first.contains("GameManager.LogError: 获取username成功:" + fields[2]));
        // Code 4 carries "guest " plus the username and is expected as 登录成功.
        assertTrue(first.contains("GameManager.LogError: result info:登录成功:guest " + fields[2]));
        List<String> second = unityAfter(activity::Login);
        // Taking the text after the first ": " works because UUIDs and guest_ names contain no ":
        // ".
        String[] again = second.get(second.size() - 1).split(": ")[1].split(";");
        // The suid and token are new random UUIDs on each login, so a second login must give
        // different first and second fields.
        assertNotEquals(fields[0], again[0]);
        assertNotEquals(fields[1], again[1]);
    }

    @Test
    public void failedTokenCheckSendsNoLoginResult() {
        // A failed LoginBean with null ids, fired directly as the SDK does after its token check.
        List<String> unity = unityAfter(() -> ZhijianZzSDK.getInstance().getOverallCall()
                .onTruthResult(new LoginBean(false, null, null, null)));
        // Comparing the exact list shows that nothing else reaches Unity, including no
        // LoginResultCallback.
        assertEquals(List.of("GameManager.LogError: 获取Token失败"), unity);
    }

    @Test
    public void payFillsTheOrderAndReportsTheBillingAnswer() throws Exception {
        // Fields by index: 0 productId p1, 1 price 600, 2 extension ext, 3 serverId, 4 serverName,
        // 5 roleId, 6 roleName, 7 roleLevel 30, 8 vip 2, 11 coinNum 60. Fields 9 and 10 (x, y)
        // appear nowhere in the order.
        String info = "p1;600;ext;s1;S1;r1;Name;30;2;x;y;60";
        ShadowLog.clear();
        callByName("Pay", info);
        // productName is the fixed 元宝, productDesc is 购买 + coinNum + 元宝, and buyNum is 1 without
        // coming from any field.
        assertEquals("pay(productId=p1, productName=元宝, productDesc=购买60元宝, price=600, buyNum=1, coinNum=60, "
                + "serverId=s1, serverName=S1, roleId=r1, roleName=Name, roleLevel=30, vip=2, extension=ext)", lastSdkLine());
        // The Unity line is read without idling the looper, so the pay answer is expected to be
        // sent at once; unpaid by default, ZhijianSYSPay calls getPayResultByFailed.
        assertEquals(List.of("GameManager.LogError: ----支付状态----支付失败"), logs("Unity"));
        // ZhijianSYSPay is a singleton, so the paid switch would outlive this test; the finally
        // block puts it back so later tests get the unpaid answer.
        ZhijianSYSPay.getInstance().setPaid(true);
        try {
            ShadowLog.clear();
            callByName("Pay", info);
            assertEquals(List.of("GameManager.LogError: ----支付状态----支付成功"), logs("Unity"));
        } finally {
            ZhijianSYSPay.getInstance().setPaid(false);
        }
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void payWithTooFewFieldsThrows() throws Throwable {
        try {
            // With three fields, index 3 onward is missing. Method.invoke wraps the
            // ArrayIndexOutOfBoundsException, and it is unwrapped here so that @Test(expected)
            // sees it.
            callByName("Pay", "p1;600;ext");
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    @Test
    public void submitExtraDataRemapsTheTypeAndReportsTheRest() throws Exception {
        // Pairs of Unity type and the dataType the SDK is expected to get: 0 becomes 3, 1 becomes
        // 4 and 4 becomes 1, while 2, 3, 5 and 7 pass through unchanged.
        String[][] types = {{"0", "3"}, {"1", "4"}, {"2", "2"}, {"4", "1"}, {"5", "5"}, {"3", "3"}, {"7", "7"}};
        for (String[] type : types) {
            // Fields: type, serverID, serverName, roleID, roleName, roleLevel, others, moneyNum.
            // serverID and moneyNum are int fields of UserExtraBean, so those parts are given as
            // numbers.
            callByName("SubmitExtraData", type[0] + ";1;S1;r1;Name;30;note;100");
            // roleGameName and gameName are fixed texts and the two time fields are empty, none of
            // them taken from the input.
            assertEquals("submitExtraData(dataType=" + type[1] + ", serverID=1, serverName=S1, roleID=r1, "
                    + "roleName=Name, roleLevel=30, moneyNum=100, roleGameName=不知, others=note, gameName=飞仙决, "
                    + "mroleCTime=, roleLevelMTime=)", lastSdkLine());
        }
    }

    @Test
    public void backAsksTheSdkToExitThenFinishes() {
        ShadowLog.clear();
        // Both halves of the key press are sent, as a device would send them; KEYCODE_BACK is 4,
        // the number the SDK logs.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // Expected order: the key reaches the SDK, ZhijianSYSUser.exit runs and reports code 8
        // (退出成功), and then onBackPressed is forwarded.
        assertEquals(List.of("onKeyDown(4)", "exit()", "onBackPressed()"), logs("ZhijianSDK"));
        assertTrue(logs("Unity").contains("GameManager.LogError: result info:退出成功:exit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyLifecycleHookReachesTheSdk() {
        // Kept so the application hooks can still be called after the activity is destroyed.
        TestApplication application = (TestApplication) activity.getApplication();
        ShadowLog.clear();
        controller.pause().resume();
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        activity.onNewIntent(new Intent("next"));
        activity.onRequestPermissionsResult(2, new String[] {"p"}, new int[] {0});
        // Robolectric's restart() runs onRestart and then onStart but does not resume, so the list
        // shows onRestart, onStart and then onStop.
        controller.pause().stop().restart().stop().destroy();
        application.onTrimMemory(5);
        application.onLowMemory();
        application.onConfigurationChanged(new Configuration());
        application.onTerminate();
        List<String> calls = new ArrayList<>();
        for (String line : logs("ZhijianSDK")) {
            // Every ZhijianSDK line is the call name, "(", the arguments and ")", so cutting at
            // the first '(' leaves the hook name and drops argument text such as object
            // identities.
            calls.add(line.substring(0, line.indexOf('(')));
        }
        assertEquals(List.of("onPause", "onResume", "onActivityResult", "onNewIntent", "onRequestPermissionsResult",
                "onPause", "onStop", "onRestart", "onStart", "onStop", "onDestroy", "onAppTrimMemory", "onAppLowMemory",
                "onApplicationConfigurationChanged", "onAppTerminate"), calls);
    }

    @Test
    public void sdkEventsReachUnity() {
        // The callback MainActivity registered at launch, used to fire events that only the SDK's
        // own screens raise.
        ICHOverallCallInter call = ZhijianZzSDK.getInstance().getOverallCall();
        assertEquals(List.of("GameManager.LogError: 个人中心退出帐号成功", "GameManager.LoginOut: 个人中心退出帐号成功"),
                unityAfter(call::onLogout));
        assertEquals(List.of("GameManager.LogError: 退出当前游戏界面，切换帐号成功",
                "GameManager.ChangeAccountCallBack: 退出当前游戏界面，切换帐号成功"), unityAfter(call::onSwitchoverAccount));
        // The one-argument switch-account callback is expected to send nothing to Unity.
        assertEquals(List.of(), unityAfter(() -> call.onSwitchoverAccount("other")));
        assertEquals(List.of("GameManager.LogError: The sdk login result is : SDK 登录成功:u1"),
                unityAfter(() -> call.onLoginCallResult("u1")));
    }

    @Test
    public void resultCodesReachUnity() {
        ICHOverallCallInter call = ZhijianZzSDK.getInstance().getOverallCall();
        // Each code with the text it is expected to map to; the message follows after ":".
        String[][] codes = {{"2", "初始化失败"}, {"5", "登录失败"}, {"23", "分享成功"}, {"24", "分享失败"}};
        for (String[] code : codes) {
            assertEquals(List.of("GameManager.LogError: -onCallResult: m", "GameManager.LogError: result info:" + code[1] + ":m"),
                    unityAfter(() -> call.onCallResult(Integer.parseInt(code[0]), "m")));
        }
        // A code with no mapping still logs the raw message but gives no result info line.
        assertEquals(List.of("GameManager.LogError: -onCallResult: m"), unityAfter(() -> call.onCallResult(99, "m")));
    }
}
