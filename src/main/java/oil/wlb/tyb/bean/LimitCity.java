package oil.wlb.tyb.bean;

/** A city of assets/limitCity.json: city is the code the restriction query sends, cityname is shown, province is its province. */
public class LimitCity {
    private String city;
    private String cityname;
    private String province;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
