/*
 * Declares no members of its own, so it carries exactly what JSGroupValue carries under a separate
 * response type.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import com.ti2.zzaltok.proto.JSGroupValue;

public class JSScsAddGroupMemberRes extends JSGroupValue {
}
