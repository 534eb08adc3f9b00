/*
 * Holds an on/off flag and a child type code as a mutable pair. Constructors or setters set them,
 * getters read them back, and toString prints both.
 */
package com.ti2.zzaltok.common.data;

public class BallInfo {
    private boolean onOff;
    private int childType;
    public BallInfo() {

    }

    /**
     * BallInfo. 모든 변수를 초기화하는 생성자
     * @param onOff
     * @param childType
     */
    public BallInfo(boolean onOff, int childType) {
        this.onOff = onOff;
        this.childType = childType;
    }

    /**
     * Sets only the flag, so childType keeps Java's default of 0. The no-argument constructor
     * likewise leaves the pair at false and 0.
     */
    public BallInfo(boolean onOff) {
        this.onOff = onOff;
    }
    public int getChildType() {
        return childType;
    }

    public boolean isOnOff() {
        return onOff;
    }

    public void setChildType(int childType) {
        this.childType = childType;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }

    @Override
    public String toString() {
        return "BallInfo{" +
                "onOff=" + onOff +
                ", childType=" + childType +
                '}';
    }
}
