package oil.wlb.tyb.bean;

/** A topic tab of the futures primer; check marks the selected one. */
public class TypeBean {
    private String typeId;
    private String type;
    private boolean check;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
