/*
 * Subclass with no members; all behavior comes from its parent activity.
 */
package com.gx.business.wxapi;

public class WXEntryActivity extends cn.pelrito.ytcore.wxapi.WXEntryActivity {

}
