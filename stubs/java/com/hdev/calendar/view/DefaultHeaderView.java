// Stand-in for the calendar library's com.hdev.calendar.view.DefaultHeaderView (library not served): the month
// header of the calendar; it inflates getLayoutId() and shows the month in title_label.
package com.hdev.calendar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hdev.calendar.R;

public class DefaultHeaderView extends FrameLayout {
    public DefaultHeaderView(Context context) {
        super(context);
        R.resolve(context);
        init();
    }

    public int getLayoutId() {
        return R.layout.default_range_header_view;
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
    }

    /** month is 1 to 12. */
    public void updateTitle(int year, int month) {
        TextView title = findViewById(R.id.title_label);
        if (title != null) {
            title.setText(year + "-" + month);
        }
    }
}
