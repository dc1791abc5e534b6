/*
 * Supplies the text for the privacy consent dialog as styled spans built with the span DSL. It
 * provides a fixed title, a body that greets the user with the cached business ID and lists the
 * policy's sections, and an agreement line with two colored, clickable titles. Each click opens
 * SimpleBrowserActivity with a URL that UrlProvider resolves for the channel.
 */
package com.ralterix.android.wmoney.dialog

import android.content.Context
import androidx.core.content.ContextCompat
import com.ralterix.android.ad.repository.localcache.AdConfigCache
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.ui.SimpleBrowserActivity
import com.ralterix.android.wmoney.utils.UrlProvider
import me.gujun.android.span.span

/**
 * 渠道自定义隐私弹窗代理实现
 *
 * 用于自定义隐私弹窗 的标题 和 内容
 *
 *
 */
class PrivacyDialogFlavorDelegateImpl : PrivacyDialogFlavorDelegate {
    /**
     * Both URLs are read once when the instance is constructed, so later calls reuse those values
     * rather than asking UrlProvider again.
     */
    private val userAgreementUrl: String = UrlProvider.getServiceUrlForChannel()
    private val privacyPolicyUrl: String = UrlProvider.getPolicyUrlForChannel()

    override fun getAgreementText(context: Context, strictMode: Boolean): CharSequence {
        return span {
            // Strict mode drops the leading phrase, leaving only the two linked titles joined by
            // the connector span.
            if (!strictMode) {
                span("查看完整版")
            }
            span("《用户协议》") {
                textColor = ContextCompat.getColor(context.applicationContext, R.color.a)
                onClick = {
                    SimpleBrowserActivity.start(context, userAgreementUrl, "用户协议")
                }
            }
            span("和")
            span("《隐私政策》") {
                textColor = ContextCompat.getColor(context.applicationContext, R.color.a)
                onClick = {
                    SimpleBrowserActivity.start(context, privacyPolicyUrl, "隐私政策")
                }
            }
        }
    }

    override fun getTitle(context: Context): CharSequence {
        return "个人信息保护指引"
    }

    override fun getContent(context: Context): CharSequence {
        // The business ID is read on every call, so the greeting reflects whatever the cache holds
        // at that moment.
        val appBusinessId = AdConfigCache.businessId
        return span {
            span("亲爱的用户（$appBusinessId）") {
                textStyle = "bold"
            }
            span("，感谢您信任并使用${context.resources.getString(R.string.a)}，")
            span("我们依据相关法律制定更新了相关用户协议与隐私政策，请你点击同意之前仔细阅读并充分的了解相关条款。")
            span("\n")
            span("我们深知个人信息安全与隐私保护非要重要，若您想要了解我们收集和使用您的个人信息的详细内容，请仔细阅读并了解”隐私政策“(尤其是加粗及下划线部分)。本政策将帮助您了解以下内容")
            span("\n")
            span("一、个人信息及使用规则")
            span("\n")
            span("二、信息披露")
            span("\n")
            span("三、信息存储和交换")
            span("\n")
            span("四、信息安全")
            span("\n")
            span("五、应用声明")
            span("\n")
            span("六、权限说明")
            span("\n")
            span("七、第三方合作伙伴及共享信息")
        }
    }



}
