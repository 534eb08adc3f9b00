/*
 * Carries the nine string entries of a url-info JSON object, each mapped from a hyphenated key by
 * @SerializedName so that Gson fills the public fields directly. The getters and setters add no
 * checks. JSMcsInfoRes holds one instance in its url-info field, so this object arrives nested
 * inside that reply rather than on its own. A key missing from the JSON leaves its field null.
 */
package com.ti2.zzaltok.proto.http.mcs.json;

import com.google.gson.annotations.SerializedName;

public class JSMCSUrlInfo {

    /**
     * The no-argument constructor leaves every field null, and Gson can use it to build the
     * instance before assigning keys.
     */
    public JSMCSUrlInfo() {
    }

    //<editor-fold desc=">>>>>>>>> Setter Getter <<<<<<<<<">
    public String getAdInfo() {
        return adInfo;
    }

    public String getAgreementInfo() {
        return agreementInfo;
    }

    public String getLocationInfo() {
        return locationInfo;
    }

    public String getOssInfo() {
        return ossInfo;
    }

    public String getPrivacyInfo() {
        return privacyInfo;
    }

    public String getPrivacyMdInfo() {
        return privacyMdInfo;
    }

    public String getPrivacyOpInfo() {
        return privacyOpInfo;
    }

    public String getRecoInfo() {
        return recoInfo;
    }

    public String getThirdInfo() {
        return thirdInfo;
    }

    public void setAdInfo(String adInfo) {
        this.adInfo = adInfo;
    }

    public void setAgreementInfo(String agreementInfo) {
        this.agreementInfo = agreementInfo;
    }

    public void setLocationInfo(String locationInfo) {
        this.locationInfo = locationInfo;
    }

    public void setOssInfo(String ossInfo) {
        this.ossInfo = ossInfo;
    }

    public void setPrivacyInfo(String privacyInfo) {
        this.privacyInfo = privacyInfo;
    }

    public void setPrivacyMdInfo(String privacyMdInfo) {
        this.privacyMdInfo = privacyMdInfo;
    }

    public void setPrivacyOpInfo(String privacyOpInfo) {
        this.privacyOpInfo = privacyOpInfo;
    }

    public void setRecoInfo(String recoInfo) {
        this.recoInfo = recoInfo;
    }

    public void setThirdInfo(String thirdInfo) {
        this.thirdInfo = thirdInfo;
    }
    //</editor-fold>

    @Override
    public String toString() {
        // toString lists the fields in declaration order, which differs from the alphabetical
        // order of the accessors, and prints null for any entry that is unset.
        return "JSMCSUrlInfo [agreementInfo=" + agreementInfo + ", privacyInfo=" + privacyInfo + ", thirdInfo="
                + thirdInfo + ", adInfo=" + adInfo + ", ossInfo=" + ossInfo + ", privacyOpInfo=" + privacyOpInfo
                + ", privacyMdInfo=" + privacyMdInfo + ", recoInfo=" + recoInfo + ", locationInfo=" + locationInfo
                + "]";
    }

    //<editor-fold desc=">>>>>>>>> member <<<<<<<<<">
    @SerializedName("agreement-info")
    public String agreementInfo;

    @SerializedName("privacy-info")
    public String privacyInfo;

    @SerializedName("third-info")
    public String thirdInfo;

    @SerializedName("ad-info")
    public String adInfo;

    @SerializedName("oss-info")
    public String ossInfo;

    /**
     * privacy-op-info and privacy-md-info are separate keys, so each of the two fields changes
     * only when its own key is present.
     */
    @SerializedName("privacy-op-info")
    public String privacyOpInfo;

    @SerializedName("privacy-md-info")
    public String privacyMdInfo;

    @SerializedName("reco-info")
    public String recoInfo;

    @SerializedName("location-info")
    public String locationInfo;
    //</editor-fold>
}
