/*
 * Holds the server base addresses and the privacy and user policy page addresses as compile-time
 * string constants; BASE_URL and TEST_URL carry the same value.
 */
package com.lannorel.template;

public class UrlConfig {
    public static final String BASE_URL = "https://api.vendor.example";
    public static final String TEST_URL = "https://api.vendor.example";
    public static final String POLICY_URL = "http://admin.vendor.example/xy/privacy_policy.html?p=tlrmfcljsdt";
    public static final String USER_URL = "http://admin.vendor.example/xy/user_policy.html?p=tlrmfcljsdt";
}
