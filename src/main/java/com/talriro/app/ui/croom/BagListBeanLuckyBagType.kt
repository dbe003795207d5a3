/*
 * Captures BaseListBean<LuckyBag> as a TypeToken so Gson keeps the generic element type.
 */
package com.talriro.app.ui.croom

import com.google.gson.reflect.TypeToken
import com.talriro.app.bean.BaseListBean
import com.talriro.app.bean.croom.gift.LuckyBag

class BagListBeanLuckyBagType :TypeToken<BaseListBean<LuckyBag>>() {
}
