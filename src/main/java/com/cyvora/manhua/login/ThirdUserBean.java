/*
 * Serializable holder for a third-party sign-in result, filled by ThirdPlatformLogin and sent in
 * its broadcasts; only the WeChat path there sets user_sex and union_id.
 */
package com.cyvora.manhua.login;

import java.io.Serializable;

public class ThirdUserBean implements Serializable{
    /**
     * 授权信息
     */
    private static final long serialVersionUID = 4571154938171175051L;
    public String login_activity;//授权页面
    public TUType type;
    public String open_id;
    public String union_id;
    public String user_name;
    public String user_img;
    public int user_sex;//微信授权获取
    public enum TUType{
        wechat,
        qq;
    }
}
