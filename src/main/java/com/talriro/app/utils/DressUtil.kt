/*
 * Picks the image URL for one decoration type from a user's list of owned dress items, with one
 * finder per type. Each finder walks the whole list, so when several items share a type the last
 * one wins. An empty list or no match returns an empty string. Frame, driver, user card and enter
 * items read effect_icon, while chat bubble and nameplate read icon.
 */
package com.talriro.app.utils

import com.talriro.app.bean.decorate.MyDressBean
import java.util.ArrayList

class DressUtil {

    fun findHeadwear( plist: ArrayList<MyDressBean.MyDress>): String {
        var url = ""
        val max = plist.size-1
        // For an empty list max is -1, so the range 0..-1 is empty and the loop body never runs.
        for ( i in 0..max) {
            if (plist[i].dress_type.equals("frame")) {
                try {
                    // Any exception from reading the field is ignored, and url keeps its earlier
                    // value.
                    url = plist[i].effect_icon
                } catch (_:Exception) {
                }
            }
        }
        return url
    }
    
    fun findDriver(plist: ArrayList<MyDressBean.MyDress>):String {
        var url = ""
        val max = plist.size-1
        for (i in 0..max) {
            if (plist[i].dress_type.equals("driver")) {
                try {
                    url = plist[i].effect_icon
                }catch (_:Exception) {
                }
            }
        }
        return url
    }
    
    fun findCard(plist: ArrayList<MyDressBean.MyDress>): String {
        var url  = ""
        val max = plist.size-1
        for (i in 0..max) {
            if (plist[i].dress_type.equals("user_card")) {
                try {
                    url = plist[i].effect_icon
                } catch (_:Exception) {
                }
            }
        }
        return url
    }

    fun findBubble(plist: ArrayList<MyDressBean.MyDress>):String {
        var url = ""
        val max = plist.size-1
        for (i in 0..max) {
            if (plist[i].dress_type.equals("chat_bubble")) {
                try {
                    url = plist[i].icon
                } catch (_:Exception) {
                }
            }
        }
        return url
    }
    
    fun findNameplate(plist: ArrayList<MyDressBean.MyDress>): String {
        var url  = ""
        val max = plist.size-1
        for (i in 0..max) {
            if (plist[i].dress_type.equals("nameplate")) {
                try {
                    url = plist[i].icon
                } catch (_:Exception) {
                }
            }
        }
        return url
    }

    fun findEnter(plist: ArrayList<MyDressBean.MyDress>): String {
        var url  = ""
        val max = plist.size-1
        for (i in 0..max) {
            if (plist[i].dress_type.equals("enter")) {
                try {
                    url = plist[i].effect_icon
                } catch (_:Exception) {
                }
            }
        }
        return url
    }
}
