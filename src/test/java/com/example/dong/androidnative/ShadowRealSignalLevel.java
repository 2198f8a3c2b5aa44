package com.example.dong.androidnative;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Robolectric's WifiManager shadow gives one level whatever the RSSI: this one lets Android's own
 * calculateSignalLevel work it out from the RSSI, as a device does.
 */
@Implements(WifiManager.class)
public class ShadowRealSignalLevel extends ShadowWifiManager {

    @Implementation
    protected static int calculateSignalLevel(int rssi, int numLevels) {
        return reflector(WifiManagerReflector.class).calculateSignalLevel(rssi, numLevels);
    }

    @ForType(WifiManager.class)
    interface WifiManagerReflector {

        @Static
        @Direct
        int calculateSignalLevel(int rssi, int numLevels);
    }
}
