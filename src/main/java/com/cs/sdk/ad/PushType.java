/*
 * Ad formats with a numeric code and a lowercase name; ParesType looks one up by name and Parse by
 * code, and both return Null when nothing matches.
 */
package com.cs.sdk.ad;

public enum PushType {
    Null(-1, ""), AD(0, "ad"),
    Video(1, "video"),
    Banner(2, "banner");

    public int value = 0;
    public String name = "";

    PushType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public static PushType ParesType(String name) {
        PushType ret = Null;
        try {
            PushType array[] = values();
            for (int i = 0; i < array.length; i++) {
                PushType temp = array[i];
                // Case-insensitive match in declaration order; "" matches Null first, and a null
                // name throws inside the loop and is caught, also giving Null.
                if (name.toLowerCase().equals(temp.name.toLowerCase())) {
                    ret = temp;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Only 0, 1 and 2 map to AD, Video and Banner; any other number, including Null's own -1,
     * returns Null.
     */
    public static PushType Parse(int type) {
        if (type == 0) {
            return AD;
        } else if (type == 1) {
            return Video;
        } else if (type == 2) {
            return Banner;
        }
        return Null;
    }
}
