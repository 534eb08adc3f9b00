/*
 * Holds a company and employee record that Gson fills from JSON. Each field is bound to a
 * hyphenated or underscored key by @SerializedName, and the class offers plain getters, setters
 * and a toString for logging. The fields are also public, so other code can read or write them
 * directly without the accessors. Every field is a boxed Integer or a String, so a key missing
 * from the JSON leaves that field null. Callers that unbox an Integer from here must check for
 * null first.
 */
package com.ti2.zzaltok.proto;

import com.google.gson.annotations.SerializedName;

public class JSBssEmpInfo {

  /**
   * The earlier keys use hyphens while several later ones use underscores (prefix_number, status,
   * cp_idx, noti_auth, ptt_auth), so a key must be copied exactly when a field is added or
   * renamed, or Gson will silently leave it null.
   */
  @SerializedName("cp-code")
  public String cpCode;  // 업체코드
  @SerializedName("cp-name")
  public String cpName;  // 업체명
  @SerializedName("cp-eng-name")
  public String cpEngName;  // 영문명
  @SerializedName("name-type")
  public Integer cpNameType;  // 업체 명표시 방식 (1:시스템표시, 2:개인표시)
  @SerializedName("bss-id")
  public String bssId;  // BssId
  @SerializedName("auth-key")
  public String authKey;  // 인증키
  @SerializedName("cp-tel")
  public String cpTel;  // 업체 전화번호
  @SerializedName("dp-tag")
  public String dpTag;  // dptag
  @SerializedName("agent-code")
  public String agentCode;  // 영업대리점 코드
  @SerializedName("is-default-invite")
  public Integer defaultInvite;  // 간편초대 on/off
  /**
   * firstLogin is typed String while the flag-like fields around it are Integer, so its getter
   * returns the raw text and any check on it must compare strings rather than numbers.
   */
  @SerializedName("first-login")
  public String firstLogin;  // 최초 1회 로그인 인지 여부
  @SerializedName("cp-org-manage-flag")
  public Integer cpOrgManageFlag;  // 타체 조직관리 기능 사용여부
  @SerializedName("active-admin")
  public Integer activeAdmin;  // 조직관리 권한 여부
  @SerializedName("lc-use-yn")
  public Integer locationUseYn;  // 위치추적 사용여부
  @SerializedName("lc-collect-cycle")
  public Integer locationCollectCycle;  // 위치추적 수집주기
  @SerializedName("lc-report-cycle")
  public Integer locationReportCycle;  // 위치추적 보고주기
  @SerializedName("prefix_number")
  public String prefixNumber;  // 번호에 붙는 접속 번호
  @SerializedName("status")
  public Integer status;  // 버전 업 일시중지
  @SerializedName("cp_idx")
  public Integer cpIndex;  // 업체인덱스
  @SerializedName("noti_auth")
  public Integer notiAuth;  // NOTIFICATION 사용권한
  @SerializedName("ptt_auth")
  public Integer pttAuth;  // 무전기 사용권한
  @SerializedName("emp-mdn")
  public String empMdn;
  
  /**
   * Gson calls this no-arg constructor and then assigns fields reflectively. It sets nothing
   * itself, so an instance built by hand starts with every field null.
   */
  public JSBssEmpInfo() {
  
  }
  
  /**
   * The getters and setters below are sorted by name rather than by field order. None of them
   * validates or converts, so a getter for an Integer field returns null when its key was absent.
   */
  public Integer getActiveAdmin() {
    return activeAdmin;
  }
  
  public String getAgentCode() {
    return agentCode;
  }
  
  public String getAuthKey() {
    return authKey;
  }
  
  public String getBssId() {
    return bssId;
  }
  
  public String getCpCode() {
    return cpCode;
  }
  
  public String getCpEngName() {
    return cpEngName;
  }
  
  public Integer getCpIndex() {
    return cpIndex;
  }
  
  public String getCpName() {
    return cpName;
  }
  
  public Integer getCpNameType() {
    return cpNameType;
  }
  
  public Integer getCpOrgManageFlag() {
    return cpOrgManageFlag;
  }
  
  public String getCpTel() {
    return cpTel;
  }
  
  public Integer getDefaultInvite() {
    return defaultInvite;
  }
  
  public String getDpTag() {
    return dpTag;
  }
  
  public String getEmpMdn() {
	    return empMdn;
	  }
  
  public String getFirstLogin() {
    return firstLogin;
  }
  
  public Integer getLocationCollectCycle() {
    return locationCollectCycle;
  }
  
  public Integer getLocationReportCycle() {
    return locationReportCycle;
  }
  
  public Integer getLocationUseYn() {
    return locationUseYn;
  }
  
  public Integer getNotiAuth() {
    return notiAuth;
  }
  
  public String getPrefixNumber() {
    return prefixNumber;
  }
  
  public Integer getPttAuth() {
    return pttAuth;
  }
  
  public Integer getStatus() {
    return status;
  }
  
  /**
   * Each setter overwrites the public field with no check, so passing null clears a value that
   * Gson had filled.
   */
  public void setActiveAdmin(Integer activeAdmin) {
    this.activeAdmin = activeAdmin;
  }
  
  public void setAgentCode(String agentCode) {
    this.agentCode = agentCode;
  }
  
  public void setAuthKey(String authKey) {
    this.authKey = authKey;
  }
  
  public void setBssId(String bssId) {
    this.bssId = bssId;
  }
  
  public void setCpCode(String cpCode) {
    this.cpCode = cpCode;
  }
  
  public void setCpEngName(String cpEngName) {
    this.cpEngName = cpEngName;
  }
  
  public void setCpIndex(Integer cpIndex) {
    this.cpIndex = cpIndex;
  }
  
  public void setCpName(String cpName) {
    this.cpName = cpName;
  }
  
  public void setCpNameType(Integer cpNameType) {
    this.cpNameType = cpNameType;
  }
  
  public void setCpOrgManageFlag(Integer cpOrgManageFlag) {
    this.cpOrgManageFlag = cpOrgManageFlag;
  }
  
  public void setCpTel(String cpTel) {
    this.cpTel = cpTel;
  }
  
  public void setDefaultInvite(Integer defaultInvite) {
    this.defaultInvite = defaultInvite;
  }
  
  public void setDpTag(String dpTag) {
    this.dpTag = dpTag;
  }
  
  public void setEmpMdn(String empMdn) {
	    this.empMdn = empMdn;
	  }
  
  public void setFirstLogin(String firstLogin) {
    this.firstLogin = firstLogin;
  }
  
  public void setLocationCollectCycle(Integer locationCollectCycle) {
    this.locationCollectCycle = locationCollectCycle;
  }
  
  public void setLocationReportCycle(Integer locationReportCycle) {
    this.locationReportCycle = locationReportCycle;
  }
  
  public void setLocationUseYn(Integer locationUseYn) {
    this.locationUseYn = locationUseYn;
  }
  
  /**
   * This setter takes a primitive int and autoboxes it, so unlike the other Integer setters it
   * cannot set notiAuth to null. getNotiAuth still returns null when Gson found no noti_auth key.
   */
  public void setNotiAuth(int notiAuth) {
    this.notiAuth = notiAuth;
  }
  
  public void setPrefixNumber(String prefixNumber) {
    this.prefixNumber = prefixNumber;
  }
  
  public void setPttAuth(Integer pttAuth) {
    this.pttAuth = pttAuth;
  }
  
  public void setStatus(Integer status) {
    this.status = status;
  }
  
  @Override
  public String toString() {
    // Lists every field, printing nulls as the text null. Integer values print bare and String
    // values are wrapped in single quotes, e.g. cpCode='A1', cpNameType=2.
    return "JSBssEmpInfo{" +
        "cpCode='" + cpCode + '\'' +
        ", cpName='" + cpName + '\'' +
        ", cpEngName='" + cpEngName + '\'' +
        ", cpNameType=" + cpNameType +
        ", bssId='" + bssId + '\'' +
        ", authKey='" + authKey + '\'' +
        ", cpTel='" + cpTel + '\'' +
        ", dpTag='" + dpTag + '\'' +
        ", agentCode='" + agentCode + '\'' +
        ", defaultInvite=" + defaultInvite +
        ", firstLogin='" + firstLogin + '\'' +
        ", cpOrgManageFlag=" + cpOrgManageFlag +
        ", activeAdmin=" + activeAdmin +
        ", locationUseYn=" + locationUseYn +
        ", locationCollectCycle=" + locationCollectCycle +
        ", locationReportCycle=" + locationReportCycle +
        ", prefixNumber='" + prefixNumber + '\'' +
        ", status=" + status +
        ", cpIndex=" + cpIndex +
        ", notiAuth=" + notiAuth +
        ", pttAuth=" + pttAuth +
        ", empMdn='" + empMdn + '\'' +
        '}';
  }
}
