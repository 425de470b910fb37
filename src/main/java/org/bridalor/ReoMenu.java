/*
 * Holds one menu entry's text and icon resource ids, which ReoAdapter reads for each row; both
 * stay 0 until their setters are called.
 */
package org.bridalor;

/**
 * One entry of the main menu: the resource ids of its text and its icon.
 */
public class ReoMenu {
    private int textId;
    private int iconId;

    public int getTextId() {
        return textId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
