// Stand-in for the channel SDK's test-log switch.
package com.zhijian.zhijian.sdk.utils;

public class TestLog {

    public static boolean TESTLOGPRINT;
}
