/*
 * Carries one exhibition row. SQLdm.exhibitions fills it column by column, with one setter per
 * column. It is Serializable so the whole row can move between screens as one object.
 */
package oil.wlb.tyb.bean;

import java.io.Serializable;

/** One exhibition, a row of the database table exhibition. Travels as the "bean" extra. */
public class ZhanhuiList implements Serializable {
    /**
     * id is the only int field; every other column is read with getString and kept as text, time
     * included, so nothing here parses dates.
     */
    private int id;
    private String title;
    private String time;
    private String desc;
    private String address;
    private String cover;
    private String city;
    private String name;
    private String sponsor;
    /**
     * Kept as text, so leading zeros, spaces and separators in the number survive unchanged.
     */
    private String phone;

    /**
     * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing
     * or retyping a field changes it, and an object serialized before the change no longer reads
     * back.
     */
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
