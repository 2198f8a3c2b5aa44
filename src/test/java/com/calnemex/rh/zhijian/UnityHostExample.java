/*
 * Runs one MainActivity for the whole file, so every line acts on the state that earlier lines
 * left behind. A Wifi or Cell line changes the shadowed WifiManager or TelephonyManager that a
 * later GetWIFISignalStrength or GetTeleSignalStrength line reads, and Login, Pay and Back all go
 * to the same activity and SDK. After each line the main looper is idled and the collected log is
 * printed and cleared, so each call's output appears under its own "> " echo.
 */
package com.calnemex.rh.zhijian;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.example.dong.androidnative.GetWIFIRssi;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellInfoWcdmaBuilder;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.CellSignalStrengthWcdmaBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Plays the Unity game's part: launches MainActivity as the device would, plays the calls of a
 * text file (-Dunity.calls=FILE, default unity-calls.txt), one a line, and prints every Unity and
 * ZhijianSDK log line.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /**
     * Set once in play() and shared by every call line.
     */
    private MainActivity activity;

    @Test
    public void play() throws Exception {
        // setup() runs the launch through resume, and the printLogs call that follows shows the
        // SDK and Unity lines from init before the first call.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        printLogs();
        // The path is resolved against the working directory of the test run; a missing file fails
        // the run with an IOException.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("unity.calls", "unity-calls.txt")))) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line);
            // Words are split on single spaces, so a payload must contain no space. For example,
            // "Pay p1;600;ext;s1;S1;r1;Name;30;2;x;y;60" gives the whole ';' list as words[1],
            // while two spaces in a row give an empty word.
            String[] words = line.trim().split(" ");
            call(words);
            // Runs the work posted to the main thread, so its Unity messages are in the log that
            // is printed next.
            shadowOf(Looper.getMainLooper()).idle();
            printLogs();
        }
    }

    private void call(String[] words) throws Exception {
        Context context = activity.getApplicationContext();
        // A known call name with too few words throws ArrayIndexOutOfBoundsException and ends the
        // whole run.
        switch (words[0]) {
            case "Login":
                activity.Login();
                break;
            case "Pay":
            case "SubmitExtraData":
                // Unity calls these private methods by name through JNI, which ignores access.
                Method method = MainActivity.class.getDeclaredMethod(words[0], String.class);
                method.setAccessible(true);
                method.invoke(activity, words[1]);
                break;
            case "GetWIFISignalStrength":
                System.out.println("GetWIFISignalStrength: " + GetWIFIRssi.GetWIFISignalStrength());
                break;
            case "GetTeleSignalStrength":
                System.out.println("GetTeleSignalStrength: " + GetWIFIRssi.GetTeleSignalStrength());
                break;
            case "Wifi":
                // Sets the RSSI carried by the connection info that WifiManager returns, for
                // example "Wifi -60".
                WifiInfo info = ShadowWifiInfo.newInstance();
                shadowOf(info).setRssi(Integer.parseInt(words[1]));
                shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
                break;
            case "Cell":
                // Replaces the whole cell list with one registered cell, for example "Cell lte
                // -100".
                shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                        .setAllCellInfo(List.of(cell(words[1], Integer.parseInt(words[2]))));
                break;
            case "Back":
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                System.out.println("finishing: " + activity.isFinishing());
                break;
            default:
                System.out.println("Unknown call, skipped: " + String.join(" ", words));
        }
    }

    /**
     * GSM and WCDMA cells take the number as RSSI and LTE as RSRP; any type other than gsm or lte
     * gives a WCDMA cell.
     */
    private static CellInfo cell(String type, int dbm) {
        switch (type) {
            case "gsm":
                return CellInfoGsmBuilder.newBuilder().setRegistered(true)
                        .setCellSignalStrength(CellSignalStrengthGsmBuilder.newBuilder().setRssi(dbm).build()).build();
            case "lte":
                return CellInfoLteBuilder.newBuilder().setRegistered(true)
                        .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(dbm).build()).build();
            default:
                return CellInfoWcdmaBuilder.newBuilder().setRegistered(true)
                        .setCellSignalStrength(CellSignalStrengthWcdmaBuilder.newBuilder().setRssi(dbm).build()).build();
        }
    }

    private static void printLogs() {
        // Prints only Unity and ZhijianSDK lines, in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("Unity") || item.tag.equals("ZhijianSDK")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
        // Clearing after printing means each line is printed once, under the call that caused it.
        ShadowLog.clear();
    }
}
