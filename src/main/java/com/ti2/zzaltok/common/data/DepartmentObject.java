/*
 * Record for one department: its code, company code, parent code, name, phone, leader id, and
 * order, level and status numbers. It is filled either through setters or by copying from a server
 * user record. DepartAndMemberTreeNode reads dpCode, parentCode and dpName to place department
 * nodes in its tree.
 */
package com.ti2.zzaltok.common.data;

import com.ti2.zzaltok.proto.http.scs.json.JSScsUCUser;

public class DepartmentObject
{
    private int dpCode;
    private String cpCode;
    private int parentCode;
    private String dpName;
    private String dpTel;
    private String leaderId;
    private int dpOrder;
    private int dpLevel;
    private int dpStatus;

    /**
     * Leaves numbers at 0 and strings null; callers fill the fields with the setters afterwards.
     */
    public DepartmentObject() { }

    public String getCpCode()
    {
        return cpCode;
    }

    public int getDpCode()
    {
        return dpCode;
    }

    public int getDpLevel()
    {
        return dpLevel;
    }

    public String getDpName()
    {
        return dpName;
    }

    public int getDpOrder()
    {
        return dpOrder;
    }

    public int getDpStatus()
    {
        return dpStatus;
    }

    public String getDpTel()
    {
        return dpTel;
    }

    public String getLeaderId()
    {
        return leaderId;
    }

    public int getParentCode()
    {
        return parentCode;
    }

    public void setCpCode(String cpCode)
    {
        this.cpCode = cpCode;
    }

    public void setDpCode(int dpCode)
    {
        this.dpCode = dpCode;
    }

    public void setDpLevel(int dpLevel)
    {
        this.dpLevel = dpLevel;
    }

    public void setDpName(String dpName)
    {
        this.dpName = dpName;
    }

    public void setDpOrder(int dpOrder)
    {
        this.dpOrder = dpOrder;
    }

    public void setDpStatus(int dpStatus)
    {
        this.dpStatus = dpStatus;
    }

    public void setDpTel(String dpTel)
    {
        this.dpTel = dpTel;
    }

    public void setLeaderId(String leaderId)
    {
        this.leaderId = leaderId;
    }

    public void setParentCode(int parentCode)
    {
        this.parentCode = parentCode;
    }

    @Override
    public String toString() {
        return "DepartmentObject{" +
               "dpCode=" + dpCode +
               ", cpCode='" + cpCode + '\'' +
               ", parentCode=" + parentCode +
               ", dpName='" + dpName + '\'' +
               ", dpTel='" + dpTel + '\'' +
               ", leaderId='" + leaderId + '\'' +
               ", dpOrder=" + dpOrder +
               ", dpLevel=" + dpLevel +
               ", dpStatus=" + dpStatus +
               '}';
    }

    /**
     * Derives the department from a user record: the user's pDpCode becomes parentCode, while
     * dpCode, cpCode and dpName are copied as is. dpTel, leaderId, dpOrder, dpLevel and dpStatus
     * stay at their defaults. scsUser must not be null.
     */
    public DepartmentObject(JSScsUCUser scsUser) {
        this.parentCode = scsUser.getPDpCode();
        this.dpCode = scsUser.getDpCode();
        this.cpCode = scsUser.getCpCode();
        this.dpName = scsUser.getDpName();
    }
}
