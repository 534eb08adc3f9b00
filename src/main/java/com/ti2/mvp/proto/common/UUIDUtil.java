/*
 * Makes dash-free random identifiers from UUIDs. next prefixes the server id as eight hex digits,
 * so next(255) gives "000000ff" followed by 32 hex characters; a negative id such as -1 formats as
 * "ffffffff".
 */
package com.ti2.mvp.proto.common;

import java.util.UUID;

public class UUIDUtil {
    public static String next(int server_id) {
        UUID uuid = UUID.randomUUID();
        return trim(String.format("%08x-", server_id) + uuid.toString());
    }

    public static String random() {
        UUID uuid = UUID.randomUUID();
        return trim(uuid.toString());
    }

    private static String trim(String uuid) {
        return uuid.replace("-", "");
    }
}
