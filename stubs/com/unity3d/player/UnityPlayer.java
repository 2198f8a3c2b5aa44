// Stand-in for the Unity engine's UnityPlayer (not rebuilt): each message to a game object is
// written as one log line, tag "Unity", as "Object.Method: text".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
