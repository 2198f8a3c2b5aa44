// Stand-in for the channel SDK's pay result bean: MainActivity reads nothing of it.
package com.zhijian.zhijian.sdk.bean;

public class ChPayBean {
}
