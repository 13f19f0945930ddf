package com.jaltatia.ipc.bean;

/**
 * Two end points of the greeter trigger line; the no-argument form leaves all four coordinates at
 * zero until init is called.
 */
public class GreeterLine {

    private int mStartX;
    private int mStartY;
    private int mEndX;
    private int mEndY;

    public GreeterLine(int startX, int startY, int endX, int endY) {
        init(startX, startY, endX, endY);
    }

    public GreeterLine() {
    }

    public int getEndX() {
        return mEndX;
    }

    public int getEndY() {
        return mEndY;
    }

    public int getStartX() {
        return mStartX;
    }

    public int getStartY() {
        return mStartY;
    }

    /**
     * Overwrites all four coordinates at once, so a partial update must pass the current values
     * back in.
     */
    public void init(int startX, int startY, int endX, int endY) {
        mStartX = startX;
        mStartY = startY;
        mEndX = endX;
        mEndY = endY;
    }

    @Override
    public String toString() {
        return "GreeterLine{" +
                "mStartX=" + mStartX +
                ", mStartY=" + mStartY +
                ", mEndX=" + mEndX +
                ", mEndY=" + mEndY +
                '}';
    }
}
