/*
 * A contact record that extends JSUser with profile, organisation, selection, search and birthday
 * state for one user. Constructors hand off to one of the set methods or setContactZzaltok, each
 * filling a different subset of fields from its own server payload. getUserName picks which name
 * to show, setBirthDay turns the stored birth date into birthday flags, and checkDiffAndCopy
 * merges a fresher copy into this instance. The per-row fields (checked, section, viewType, search
 * match range) are plain state that callers set and read, and setChecked is the one setter that
 * also notifies a listener.
 */
package com.ti2.zzaltok.common.data;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsMemberDetail;
import com.ti2.zzaltok.proto.http.scs.json.JSScsContactValue;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsUCUser;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Cloneable is declared so that clone() can be called through the superclass chain; fields
 * inherited from JSUser such as iuid, name, e164 and bssId are written directly by the set methods
 * here.
 */
public class ContactObject extends JSUser implements Cloneable
{
    public static final String TAG = ContactObject.class.getSimpleName();

    /**
     * Callback fired by setChecked with this contact and the new value, so a list can track its
     * selection.
     */
    public interface CheckChangedListener
    {
        void onCheckChanged(ContactObject contact, boolean checked);
    }

    /**
     * Always returns true; nothing in this class reads a field to decide it.
     */
    public boolean isMajorUser()
    {
        return true;
    }

    /**
     * Always returns true and does not look at the int field isLogin, which is read through
     * getIsLogin instead.
     */
    public boolean isLogin()
    {
        return true;
    }

    /**
     * Defaults to 0 and is changed only through setCid.
     */
    public int cid = 0;

    public int subsType = -1;
    public String profileTag = null;
    public int presence = 0;
    public String statusMessage = null;
    public int picType = 0;
    public int favorites = 0;
    public int recommend = 0;
    public String thumbUrl = null;
    public String imageUrl = null;
    public int defaultImageNum = 0;
    public boolean checked = false;

    public boolean fixed = false;

    public int friendType = -1;
    public boolean isLast = false;
    public int version = -1;
    public String contactName = null;
    public String modifiedName = null;

    public int joinDate;

    public int dpCode;
    public String cpCode;
    public String empEmail;
    public int empType;
    public String cauthKey;

    public int positionCode;
    public String positionName;
    public int isLogin;

    public String departName;
    public String callNumber;
    public String e164Hash;
    public int regFlag;
    public String phoneNumber;

    /**
     * Defaults to an empty key and a match range of -1 to -1 until a search result stores the
     * matched start and end offsets here.
     */
    public String searchKey = "";
    public int searchMatchedStart = -1;
    public int searchMatchedEnd = -1;

    public int status = 0;

    public boolean myDepart = false;
    public boolean unknown = false;
    public boolean groupCheckedMember = false;
    /**
     * Only setChecked calls this listener; assigning checked directly or calling clearCheck skips
     * it.
     */
    public CheckChangedListener checkChangedListener;

    public boolean section = false;
    public int targetProfile = 0; //대상 프로파일 ID
    public int changeCount = 0; //프로파일 변경 여부
    public int wallType = 0; //대문 유형
    public String wallpaperUrl = null; //대문 이미지 주소
    public int defaultWallNum = 0; //기본 대문 번호

    /**
     * Birth date text in year-month-day form separated by "-", with month and day read by
     * setBirthDay; it starts empty so that setBirthDay skips it.
     */
    private String contactBirth = "";
    /**
     * Set to true by setBirthDay when the birthday falls within the window it checks.
     */
    private boolean isBirthDay = false;
    private boolean isBirthDayToday = false;
    /**
     * Not derived from contactBirth here; it changes only through its own setter.
     */
    private String contactBirthMonthDay = "";
    private String contactBirthCompare = "";

    public List<ProfileObject> myMultiProfile = null;

    /**
     * Defaults to 1 and is changed only through setViewType.
     */
    private int viewType = 1;
    /**
     * Built lazily by getMentionString and then kept, so a later name change does not update it.
     */
    private String mentionString = null;

    /**
     * Stamped with the wall-clock time in milliseconds when filled from a JSRmsMemberDetail.
     */
    private long lastUpdateTime = 0L;
    /**
     * When true, getUserName(Context) shows a fixed string in place of any name.
     */
    private boolean withdrawFlag = false;

    public ContactObject()
    {
    }

    public ContactObject(long iuid, String userName, String userId)
    {
        super(iuid, userName, userId);
    }

    public ContactObject(long iuid, String userName, String userId, String e164Hash)
    {
        super(iuid, userName, userId, e164Hash);
    }


    /**
     * Fills the contact from a JSScsUCUser; the defaultCpCode, when not null, replaces the user's
     * own cpCode.
     */
    public ContactObject(boolean isMyDepart, JSScsUCUser user, String defaultCpCode)
    {
        set(isMyDepart, user, defaultCpCode);
    }

    /**
     * Builds a bare row that carries only the section marker, with every other field left at its
     * default.
     */
    public ContactObject(boolean section)
    {
        this.section = section;
    }

    /**
     * Fills the contact from a JSScsContactValue, which also sets the birthday flags.
     */
    public ContactObject(JSScsContactValue value)
    {
        setContactZzaltok(value);
    }

    /**
     * Fills the contact from a JSScsProfileRes; the birthday flags are not set on this path.
     */
    public ContactObject(JSScsProfileRes value)
    {
        set(value);
    }

    /**
     * True only when regFlag is exactly 1; any other value, including the default 0, counts as not
     * manual.
     */
    public boolean isManual()
    {
        return regFlag == 1;
    }

    /**
     * Copies identity, status and regFlag from the user in every case, but department code,
     * department name, name and position name only when isMyDepart is true. When isMyDepart is
     * false those four fields keep whatever they held before.
     */
    public void set(boolean isMyDepart, JSScsUCUser user, String defaultCpCode)
    {
        Log.d("Contact", "set() - myDepart: " + isMyDepart + ", cpCode: " + defaultCpCode);
        this.myDepart = isMyDepart;
        if (isMyDepart)
        {
            this.dpCode = user.getDpCode();
            this.departName = user.getDpName();
            this.name = user.getName();
            this.positionName = user.getPositionName();
        }
        this.iuid = user.getIuid();
        this.e164 = user.getE164();
        this.e164Hash = user.getE164Hash();
        this.bssId = user.getBssId();
        this.cpCode = user.getCpCode();
        this.status = user.getStatus();
        this.regFlag = user.getRegFlag();
        // Applied after the user's cpCode is copied, so a non-null default always wins; with null
        // the user's value stays.
        if (defaultCpCode != null)
        {
            this.cpCode = defaultCpCode;
        }

        Log.d(TAG, "set() - " + toString());
    }

    /**
     * Maps the profile response onto this contact, including the wall fields that the other set
     * paths leave alone; it does not touch contactBirth or changeCount.
     */
    public void set(JSScsProfileRes value)
    {
        Log.d(TAG, "set - " + value.toString());

        this.iuid = value.getIuid();



        this.name = value.getNickName();
        this.phoneNumber = value.getPhoneNo();
        // A null E.164 number becomes an empty string, which makes the hash below fall back to the
        // iuid.
        this.e164 = value.getE164() != null ? value.getE164() : "";
        // The "" + binds only to iuid, so the hashed text is either the E.164 number or the
        // decimal iuid; for example, an empty e164 with iuid 1234 hashes the string "1234".
        this.e164Hash = PTTUtil.md5Hex(!TextUtils.isEmpty(this.e164) ? this.e164 : "" + this.iuid);
        this.statusMessage = value.getStatusMessage();
        this.picType = value.getPicType();
        this.imageUrl = value.getImageUrl();
        this.thumbUrl = value.getThumbUrl();
        this.defaultImageNum = value.getDefaultImg();
        this.friendType = value.getFriendType();
        this.joinDate = value.getJoinDate();
        this.status = value.getStatus();
        this.targetProfile = value.getTargetProfile();
        this.wallType = value.getWallType();
        this.wallpaperUrl = value.getWallpaper();
        this.defaultWallNum = value.getDefaultWallNum();

        Log.d(TAG, "set/result - " + toString());

    }

    /**
     * Reads most fields from the nested profile but takes friendType, joinDate, status,
     * targetProfile and changeCount from the outer value; getProfile() must not return null.
     */
    public void setContactZzaltok(JSScsContactValue value)
    {
        Log.d(TAG, "setContactZzaltok - " + value.toString());

        this.iuid = value.getProfile().getIuid();
        this.name = value.getProfile().getNickName();
        this.phoneNumber = value.getProfile().getPhoneNo();
        // Same fallback as in set(JSScsProfileRes): an empty number makes the hash below use the
        // iuid text.
        this.e164 = value.getProfile().getE164() != null ? value.getProfile().getE164() : "";
        this.e164Hash = PTTUtil.md5Hex(!TextUtils.isEmpty(this.e164) ? this.e164 : "" + this.iuid);
        this.statusMessage = value.getProfile().getStatusMessage();
        this.picType = value.getProfile().getPicType();
        this.imageUrl = value.getProfile().getImageUrl();
        this.thumbUrl = value.getProfile().getThumbUrl();
        this.defaultImageNum = value.getProfile().getDefaultImg();
        this.friendType = value.getFriendType();
        this.joinDate = value.getJoinDate();
        this.status = value.getStatus();
        // A null birthday is stored as an empty string so that setBirthDay skips the date check.
        this.contactBirth = value.getProfile().getBirthday() != null ? value.getProfile().getBirthday() : "";
        this.targetProfile = value.getTargetProfile();
        this.changeCount = value.getChangeCount();

        // Runs after contactBirth is assigned, because setBirthDay reads that field.
        setBirthDay();

        Log.d(TAG, "setContactZzaltok/result - " + toString());
    }

    /**
     * Fills the contact from a member detail and marks it as freshly loaded; picType is reset to 0
     * and withdrawFlag is cleared on every call.
     */
    public void set(JSRmsMemberDetail value, boolean isUnknown)
    {
        this.iuid = value.getIuid();
        this.name = value.getName();
        // e164 is forced empty here, so the hash below is always the MD5 of the iuid's decimal
        // text.
        this.e164 = "";
        this.e164Hash = PTTUtil.md5Hex(!TextUtils.isEmpty(this.e164) ? this.e164 : "" + this.iuid);
        this.statusMessage = value.getStatusMessage();
        this.picType = 0;
        this.imageUrl = value.getImageUrl();
        this.thumbUrl = value.getThumbUrl();
        this.defaultImageNum = value.getDefaultImgNum();

        // Records when this member detail was applied so callers can judge how fresh the data is.
        this.lastUpdateTime = System.currentTimeMillis();

        withdrawFlag = false;
        unknown = isUnknown;

        Log.d(TAG, "setUnknown() - " + this.toString());

    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }


    public void setCheckChangedListener(CheckChangedListener listener)
    {
        this.checkChangedListener = listener;
    }

    public int getCid()
    {
        return cid;
    }

    /**
     * An iuid of 0 yields index 0 without calling Utils; any other iuid is handed to
     * Utils.cpIndexFromIuid.
     */
    public int getCpIndex()
    {
        return iuid == 0 ? 0 : Utils.cpIndexFromIuid(iuid);
    }

    public void setCid(int cid)
    {
        this.cid = cid;
    }

    public int getSubsType()
    {
        return subsType;
    }

    public void setSubsType(int subsType)
    {
        this.subsType = subsType;
    }

    public String getProfileTag()
    {
        return profileTag;
    }

    public void setProfileTag(String profileTag)
    {
        this.profileTag = profileTag;
    }

    public int getPresence()
    {
        return presence;
    }

    public void setPresence(int presence)
    {
        this.presence = presence;
    }

    public String getStatusMessage()
    {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage)
    {
        this.statusMessage = statusMessage;
    }

    public int getPicType()
    {
        return picType;
    }

    public void setPicType(int picType)
    {
        this.picType = picType;
    }

    public int getFavorites()
    {
        return favorites;
    }

    public void setFavorites(int favorites)
    {
        this.favorites = favorites;
    }

    public int getRecommend()
    {
        return recommend;
    }

    public void setRecommend(int recommend)
    {
        this.recommend = recommend;
    }

    public String getThumbUrl()
    {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl)
    {
        this.thumbUrl = thumbUrl;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public int getDefaultImageNum()
    {
        return defaultImageNum;
    }

    public void setDefaultImageNum(int defaultImageNum)
    {
        this.defaultImageNum = defaultImageNum;
    }

    public boolean isChecked()
    {
        return checked;
    }

    /**
     * Stores the new state and then notifies the listener, if one is set, with the same value,
     * even when the state did not change.
     */
    public void setChecked(boolean checked)
    {
        this.checked = checked;

        if (checkChangedListener != null)
            checkChangedListener.onCheckChanged(this, checked);
    }


    public boolean isFixed()
    {
        return fixed;
    }

    public void setFixed(boolean fixed)
    {
        this.fixed = fixed;
    }

    /**
     * Resets the flag without notifying checkChangedListener, unlike setChecked(false).
     */
    public void clearCheck()
    {
        this.checked = false;
    }

    public int getFriendType()
    {
        return friendType;
    }

    public void setFriendType(int friendType)
    {
        this.friendType = friendType;
    }

    public boolean isLast()
    {
        return isLast;
    }

    public void setLast(boolean last)
    {
        isLast = last;
    }

    public int getVersion()
    {
        return version;
    }

    public void setVersion(int version)
    {
        this.version = version;
    }

    public String getContactName()
    {
        return contactName;
    }

    /**
     * Null becomes an empty string and anything longer than 20 characters is cut to its first 20;
     * for example, a 26-letter name keeps only its first 20 letters.
     */
    public void setContactName(String name)
    {
        if (name != null)
        {
            if (name.length() > 20)
            {
                name = name.substring(0, 20);
            }
        }
        else
        {
            name = "";
        }
        this.contactName = name;
    }

    /**
     * A shorter dump of the identity and name fields; modifiedName is printed with an opening
     * quote but no closing one.
     */
    @Override
    public String toDebug()
    {
        return "ContactObject{" +
                "iuid=" + iuid +
                ", e164=" + e164 +
                ", e164Hash=" + e164Hash +
                ", contactName=" + contactName +
                ", name=" + name +
                ", status=" + status +
                ", friendType=" + friendType +
                ", unknwon=" + unknown +
                ", defaultImgNum=" + defaultImageNum +
                ", thumbUrl=" + thumbUrl +
                ", imageUrl=" + imageUrl +
                ", modifiedName='" + modifiedName +
                '}';
    }

    /**
     * Lists the fields of this class and then appends JSUser's own toString output.
     */
    @Override
    public String toString()
    {
        return "ContactObject{" +
                "cid=" + cid +
                ", subsType=" + subsType +
                ", profileTag='" + profileTag + '\'' +
                ", presence=" + presence +
                ", statusMessage='" + statusMessage + '\'' +
                ", picType=" + picType +
                ", favorites=" + favorites +
                ", recommend=" + recommend +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", defaultImageNum=" + defaultImageNum +
                ", checked=" + checked +
                ", fixed=" + fixed +
                ", friendType=" + friendType +
                ", isLast=" + isLast +
                ", version=" + version +
                ", contactName='" + contactName + '\'' +
                ", modifiedName='" + modifiedName + '\'' +
                ", joinDate=" + joinDate +
                ", dpCode=" + dpCode +
                ", cpCode='" + cpCode + '\'' +
                ", empEmail='" + empEmail + '\'' +
                ", empType=" + empType +
                ", cauthKey='" + cauthKey + '\'' +
                ", positionCode=" + positionCode +
                ", positionName='" + positionName + '\'' +
                ", isLogin=" + isLogin +
                ", departName='" + departName + '\'' +
                ", callNumber='" + callNumber + '\'' +
                ", e164Hash='" + e164Hash + '\'' +
                ", regFlag=" + regFlag +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", searchKey='" + searchKey + '\'' +
                ", searchMatchedStart=" + searchMatchedStart +
                ", searchMatchedEnd=" + searchMatchedEnd +
                ", status=" + status +
                ", myDepart=" + myDepart +
                ", unknown=" + unknown +
                ", groupCheckedMember=" + groupCheckedMember +
                ", checkChangedListener=" + checkChangedListener +
                ", section=" + section +
                ", targetProfile=" + targetProfile +
                ", changeCount=" + changeCount +
                ", wallType=" + wallType +
                ", wallpaperUrl='" + wallpaperUrl + '\'' +
                ", defaultWallNum=" + defaultWallNum +
                ", contactBirth='" + contactBirth + '\'' +
                ", isBirthDay=" + isBirthDay +
                ", contactBirthMonthDay='" + contactBirthMonthDay + '\'' +
                ", myMultiProfile=" + myMultiProfile +
                ", viewType=" + viewType +
                ", lastUpdateTime=" + lastUpdateTime +
                ", withdrawFlag=" + withdrawFlag +
                ", mentionString='" + mentionString + '\'' +
                '}' + super.toString();
    }

    public String getModifiedName()
    {
        return modifiedName;
    }

    public void setModifiedName(String modifiedName)
    {
        this.modifiedName = modifiedName;
    }

    /**
     * Display-name priority: a non-empty modifiedName, then a non-empty contactName, then the
     * inherited name, which may itself be null or empty.
     */
    public String getUserName()
    {
        if (!TextUtils.isEmpty(modifiedName))
        {
            return getModifiedName();
        }
        else if (!TextUtils.isEmpty(contactName))
        {
            return getContactName();
        }
        return getName();
    }

    /**
     * Same priority as getUserName(), except that a withdrawn contact always shows the
     * chatting_unknown_friend string resource.
     */
    public String getUserName(Context con)
    {
        if (withdrawFlag)
        {
            return con.getString(R.string.chatting_unknown_friend);
        }
        else if (!TextUtils.isEmpty(modifiedName))
        {
            return getModifiedName();
        }
        else if (!TextUtils.isEmpty(contactName))
        {
            return getContactName();
        }
        return getName();
    }

    /**
     * Skips modifiedName, giving contactName if it is non-empty and otherwise name.
     */
    public String getUserNameNoChange()
    {
        if (!TextUtils.isEmpty(contactName))
        {
            return getContactName();
        }
        return getName();
    }


    public String getSearchKey()
    {
        return searchKey;
    }

    public void setSearchKey(String searchKey)
    {
        this.searchKey = searchKey;
    }

    public int getSearchMatchedStart()
    {
        return searchMatchedStart;
    }

    public void setSearchMatchedStart(int searchMatchedStart)
    {
        this.searchMatchedStart = searchMatchedStart;
    }

    public int getSearchMatchedEnd()
    {
        return searchMatchedEnd;
    }

    public void setSearchMatchedEnd(int searchMatchedEnd)
    {
        this.searchMatchedEnd = searchMatchedEnd;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    /**
     * Blocked and hidden are both read from the single status field, so at most one of them holds
     * at a time.
     */
    public boolean isBlocked()
    {
        return status == ProvisionManager.TYPE_BLOCK;
    }

    public boolean isHide()
    {
        return status == ProvisionManager.TYPE_HIDE;
    }

    public int getDpCode()
    {
        return dpCode;
    }

    public void setDpCode(int dpCode)
    {
        this.dpCode = dpCode;
    }

    public String getCpCode()
    {
        return cpCode;
    }

    public void setCpCode(String cpCode)
    {
        this.cpCode = cpCode;
    }

    public String getEmpEmail()
    {
        return empEmail;
    }

    public void setEmpEmail(String empEmail)
    {
        this.empEmail = empEmail;
    }

    public int getEmpType()
    {
        return empType;
    }

    public void setEmpType(int empType)
    {
        this.empType = empType;
    }

    public String getCauthKey()
    {
        return cauthKey;
    }

    public void setCauthKey(String cauthKey)
    {
        this.cauthKey = cauthKey;
    }

    public boolean isMyDepart()
    {
        return myDepart;
    }

    public void setMyDepart(boolean myDepart)
    {
        this.myDepart = myDepart;
    }

    public int getJoinDate()
    {
        return joinDate;
    }

    public void setJoinDate(int joinDate)
    {
        this.joinDate = joinDate;
    }

    public int getPositionCode()
    {
        return positionCode;
    }

    public void setPositionCode(int positionCode)
    {
        this.positionCode = positionCode;
    }

    public String getPositionName()
    {
        return positionName;
    }

    public void setPositionName(String positionName)
    {
        this.positionName = positionName;
    }

    public int getIsLogin()
    {
        return isLogin;
    }

    public void setIsLogin(int isLogin)
    {
        this.isLogin = isLogin;
    }

    public String getDepartName()
    {
        return departName;
    }

    public void setDepartName(String departName)
    {
        this.departName = departName;
    }

    public String getCallNumber()
    {
        return callNumber;
    }

    public void setCallNumber(String callNumber)
    {
        this.callNumber = callNumber;
    }

    public String getE164Hash()
    {
        return e164Hash;
    }

    public void setE164Hash(String e164Hash)
    {
        this.e164Hash = e164Hash;
    }

    public int getRegFlag()
    {
        return regFlag;
    }

    public void setRegFlag(int regFlag)
    {
        this.regFlag = regFlag;
    }

    public boolean isUnknown()
    {
        return unknown;
    }

    public void setUnknown(boolean unknown)
    {
        this.unknown = unknown;
    }

    /**
     * Same effect as setUnknown, but first logs the caller label passed in func along with the
     * iuid.
     */
    public void updateUnknown(boolean isUnknown, String func)
    {
        Log.d(TAG, "updateUnknown() - f: " + func + ", iuid: " + iuid + ", unknown: " + isUnknown);

        this.unknown = isUnknown;
    }

    public boolean isGroupCheckedMember()
    {
        return groupCheckedMember;
    }

    public void setGroupCheckedMember(boolean groupCheckedMember)
    {
        this.groupCheckedMember = groupCheckedMember;
    }

    public boolean isSection()
    {
        return section;
    }

    public void setSection(boolean section)
    {
        this.section = section;
    }

    public int getTargetProfile() {
        return targetProfile;
    }

    public void setTargetProfile(int targetProfile) {
        this.targetProfile = targetProfile;
    }

    public int getChangeCount() {
        return changeCount;
    }

    public void setChangeCount(int changeCount) {
        this.changeCount = changeCount;
    }

    public int getWallType()
    {
        return wallType;
    }

    public void setWallType(int wallType)
    {
        this.wallType = wallType;
    }

    public String getWallpaperUrl()
    {
        return wallpaperUrl;
    }

    public void setWallpaperUrl(String wallpaperUrl)
    {
        this.wallpaperUrl = wallpaperUrl;
    }

    public int getDefaultWallNum()
    {
        return defaultWallNum;
    }

    public void setDefaultWallNum(int defaultWallNum)
    {
        this.defaultWallNum = defaultWallNum;
    }

    public String getContactBirth() {
        return contactBirth;
    }

    /**
     * Setting the birth text immediately recomputes the birthday flags from it.
     */
    public void setContactBirth(String contactBirth) {
        this.contactBirth = contactBirth;

        setBirthDay();
    }
    /**
     * Compares this year's occurrence of the stored month and day with now. A gap of 0 to 7 whole
     * days ahead, or a date about 360 to 365 days behind, which covers a birthday early in the
     * year seen from the end of the previous year, sets isBirthDay. A gap of 0 also sets
     * isBirthDayToday. Nothing here sets either flag back to false.
     */
    public void setBirthDay()
    {
        // Both calendars start at the current instant, so the two dates differ only by the month
        // and day set below and keep the same time of day.
        Calendar c = Calendar.getInstance();
        Calendar mCalendar = Calendar.getInstance();

        String checkBirth = contactBirth;

        // Only text that contains "-" is parsed; the year part at index 0 is ignored and today's
        // year is used in its place.
        if (checkBirth!=null && !TextUtils.isEmpty(checkBirth) && checkBirth.contains("-"))
        {
            // Calendar months are zero-based, so a month of "05" becomes index 4. A non-numeric
            // part or fewer than three parts would throw here.
            mCalendar.set(c.get(Calendar.YEAR),  Integer.parseInt(checkBirth.split("-")[1]) - 1, Integer.parseInt(checkBirth.split("-")[2]));
            Date mDate = mCalendar.getTime();
            Date nDate = c.getTime();

            long diff = mDate.getTime() - nDate.getTime();
            // Integer division truncates toward zero. A birthday five days ahead gives 5, and one
            // three days behind gives -3, which falls outside both ranges.
            long diffDays = diff / (24 * 60 * 60 * 1000);

            // Example: on December 28 a "-01-02" birthday maps to January 2 of the same year,
            // about 360 days back, so it still counts as upcoming.
            if ((diffDays >= 0 && diffDays <= 7) || (diffDays <= -360 && diffDays >= -365)) //7일 이내거나 date가 작음(이전생일)
                {
                setBirthDayTrue();
                // Because mCalendar is read a moment after c, a same-day birthday differs by only
                // milliseconds, which truncates to 0.
                if (diffDays == 0) {
                    setBirthDayTodayTrue();
                }
            }
        }


    }

    public void setBirthDayTrue() {
        this.isBirthDay = true;
    }

    public boolean isBirthDay() {
        return isBirthDay;
    }


    public void setBirthDayTodayTrue() {
        this.isBirthDayToday = true;
    }

    public boolean isBirthDayToday() {
        return isBirthDayToday;
    }

    public String getContactBirthMonthDay() {
        return contactBirthMonthDay;
    }

    public void setContactBirthMonthDay(String contactBirthMonthDay) {
        this.contactBirthMonthDay = contactBirthMonthDay;
    }

    public String getContactBirthCompare() {
        return contactBirthCompare;
    }

    public void setContactBirthCompare(String contactBirthCompare) {
        this.contactBirthCompare = contactBirthCompare;
    }


    public List<ProfileObject> getMyMultiProfile()
    {
        return myMultiProfile;
    }

    public void setMyMultiProfile(List<ProfileObject> myMultiProfile)
    {
        this.myMultiProfile = myMultiProfile;
    }

    public int getViewType()
    {
        return viewType;
    }

    public void setViewType(int viewType)
    {
        this.viewType = viewType;
    }

    public String getMentionString()
    {
        if (mentionString == null)
        {
            mentionString = "@" + getUserName();
        }
        return mentionString;
    }

    public boolean isWithdrawFlag()
    {
        return withdrawFlag;
    }

    public void setWithdrawFlag(boolean withdrawFlag)
    {
        this.withdrawFlag = withdrawFlag;
    }

    public long getLastUpdateTime()
    {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime)
    {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Copies name, statusMessage, imageUrl, thumbUrl and defaultImageNum from the other contact
     * when they differ, comparing strings with Utils.equalsString. Returns true if at least one
     * field was replaced, and leaves every other field as it was.
     */
    public boolean checkDiffAndCopy(ContactObject value)
    {
        boolean isChange = false;

        if (!Utils.equalsString(name, value.getName()))
        {
            name = value.getName();
            isChange = true;
        }

        if (!Utils.equalsString(statusMessage, value.getStatusMessage()))
        {
            statusMessage = value.getStatusMessage();
            isChange = true;
        }

        if (!Utils.equalsString(imageUrl, value.getImageUrl()))
        {
            imageUrl = value.getImageUrl();
            isChange = true;
        }

        if (!Utils.equalsString(thumbUrl, value.getThumbUrl()))
        {
            thumbUrl = value.getThumbUrl();
            isChange = true;
        }

        if (defaultImageNum != value.getDefaultImageNum())
        {
            defaultImageNum = value.getDefaultImageNum();
            isChange = true;
        }

        return isChange;
    }

    /**
     * Same five-field merge as the ContactObject version, taking the image number from
     * getDefaultImgNum of the member detail; it does not stamp lastUpdateTime.
     */
    public boolean checkDiffAndCopy(JSRmsMemberDetail value)
    {
        boolean isChange = false;

        if (!Utils.equalsString(name, value.getName()))
        {
            name = value.getName();
            isChange = true;
        }

        if (!Utils.equalsString(statusMessage, value.getStatusMessage()))
        {
            statusMessage = value.getStatusMessage();
            isChange = true;
        }

        if (!Utils.equalsString(imageUrl, value.getImageUrl()))
        {
            imageUrl = value.getImageUrl();
            isChange = true;
        }

        if (!Utils.equalsString(thumbUrl, value.getThumbUrl()))
        {
            thumbUrl = value.getThumbUrl();
            isChange = true;
        }

        if (defaultImageNum != value.getDefaultImgNum())
        {
            defaultImageNum = value.getDefaultImgNum();
            isChange = true;
        }

        return isChange;
    }

    /**
     * Delegates to the superclass clone and casts the result, so no field of this class is copied
     * separately here.
     */
    @NonNull
    @Override
    public ContactObject clone() throws CloneNotSupportedException
    {
        return (ContactObject) super.clone();
    }
}
