/*
 * Checks that GetWIFIRssi's static getters turn the signal state of the shadowed WifiManager and
 * TelephonyManager into level numbers. Each test sets a connection RSSI or a cell list through
 * Robolectric shadows and then reads the level back.
 */
package com.example.dong.androidnative;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import com.calnemex.rh.zhijian.MainActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class GetWIFIRssiTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void launch() {
        // MainActivity is launched before each test so that the getters run with the activity up,
        // as they do when Unity calls them.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Each call replaces the connection info, so one test can check several RSSI values in turn.
     */
    private int wifiLevel(int rssi) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(rssi);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        return GetWIFIRssi.GetWIFISignalStrength();
    }

    @Test
    public void wifiRssiGivesABarLevel() {
        // -50 dBm is expected as level 4 and -95 dBm as level 0.
        assertEquals(4, wifiLevel(-50));
        assertEquals(0, wifiLevel(-95));
    }

    @Test
    public void registeredCellGivesTheLevel() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null cell list is expected to give level 0 and not an exception.
        shadowOf(telephony).setAllCellInfo(null);
        assertEquals(0, GetWIFIRssi.GetTeleSignalStrength());
        CellInfo gsm = CellInfoGsmBuilder.newBuilder().setRegistered(true)
                .setCellSignalStrength(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-51).build()).build(); // level 4
        CellInfo lte = CellInfoLteBuilder.newBuilder()
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-115).build()).build(); // level 1, a neighbour
        // The registered GSM cell comes ahead of the unregistered LTE cell, and the expected 4 is
        // the GSM cell's level.
        shadowOf(telephony).setAllCellInfo(List.of(gsm, lte));
        assertEquals(4, GetWIFIRssi.GetTeleSignalStrength());
    }
}
