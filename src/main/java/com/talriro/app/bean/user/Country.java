/*
 * Holds one dialing code entry: English name, short name, code and index letter, filled through
 * setters.
 */
package com.talriro.app.bean.user;

/**
 * A dialing code entry: tel is the code, firstLatter the index letter.
 */
public class Country {
    private String en;
    private String shortName;
    /**
     * Kept as a string, so signs and leading zeros survive as written.
     */
    private String tel;
    /**
     * Letter used to group entries in an index; nothing here checks that it is one character.
     */
    private String firstLatter;

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getFirstLatter() {
        return firstLatter;
    }

    public void setFirstLatter(String firstLatter) {
        this.firstLatter = firstLatter;
    }
}
