package com.ralterix.android.wmoney.utils

/**
 * Talks to WeChat for sign-in and payment.
 */
class WechatAuthHelper
