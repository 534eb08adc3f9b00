/*
 * Pairs a group record with its member list, as Gson reads them from the group and member keys. It
 * also converts member lists between the JSScsGroupMemberValue type and GroupMemberObject. Each
 * conversion builds a new list and copies only iuid, name and the phone number mapped to e164, so
 * nothing else is carried across. Neither converter reads or writes this object's own fields.
 */
package com.ti2.zzaltok.proto;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.common.data.GroupMemberObject;
import com.ti2.zzaltok.proto.http.scs.json.JSScsGroupMemberValue;
import com.ti2.zzaltok.proto.http.scs.json.JSScsGroupValue;

import java.util.ArrayList;
import java.util.List;

public class JSGroupValue {

  @SerializedName("group")
  public JSScsGroupValue groupValue;
  @SerializedName("member")
  public List<JSScsGroupMemberValue> memberList;
  
  public JSGroupValue() {
  
  }
  
  public JSGroupValue(JSScsGroupValue groupValue, List<JSScsGroupMemberValue> memberList) {
    this.groupValue = groupValue;
    this.memberList = memberList;
  }
  
  /**
   * Logs the whole input first, so a null list throws NullPointerException, while an empty list
   * yields a new empty list. The local memberList shadows the field, so the field is left
   * unchanged. Each getPhoneNumber value feeds setE164.
   */
  public List<GroupMemberObject> changeTypeToGroupMember(List<JSScsGroupMemberValue> scsMemberList) {
    Log.d("JSGroupValue", "changeTypeToGroupMember - " + scsMemberList.toString());
    List<GroupMemberObject> memberList = new ArrayList<>();
    if (scsMemberList.size() != 0) {
      for (JSScsGroupMemberValue myMember : scsMemberList) {
        Log.d("GroupObject", "myMember - " + myMember);
        GroupMemberObject member = new GroupMemberObject();
        member.setIuid(myMember.getIuid());
        member.setE164(myMember.getPhoneNumber());
        member.setName(myMember.getName());
        memberList.add(member);
      }
    }
    return memberList;
  }

  /**
   * Reverses changeTypeToGroupMember with the same copying, here feeding getE164 into
   * setPhoneNumber. Null input throws, empty input returns an empty list, and the parameter
   * shadows the memberList field.
   */
  public List<JSScsGroupMemberValue> changeTypeToScsType(List<GroupMemberObject> memberList) {
    Log.d("JSGroupValue", "changeTypeToScsType - " + memberList.toString());
    List<JSScsGroupMemberValue> scsMemberList = new ArrayList<>();
    if (memberList.size() != 0) {
      for (GroupMemberObject myMember : memberList) {
        Log.d("GroupObject", "myMember - " + myMember);
        JSScsGroupMemberValue member = new JSScsGroupMemberValue();
        member.setIuid(myMember.getIuid());
        member.setPhoneNumber(myMember.getE164());
        member.setName(myMember.getName());
        scsMemberList.add(member);
      }
    }
    return scsMemberList;
  }

  public JSScsGroupValue getGroupValue() {
    return groupValue;
  }
  
  public List<JSScsGroupMemberValue> getMemberList() {
    return memberList;
  }
  
  public void setGroupValue(JSScsGroupValue groupValue) {
    this.groupValue = groupValue;
  }
  
  public void setMemberList(List<JSScsGroupMemberValue> memberList) {
    this.memberList = memberList;
  }
  
  @Override
  public String toString() {
    return "JSGroupValue{" +
        "groupValue=" + groupValue +
        ", memberList=" + memberList +
        '}';
  }
}
