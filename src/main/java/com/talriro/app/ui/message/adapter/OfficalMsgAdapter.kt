/*
 * Renders the official-account conversation as a RecyclerView list of IM messages, using one item
 * layout per message and switching its sections on and off by message kind. Plain text messages
 * become either the user's own bubble or an incoming bubble, and a draft from the user is sent the
 * first time it is bound. Custom messages carry a JSON attachment whose action string picks a
 * card: an approve/reject card that calls the guild or family request helpers, a one-line notice
 * that may open another screen, or an HTML card shown in a WebView. The HTML card calls back
 * through JsObject and MsgId, and its button clicks either request a URL through getHttp or open
 * an activity named by a deeplink.
 */
package com.talriro.app.ui.message.adapter

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.api.ApiCallback
import com.google.gson.Gson
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.talriro.app.PtuApplication
import com.talriro.app.R
import com.talriro.app.bean.family.FamilyApplyBean
import com.talriro.app.bean.guild.GuildJoinBean
import com.talriro.app.bean.im.JSClientSDK
import com.talriro.app.bean.im.OfficalHtmlBean
import com.talriro.app.bean.im.OfficalMsg
import com.talriro.app.bean.im.OnlineMsgBean
import com.talriro.app.databinding.ItemOfficalMsgBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Family
import com.talriro.app.network.request.Guild
import com.talriro.app.ui.dress.DecorateActivity
import com.talriro.app.ui.user.UserInfoActivity
import com.talriro.app.ui.user.UserLevelActivity
import com.talriro.app.ui.vip.VIPActivity
import com.talriro.app.utils.DateFormatUtil

/**
 * plist is read by index on every bind and is not copied, so changes the caller makes to it show
 * up on the next bind. The time header logic compares each item with the one before it, so the
 * list is expected in ascending time order.
 */
class OfficalMsgAdapter(val context: Context, val plist:ArrayList<IMMessage>):
    RecyclerView.Adapter<OfficalMsgAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):ViewHolder{
        // Inflated without attaching to parent, since RecyclerView attaches the row itself.
        var view: ItemOfficalMsgBinding = ItemOfficalMsgBinding.inflate(LayoutInflater.from(context), parent, false);
        return ViewHolder(view)
    }
    override fun getItemCount(): Int {
        return plist.size
    }

    /**
     * Every branch sets the visibility of each section it uses, because holders are recycled and
     * would otherwise keep the sections of the message they showed before. The order is: time
     * header first, then the text or custom branch chosen by msgType.
     */
    override fun onBindViewHolder( holder: ViewHolder, position: Int) {
        // The first item always shows its time, since there is no earlier message to compare
        // against.
        if (position == 0){
            holder.binding.time.visibility = View.VISIBLE;
            holder.binding.time.text = DateFormatUtil().ShowChatDate(context,plist.get(position).time)
        }else{
            // 600000 ms is ten minutes. For example, a message at 12:00:00 after one at 11:49:00
            // differs by 660000 and gets a header, while one at 11:55:00 differs by 300000 and is
            // grouped under the earlier header.
            if (plist.get(position).time - plist.get(position-1).time > 600000){
                holder.binding.time.visibility = View.VISIBLE;
                holder.binding.time.text = DateFormatUtil().ShowChatDate(context,plist.get(position).time)
            }else{
                holder.binding.time.visibility = View.GONE;
            }
        }
        // Text messages use the normalText section and hide the notification card (rlNoti). Custom
        // messages do the reverse.
        if (plist.get(position).msgType == MsgTypeEnum.text){
            holder.binding.rlNoti.visibility = View.GONE;
            holder.binding.normalText.visibility = View.VISIBLE;
            // A message counts as the user's own when its sender account equals the logged-in uid.
            // That picks the right-hand bubble, which uses the stored nickname.
            if (plist.get(position).fromAccount == SharePreStore.getLoginResult().uid){
                holder.binding.rlMsgText.visibility = View.GONE;
                holder.binding.rlSelfMsg.visibility = View.VISIBLE;
                holder.binding.msgSelfContent.text = plist.get(position).content;
                holder.binding.selfNick.text = SharePreStore.getUserInfo().nickname;
                // A draft is a message the user composed that has not been sent yet. The spinner
                // stays visible until the send callback reports back.
                if (plist.get(position).status == MsgStatusEnum.draft){
                    holder.binding.sending.visibility = View.VISIBLE;
                    // As in MsgAdapter: the draft is marked sending first, so a rebind does not send it again.
                    val message = plist.get(position)
                    message.status = MsgStatusEnum.sending
                    // The send is asynchronous. The callback keeps a reference to the message
                    // object, not the position, so it still finds the right item if the list
                    // shifts before the reply arrives.
                    NeteaseUtil().sendP2PTextMsg("10001",message.content,object :NeteaseUtil.ObjectCallback<Int>{
                        override fun onBack(objects:Int){
                            // The status is updated on the message itself, so a later rebind takes
                            // the else branch and hides the spinner even if this holder has been
                            // reused.
                            message.status = MsgStatusEnum.success;
                            ThreadUtils.runOnUiThread{
                                // The holder may have been recycled for another row by the time
                                // the reply arrives. Comparing its current position with the
                                // message's index ensures only a holder still showing this message
                                // loses its spinner.
                                if (holder.adapterPosition == plist.indexOf(message)) holder.binding.sending.visibility = View.GONE;
                            }
                        }
                    });
                }else{
                    holder.binding.sending.visibility = View.GONE;
                }
            }else{
                holder.binding.rlMsgText.visibility = View.VISIBLE;
                holder.binding.rlSelfMsg.visibility = View.GONE;
                holder.binding.msgAvatar.setImageResource(R.drawable.ic_launcher_round);
                holder.binding.roomMsgNick.text = "PartyU Offical";
                holder.binding.msgContent.text = plist.get(position).content;
            }
        }else if (plist.get(position).msgType == MsgTypeEnum.custom){
            holder.binding.normalText.visibility = View.GONE;
            holder.binding.rlNoti.visibility = View.VISIBLE;
            holder.binding.officalAvatar.setImageResource(R.drawable.ic_launcher_round);
            holder.binding.officalNick.text = "PartyU Offical";
            // attachStr is the custom attachment as JSON. Its action field selects the card and
            // its data field carries the payload for that card.
            var msg = Gson().fromJson(plist.get(position).attachStr,OfficalMsg::class.java);
            if (msg.action == "guild_apply"){
                holder.binding.llGuild.visibility = View.VISIBLE;
                holder.binding.rlOnline.visibility = View.GONE;
                holder.binding.rlH5.visibility = View.GONE;
                // msg.data is serialized back to JSON and parsed again, which turns whatever form
                // Gson gave it into the typed bean this card reads.
                var bean = Gson().fromJson(Gson().toJson(msg.data),GuildJoinBean.FamilyApplyBean::class.java);
                holder.binding.familyTitle.text = context.resources.getString(R.string.guild_apply_title);
                holder.binding.familyContent.text = String.format(context.resources.getString(R.string.guild_apply_content,bean.applicant_name,bean.guild_id))
                holder.binding.familyReject.setOnClickListener{
                    // Position and bean are captured when the row is bound, so the callbacks
                    // receive the values from that bind.
                    Guild.FamilyApplyConfirm(bean.apply_uid,"reject",bean.guild_id,RejectApplyCallback(this, position, bean))
                }
                holder.binding.familyPass.setOnClickListener{
                    Guild.FamilyApplyConfirm(bean.apply_uid,"pass",bean.guild_id,AcceptApplyCallback(this, position, bean))
                }
            }else if(msg.action == "guild_invite"){
                holder.binding.rlNoti.visibility = View.VISIBLE;
                holder.binding.llGuild.visibility = View.VISIBLE;
                holder.binding.rlOnline.visibility = View.GONE;
                holder.binding.rlH5.visibility = View.GONE;
                var bean = Gson().fromJson(Gson().toJson(msg.data),GuildJoinBean.FamilyApplyBean::class.java);
                holder.binding.familyTitle.text = context.resources.getString(R.string.guild_invite_title);
                holder.binding.familyContent.text = String.format(context.resources.getString(R.string.guild_invite_content,bean.applicant_name,bean.guild_id))
                holder.binding.familyReject.setOnClickListener {

                    // For an invitation, the account answering is the logged-in user, not anyone
                    // named in the payload, so the current uid is sent along with the guild id.
                    Guild.InviteFamilyDo(SharePreStore.getLoginResult().uid,"reject",bean.guild_id,RejectInvitationCallback(this, position, bean))
                }
                holder.binding.familyPass.setOnClickListener {

                    Guild.InviteFamilyDo(SharePreStore.getLoginResult().uid,"pass",bean.guild_id,AcceptInvitationCallback(this, position, bean))
                }
            }
            // This starts a second if chain rather than continuing the one above. Action strings
            // are distinct, so a message still matches at most one branch across both chains.
            if (msg.action == "apply_join_family"){
                holder.binding.rlNoti.visibility = View.VISIBLE;
                holder.binding.llGuild.visibility = View.VISIBLE;
                holder.binding.rlOnline.visibility = View.GONE;
                holder.binding.rlH5.visibility = View.GONE;
                // Family cards parse data as FamilyApplyBean, which carries applicant_id and
                // family_id, unlike the guild bean used above.
                var bean = Gson().fromJson(Gson().toJson(msg.data),FamilyApplyBean::class.java);
                holder.binding.familyTitle.text = context.resources.getString(R.string.family_apply_title);
                holder.binding.familyContent.text = String.format(context.resources.getString(R.string.family_apply_content,bean.applicant_name))
                holder.binding.familyReject.setOnClickListener{
                    // These callbacks receive the holder itself as well as the position, unlike
                    // the guild apply and invite callbacks.
                    Family.confirmApplyFamily(bean.applicant_id,bean.family_id,"reject",RejectFamilyApplyCallback(holder, this, position))
                }
                holder.binding.familyPass.setOnClickListener{
                    Family.confirmApplyFamily(bean.applicant_id,bean.family_id,"pass",AcceptFamilyApplyCallback(holder, this, position))
                }
            }else if (msg.action == "invite_join_family"){

                holder.binding.rlNoti.visibility = View.VISIBLE;
                holder.binding.llGuild.visibility = View.VISIBLE;
                holder.binding.rlOnline.visibility = View.GONE;
                holder.binding.rlH5.visibility = View.GONE;
                var bean = Gson().fromJson(Gson().toJson(msg.data),FamilyApplyBean::class.java);
                holder.binding.familyTitle.text = context.resources.getString(R.string.family_invite_title);
                // An invitation names the family rather than the applicant, because the user being
                // invited is the one reading it.
                holder.binding.familyContent.text = String.format(context.resources.getString(R.string.family_invite_content,bean.family_name))
                holder.binding.familyReject.setOnClickListener{
                    Family.confirmInviteFamily(bean.applicant_id,bean.family_id,"reject",RejectFamilyInvitationCallback(holder, this, position))
                }
                holder.binding.familyPass.setOnClickListener{
                    Family.confirmInviteFamily(bean.applicant_id,bean.family_id,"pass",AcceptFamilyInvitationCallback(holder, this, position))
                }
            }else if(msg.action == "guild_apply_quit"){
                holder.binding.rlH5.visibility = View.GONE;
                var bean = Gson().fromJson(Gson().toJson(msg.data),GuildJoinBean.FamilyApplyBean::class.java);
                // When the quit request came from the current user, they only see a notice. Every
                // other viewer gets the approve/reject card for that applicant.
                if (bean.apply_uid == SharePreStore.getLoginResult().uid){
                    holder.binding.rlNoti.visibility = View.VISIBLE;
                    holder.binding.llGuild.visibility = View.GONE;
                    holder.binding.rlOnline.visibility = View.VISIBLE;
                    holder.binding.onlineAvatar.visibility = View.GONE;
                    holder.binding.onlineContext.text = context.resources.getString(R.string.quit_guild_apply_notic);
                }else{
                    holder.binding.llGuild.visibility = View.VISIBLE;
                    holder.binding.rlOnline.visibility = View.GONE;
                    holder.binding.familyTitle.text = context.resources.getString(R.string.quit_guild_apply_title);
                    // The string is formatted with the applicant name after the resource is
                    // loaded. The guild cards above instead pass their arguments to getString
                    // directly.
                    holder.binding.familyContent.text = String.format(context.getString(R.string.quit_guild_apply_content),bean.applicant_name);
                    holder.binding.familyReject.setOnClickListener{
                        Guild.quitApplyConfirm(bean.apply_uid,"reject",bean.guild_id,RejectQuitApplyCallback(holder, this, position))
                    }
                    holder.binding.familyPass.setOnClickListener{
                        Guild.quitApplyConfirm(bean.apply_uid,"pass",bean.guild_id,AcceptQuitApplyCallback(holder, this, position))
                    }
                }
            }else if(msg.action == "online_remind"){
                holder.binding.rlNoti.visibility = View.VISIBLE;
                holder.binding.llGuild.visibility = View.GONE;
                holder.binding.rlH5.visibility = View.GONE;
                holder.binding.rlOnline.visibility = View.VISIBLE;
                holder.binding.onlineAvatar.visibility = View.VISIBLE;
                var bean = Gson().fromJson(Gson().toJson(msg.data),OnlineMsgBean::class.java);
                // Image load errors are swallowed, so a bad avatar URL leaves the placeholder in
                // place and the rest of the row still binds.
                try {
                    Glide.with(context)
                    .load(bean.user.avatar)
                    .placeholder(R.drawable.icon_default_avatar)
                    .into(holder.binding.onlineAvatar);
                }catch (e:Exception){}
                holder.binding.onlineContext.text = bean.text;
                // Tapping the avatar opens that user's profile, passing their uid as the "uid"
                // extra.
                holder.binding.onlineAvatar.setOnClickListener{
                    var intent = Intent(context,UserInfoActivity::class.java)
                    intent.putExtra("uid",bean.user.uid);
                    context.startActivity(intent);
                }
            }else if(msg.action == "charm_upgrade" || msg.action == "wealth_upgrade"){
                holder.binding.rlNoti.visibility = View.VISIBLE;
                holder.binding.llGuild.visibility = View.GONE;
                holder.binding.rlH5.visibility = View.GONE;
                holder.binding.rlOnline.visibility = View.VISIBLE;
                holder.binding.onlineAvatar.visibility = View.GONE;
                var bean = Gson().fromJson(Gson().toJson(msg.data),OnlineMsgBean::class.java);
                // The small arrow drawable marks the notice as tappable. Its bounds start 10 px
                // from the left, which leaves a gap between the text and the arrow.
                var d = context.resources.getDrawable(R.drawable.ic_arrow_white_min);
                d.setBounds(10,0,d.intrinsicWidth + 10,d.intrinsicHeight);
                var string = SpannableString(bean.text);
                var imageSpan = ImageSpan(d, ImageSpan.ALIGN_BASELINE)//相对文字基线
                try {
                    // The span covers only the last character, which is drawn as the arrow instead
                    // of the character. For example, "Level up!" has length 9, so the span covers
                    // 8..9 and the "!" becomes the arrow. An empty text is skipped, because 0..0
                    // would give no character to replace.
                    if (string.length > 0) string.setSpan(
                        imageSpan,
                        string.length - 1,
                        string.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }catch (e:Exception){}

                holder.binding.onlineContext.text = string;

                holder.binding.onlineContext.setOnClickListener{
                    // Charm and wealth upgrades both open the level screen with index 0.
                    var intent = Intent(context,UserLevelActivity::class.java);
                    intent.putExtra("index",0);
                    context.startActivity(intent);
                }
            }else if(msg.action == "vip_purchase" || msg.action == "vip_official_give" || msg.action == "vip_expire"){
                holder.binding.rlNoti.visibility = View.VISIBLE;
                holder.binding.llGuild.visibility = View.GONE;
                holder.binding.rlH5.visibility = View.GONE;
                holder.binding.rlOnline.visibility = View.VISIBLE;
                holder.binding.onlineAvatar.visibility = View.GONE;
                var bean = Gson().fromJson(Gson().toJson(msg.data),OnlineMsgBean::class.java);

                var d = context.resources.getDrawable(R.drawable.ic_arrow_white_min);
                d.setBounds(10,0,d.intrinsicWidth + 10,d.intrinsicHeight);
                var string = SpannableString(bean.text);
                var imageSpan = ImageSpan(d, ImageSpan.ALIGN_BASELINE)//相对文字基线
                try {
                    // Same arrow handling as the level notice: the last character of the text
                    // becomes the arrow, and empty text is left as it is.
                    if (string.length > 0) string.setSpan(
                        imageSpan,
                        string.length - 1,
                        string.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }catch (e:Exception){}
                holder.binding.onlineContext.text = string;

                holder.binding.onlineContext.setOnClickListener{
                    // All three VIP actions open the VIP screen with no extras.
                    var intent = Intent(context,VIPActivity::class.java);
                    context.startActivity(intent);
                }
            }else if(msg.action == "dress_expire"){
                holder.binding.rlNoti.visibility = View.VISIBLE;
                holder.binding.llGuild.visibility = View.GONE;
                holder.binding.rlH5.visibility = View.GONE;
                holder.binding.rlOnline.visibility = View.VISIBLE;
                holder.binding.onlineAvatar.visibility = View.GONE;
                var bean = Gson().fromJson(Gson().toJson(msg.data),OnlineMsgBean::class.java);
                var d = context.resources.getDrawable(R.drawable.ic_arrow_white_min);
                d.setBounds(10,0,d.intrinsicWidth + 10,d.intrinsicHeight);
                var string = SpannableString(bean.text);
                var imageSpan = ImageSpan(d, ImageSpan.ALIGN_BASELINE)//相对文字基线
                try {
                    if (string.length > 0) string.setSpan(
                        imageSpan,
                        string.length - 1,
                        string.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }catch (e:Exception){}
                holder.binding.onlineContext.text = string;

                holder.binding.onlineContext.setOnClickListener{
                    // Expired decorations open the decoration screen with type 0.
                    var intent = Intent(context,DecorateActivity::class.java);
                    intent.putExtra("type",0);
                    context.startActivity(intent);
                }
            }else if(msg.action == "create_family"){
                holder.binding.rlNoti.visibility = View.VISIBLE;
                holder.binding.llGuild.visibility = View.GONE;
                holder.binding.rlH5.visibility = View.GONE;
                holder.binding.rlOnline.visibility = View.VISIBLE;
                holder.binding.onlineAvatar.visibility = View.GONE;
                var bean = Gson().fromJson(Gson().toJson(msg.data),OnlineMsgBean::class.java);
                // The family result and change notices from here down only show the
                // server-supplied text. They set no click handler, but a recycled holder can keep
                // one from an earlier bind.
                holder.binding.onlineContext.text = bean.text;
            }else if(msg.action == "apply_result_family"){
                holder.binding.rlNoti.visibility = View.VISIBLE;
                holder.binding.llGuild.visibility = View.GONE;
                holder.binding.rlH5.visibility = View.GONE;
                holder.binding.rlOnline.visibility = View.VISIBLE;
                holder.binding.onlineAvatar.visibility = View.GONE;
                var bean = Gson().fromJson(Gson().toJson(msg.data),OnlineMsgBean::class.java);
                holder.binding.onlineContext.text = bean.text;
            }else if(msg.action == "invite_result_family"){
                holder.binding.rlNoti.visibility = View.VISIBLE;
                holder.binding.llGuild.visibility = View.GONE;
                holder.binding.rlH5.visibility = View.GONE;
                holder.binding.rlOnline.visibility = View.VISIBLE;
                holder.binding.onlineAvatar.visibility = View.GONE;
                var bean = Gson().fromJson(Gson().toJson(msg.data),OnlineMsgBean::class.java);
                holder.binding.onlineContext.text = bean.text;
            }else if(msg.action == "remove_family"){
                holder.binding.rlNoti.visibility = View.VISIBLE;
                holder.binding.llGuild.visibility = View.GONE;
                holder.binding.rlH5.visibility = View.GONE;
                holder.binding.rlOnline.visibility = View.VISIBLE;
                holder.binding.onlineAvatar.visibility = View.GONE;
                var bean = Gson().fromJson(Gson().toJson(msg.data),OnlineMsgBean::class.java);
                holder.binding.onlineContext.text = bean.text;
            }else if(msg.action == "family_role_change"){
                holder.binding.rlNoti.visibility = View.VISIBLE;
                holder.binding.llGuild.visibility = View.GONE;
                holder.binding.rlH5.visibility = View.GONE;
                holder.binding.rlOnline.visibility = View.VISIBLE;
                holder.binding.onlineAvatar.visibility = View.GONE;
                var bean = Gson().fromJson(Gson().toJson(msg.data),OnlineMsgBean::class.java);
                holder.binding.onlineContext.text = bean.text;
            }else if(msg.action == "disband_family"){
                holder.binding.rlNoti.visibility = View.VISIBLE;
                holder.binding.llGuild.visibility = View.GONE;
                holder.binding.rlH5.visibility = View.GONE;
                holder.binding.rlOnline.visibility = View.VISIBLE;
                holder.binding.onlineAvatar.visibility = View.GONE;
                var bean = Gson().fromJson(Gson().toJson(msg.data),OnlineMsgBean::class.java);
                holder.binding.onlineContext.text = bean.text;
            }else if(msg.action == "single_text"){
                holder.binding.rlNoti.visibility = View.VISIBLE;
                holder.binding.llGuild.visibility = View.GONE;
                holder.binding.rlH5.visibility = View.GONE;
                holder.binding.rlOnline.visibility = View.VISIBLE;
                holder.binding.onlineAvatar.visibility = View.GONE;
                // For single_text, data is the text itself rather than an object, so it is cast
                // and shown as it is.
                holder.binding.onlineContext.text = msg.data as String;

            }else if(msg.action == "guild_apply_quit_pass"){
                holder.binding.rlNoti.visibility = View.VISIBLE;
                holder.binding.llGuild.visibility = View.GONE;
                holder.binding.rlH5.visibility = View.GONE;
                holder.binding.rlOnline.visibility = View.VISIBLE;
                holder.binding.onlineAvatar.visibility = View.GONE;
                // The quit result notices use fixed English text and ignore data.
                holder.binding.onlineContext.text = "The quit apply was accepted.";

            }else if(msg.action == "guild_apply_quit_reject"){
                holder.binding.rlNoti.visibility = View.VISIBLE;
                holder.binding.llGuild.visibility = View.GONE;
                holder.binding.rlH5.visibility = View.GONE;
                holder.binding.rlOnline.visibility = View.VISIBLE;
                holder.binding.onlineAvatar.visibility = View.GONE;
                holder.binding.onlineContext.text = "The quit apply was rejected.";

            }else if(msg.action == "system_msg_tip"){
                holder.binding.rlNoti.visibility = View.VISIBLE;
                holder.binding.llGuild.visibility = View.GONE;
                holder.binding.rlOnline.visibility = View.GONE;
                holder.binding.onlineAvatar.visibility = View.GONE;
                holder.binding.rlH5.visibility = View.VISIBLE;
                holder.binding.webView.visibility = View.VISIBLE;
                // Any failure while parsing or setting up the page is swallowed, so a malformed
                // payload leaves the HTML section shown without new content.
                try {
                    var bean = Gson().fromJson(Gson().toJson(msg.data),OfficalHtmlBean::class.java);
                    var script = ""
                    // A missing or empty script field leaves script as "", which adds an empty
                    // script tag.
                    if (bean.script != null && bean.script.length > 0){
                        script = bean.script;
                    }

                    // The style head is added before the content, so body text is white on the
                    // transparent WebView. The script is inserted just before "</body>". If the
                    // content has no "</body>", replace finds nothing and the script is not added.
                    var body = ("<head><style>body {color: white;}</style></head>" + bean.content).replace("</body>","<script>${script}</script>" + "</body>");

                    // JavaScript must be on for the injected script and the interfaces below to
                    // run.
                    holder.binding.webView.getSettings().setJavaScriptEnabled(true);
                    holder.binding.webView.addJavascriptInterface(JSClientSDK(),"client_sdk");
                    // Page script sees three objects: client_sdk, Android for button clicks, and
                    // client_msg for this message's uuid. Each bind adds them again with the
                    // current message's data.
                    holder.binding.webView.addJavascriptInterface(JsObject(bean,plist.get(position).uuid,holder),"Android")
                    holder.binding.webView.addJavascriptInterface(MsgId(plist.get(position).uuid),"client_msg");
                    // 0 is fully transparent, so the row's own background shows behind the page.
                    holder.binding.webView.setBackgroundColor(0);
                    // With a null base URL the HTML is loaded from the string, and relative links
                    // have no origin to resolve against.
                    holder.binding.webView.loadDataWithBaseURL(null, body, "text/html","UTF-8", null);
                    holder.binding.webView.setWebViewClient(object : WebViewClient() {})
                }catch (e:Exception){

                }
            }
        }
    }
    /**
     * Sends a GET to the URL from a postback button, with an Authorization header built from the
     * stored login. Given token_type "Bearer", the header reads "Bearer " followed by the access
     * token. Nothing is sent when apiClient is null. The reply goes to GetHttpCallback together
     * with the holder, the button id and this adapter.
     */
    private fun getHttp(urlStr:String,mid:String,holder:ViewHolder,id:String){
        var hashMap: HashMap<String, String> = HashMap<String, String>();
        hashMap.put("Authorization",SharePreStore.getLoginResult().token_type + " " + SharePreStore.getLoginResult().access_token);
        PtuApplication.apiClient?.get(urlStr,null,hashMap,GetHttpCallback(holder, id, this));
    }
    /**
     * Holds the view binding, so bind code reaches every section of the item layout through it.
     */
    inner class ViewHolder(val binding: ItemOfficalMsgBinding):RecyclerView.ViewHolder(binding.root) {

    }
    /**
     * Exposed to page script as "Android". It keeps the parsed HTML bean, the message uuid and the
     * holder from the bind that created it, so a click acts on that message. Methods marked with
     * JavascriptInterface are called on a WebView background thread, not the UI thread.
     */
    inner class JsObject(private val htmlBean: OfficalHtmlBean,private val mId:String,private val hold:ViewHolder){
        @JavascriptInterface
        fun click(str:String){
            if (str == "accept"){
                if (htmlBean.button_click.accept.jump_type.equals("postback")){
                    getHttp(htmlBean.button_click.accept.jump_url,mId,hold,"accept")
                }else if (htmlBean.button_click.accept.jump_type.equals("deeplink")){
                    // A deeplink with no "?" opens nothing, so even a link without parameters
                    // needs a trailing "?" to be followed.
                    if (htmlBean.button_click.accept.jump_url.contains("?")){
                        var param = htmlBean.button_click.accept.jump_url.substringAfter('?')
                        var cls = htmlBean.button_click.accept.jump_url.substringBefore('?').replace("deeplink://","com.talriro.app.ui.").replace("user/info","user.UserInfoActivity").replace("/",".")
                        var map = parseQueryString(param)
                        // A path that names no screen of the app opens nothing.
                        val c = try { Class.forName(cls) } catch (e: ClassNotFoundException) { return }
                        val intent = Intent(context, c)
                        for ((key, value) in map) {
                            // Every query value is added as a String extra. In the example above
                            // the uid extra is "42", not a number.
                            intent.putExtra(key, value)
                        }
                        context.startActivity(intent)
                    }
                }
            }else if (str.equals("user")){
                if (htmlBean.button_click.user.jump_type.equals("postback")){
                    getHttp(htmlBean.button_click.user.jump_url,mId,hold,"user")
                }else if (htmlBean.button_click.user.jump_type.equals("deeplink")){
                    if (htmlBean.button_click.user.jump_url.contains("?")){
                        var param = htmlBean.button_click.user.jump_url.substringAfter('?')
                        // Same mapping as the accept button, driven by the user button's own
                        // settings.
                        var cls = htmlBean.button_click.user.jump_url.substringBefore('?').replace("deeplink://","com.talriro.app.ui.").replace("user/info","user.UserInfoActivity").replace("/",".")
                        var map = parseQueryString(param)
                        val c = try { Class.forName(cls) } catch (e: ClassNotFoundException) { return }
                        val intent = Intent(context, c)
                        for ((key, value) in map) {
                            intent.putExtra(key, value)
                        }
                        context.startActivity(intent)
                    }
                }
            }else if (str.equals("reject")){
                if (htmlBean.button_click.reject.jump_type.equals("postback")){
                    getHttp(htmlBean.button_click.reject.jump_url,mId,hold,"reject")
                }else if (htmlBean.button_click.reject.jump_type.equals("deeplink")){
                    if (htmlBean.button_click.reject.jump_url.contains("?")){
                        var param = htmlBean.button_click.reject.jump_url.substringAfter('?')
                        // Same mapping as the accept button, driven by the reject button's own
                        // settings.
                        var cls = htmlBean.button_click.reject.jump_url.substringBefore('?').replace("deeplink://","com.talriro.app.ui.").replace("user/info","user.UserInfoActivity").replace("/",".")
                        var map = parseQueryString(param)
                        val c = try { Class.forName(cls) } catch (e: ClassNotFoundException) { return }
                        val intent = Intent(context, c)
                        for ((key, value) in map) {
                            intent.putExtra(key, value)
                        }
                        context.startActivity(intent)
                    }
                }
            }
        }
        /**
         * Not callable from page script, since it has no JavascriptInterface annotation. It splits
         * on "&" and then on "=". "a=1&b=2" gives {a=1, b=2}. A repeated key keeps its last value.
         * "a=b=c" keeps only "b" as the value. A pair with no "=" throws, because the
         * destructuring needs a second element, and that exception ends the click.
         */
        fun parseQueryString(queryString: String): Map<String, String> {
            return queryString.split("&").map {
                val (key, value) = it.split("=")
                key to value
            }.toMap()
        }
    }
    /**
     * Exposed to page script as "client_msg", so the page can read the uuid of the message it
     * belongs to.
     */
    inner class MsgId(private val id:String){
        @JavascriptInterface
        fun getId(): String {
            return id;
        }
    }
}
