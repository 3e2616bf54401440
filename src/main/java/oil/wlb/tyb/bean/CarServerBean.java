/*
 * Plain data holder with one private field per value and a getter and setter for each, with no
 * logic, validation or conversion between them.
 */
package oil.wlb.tyb.bean;

public class CarServerBean {

    /**
     * int fields default to 0 and String fields to null until a setter runs, so an unset int
     * cannot be told apart from a real 0 here.
     */
    private int id;
    private String serviceName;
    private String servicePic;
    private String serviceUrl;
    private String serviceChannel;
    private String modelName;
    private String modelChannel;
    /**
     * Status fields are bare ints with no range check; any int is stored exactly as given.
     */
    private int serviceStatus;
    /**
     * Typed as Object, so these two hold any value including null, and callers must check the
     * runtime type before using it.
     */
    private Object serviceProvince;
    private Object serviceCity;
    private String serviceDomain;
    private int topStatus;
    private String modelCode;
    private int modelStatus;
    private String webModel;
    /**
     * Kept as raw text; nothing in this class parses it.
     */
    private String versionJson;
    /**
     * Both timestamps stay Strings in whatever format was supplied; no date parsing or ordering
     * happens here.
     */
    private String updateTime;
    private String createTime;
    private int yn;
    /**
     * The three sort fields are only stored; this class never orders anything by them.
     */
    private int serviceSort;
    private int topSort;
    private int modelSort;

    /**
     * Accessors appear in a different order from the fields, which has no effect. Each pair simply
     * reads or replaces its own field and returns the stored reference itself.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServicePic() {
        return servicePic;
    }

    public void setServicePic(String servicePic) {
        this.servicePic = servicePic;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getServiceChannel() {
        return serviceChannel;
    }

    public void setServiceChannel(String serviceChannel) {
        this.serviceChannel = serviceChannel;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public Object getServiceProvince() {
        return serviceProvince;
    }

    public void setServiceProvince(Object serviceProvince) {
        this.serviceProvince = serviceProvince;
    }

    public Object getServiceCity() {
        return serviceCity;
    }

    public void setServiceCity(Object serviceCity) {
        this.serviceCity = serviceCity;
    }

    public String getServiceDomain() {
        return serviceDomain;
    }

    public void setServiceDomain(String serviceDomain) {
        this.serviceDomain = serviceDomain;
    }

    public int getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(int topStatus) {
        this.topStatus = topStatus;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelChannel() {
        return modelChannel;
    }

    public void setModelChannel(String modelChannel) {
        this.modelChannel = modelChannel;
    }

    public int getServiceSort() {
        return serviceSort;
    }

    public void setServiceSort(int serviceSort) {
        this.serviceSort = serviceSort;
    }

    public int getTopSort() {
        return topSort;
    }

    public void setTopSort(int topSort) {
        this.topSort = topSort;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public int getModelStatus() {
        return modelStatus;
    }

    public void setModelStatus(int modelStatus) {
        this.modelStatus = modelStatus;
    }

    public String getWebModel() {
        return webModel;
    }

    public void setWebModel(String webModel) {
        this.webModel = webModel;
    }

    public String getVersionJson() {
        return versionJson;
    }

    public void setVersionJson(String versionJson) {
        this.versionJson = versionJson;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getYn() {
        return yn;
    }

    public void setYn(int yn) {
        this.yn = yn;
    }

    public int getModelSort() {
        return modelSort;
    }

    public void setModelSort(int modelSort) {
        this.modelSort = modelSort;
    }
}
