/*
 * Response type for leaving a group, adding nothing to JSGroupValue's fields.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import com.ti2.zzaltok.proto.JSGroupValue;

public class JSScsLeaveGroupRes extends JSGroupValue {
}
