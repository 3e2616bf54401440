/*
 * Holds one entry of the live talk list: an id, title, subtitle and cover image reference, all
 * kept as plain strings.
 */
package oil.wlb.tyb.bean;

/** One live talk of assets/zhibo.json; its id names the detail file <id>.json. */
public class ZhiboBean {
    private String id;
    private String title;
    private String subtitle;
    /**
     * Stored as given; nothing here checks that it names a real image path or URL.
     */
    private String coverImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }
}
