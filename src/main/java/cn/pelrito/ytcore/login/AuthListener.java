/*
 * Receives the outcome of a third-party authorization: success with user info, failure, or
 * cancellation.
 */
package cn.pelrito.ytcore.login;

/**
 * 集成第三方授权
 *
 */
public interface AuthListener {

    public void onAuthSucess(AuthUserInfo authInfo);

    public void onAuthFail();

    public void onAuthCancel();
}
