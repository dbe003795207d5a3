/*
 * Two public, mutable defaults: scene mode 3 and a currency icon URL.
 */
package com.talriro.app.bean.game;

public class GameConfig {
    public int sceneMode = 3;
    public String currencyIcon = "https://assets.example/ic_charge_gold.png";
}
