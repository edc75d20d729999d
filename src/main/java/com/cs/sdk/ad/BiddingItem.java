/*
 * Holds one ad request's parameters, built from a JSON string by parse and passed through load,
 * show and the event callbacks.
 */
package com.cs.sdk.ad;

import com.cs.sdk.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class BiddingItem {

    public ChannelType plat;
    public PushType type;
    public String appId;
    public String appKey;
    public String appUnit;

    /**
     * Parsed with optBoolean, so a missing key gives false, meaning top alignment.
     */
    public Boolean bottom;
    public int bgColor;           // the banner container color, -1 leaves it unchanged
    /**
     * A JSON object carried along unchanged; parse logs when it is absent.
     */
    public JSONObject revert;

    public static BiddingItem parse(String js) {
        BiddingItem item = new BiddingItem();
        // Only the JSONObject constructor can throw here; on malformed text every field keeps its
        // default (null references, bgColor 0) and the item is still returned.
        try {
            JSONObject json = new JSONObject(js);
            item.plat = ChannelType.paresType(json.optString("channel"));
            // An absent key reads as 0, which PushType.Parse maps to AD.
            item.type = PushType.Parse(json.optInt("type"));
            item.appId = json.optString("appId");
            item.appKey = json.optString("appKey");
            item.appUnit = json.optString("unit");
            item.revert = json.optJSONObject("revert");
            item.bottom = json.optBoolean("bottom");
            // optInt gives 0 when the key is absent, so -1 must be sent explicitly to leave the
            // container color alone.
            item.bgColor = json.optInt("bgColor");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (item.revert == null) {
            Logger.i("revert empty: " + js);
        }
        return item;
    }

    @Override
    public String toString() {
        return "BiddingItem{" +
                "plat=" + plat +
                ", type=" + type +
                ", appId='" + appId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", appUnit='" + appUnit + '\'' +
                ", bottom=" + bottom +
                ", bgColor=" + bgColor +
                ", revert=" + revert +
                '}';
    }
}
