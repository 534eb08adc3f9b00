/*
 * Plain holder for one country entry: two codes, an alpha code, two display names, locale text, a
 * list position and two flags. Values come in through one of four constructors or the setters and
 * are read back through getters. Nothing is validated or derived.
 */
package com.ti2.zzaltok.common.data;

public class CountryObject {

    public String getAlphaCode() {
        return alphaCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryRealName() {return countryRealName;}

    public String getLocaleInfo() {
        return localeInfo;
    }

    public int getPosition() {
        return position;
    }

    public boolean isDivide() {
        return divide;
    }

    public boolean isSelectCheck() {
        return selectCheck;
    }

    public void setAlphaCode(String alphaCode) {
        this.alphaCode = alphaCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountryRealName(String countryRealName) { this.countryRealName = countryRealName; }

    public void setDivide(boolean divide) {
        this.divide = divide;
    }

    public void setLocaleInfo(String localeInfo) {
        this.localeInfo = localeInfo;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelectCheck(boolean selectCheck) {
        this.selectCheck = selectCheck;
    }

    /**
     * These fields are public as well as having accessors, so other code can write them directly
     * without going through the setters.
     */
    public String countryCode;
    public String countryName;
    public String alphaCode;
    public String countryRealName;
    public String localeInfo;
    /**
     * divide and selectCheck start false; only the constructors that take them, or the setters,
     * change them.
     */
    public boolean divide = false;
    public boolean selectCheck = false;
    public int position;


    /**
     * Leaves every string null and position at 0 until the setters or fields are filled.
     */
    public CountryObject() {
    }

    public CountryObject(String countryCode, String countryName, String alphaCode, String countryRealName, String localeInfo, int position) {
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.alphaCode = alphaCode;
        this.countryRealName = countryRealName;
        this.localeInfo = localeInfo;
        this.position = position;
    }

    /**
     * Builds an entry that carries only the divide flag, with every code and name left null, so
     * readers must check isDivide before using the text fields.
     */
    public CountryObject(boolean divide) {
        this.divide = divide;
    }

    /**
     * Same as the six-argument form except that localeInfo is left null.
     */
    public CountryObject(String countryCode, String countryName, String alphaCode, String countryRealName, int position) {
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.alphaCode = alphaCode;
        this.countryRealName = countryRealName;
        this.position = position;
    }

    /**
     * Takes selectCheck in place of localeInfo, so localeInfo stays null for entries built this
     * way.
     */
    public CountryObject(String countryCode, String countryName, String alphaCode, String countryRealName, boolean selectCheck, int position) {
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.alphaCode = alphaCode;
        this.countryRealName = countryRealName;
        this.selectCheck = selectCheck;
        this.position = position;
    }

    @Override
    public String toString() {
        // A null string prints as the word null inside the quotes, so unset and literal values
        // look alike in logs.
        return "CountryObject{" +
               "countryCode='" + countryCode + '\'' +
               ", countryName='" + countryName + '\'' +
               ", alphaCode='" + alphaCode + '\'' +
               ", countryRealName='" + countryRealName + '\'' +
               ", localeInfo='" + localeInfo + '\'' +
               ", selectCheck=" + selectCheck +
               ", divide=" + divide +
               ", position=" + position +
               '}';
    }
}
