/*
 * Stand-in for the pop-out menu library's piece layout (com.nightonke.boommenu), which no registry
 * serves. Written from the project's call getPiecePlaceEnum().pieceNumber(): the layout of a
 * BoomMenuButton's pieces, i.e. how many buttons the menu holds.
 */
package com.nightonke.boommenu;

public enum PiecePlaceEnum {
    /** Four full-width buttons in a column. */
    HAM_4(4);

    private final int pieceNumber;

    PiecePlaceEnum(int pieceNumber) {
        this.pieceNumber = pieceNumber;
    }

    /** Number of buttons the menu is laid out for. */
    public int pieceNumber() {
        return pieceNumber;
    }
}
