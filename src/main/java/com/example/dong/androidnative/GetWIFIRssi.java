/*
 * Exposes static helpers that Unity can call to read signal strength on a 0 to 4 level scale. One
 * helper reports the current Wi-Fi connection, the other reports registered cellular cells. Both
 * obtain system services through the application context of UnityPlayer.currentActivity, so a
 * Unity activity must be running when they are called.
 */
package com.example.dong.androidnative;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

import java.util.List;

public class GetWIFIRssi
{

    public static int GetWIFISignalStrength(){
        Context ctx=UnityPlayer.currentActivity.getApplicationContext();

        WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm.getConnectionInfo();
        // calculateSignalLevel spreads the RSSI over 5 levels, 0 to 4. For example, -100 dBm or
        // lower gives 0 and -55 dBm or higher gives 4.
        return WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
    }



    /**
     * The annotation only silences lint for the API 18 cell classes. It adds no runtime version
     * check.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static int GetTeleSignalStrength(){
        Context ctx=UnityPlayer.currentActivity.getApplicationContext();
        // Stays 0, the weakest level, when no registered GSM, CDMA, LTE or WCDMA entry is listed.
        int strength=0;

        TelephonyManager telephonyManager=(TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        List<CellInfo> cellInfos=telephonyManager.getAllCellInfo();
        // A null list, which getAllCellInfo may return when cell info is unavailable, is reported
        // as level 0.
        if(cellInfos==null){
            return strength;
        }

        // the last registered cell in the list determines the returned level; neighbours are skipped
        for(CellInfo info:cellInfos){
            if(!info.isRegistered()){
                continue;
            }
            // Each getLevel returns the same 0 to 4 scale as the Wi-Fi method. A registered cell
            // of any other type leaves the previous value unchanged.
            if(info instanceof CellInfoGsm){
                CellSignalStrengthGsm gsm=((CellInfoGsm) info).getCellSignalStrength();
                strength=gsm.getLevel();
            }else if(info instanceof CellInfoCdma){
                CellSignalStrengthCdma cdma=((CellInfoCdma) info).getCellSignalStrength();
                strength=cdma.getLevel();
            }else if(info instanceof CellInfoLte){
                CellSignalStrengthLte lte=((CellInfoLte) info).getCellSignalStrength();
                strength=lte.getLevel();
            }else if(info instanceof CellInfoWcdma){
                CellSignalStrengthWcdma wcdma=((CellInfoWcdma) info).getCellSignalStrength();
                strength=wcdma.getLevel();
            }
        }

        return  strength;
    }
}
