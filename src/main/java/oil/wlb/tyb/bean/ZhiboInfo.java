/*
 * Holds the detail of one live talk: its start time, subject and introduction, all plain strings.
 */
package oil.wlb.tyb.bean;

/** Live talk detail (assets/<id>.json); introduction is HTML. */
public class ZhiboInfo {
    /**
     * Kept as the raw text from the file; nothing here parses or checks it as a date.
     */
    private String start_time;
    private String subject;
    private String introduction;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
