/*
 * Plain holder for one brand's text fields. Being Serializable lets a whole row travel inside an
 * Intent and be read back on the receiving screen.
 */
package oil.wlb.tyb.bean;

import java.io.Serializable;

/** One brand, a row of the database table brand. Travels as the "bean" extra. */
public class PinpaiList implements Serializable {
    /**
     * An int, so a row built without an id reads 0.
     */
    private int id;
    private String title;
    /**
     * desc is a reserved word in SQL, so a query naming this column of the table has to quote it.
     */
    private String desc;
    private String address;
    private String cover;
    private String url;
    /**
     * Kept as text so leading zeros and separators survive.
     */
    private String tel;
    private String company;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
