/*
 * Stand-in for the pop-out menu library's full-width menu button (com.nightonke.boommenu), which no
 * registry serves. Written from the project's calls: new HamButton.Builder().normalText(..)
 * .listener(..), handed to BoomMenuButton.addBuilder().
 */
package com.nightonke.boommenu.BoomButtons;

public class HamButton {

    private HamButton() {
    }

    /** Text and listener of one menu button. */
    public static class Builder {
        /** Read by BoomMenuButton when it shows the menu. */
        public String normalText;
        public OnBMClickListener listener;

        public Builder normalText(String text) {
            this.normalText = text;
            return this;
        }

        public Builder listener(OnBMClickListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
