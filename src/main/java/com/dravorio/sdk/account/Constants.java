/*
 * Holds the shared-preferences names used for the stored login type, plus the account server
 * endpoint URLs. The URLs are built once, from the base URL chosen by the channel environment (0
 * production, 1 test, 2 development) with a path appended.
 */
package com.dravorio.sdk.account;

import com.dravorio.sdk.utils.PZChannelConfig;

public class Constants {

	/**
	 * The preferences file and key that autoLogin reads; the key holds an int login type using the
	 * same codes as handleLogin.
	 */
	public final static String PZ_ACCOUNT_PREFS = "com.dravorio.sdk.account";
	public final static String PZ_ACCOUNT_TYPE = "type";
	private final static String accountBaseDevUrl = "http://dev-passport.sdk.example:8080/api/v2";
	private final static String accountBaseTestUrl = "https://test-passport.sdk.example/api/v2";
	private final static String accountBaseUrl = "https://passport.sdk.example/api/v2";

	// env: 0 production, 1 test, 2 development
	private static String getAccountBaseUrl() {
		// Only env values 0, 1 and 2 assign a base URL.
		String baseUrl = null;
		// Runs once during static initialization of this class, because every endpoint field calls
		// it, so the env must already be set when Constants is first used, and later env changes
		// do not alter the URLs.
		switch (PZChannelConfig.getInstance().getEnv()) {
			case 2: {
				baseUrl = accountBaseDevUrl;
				break;
			}
			case 1: {
				baseUrl = accountBaseTestUrl;
				break;
			}
			case 0: {
				baseUrl = accountBaseUrl;
				break;
			}
		}
		return baseUrl;
	}

	//验证网络
	public static final String checkNetworkState = getAccountBaseUrl() + "/get_response_time";

	//历史订单
	public static final String historyPaidUrl = getAccountBaseUrl() + "/get_pay_infos";

	//获取客户端UUID
	public static final String accountAcquireUrl = getAccountBaseUrl() + "/get_client_uuid";
	//登录
	public static final String accountLoginUrl = getAccountBaseUrl() + "/login";
	//新账户接口
	public static final String accountNewAccountUrl = getAccountBaseUrl() + "/new_account";
	//账户切换接口
	public static final String accountSwitchAccountUrl = getAccountBaseUrl() + "/switch";
	//账户绑定接口
	public static final String accountBindUrl = getAccountBaseUrl() + "/bind";
	//账户解绑接口
	public static final String accountUnbindUrl = getAccountBaseUrl() + "/unbind";
	//Facebook或Twitter登录接口
	public static final String accountSocialLoginUrl = getAccountBaseUrl() + "/social_login";
	//Facebook或Twitter登录接口（不自动绑定）
	public static final String accountSocialLoginNotAutoBindUrl = getAccountBaseUrl() + "/social_login_not_bind";
	//Facebook或Twitter重新绑定接口
	public static final String accountUpdateBindUrl = getAccountBaseUrl() + "/update_bind";

}
