package idle.tycoongames.freeherowars;

public final class R {

    public static final class attr {
    }

    public static final class id {
        public static final int unitySurfaceView = 2131623936;
    }

    public static final class mipmap {
        public static final int app_icon = 2130903040;
        public static final int app_icon_round = 2130903041;
    }

    public static final class string {
        public static final int app_name = 2131820544;
        public static final int game_view_content_description = 2131820545;
    }

    public static final class style {
        public static final int BaseUnityTheme = 2131886081;
        public static final int UnityThemeSelector = 2131886080;
        public static final int UnityThemeSelector_Translucent = 2131886082;
    }
}
