package com.talriro.app.bean.charge;

/**
 * A payment order. The app only keeps a reference to it; no field is read yet.
 */
public class OrderBean {
}
