package com.ti2.zzaltok.common;

import com.ti2.mvp.proto.common.Log;

public class VersionCheckUtil {
    private static final String LOG_TAG = "versionCheckUtil";
    public static final int NEW_VER = -1; // 사용 버전이 이전 버전일 경우
    public static final int OLD_VER = 1; // 사용 버전이 최신 버전보다 높을 경우
    public static final int EQAL_VER = 0; // 현재 동일 버전일 경우

    /**
     * Segments are compared as numbers, not text: "1.101.9" against "1.99.1" gives OLD_VER because
     * 101 > 99.
     */
    public static int compareTo(final String current_ver, String latest_ver) {
        int[] current = getVersion(current_ver);
        int[] latest = getVersion(latest_ver);

        Log.d(LOG_TAG, "compareTo()current_ver A : " + current_ver +", latest_ver : " + latest_ver );

        int i = 0;

        while(i < current.length && i < latest.length) { // 현재 버전과 최신버전 비교
            if(current[i] > latest[i]) {  // 현재 버전이 더 크면 최신버전
                return OLD_VER;
            }else if(current[i] < latest[i]) { // 유저가 사용하는 버전이 이전 버전일 경우
                return NEW_VER;
            }
            i++;
        }

        // Extra segments decide the result only when nonzero, so "1.0" against "1" is EQAL_VER and
        // "1.1.2" against "1.1" is OLD_VER.
        if(current.length > latest.length) { // 유저의 버전이 서버 버전보다 길이가 더 길 경우

            while(i < current.length) {

                if(current[i] > 0) { // 유저의 버전이 0이 아닌 경우
                    return OLD_VER;
                }

                i++;
            }

        }else if(current.length < latest.length) {

            while(i < latest.length) { // 유저 버전이 그대로 일경우

                if(latest[i] > 0) { // 서버 버전이 0이 아닌경우
                    return NEW_VER;
                }

                i++;
            }

        }

        return EQAL_VER;
    }
    /**
     * A non-numeric or empty segment throws NumberFormatException and null input throws
     * NullPointerException. split drops trailing empty parts, so "1.2." parses as {1, 2}.
     */
    public static int[] getVersion(String current_ver) {

        String[] str_current = current_ver.split("\\.");
        int[] current = new int[str_current.length];

        for(int i=0; i< str_current.length;i++) {
            current[i]= Integer.parseInt(str_current[i]);
        }
        return current;
    }
    public static void main(String[] args) {
        System.out.println("compare = " + compareTo( "1","2"));
        System.out.println("compare = " + compareTo( "1.1","1.1.2"));
        System.out.println("compare = " + compareTo( "1.22.1","1.12.13453"));
        System.out.println("compare = " + compareTo( "1.101.9","1.99.1"));
    }
}
