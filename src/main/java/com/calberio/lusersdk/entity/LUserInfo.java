package com.calberio.lusersdk.entity;

import java.io.Serializable;

/** A signed-in user: the server's openId and the user name (LUserCenter hands it to LUserActivity as an extra). **/
public class LUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String openId;
    private final String userName;

    public LUserInfo(String openId, String userName) {
        this.openId = openId;
        this.userName = userName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUserName() {
        return userName;
    }
}
