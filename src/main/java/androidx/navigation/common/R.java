package androidx.navigation.common;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int action = 2130903042;
        public static int argType = 2130903105;
        public static int destination = 2130903455;
        public static int enterAnim = 2130903510;
        public static int exitAnim = 2130903521;
        public static int launchSingleTop = 2130903713;
        public static int mimeType = 2130903898;
        public static int nullable = 2130903967;
        public static int popEnterAnim = 2130904014;
        public static int popExitAnim = 2130904015;
        public static int popUpTo = 2130904016;
        public static int popUpToInclusive = 2130904017;
        public static int popUpToSaveState = 2130904018;
        public static int restoreState = 2130904056;
        public static int route = 2130904078;
        public static int startDestination = 2130904160;
        public static int uri = 2130904397;

        private attr() {
        }
    }

    public static final class styleable {
        public static int NavAction_android_id = 0;
        public static int NavAction_destination = 0;
        public static int NavAction_enterAnim = 0;
        public static int NavAction_exitAnim = 0;
        public static int NavAction_launchSingleTop = 0;
        public static int NavAction_popEnterAnim = 0;
        public static int NavAction_popExitAnim = 0;
        public static int NavAction_popUpTo = 0;
        public static int NavAction_popUpToInclusive = 0;
        public static int NavAction_popUpToSaveState = 0;
        public static int NavAction_restoreState = 0;
        public static int NavArgument_android_defaultValue = 0;
        public static int NavArgument_android_name = 0;
        public static int NavArgument_argType = 0;
        public static int NavArgument_nullable = 0;
        public static int NavDeepLink_action = 0;
        public static int NavDeepLink_android_autoVerify = 0;
        public static int NavDeepLink_mimeType = 0;
        public static int NavDeepLink_uri = 0;
        public static int NavGraphNavigator_startDestination = 0;
        public static int Navigator_android_id = 0;
        public static int Navigator_android_label = 0;
        public static int Navigator_route = 0;
        public static int[] NavAction = {16842960, attr.destination, attr.enterAnim, attr.exitAnim, attr.launchSingleTop, attr.popEnterAnim, attr.popExitAnim, attr.popUpTo, attr.popUpToInclusive, attr.popUpToSaveState, attr.restoreState};
        public static int[] NavArgument = {16842755, 16843245, attr.argType, attr.nullable};
        public static int[] NavDeepLink = {16844014, attr.action, attr.mimeType, attr.uri};
        public static int[] NavGraphNavigator = {attr.startDestination};
        public static int[] Navigator = {16842753, 16842960, attr.route};

        private styleable() {
        }

        static {
            NavAction_android_id = 0;
            Navigator_android_id = 1;
            NavAction_destination = 1;
            NavDeepLink_action = 1;
            NavArgument_android_defaultValue = 1;
            NavAction_enterAnim = 2;
            Navigator_android_label = 0;
            Navigator_route = 2;
            NavDeepLink_mimeType = 2;
            NavArgument_argType = 2;
            NavAction_exitAnim = 3;
            NavArgument_nullable = 3;
            NavDeepLink_uri = 3;
            NavArgument_android_name = 0;
            NavDeepLink_android_autoVerify = 0;
            NavAction_launchSingleTop = 4;
            NavAction_popEnterAnim = 5;
            NavAction_popExitAnim = 6;
            NavAction_popUpTo = 7;
            NavAction_popUpToInclusive = 8;
            NavAction_popUpToSaveState = 9;
            NavAction_restoreState = 10;
            NavGraphNavigator_startDestination = 0;
        }
    }
}
