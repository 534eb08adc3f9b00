/*
 * Orders contact, favorite, member and department-tree lists for display, with compareString as
 * the shared name ordering that every comparator falls back to. compareString ranks characters by
 * class: OTHER_LETTER (HAN) first, then letters, then digits, then everything else, and it puts
 * null strings last. Each sort helper passes its list to Collections.sort with one of the static
 * comparators. The chat, unread and channel helpers first load the local user's id from
 * PTTSettings into the shared static mLocalId, which their comparators read to place that user
 * near the top. Each comparator prints any exception it hits and treats the pair as equal.
 */
package com.ti2.zzaltok.common;

import android.content.Context;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.PTTApp;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.ContactWrapper;
import com.ti2.zzaltok.common.data.DepartAndMemberTreeNode;
import com.ti2.zzaltok.common.data.DepartmentMemberObject;
import com.ti2.zzaltok.common.data.FavoritesObject;
import com.ti2.zzaltok.common.data.MemberObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortUtil {

  public static final String TAG = "SortUtil";

  /**
   * Character classes returned by getType; a lower value sorts earlier in compareString.
   */
  public final static int HAN = 0;
  public final static int ALP = 1;
  public final static int NUM = 2;
  public final static int ETC = 3;

  /**
   * 한글, 영문, 숫자, 특수문자 순서로 소팅
   */
  public static int compareString(String a, String b) {
    // A null sorts after any non-null string, and two nulls are equal.
    if (a == null && b == null) {
      return 0;
    } else if (a == null) {
      return 1;
    } else if (b == null) {
      return -1;
    }

    // Walks the common prefix, and the first position where the characters differ decides. Within
    // the same class the raw char codes are compared, so 'B' (66) precedes 'a' (97). Across
    // classes the order is HAN < ALP < NUM < ETC, so '1' against 'a' reaches bt == ALP and returns
    // 1.
    for (int i = 0; i < a.length() && i < b.length(); i++) {
      char ac = a.charAt(i);
      char bc = b.charAt(i);
      int at = getType(ac);
      int bt = getType(bc);

      if (at == bt) {
        if (ac != bc) {
          return ac - bc;
        }
      } else {
        if (at == HAN) {
          return -1;
        } else if (bt == HAN) {
          return 1;
        } else if (at == ALP) {
          return -1;
        } else if (bt == ALP) {
          return 1;
        } else if (at == NUM) {
          return -1;
        } else if (bt == NUM) {
          return 1;
        } else if (at == ETC) {
          return -1;
        } else if (bt == ETC) {
          return 1;
        }
      }
    }

    // Reached only when one string is a prefix of the other or both are equal, so the shorter
    // string sorts first: "ab" against "abc" gives 2 - 3 = -1. Equal strings give 0.
    return a.length() - b.length();
  }

  /**
   * Maps Character.getType to a class: upper and lower case letters are ALP, decimal digits are
   * NUM, OTHER_LETTER (which includes Hangul syllables) is HAN, and punctuation, spaces and all
   * other types are ETC.
   */
  private static int getType(char c) {
    int type = Character.getType(c);
    switch(type) {
      case Character.UPPERCASE_LETTER:
      case Character.LOWERCASE_LETTER:
        return ALP;
      case Character.DECIMAL_DIGIT_NUMBER:
        return NUM;
      case Character.OTHER_LETTER:
        return HAN;
      default:
        return ETC;
    }
  }

  public static final Comparator<FavoritesObject> mFavoritesByNameComparator = new Comparator<FavoritesObject>() {
    @Override
    public int compare(FavoritesObject x, FavoritesObject y) {
      try {
        // Users come before non-users; users are ordered by name and non-users by ascending create
        // time.
        if(x.isUser()){ // 사용자가 위로
          if(y.isUser()){
            return compareString(x.getName(), y.getName());
          }else{
            return -1;
          }
        }else{
          if(y.isUser()){
            return 1;
          }else{
            return Long.compare(x.getCreateTime(), y.getCreateTime());
          }
        }
      } catch (Exception ignore) {
        ignore.printStackTrace();
      }

      return 0;
    }
  };

  public static final Comparator<ContactObject> mContactByNameComparator = new Comparator<ContactObject>() {
    @Override
    public int compare(ContactObject x, ContactObject y) {
      try {
        // A null element or null name getter result is handled: the exception is caught and the
        // pair counts as equal, while null names themselves sort last via compareString.
        return compareString(x.getUserName(), y.getUserName());
      } catch (Exception ignore) {
        ignore.printStackTrace();
      }

      return 0;
    }
  };

  public static final Comparator<ContactWrapper> mContactWrapperByNameComparator =
      new Comparator<ContactWrapper>() {
        @Override
        public int compare(ContactWrapper x, ContactWrapper y) {
          try {
            // A ContactWrapper whose contact is null throws here, and the catch turns that into a
            // tie.
            return compareString(x.contact.getUserName(), y.contact.getUserName());
          } catch (Exception ignore) {
            ignore.printStackTrace();
          }
          return 0;
        }
      };

  public static final Comparator<Object> mUserByNameComparator = new Comparator<Object>() {
    @Override
    public int compare(Object x, Object y) {
      try {
        // Picks the name getter from x's runtime type and casts y to the same type. If y is a
        // different type, the ClassCastException is caught and the pair counts as equal; types
        // outside the three checked also give 0.
        if (x instanceof  ContactObject){
          return compareString(((ContactObject) x).getUserName(), ((ContactObject) y).getUserName());

        } else if(x instanceof  MemberObject){
          return compareString( ((MemberObject) x).getName(),  ((MemberObject) y).getName());

        }else if(x instanceof JSUser) {
          return compareString(((JSUser) x).getName(), ((JSUser) y).getName());
        }
      } catch (Exception ignore) {
        ignore.printStackTrace();
      }

      return 0;
    }
  };


  /**
   * Local user's id shared by the chat, unread and channel comparators. Their sort helpers set it
   * before sorting, so using a comparator directly relies on whatever id was stored last, which is
   * 0 at start.
   */
  public static long mLocalId = 0;

  /**
   * 채팅방 정렬 (현재 유저 -> 내 부서 멤버 -> 그 외 멤버)
   */
  public static final  Comparator<ContactObject> mChatMemberNameComparator = new Comparator<ContactObject>() {
    @Override
    public int compare(ContactObject x, ContactObject y) {
      try {
        // The local user sorts first, ahead of any department check.
        if (x.getIuid() == mLocalId) {
          return -1;
        } else if (y.getIuid() == mLocalId) {
          return 1;
        }

        // After the local user, own-department members come before others. Outside the department,
        // known contacts come before unknown ones, and ties fall back to name.
        if (x.isMyDepart() && y.isMyDepart()) {
          return compareString(x.getUserName(), y.getUserName());
        } else if (!x.isMyDepart() && !y.isMyDepart()) {
          if (x.isUnknown() == y.isUnknown()) {
            return compareString(x.getUserName(), y.getUserName());
          } else if (!x.isUnknown()) {
            return -1;
          } else {
            return 1;
          }
        } else {
          return x.isMyDepart() ? -1 : 1;
        }
      } catch (Exception ignore) {
        ignore.printStackTrace();
      }

      return 0;
    }
  };

  public static final Comparator<ContactWrapper> mUnreadMemberComparator = new Comparator<ContactWrapper>() {
    @Override
    public int compare(ContactWrapper x, ContactWrapper y) {
      try {
        if (x.contact.getIuid() == mLocalId) {
          return -1;
        } else if (y.contact.getIuid() == mLocalId) {
          return 1;
        }
        // After the local user, unread entries come before read ones, and each group is ordered by
        // name.
        if (x.unread && !y.unread) {
          return -1;
        } else if (!x.unread && y.unread) {
          return 1;
        } else {
          return compareString(x.contact.getUserName(), y.contact.getUserName());
        }
      } catch (Exception ignore) {
        ignore.printStackTrace();
      }
      return 0;
    }
  };
  /**
   * f is only written to the log to mark the caller; it does not affect the order.
   */
  public static void sortContactByName(List<ContactObject> rfdContacts,String f) {
    Log.d(TAG, "sortContactByName() - f: " + f);
    Collections.sort(rfdContacts, mContactByNameComparator);
  }

  public static void sortContactWrapperByName(List<ContactWrapper> rfdContacts,String f) {
    Log.d(TAG, "sortContactWrapperByName() - f: " + f);
    Collections.sort(rfdContacts, mContactWrapperByNameComparator);
  }

  public static void sortFavoritesByName(List<FavoritesObject> rfdContacts) {
    Collections.sort(rfdContacts, mFavoritesByNameComparator);
  }

  public static void sortChatMemberByName(Context context, List<ContactObject> rfdChatMember) {
    mLocalId = PTTSettings.getInstance(context).getLocalId();
    Collections.sort(rfdChatMember, mChatMemberNameComparator);
  }

  public static void sortUnreadMember(Context context, List<ContactWrapper> rfdUnreadMember) {
    mLocalId = PTTSettings.getInstance(context).getLocalId();
    Collections.sort(rfdUnreadMember, mUnreadMemberComparator);
  }

  /**
   * mUserByNameComparator's ContactObject and MemberObject branches are checked first, so they win
   * for any element that is also one of those types.
   */
  public static <T extends JSUser> void sortUserByName(List<T> rfdContacts){
    Collections.sort(rfdContacts, mUserByNameComparator);
  }

  public static final Comparator<MemberObject> mChannelMemberNameComparator = new Comparator<MemberObject>() {
    @Override
    public int compare(MemberObject x, MemberObject y) {
      try {
        // Online state is checked before the local id, so an offline local user sorts after every
        // online member.
        if (x.isOnline() && !y.isOnline()) {
          return -1;
        } else if (!x.isOnline() && y.isOnline()) {
          return 1;
        }

        if (x.getIuid() == mLocalId) {
          return -1;
        } else if (y.getIuid() == mLocalId) {
          return 1;
        }

        // Members not waiting to accept come before those still waiting.
        if (!x.isWaitingToAccept() && y.isWaitingToAccept()) {
          return -1;
        } else if (x.isWaitingToAccept() && !y.isWaitingToAccept()) {
          return 1;
        }

        // Names are fetched through ContactsManager on every comparison rather than read from the
        // member, so each compare does two lookups.
        String xUserName = ContactsManager.getInstance(PTTApp.getContext()).getUCUserName(x);
        String yUserName = ContactsManager.getInstance(PTTApp.getContext()).getUCUserName(y);
        return compareString(xUserName, yUserName);

      } catch (Exception ignore) {
        ignore.printStackTrace();
      }

      return 0;
    }
  };

  public static void sortChannelMemberByName(Context context, List<MemberObject> list) {
    mLocalId = PTTSettings.getInstance(context).getLocalId();
    Collections.sort(list, mChannelMemberNameComparator);
  }

  public static final Comparator<DepartAndMemberTreeNode> mDepartTreeNodeComparator = new Comparator<DepartAndMemberTreeNode>() {
    @Override
    public int compare(DepartAndMemberTreeNode x, DepartAndMemberTreeNode y) {
      try {
        // Leaf nodes are placed before branch nodes, and each group is then ordered by name.
        if (x.isLeaf() && !y.isLeaf()) {
          return -1;
        } else if (!x.isLeaf() && y.isLeaf()) {
          return 1;
        }

      return compareString(x.getName(), y.getName());

      } catch (Exception ignore) {
        ignore.printStackTrace();
      }

      return 0;
    }
  };

  public static void sortByDepartTreeNode(List<DepartAndMemberTreeNode> list) {
    Collections.sort(list, mDepartTreeNodeComparator);
  }

  public static final Comparator<DepartmentMemberObject> mDepartMemberEmpNameComparator = new Comparator<DepartmentMemberObject>() {
    @Override
    public int compare(DepartmentMemberObject x, DepartmentMemberObject y) {
      try {
        // Orders by employee name only; equal names keep their input order because
        // Collections.sort is stable.
        return compareString(x.getEmpName(), y.getEmpName());
      } catch (Exception ignore) {
        ignore.printStackTrace();
      }

      return 0;
    }
  };

  public static void sortByDepartMemberEmpName(List<DepartmentMemberObject> list) {
    Collections.sort(list, mDepartMemberEmpNameComparator);
  }
}
