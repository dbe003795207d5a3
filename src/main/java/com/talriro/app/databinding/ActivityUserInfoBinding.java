/*
 * Gives typed access to the views of the activity_user_info layout, one public field for each
 * child view the class requires. Callers either use an inflate overload, which builds the view
 * tree from the layout and passes its root to bind, or hand an already inflated root straight to
 * bind. bind looks up each id in turn and stops at the first one it cannot find, then throws an
 * error naming that view. It builds an instance only after every lookup has succeeded, so a
 * constructed binding never holds a null view. getRoot returns the same RelativeLayout that bind
 * received.
 */
package com.talriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.opensource.svgaplayer.SVGAImageView;
import com.talriro.app.R;
import com.talriro.app.ui.user.view.GenderView;
import com.talriro.app.ui.user.view.UserLevelView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityUserInfoBinding implements ViewBinding {
    /**
     * Holds the root of the inflated layout. It stays private and is read only through getRoot,
     * while each child view below is a public final field that callers use directly.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ViewPager2 avatarCover;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView bio;

    /**
     * charmLevelView, cpLevelView and wealthLevelView all have the UserLevelView type. bind
     * assigns each from its own id, so they are three different views.
     */
    @NonNull
    public final UserLevelView charmLevelView;

    @NonNull
    public final TextView chat;

    @NonNull
    public final ImageView copyUid;

    @NonNull
    public final UserLevelView cpLevelView;

    @NonNull
    public final TextView familyId;

    @NonNull
    public final TextView familyTitle;

    @NonNull
    public final ImageView famliyAvatar;

    @NonNull
    public final TextView fansNum;

    @NonNull
    public final TextView followBtn;

    @NonNull
    public final TextView followNum;

    @NonNull
    public final TextView friendNum;

    @NonNull
    public final GenderView gender;

    @NonNull
    public final ImageView guildAvatar;

    @NonNull
    public final TextView guildId;

    @NonNull
    public final TextView guildTitle;

    /**
     * SVGAImageView comes from the svgaplayer library. The view with id headwear_avatar in the
     * layout must be of that class or a subclass, or the typed lookup in bind fails.
     */
    @NonNull
    public final SVGAImageView headwearAvatar;

    @NonNull
    public final ImageView hostIcon;

    @NonNull
    public final TextView isLiving;

    @NonNull
    public final TextView joinFamily;

    @NonNull
    public final TextView joinGuild;

    @NonNull
    public final LinearLayout llBadge;

    /**
     * llCp is declared as RelativeLayout, unlike the other ll fields, which are LinearLayout. bind
     * looks it up with that type, so the ll_cp view in the layout has to stay a RelativeLayout.
     */
    @NonNull
    public final RelativeLayout llCp;

    @NonNull
    public final LinearLayout llDrive;

    @NonNull
    public final LinearLayout llFamily;

    @NonNull
    public final LinearLayout llFans;

    @NonNull
    public final LinearLayout llFollow;

    @NonNull
    public final LinearLayout llFrame;

    @NonNull
    public final LinearLayout llFriends;

    @NonNull
    public final LinearLayout llGift;

    @NonNull
    public final LinearLayout llGuild;

    @NonNull
    public final LinearLayout mainBody;

    @NonNull
    public final TextView moreGift;

    @NonNull
    public final ImageView nameSpace;

    @NonNull
    public final RecyclerView rvBadge;

    @NonNull
    public final RecyclerView rvDrive;

    @NonNull
    public final RecyclerView rvFrame;

    @NonNull
    public final RecyclerView rvGift;

    /**
     * userinfoAvatar is a CircleImageView from the hdodenhof circleimageview library, not a plain
     * ImageView. Code that reads this field can rely on that subclass.
     */
    @NonNull
    public final CircleImageView userinfoAvatar;

    @NonNull
    public final ImageView userinfoEdit;

    @NonNull
    public final TextView userinfoId;

    @NonNull
    public final ImageView userinfoMore;

    @NonNull
    public final TextView userinfoNick;

    @NonNull
    public final UserLevelView wealthLevelView;

    /**
     * Private, so the only way to get an instance is through bind. It copies each reference into
     * its final field without any check and relies on bind having already rejected every null.
     */
    private ActivityUserInfoBinding(@NonNull RelativeLayout rootView,
            @NonNull ViewPager2 avatarCover, @NonNull ImageView back, @NonNull TextView bio,
            @NonNull UserLevelView charmLevelView, @NonNull TextView chat,
            @NonNull ImageView copyUid, @NonNull UserLevelView cpLevelView,
            @NonNull TextView familyId, @NonNull TextView familyTitle,
            @NonNull ImageView famliyAvatar, @NonNull TextView fansNum,
            @NonNull TextView followBtn, @NonNull TextView followNum, @NonNull TextView friendNum,
            @NonNull GenderView gender, @NonNull ImageView guildAvatar, @NonNull TextView guildId,
            @NonNull TextView guildTitle, @NonNull SVGAImageView headwearAvatar,
            @NonNull ImageView hostIcon, @NonNull TextView isLiving, @NonNull TextView joinFamily,
            @NonNull TextView joinGuild, @NonNull LinearLayout llBadge,
            @NonNull RelativeLayout llCp, @NonNull LinearLayout llDrive,
            @NonNull LinearLayout llFamily, @NonNull LinearLayout llFans,
            @NonNull LinearLayout llFollow, @NonNull LinearLayout llFrame,
            @NonNull LinearLayout llFriends, @NonNull LinearLayout llGift,
            @NonNull LinearLayout llGuild, @NonNull LinearLayout mainBody,
            @NonNull TextView moreGift, @NonNull ImageView nameSpace, @NonNull RecyclerView rvBadge,
            @NonNull RecyclerView rvDrive, @NonNull RecyclerView rvFrame,
            @NonNull RecyclerView rvGift, @NonNull CircleImageView userinfoAvatar,
            @NonNull ImageView userinfoEdit, @NonNull TextView userinfoId,
            @NonNull ImageView userinfoMore, @NonNull TextView userinfoNick,
            @NonNull UserLevelView wealthLevelView) {
        // The assignment order mirrors the parameter list, and the argument order in bind must
        // match it exactly. Many neighbouring parameters share a type, such as the runs of
        // TextView and LinearLayout, so swapping two of them would still compile but would wire a
        // field to the wrong view.
        this.rootView = rootView;
        this.avatarCover = avatarCover;
        this.back = back;
        this.bio = bio;
        this.charmLevelView = charmLevelView;
        this.chat = chat;
        this.copyUid = copyUid;
        this.cpLevelView = cpLevelView;
        this.familyId = familyId;
        this.familyTitle = familyTitle;
        this.famliyAvatar = famliyAvatar;
        this.fansNum = fansNum;
        this.followBtn = followBtn;
        this.followNum = followNum;
        this.friendNum = friendNum;
        this.gender = gender;
        this.guildAvatar = guildAvatar;
        this.guildId = guildId;
        this.guildTitle = guildTitle;
        this.headwearAvatar = headwearAvatar;
        this.hostIcon = hostIcon;
        this.isLiving = isLiving;
        this.joinFamily = joinFamily;
        this.joinGuild = joinGuild;
        this.llBadge = llBadge;
        this.llCp = llCp;
        this.llDrive = llDrive;
        this.llFamily = llFamily;
        this.llFans = llFans;
        this.llFollow = llFollow;
        this.llFrame = llFrame;
        this.llFriends = llFriends;
        this.llGift = llGift;
        this.llGuild = llGuild;
        this.mainBody = mainBody;
        this.moreGift = moreGift;
        this.nameSpace = nameSpace;
        this.rvBadge = rvBadge;
        this.rvDrive = rvDrive;
        this.rvFrame = rvFrame;
        this.rvGift = rvGift;
        this.userinfoAvatar = userinfoAvatar;
        this.userinfoEdit = userinfoEdit;
        this.userinfoId = userinfoId;
        this.userinfoMore = userinfoMore;
        this.userinfoNick = userinfoNick;
        this.wealthLevelView = wealthLevelView;
    }

    /**
     * Returns the view that bind received, narrowed to RelativeLayout. This is allowed because the
     * ViewBinding interface declares getRoot with the wider View return type.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching. The returned root therefore gets no layout params
     * built for a parent until whoever receives it adds it somewhere.
     */
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when a parent is given. The parent only supplies
        // the root's layout params. Attaching is done by hand below so that LayoutInflater returns
        // the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.activity_user_info, parent, false);
        // When attachToParent is true, parent must not be null, because addView is then called on
        // it. The root is added before bind runs, so if a view turns out to be missing, the root
        // is already attached to parent when the exception is thrown.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind always receives the new layout root, never parent. Its lookups therefore search
        // only the freshly inflated views, even if parent already holds other children.
        return bind(root);
    }

    /**
     * Checks the required ids one after another in field order and stops at the first one that is
     * absent. The view passed in must be the layout's root RelativeLayout, because the cast in the
     * return statement runs only after all lookups have passed.
     */
    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that it still holds the failing id when a break
        // leaves the block and control reaches the error message below.
        int id;
        // A break to this label skips the rest of the block, including the return, and lands on
        // the error path. The String after the block can reuse the name missingId because Java
        // keeps labels and local variables in separate namespaces.
        missingId: {
            // Each step sets id before its lookup, so the lookup that returns null leaves its own
            // id in place. For example, if avatar_cover and back are found but bio is not, id
            // equals R.id.bio when the break runs.
            id = R.id.avatar_cover;
            // findChildViewById is generic in its return type, so this assignment casts the found
            // view to ViewPager2. If a view with this id exists but has another class, a
            // ClassCastException is thrown here instead of taking the break to the error path.
            ViewPager2 avatarCover = ViewBindings.findChildViewById(rootView, id);
            // A null result means no view with this id was found under rootView, so binding stops
            // before any later id is checked. Only the first missing view is ever named, even if
            // several are missing.
            if (avatarCover == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.bio;
            TextView bio = ViewBindings.findChildViewById(rootView, id);
            if (bio == null) {
                break missingId;
            }

            id = R.id.charm_level_view;
            UserLevelView charmLevelView = ViewBindings.findChildViewById(rootView, id);
            if (charmLevelView == null) {
                break missingId;
            }

            id = R.id.chat;
            TextView chat = ViewBindings.findChildViewById(rootView, id);
            if (chat == null) {
                break missingId;
            }

            id = R.id.copy_uid;
            ImageView copyUid = ViewBindings.findChildViewById(rootView, id);
            if (copyUid == null) {
                break missingId;
            }

            id = R.id.cp_level_view;
            UserLevelView cpLevelView = ViewBindings.findChildViewById(rootView, id);
            if (cpLevelView == null) {
                break missingId;
            }

            id = R.id.family_id;
            TextView familyId = ViewBindings.findChildViewById(rootView, id);
            if (familyId == null) {
                break missingId;
            }

            id = R.id.family_title;
            TextView familyTitle = ViewBindings.findChildViewById(rootView, id);
            if (familyTitle == null) {
                break missingId;
            }

            id = R.id.famliy_avatar;
            ImageView famliyAvatar = ViewBindings.findChildViewById(rootView, id);
            if (famliyAvatar == null) {
                break missingId;
            }

            id = R.id.fans_num;
            TextView fansNum = ViewBindings.findChildViewById(rootView, id);
            if (fansNum == null) {
                break missingId;
            }

            id = R.id.follow_btn;
            TextView followBtn = ViewBindings.findChildViewById(rootView, id);
            if (followBtn == null) {
                break missingId;
            }

            id = R.id.follow_num;
            TextView followNum = ViewBindings.findChildViewById(rootView, id);
            if (followNum == null) {
                break missingId;
            }

            id = R.id.friend_num;
            TextView friendNum = ViewBindings.findChildViewById(rootView, id);
            if (friendNum == null) {
                break missingId;
            }

            id = R.id.gender;
            GenderView gender = ViewBindings.findChildViewById(rootView, id);
            if (gender == null) {
                break missingId;
            }

            id = R.id.guild_avatar;
            ImageView guildAvatar = ViewBindings.findChildViewById(rootView, id);
            if (guildAvatar == null) {
                break missingId;
            }

            id = R.id.guild_id;
            TextView guildId = ViewBindings.findChildViewById(rootView, id);
            if (guildId == null) {
                break missingId;
            }

            id = R.id.guild_title;
            TextView guildTitle = ViewBindings.findChildViewById(rootView, id);
            if (guildTitle == null) {
                break missingId;
            }

            // Like every other lookup, this one takes its expected class from the declared type of
            // the local variable. Changing a view's class in the layout therefore means changing
            // its field, parameter and local here in step.
            id = R.id.headwear_avatar;
            SVGAImageView headwearAvatar = ViewBindings.findChildViewById(rootView, id);
            if (headwearAvatar == null) {
                break missingId;
            }

            id = R.id.host_icon;
            ImageView hostIcon = ViewBindings.findChildViewById(rootView, id);
            if (hostIcon == null) {
                break missingId;
            }

            id = R.id.isLiving;
            TextView isLiving = ViewBindings.findChildViewById(rootView, id);
            if (isLiving == null) {
                break missingId;
            }

            id = R.id.join_family;
            TextView joinFamily = ViewBindings.findChildViewById(rootView, id);
            if (joinFamily == null) {
                break missingId;
            }

            id = R.id.join_guild;
            TextView joinGuild = ViewBindings.findChildViewById(rootView, id);
            if (joinGuild == null) {
                break missingId;
            }

            // From ll_badge through ll_guild the containers are looked up as LinearLayout, except
            // ll_cp, which must be a RelativeLayout. Their relative order also decides which one
            // is reported if more than one is missing.
            id = R.id.ll_badge;
            LinearLayout llBadge = ViewBindings.findChildViewById(rootView, id);
            if (llBadge == null) {
                break missingId;
            }

            id = R.id.ll_cp;
            RelativeLayout llCp = ViewBindings.findChildViewById(rootView, id);
            if (llCp == null) {
                break missingId;
            }

            id = R.id.ll_drive;
            LinearLayout llDrive = ViewBindings.findChildViewById(rootView, id);
            if (llDrive == null) {
                break missingId;
            }

            id = R.id.ll_family;
            LinearLayout llFamily = ViewBindings.findChildViewById(rootView, id);
            if (llFamily == null) {
                break missingId;
            }

            id = R.id.ll_fans;
            LinearLayout llFans = ViewBindings.findChildViewById(rootView, id);
            if (llFans == null) {
                break missingId;
            }

            id = R.id.ll_follow;
            LinearLayout llFollow = ViewBindings.findChildViewById(rootView, id);
            if (llFollow == null) {
                break missingId;
            }

            id = R.id.ll_frame;
            LinearLayout llFrame = ViewBindings.findChildViewById(rootView, id);
            if (llFrame == null) {
                break missingId;
            }

            id = R.id.ll_friends;
            LinearLayout llFriends = ViewBindings.findChildViewById(rootView, id);
            if (llFriends == null) {
                break missingId;
            }

            id = R.id.ll_gift;
            LinearLayout llGift = ViewBindings.findChildViewById(rootView, id);
            if (llGift == null) {
                break missingId;
            }

            id = R.id.ll_guild;
            LinearLayout llGuild = ViewBindings.findChildViewById(rootView, id);
            if (llGuild == null) {
                break missingId;
            }

            id = R.id.main_body;
            LinearLayout mainBody = ViewBindings.findChildViewById(rootView, id);
            if (mainBody == null) {
                break missingId;
            }

            id = R.id.more_gift;
            TextView moreGift = ViewBindings.findChildViewById(rootView, id);
            if (moreGift == null) {
                break missingId;
            }

            id = R.id.name_space;
            ImageView nameSpace = ViewBindings.findChildViewById(rootView, id);
            if (nameSpace == null) {
                break missingId;
            }

            // The four RecyclerView lookups only fetch the views. Nothing in this class sets an
            // adapter or a layout manager on them, so that setup is left to the code that uses the
            // binding.
            id = R.id.rv_badge;
            RecyclerView rvBadge = ViewBindings.findChildViewById(rootView, id);
            if (rvBadge == null) {
                break missingId;
            }

            id = R.id.rv_drive;
            RecyclerView rvDrive = ViewBindings.findChildViewById(rootView, id);
            if (rvDrive == null) {
                break missingId;
            }

            id = R.id.rv_frame;
            RecyclerView rvFrame = ViewBindings.findChildViewById(rootView, id);
            if (rvFrame == null) {
                break missingId;
            }

            id = R.id.rv_gift;
            RecyclerView rvGift = ViewBindings.findChildViewById(rootView, id);
            if (rvGift == null) {
                break missingId;
            }

            id = R.id.userinfo_avatar;
            CircleImageView userinfoAvatar = ViewBindings.findChildViewById(rootView, id);
            if (userinfoAvatar == null) {
                break missingId;
            }

            id = R.id.userinfo_edit;
            ImageView userinfoEdit = ViewBindings.findChildViewById(rootView, id);
            if (userinfoEdit == null) {
                break missingId;
            }

            id = R.id.userinfo_id;
            TextView userinfoId = ViewBindings.findChildViewById(rootView, id);
            if (userinfoId == null) {
                break missingId;
            }

            id = R.id.userinfo_more;
            ImageView userinfoMore = ViewBindings.findChildViewById(rootView, id);
            if (userinfoMore == null) {
                break missingId;
            }

            id = R.id.userinfo_nick;
            TextView userinfoNick = ViewBindings.findChildViewById(rootView, id);
            if (userinfoNick == null) {
                break missingId;
            }

            // This is the last check. Reaching the return below means every required id resolved
            // to a non-null view of the expected type.
            id = R.id.wealth_level_view;
            UserLevelView wealthLevelView = ViewBindings.findChildViewById(rootView, id);
            if (wealthLevelView == null) {
                break missingId;
            }

            // The cast to RelativeLayout is the only type check on rootView itself. If the root
            // has another class, a ClassCastException is thrown here, after all child lookups have
            // already succeeded.
            return new ActivityUserInfoBinding((RelativeLayout) rootView, avatarCover, back, bio,
                    charmLevelView, chat, copyUid, cpLevelView, familyId, familyTitle,
                    famliyAvatar, fansNum, followBtn, followNum, friendNum, gender, guildAvatar,
                    guildId, guildTitle, headwearAvatar, hostIcon, isLiving, joinFamily, joinGuild,
                    llBadge, llCp, llDrive, llFamily, llFans, llFollow, llFrame, llFriends, llGift,
                    llGuild, mainBody, moreGift, nameSpace, rvBadge, rvDrive, rvFrame, rvGift,
                    userinfoAvatar, userinfoEdit, userinfoId, userinfoMore, userinfoNick,
                    wealthLevelView);
        }
        // Converts the numeric id to its full resource name, for example com.talriro.app:id/back,
        // so the message names the view instead of printing a number.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is thrown as an unchecked NullPointerException, so neither bind nor the
        // inflate overloads declare it. It reaches whoever requested the binding, carrying the
        // resource name of the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
