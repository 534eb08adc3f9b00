/*
 * Holds one user entry as Gson reads it, with department codes and name, name, number and its
 * hash, position title, extension numbers, module ids and codes. Numeric getters turn a missing
 * value into 0, or 0L for the Long ids, so their results are never null. String getters return raw
 * values that may be null. isManual derives a flag from reg_flag, and toString prints the raw
 * fields, showing null where a getter would report 0.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;

public class JSScsUCUser {

    @SerializedName("p_dp_code")
	public Integer pDpCode;				// 부모 DP code
	
	@SerializedName("dp_code")
	public Integer dpCode;					// DP Code

	@SerializedName("dp_name")
	public String dpName;					// 부서명

	@SerializedName("name")
	public String name;					// UC name
	
	/**
	 * The JSON key is mdn, but the field and its accessors are named e164.
	 */
	@SerializedName("mdn")
	public String e164;

	@SerializedName("pos_name")
	public String positionName;			// 직함

	@SerializedName("iuid")
	public Long iuid;

	@SerializedName("bss_id")
	public String bssId;

	@SerializedName("ext_number1")
	public String extNumber1;				// 내선번호1

	@SerializedName("ext_number2")
	public String extNumber2;				// 내선번호2

	@SerializedName("module_id")
	public Long moduleId;

	@SerializedName("extra_module_id")
	public Long extraModuleId;

	@SerializedName("cp_code")
	public String cpCode;					// 사업자 코드

	@SerializedName("e164_hash")
	public String e164Hash;

	@SerializedName("status")
	public Integer status;

	@SerializedName("reg_flag")
	public Integer regFlag;				// 1 : 관리자 등록

	public String getBssId() {
		return bssId;
	}

	public String getCpCode() {
		return cpCode;
	}

	public Integer getDpCode() {
		// Null becomes 0, so through this getter a code of 0 in the reply and a missing code look
		// the same; read the field directly if they must be told apart.
		return dpCode != null ? dpCode.intValue(): 0;
	}

	public String getDpName() {
		return dpName;
	}

	public String getE164() {
		return e164;
	}

	public String getE164Hash() {
		return e164Hash;
	}

	public String getExtNumber1() {
		return extNumber1;
	}

	public String getExtNumber2() {
		return extNumber2;
	}

	public Long getExtraModuleId() {
		return extraModuleId != null ? extraModuleId.longValue(): 0L;
	}

	public Long getIuid() {
		// A missing iuid reads as 0L, the same as getModuleId and getExtraModuleId, so check the
		// field itself to tell absence from a real 0.
		return iuid != null ? iuid.longValue(): 0L;
	}

	public Long getModuleId() {
		return moduleId != null ? moduleId.longValue(): 0L;
	}

	public String getName() {
		return name;
	}

	public Integer getPDpCode() {
		return pDpCode != null ? pDpCode.intValue(): 0;
	}

	public String getPositionName() {
		return positionName;
	}


	public Integer getRegFlag() {
		return regFlag != null ? regFlag.intValue(): 0;
	}

	public Integer getStatus() {
		return status != null ? status.intValue(): 0;
	}

	/**
	 * True only when reg_flag is present and equal to 1; null, 0, 2 or any other value gives
	 * false. It agrees with getRegFlag() == 1 for every input.
	 */
	public boolean isManual() {
		return regFlag != null && regFlag.intValue() == 1;
	}

	public void setBssId(String bssId) {
		this.bssId = bssId;
	}

	public void setCpCode(String cpCode) {
		this.cpCode = cpCode;
	}

	public void setDpCode(Integer dpCode) {
		this.dpCode = dpCode;
	}

	public void setDpName(String dpName) {
		this.dpName = dpName;
	}

	public void setE164(String e164) {
		this.e164 = e164;
	}

	public void setE164Hash(String e164Hash) {
		this.e164Hash = e164Hash;
	}

	public void setExtNumber1(String extNumber1) {
		this.extNumber1 = extNumber1;
	}

	public void setExtNumber2(String extNumber2) {
		this.extNumber2 = extNumber2;
	}

	public void setExtraModuleId(Long extraModuleId) {
		this.extraModuleId = extraModuleId;
	}

	public void setIuid(Long iuid) {
		this.iuid = iuid;
	}

	public void setModuleId(Long moduleId) {
		this.moduleId = moduleId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPDpCode(Integer pDpCode) {
		this.pDpCode = pDpCode;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}


	public void setRegFlag(Integer regFlag) {
		this.regFlag = regFlag;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}


	@Override
	public String toString() {
		return "JSScsUCUser{" +
				"pDpCode=" + pDpCode +
				", dpCode=" + dpCode +
				", dpName='" + dpName + '\'' +
				", name='" + name + '\'' +
				", e164='" + e164 + '\'' +
				", positionName='" + positionName + '\'' +
				", iuid=" + iuid +
				", bssId='" + bssId + '\'' +
				", extNumber1='" + extNumber1 + '\'' +
				", extNumber2='" + extNumber2 + '\'' +
				", moduleId=" + moduleId +
				", extraModuleId=" + extraModuleId +
				", cpCode='" + cpCode + '\'' +
				", e164Hash='" + e164Hash + '\'' +
				", status=" + status +
				", regFlag=" + regFlag +
				'}';
	}
}
