// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): bounds of one title inside the navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Outer bounds of a title view and the bounds of its content (its text for a TextView), in
 * navigator coordinates.
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
