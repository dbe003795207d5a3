/*
 * Holds a badge's code, title, description and effect icon, all set through setters, and can be
 * serialized as a whole.
 */
package com.talriro.app.bean.user;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java computes one from the class shape, so adding or removing
 * a field makes earlier serialized badges unreadable.
 */
public class BadgeBean implements Serializable {
    private String code;
    private String title;
    private String desc;
    private String effect_icon;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEffect_icon() {
        return effect_icon;
    }

    public void setEffect_icon(String effect_icon) {
        this.effect_icon = effect_icon;
    }
}
