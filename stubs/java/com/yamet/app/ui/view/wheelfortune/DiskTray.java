// Stand-in for com.yamet.app.ui.view.wheelfortune.DiskTray (a view of another app, not available): the plain
// tray of the lucky wheel that layout_disk_container inflates; callers use no member of its own.
package com.yamet.app.ui.view.wheelfortune;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DiskTray extends FrameLayout {
    public DiskTray(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
