// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): bounds of one title inside the navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Left and right bounds of a title view, in navigator coordinates.
 */
public class PositionData {
    public int mLeft;
    public int mRight;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
