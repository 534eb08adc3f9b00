/*
 * Carries one talk command, either a request or a release as given by REQUEST and RELEASE,
 * together with a priority, a from value and a toggle-mode flag, all of which can be changed after
 * construction.
 */
package com.ti2.zzaltok.common.data;

public class TalkInfo {
    //request[0] or released[1]
    private int command;
    private int priority;
    private int from;
    private boolean toggleMode;

    public static final int REQUEST = 0;
    public static final int RELEASE = 1;

    public int getCommand() {
        return command;
    }
    public int getPriority() {
        return priority;
    }
    public int getFrom() {
        return from;
    }
    public boolean isToggleMode() {
        return toggleMode;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setToggleMode(boolean toggleMode) {
        this.toggleMode = toggleMode;
    }

    /**
     * Leaves priority and from at 0 and toggleMode false; for example, new TalkInfo(RELEASE) has
     * command 1 and priority 0.
     */
    public TalkInfo(int command){
        this.command = command;
    }

    public TalkInfo(int command, int priority, int from, boolean toggleMode) {
        this.command = command;
        this.priority = priority;
        this.from = from;
        this.toggleMode = toggleMode;
    }

    /**
     * The no-argument form gives command 0, which is the same as REQUEST.
     */
    public TalkInfo(){
    }

    @Override
    public String toString() {
        return "TalkInfo{" +
                "command=" + command +
                ", priority=" + priority +
                ", from=" + from +
                ", toggleMode=" + toggleMode +
                '}';
    }
}
