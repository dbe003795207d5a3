package com.talriro.app.bean.croom.customMsg;

/**
 * Face played on a mic seat; result is the dice value.
 */
public class UserFaceBean {
    private int pos;
    private int index;
    private int result;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
