/*
 * Gives typed access to the back, charm, viewpager and wealth views of the activity_user_level
 * layout. inflate builds the layout, and bind wraps an existing root. bind checks the four ids in
 * order and throws, naming the first one missing, so a returned binding always has every field
 * set.
 */
package com.talriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.talriro.app.R;

public final class ActivityUserLevelBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView charm;

    /**
     * This field uses ViewPager from androidx.viewpager, not the ViewPager2 used in
     * ActivityUserInfoBinding. The viewpager view in the layout must be of this older class.
     */
    @NonNull
    public final ViewPager viewpager;

    @NonNull
    public final TextView wealth;

    private ActivityUserLevelBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
            @NonNull TextView charm, @NonNull ViewPager viewpager, @NonNull TextView wealth) {
        this.rootView = rootView;
        this.back = back;
        this.charm = charm;
        this.viewpager = viewpager;
        this.wealth = wealth;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserLevelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserLevelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so that the layout root comes back for bind. A given
        // parent only shapes the root's layout params.
        View root = inflater.inflate(R.layout.activity_user_level, parent, false);
        // A null parent with attachToParent true fails at addView, before bind is reached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserLevelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // For example, if back is found but charm is not, id still equals R.id.charm at the
            // break, and viewpager and wealth are never looked up.
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            // Each local's declared type sets the expected class, so a charm view that is not a
            // TextView throws ClassCastException rather than reaching the error message.
            id = R.id.charm;
            TextView charm = ViewBindings.findChildViewById(rootView, id);
            if (charm == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            id = R.id.wealth;
            TextView wealth = ViewBindings.findChildViewById(rootView, id);
            if (wealth == null) {
                break missingId;
            }

            // The root is cast only after all four children are found, and it must be a
            // RelativeLayout.
            return new ActivityUserLevelBinding((RelativeLayout) rootView, back, charm, viewpager,
                    wealth);
        }
        // Converts the failing id to its resource name for the unchecked NullPointerException
        // thrown below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
