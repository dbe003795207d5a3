/*
 * Gives typed access to the views of the activity_user_info_register layout. inflate builds the
 * view tree and passes its root to bind, which finds each required child by id and throws, naming
 * the view, as soon as one is absent. Instances exist only after every lookup succeeds, so none of
 * the public fields is ever null.
 */
package com.talriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talriro.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityUserInfoRegisterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView avatarError;

    /**
     * avatarErrorCover and ivAvatar are both CircleImageView, next to each other in the
     * constructor. Swapping their argument order would compile but would bind each field to the
     * other view.
     */
    @NonNull
    public final CircleImageView avatarErrorCover;

    /**
     * etNick is the only EditText here. The view with id et_nick must be an EditText or a
     * subclass, or its lookup in bind throws ClassCastException.
     */
    @NonNull
    public final EditText etNick;

    @NonNull
    public final TextView female;

    @NonNull
    public final CircleImageView ivAvatar;

    @NonNull
    public final TextView male;

    @NonNull
    public final TextView next;

    /**
     * Private, so bind is the only source of instances. It stores the references unchecked because
     * bind has already ruled out nulls.
     */
    private ActivityUserInfoRegisterBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView avatarError, @NonNull CircleImageView avatarErrorCover,
            @NonNull EditText etNick, @NonNull TextView female, @NonNull CircleImageView ivAvatar,
            @NonNull TextView male, @NonNull TextView next) {
        this.rootView = rootView;
        this.avatarError = avatarError;
        this.avatarErrorCover = avatarErrorCover;
        this.etNick = etNick;
        this.female = female;
        this.ivAvatar = ivAvatar;
        this.male = male;
        this.next = next;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserInfoRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserInfoRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params. Attaching is done separately so that the call
        // returns the layout root itself, which is what bind needs.
        View root = inflater.inflate(R.layout.activity_user_info_register, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // before binding.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserInfoRegisterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in field order and leave the failing id in place. For example, if
            // et_nick is missing, id holds R.id.et_nick at the break, and female, iv_avatar, male
            // and next are never checked.
            id = R.id.avatar_error;
            TextView avatarError = ViewBindings.findChildViewById(rootView, id);
            if (avatarError == null) {
                break missingId;
            }

            id = R.id.avatar_error_cover;
            CircleImageView avatarErrorCover = ViewBindings.findChildViewById(rootView, id);
            if (avatarErrorCover == null) {
                break missingId;
            }

            id = R.id.et_nick;
            EditText etNick = ViewBindings.findChildViewById(rootView, id);
            if (etNick == null) {
                break missingId;
            }

            id = R.id.female;
            TextView female = ViewBindings.findChildViewById(rootView, id);
            if (female == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.male;
            TextView male = ViewBindings.findChildViewById(rootView, id);
            if (male == null) {
                break missingId;
            }

            id = R.id.next;
            TextView next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }

            // Reached only when every child was found. The cast then requires rootView to be a
            // RelativeLayout, or it throws ClassCastException.
            return new ActivityUserInfoRegisterBinding((RelativeLayout) rootView, avatarError,
                    avatarErrorCover, etNick, female, ivAvatar, male, next);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // names the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
