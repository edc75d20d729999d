/*
 * Passes a text message to a named method on a named Unity game object through UnityPlayer.
 */
package com.cs.sdk.unity;

import com.unity3d.player.UnityPlayer;

public class UnityHelper {

    public static void UnitySendMessage(String objectName, String methodName, String message) {
        UnityPlayer.UnitySendMessage(objectName, methodName, message);
    }
}
