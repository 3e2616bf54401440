/*
 * Carries two int flags, one named for a fragment and one for an activity. The constructor sets
 * both together, and the setters can change either one later with no range check.
 */
package oil.wlb.tyb.bean;

/**
 * 事件
 */

public  class MessageEvent {

    private int fragmentFlag;
    private int activityFlag;


    public MessageEvent(int fragmentFlag, int activityFlag) {

        this.fragmentFlag = fragmentFlag;
        this.activityFlag = activityFlag;
    }

    public int getActivityFlag() {
        return activityFlag;
    }

    public void setActivityFlag(int activityFlag) {
        this.activityFlag = activityFlag;
    }

    public int getFragmentFlag() {
        return fragmentFlag;
    }

    public void setFragmentFlag(int fragmentFlag) {
        this.fragmentFlag = fragmentFlag;
    }
}
