/*
 * Holds a city plus three String values, each stored and returned exactly as given, with no
 * parsing, and each null until its setter runs.
 */
package oil.wlb.tyb.bean;

public class OilPrice {

    private String city;
    /**
     * Kept as text, so comparing or adding these values requires parsing first, and a missing one
     * stays null rather than 0.
     */
    private String ninety_five;
    private String ninety_two;
    private String ninety_eight;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getNinety_five() {
        return ninety_five;
    }

    public void setNinety_five(String ninety_five) {
        this.ninety_five = ninety_five;
    }

    public String getNinety_two() {
        return ninety_two;
    }

    public void setNinety_two(String ninety_two) {
        this.ninety_two = ninety_two;
    }

    public String getNinety_eight() {
        return ninety_eight;
    }

    public void setNinety_eight(String ninety_eight) {
        this.ninety_eight = ninety_eight;
    }
}
