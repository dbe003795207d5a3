/*
 * Holds a list of game entries, each a BSItem made only of string fields such as ids, URLs, sizes
 * and mode values. The outer bean only stores the list and hands it back. BSItem is a non-static
 * inner class, so every item is tied to an enclosing BSBean. Both classes are Serializable, so a
 * whole bean can be written out together with its items.
 */
package com.talriro.app.bean.game;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 游戏bean
 */
public class BSBean implements Serializable {

    /**
     * Null until setItems is called; nothing here creates an empty list, so readers must check for
     * null before iterating.
     */
    private ArrayList<BSItem> items;

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this bean.
     */
    public ArrayList<BSItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<BSItem> items) {
        this.items = items;
    }

    /**
     * Being an inner class, an item can only be built from outside with an outer instance
     * (bean.new BSItem()), and serializing it also writes that enclosing BSBean.
     */
    public class BSItem implements Serializable{
        /**
         * Every field is a String with no parsing or checks here, and any field never set stays
         * null, so callers that turn values such as designHeight into numbers must handle both
         * null and bad text.
         */
        private String designHeight;
        private String designWidth;
        private String downloadUrl;
        private String gameId;
        private String gameMode;
        private String gameOrientation;
        private String gameVersion;
        private String name;
        private String player;
        private String previewUrl;
        private String safeHeight;
        private String spin;
        private String venueLevel;

        public String getDesignHeight() {
            return designHeight;
        }

        public void setDesignHeight(String designHeight) {
            this.designHeight = designHeight;
        }

        public String getDesignWidth() {
            return designWidth;
        }

        public void setDesignWidth(String designWidth) {
            this.designWidth = designWidth;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getGameId() {
            return gameId;
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }

        public String getGameMode() {
            return gameMode;
        }

        public void setGameMode(String gameMode) {
            this.gameMode = gameMode;
        }

        public String getGameOrientation() {
            return gameOrientation;
        }

        public void setGameOrientation(String gameOrientation) {
            this.gameOrientation = gameOrientation;
        }

        public String getGameVersion() {
            return gameVersion;
        }

        public void setGameVersion(String gameVersion) {
            this.gameVersion = gameVersion;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPlayer() {
            return player;
        }

        public void setPlayer(String player) {
            this.player = player;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public String getSafeHeight() {
            return safeHeight;
        }

        public void setSafeHeight(String safeHeight) {
            this.safeHeight = safeHeight;
        }

        public String getSpin() {
            return spin;
        }

        public void setSpin(String spin) {
            this.spin = spin;
        }

        public String getVenueLevel() {
            return venueLevel;
        }

        public void setVenueLevel(String venueLevel) {
            this.venueLevel = venueLevel;
        }
    }

}
