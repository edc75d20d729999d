package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player (the host, not rebuilt here): a message to a game
 * object is written to the log under the tag "UnityPlayer" as "object.method: message".
 */
public class UnityPlayer {

    public static void UnitySendMessage(String objectName, String methodName, String message) {
        // Only logged; Unity delivers the message to the named method of the game object.
        Log.i("UnityPlayer", objectName + "." + methodName + ": " + message);
    }
}
