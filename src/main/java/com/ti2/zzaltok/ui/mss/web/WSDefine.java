/*
 * Holds the string names of message types and zoom actions, integer codes for the same types and
 * for size units, and a lookup from a type name to its code.
 */
package com.ti2.zzaltok.ui.mss.web;

public class WSDefine {

    public static final String ACTION_ZOOM_IN = "in";
    public static final String ACTION_ZOOM_OUT = "out";
    public static final String TYPE_INIT = "init";
    public static final String TYPE_PAGE = "page";
    public static final String TYPE_SCROLL = "scroll";
    public static final String TYPE_CLICK = "click";
    public static final String TYPE_SWIPE = "swipe";
    public static final String TYPE_ZOOM = "zoom";
    public static final String TYPE_EVENT = "event";
    public static final String TYPE_CANVAS = "canvas";
    public static final String TYPE_ORIENT = "orientation";
    public static final int I_TYPE_INIT = 0;
    public static final int I_TYPE_PAGE = 1;
    public static final int I_TYPE_SCROLL = 2;
    public static final int I_TYPE_CLICK = 3;
    public static final int I_TYPE_SWIPE = 4;
    public static final int I_TYPE_ZOOM = 5;
    public static final int I_TYPE_EVENT = 6;
    public static final int I_TYPE_CANVAS = 7;
    public static final int I_TYPE_ORIENT = 8;
    public static final int NULL_ACTION = 0;
    public static final int UNIT_PX = 0;
    public static final int UNIT_DP = 1;
    public static final int UNIT_PT = 2;

    /**
     * Compares the name without case against each type name in turn and returns the matching code,
     * so "Scroll" gives I_TYPE_SCROLL, 2. A null or unmatched name reaches the throw, whose
     * message carries the input, and callers must handle the checked Exception. It is an instance
     * method, so calling it needs a WSDefine object.
     */
    public int valueOfType(String type) throws Exception {
        if (type != null) {
            if (type.equalsIgnoreCase(TYPE_INIT)) {
                return I_TYPE_INIT;
            } else if (type.equalsIgnoreCase(TYPE_PAGE)) {
                return I_TYPE_PAGE;
            } else if (type.equalsIgnoreCase(TYPE_SCROLL)) {
                return I_TYPE_SCROLL;
            } else if (type.equalsIgnoreCase(TYPE_CLICK)) {
                return I_TYPE_CLICK;
            } else if (type.equalsIgnoreCase(TYPE_SWIPE)) {
                return I_TYPE_SWIPE;
            } else if (type.equalsIgnoreCase(TYPE_ZOOM)) {
                return I_TYPE_ZOOM;
            } else if (type.equalsIgnoreCase(TYPE_EVENT)) {
                return I_TYPE_EVENT;
            } else if (type.equalsIgnoreCase(TYPE_CANVAS)) {
                return I_TYPE_CANVAS;
            } else if (type.equalsIgnoreCase(TYPE_ORIENT)) {
                return I_TYPE_ORIENT;
            }
        }
        throw new Exception("NOT MATCH(" + type + ")");
    }
}
