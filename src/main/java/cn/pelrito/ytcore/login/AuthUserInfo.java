package cn.pelrito.ytcore.login;

/**
 * 第三方授权得到的用户信息
 *
 */
public class AuthUserInfo {
}
