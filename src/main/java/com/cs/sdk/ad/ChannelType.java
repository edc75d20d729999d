/*
 * Enumerates ad channels and converts a channel string from the bidding JSON into a constant,
 * falling back to Null.
 */
package com.cs.sdk.ad;

import java.util.Locale;

public enum ChannelType {
    Null(""), vungle("vungle"),
    unity("unity"), admob("admob"),
    facebook("facebook"),
    mobvista("mobvista"),applovin("applovin"),applovinmax("applovinMAX"),ironsource("ironsource");
    
    private String _name = "";
    
    ChannelType(String name) {
        _name = name;
    }
    
    /**
     * Matching uses the lowercased constant names, not _name: "AdMob" becomes admob and
     * "applovinMAX" becomes applovinmax. An unmatched or null name throws inside valueOf or
     * toLowerCase and ends as Null.
     */
    public static ChannelType paresType(String name) {
        if ("toutiao".equalsIgnoreCase(name))
            name = "tt";
        ChannelType ret = Null;
        try {
            ret = ChannelType.valueOf(name.toLowerCase(Locale.getDefault()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    public String getName() {
        return _name;
    }
    
}
