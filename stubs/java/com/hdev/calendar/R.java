// Stand-in for the calendar library's own resource class com.hdev.calendar.R (library not served): its layout
// default_range_header_view lives in the app's res/layout, and these ids are looked up there at run time.
package com.hdev.calendar;

import android.content.Context;

public final class R {
    public static final class layout {
        public static int default_range_header_view;
    }

    public static final class id {
        public static int date_range_label;
        public static int title_label;
    }

    /** Looks the ids up in the app's resources; the calendar's views call it before they inflate. */
    public static synchronized void resolve(Context context) {
        if (layout.default_range_header_view != 0) {
            return;
        }
        android.content.res.Resources res = context.getResources();
        String pkg = context.getPackageName();
        id.date_range_label = res.getIdentifier("date_range_label", "id", pkg);
        id.title_label = res.getIdentifier("title_label", "id", pkg);
        layout.default_range_header_view = res.getIdentifier("default_range_header_view", "layout", pkg);
    }
}
