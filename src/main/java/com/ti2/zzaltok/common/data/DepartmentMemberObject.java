/*
 * Flat record for one member of a department, kept as private fields with getters and setters and
 * no validation. A few derived checks read the stored values: isRoipGateway tests roipGatewayId,
 * and the subscription-type checks test subsType. getContactObject turns the record into a
 * ContactObject carrying only the id, name and phone number.
 */
package com.ti2.zzaltok.common.data;

public class DepartmentMemberObject
{

    private int dpCode;
    private String cpCode;
    private String empId;
    private String empMdn;
    private String empEmail;
    private String empName;
    /**
     * Capitalised name; getIuid and setIuid read and write this field.
     */
    private long Iuid;
    private String cauthKey;
    private int empType;
    private int positionCode;
    private String positionName;
    private String image;
    private String thumbnail;
    private int imageType;
    /**
     * Stored as an int rather than a boolean; nothing here interprets its values.
     */
    private int isLogin;
    private String departName;
    private int favorites;
    private int profileImageNo;
    private String callNumber;
    private int roipGatewayId;
    /**
     * Read by the three subscription checks: 5 and 4 are the two special codes, and any other
     * value counts as an ordinary user.
     */
    private int subsType;

    public String getCallNumber() {
        return callNumber;
    }

    public String getCauthKey() {
        return cauthKey;
    }

    /**
     * Builds a new ContactObject on every call from Iuid, empName and empMdn only. Department,
     * position, image and the other fields are not passed on, and changes to the returned object
     * do not flow back into this record.
     */
    public ContactObject getContactObject() {
        return new ContactObject(Iuid, empName, empMdn);
    }

    public String getCpCode() {
        return cpCode;
    }

    public String getDepartName() {
        return departName;
    }

    public int getDpCode() { return dpCode; }

    public String getEmpEmail() {
        return empEmail;
    }

    public String getEmpId() {
        return empId;
    }

    public String getEmpMdn() {
        return empMdn;
    }

    public String getEmpName() {
        return empName;
    }

    public int getEmpType() {
        return empType;
    }

    public int getFavorites() {
        return favorites;
    }

    public String getImage() {
        return image;
    }

    public int getImageType() {
        return imageType;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public long getIuid() {
        return Iuid;
    }

    public int getPositionCode() {
        return positionCode;
    }

    public String getPositionName() {
        return positionName;
    }

    public int getProfileImageNo() {
        return profileImageNo;
    }

    public int getRoipGatewayId() {
        return roipGatewayId;
    }

    public int getSubsType() {
        return subsType;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * True only for ids above zero; the default 0 and any negative value give false.
     */
    public boolean isRoipGateway() {
        return roipGatewayId > 0;
    }

    public boolean isSubsTypeAdmin() {
        return subsType == 5;
    }

    public boolean isSubsTypeCommander() {
        return subsType == 4;
    }

    /**
     * Any value other than 4 or 5 counts as a user, including the default 0 and codes this class
     * does not know.
     */
    public boolean isSubsTypeUser() {
        return !isSubsTypeAdmin() && !isSubsTypeCommander();
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public void setCauthKey(String cauthKey) {
        this.cauthKey = cauthKey;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public void setDpCode(int dpCode) {
        this.dpCode = dpCode;
    }

    public void setEmpEmail(String empEmail) {
        this.empEmail = empEmail;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setEmpMdn(String empMdn) {
        this.empMdn = empMdn;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmpType(int empType) {
        this.empType = empType;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public void setIuid(long iuid) {
        Iuid = iuid;
    }

    public void setPositionCode(int positionCode) {
        this.positionCode = positionCode;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setProfileImageNo(int profileImageNo) {
        this.profileImageNo = profileImageNo;
    }

    public void setRoipGatewayId(int roipGatewayId) {
        this.roipGatewayId = roipGatewayId;
    }

    public void setSubsType(int subsType) {
        this.subsType = subsType;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, with strings quoted and numbers bare.
        return "DepartmentMemberObject{" +
                "dpCode=" + dpCode +
                ", cpCode='" + cpCode + '\'' +
                ", empId='" + empId + '\'' +
                ", empMdn='" + empMdn + '\'' +
                ", empEmail='" + empEmail + '\'' +
                ", empName='" + empName + '\'' +
                ", Iuid=" + Iuid +
                ", cauthKey='" + cauthKey + '\'' +
                ", empType=" + empType +
                ", positionCode=" + positionCode +
                ", positionName='" + positionName + '\'' +
                ", image='" + image + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", imageType=" + imageType +
                ", isLogin=" + isLogin +
                ", departName='" + departName + '\'' +
                ", favorites=" + favorites +
                ", profileImageNo=" + profileImageNo +
                ", callNumber='" + callNumber + '\'' +
                ", roipGatewayId=" + roipGatewayId +
                ", subsType=" + subsType +
                '}';
    }
}
