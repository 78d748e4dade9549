/*
 * Stand-in for the pop-out menu library's button listener (com.nightonke.boommenu), which no
 * registry serves. Written from the project's calls.
 */
package com.nightonke.boommenu.BoomButtons;

public interface OnBMClickListener {
    /** @param index position of the tapped button among those added to the BoomMenuButton */
    void onBoomButtonClick(int index);
}
