// Stand-in for the channel SDK's sign-in result.
package com.zhijian.zhijian.sdk.bean;

public class LoginBean {

    private final boolean suc;
    private final String suid;
    private final String token;
    private final String username;

    public LoginBean(boolean suc, String suid, String token, String username) {
        this.suc = suc;
        this.suid = suid;
        this.token = token;
        this.username = username;
    }

    public boolean isSuc() {
        return suc;
    }

    public String getSuid() {
        return suid;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }
}
