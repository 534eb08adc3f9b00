/*
 * Holds one JSON object of model, product code, link, image link and description strings. Gson
 * reads and writes it through the @SerializedName keys on the public fields. Every field is a
 * String that stays null when its key is absent, and the getters and setters only read and assign
 * the fields.
 */
package com.ti2.zzaltok.proto.http.mcs.json;

import com.google.gson.annotations.SerializedName;

public class JSMCSBtInfo {
    public JSMCSBtInfo() {
    }

    //<editor-fold desc=">>>>>>>>> Setter Getter <<<<<<<<<">
    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getModel() {
        return model;
    }

    public String getProdCd() {
        return prodCd;
    }

    public String getUrl() {
        return url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setProdCd(String prodCd) {
        this.prodCd = prodCd;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    //</editor-fold>

    @Override
    public String toString() {
        return "JSMCSBtInfo [model=" + model + ", prodCd=" + prodCd + ", url=" + url + ", imgUrl=" + imgUrl
                + ", description=" + description + "]";
    }

    //<editor-fold desc=">>>>>>>>> member <<<<<<<<<">
    @SerializedName("model")
    public String model;

    /**
     * The Java name prodCd can change freely, but the key prod-cd must stay as written or the JSON
     * will no longer map onto this field.
     */
    @SerializedName("prod-cd")
    public String prodCd;

    @SerializedName("url")
    public String url;

    @SerializedName("img-url")
    public String imgUrl;

    @SerializedName("description")
    public String description;

    //</editor-fold>
}
