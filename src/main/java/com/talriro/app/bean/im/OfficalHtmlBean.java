/*
 * Holds an HTML system message: its content, a script string and a set of three button actions,
 * accept, reject and user. Each button's action is found by its name in ButtonClick, whose
 * ButtonJump then gives the jump type and URL.
 */
package com.talriro.app.bean.im;

/**
 * An HTML system message. button_click says what each page button does.
 */
public class OfficalHtmlBean {
    private String content;
    /**
     * Kept as plain text; nothing here runs or checks it.
     */
    private String script;
    private ButtonClick button_click;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public ButtonClick getButton_click() {
        return button_click;
    }

    public void setButton_click(ButtonClick button_click) {
        this.button_click = button_click;
    }

    public class ButtonClick {
        /**
         * Any of the three may be null if never set, so check before reading its jump fields.
         */
        private ButtonJump accept;
        private ButtonJump reject;
        private ButtonJump user;

        public ButtonJump getAccept() {
            return accept;
        }

        public void setAccept(ButtonJump accept) {
            this.accept = accept;
        }

        public ButtonJump getReject() {
            return reject;
        }

        public void setReject(ButtonJump reject) {
            this.reject = reject;
        }

        public ButtonJump getUser() {
            return user;
        }

        public void setUser(ButtonJump user) {
            this.user = user;
        }
    }

    /**
     * jump_type is "postback" or "deeplink".
     */
    public class ButtonJump {
        private String jump_type;
        /**
         * Read together with jump_type, which decides how this string is used.
         */
        private String jump_url;

        public String getJump_type() {
            return jump_type;
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }
    }
}
