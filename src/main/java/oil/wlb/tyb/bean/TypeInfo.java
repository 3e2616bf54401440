package oil.wlb.tyb.bean;

/** A futures primer topic (assets/baseinfo/N.json); content is HTML. */
public class TypeInfo {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
