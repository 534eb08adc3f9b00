/*
 * Declares nothing of its own; all of its content comes from the JSGroupValue it extends.
 */
package com.ti2.zzaltok.proto.http.scs.json;

import com.ti2.zzaltok.proto.JSGroupValue;

public class JSScsShowGroupRes extends JSGroupValue {

}
