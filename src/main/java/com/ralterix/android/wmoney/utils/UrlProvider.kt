/*
 * Supplies the policy, service, user-info and third-party URLs read from Koin properties, each
 * with channelInfo.channel appended.
 */
package com.ralterix.android.wmoney.utils

import channel.ChannelInfo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object UrlProvider : KoinComponent {

    /**
     * Each base is read once on first use. A missing property yields an empty base, leaving only
     * the channel in the result.
     */
    val policyUrl: String by lazy { getKoin().getProperty("policyUrl", "") }
    val serviceUrl: String by lazy { getKoin().getProperty("serviceUrl", "") }
    val collectUserInfoUrl: String by lazy { getKoin().getProperty("collectUserInfoUrl", "") }
    val thirdPartyInfoUrl: String by lazy { getKoin().getProperty("thirdPartyInfoUrl", "") }

    /**
     * Resolved lazily from Koin on first access, so a ChannelInfo definition must be registered by
     * then.
     */
    val channelInfo: ChannelInfo by inject()

    fun getCollectUserInfoUrlForChannel() = collectUserInfoUrl + channelInfo.channel

    fun getPolicyUrlForChannel() = policyUrl + channelInfo.channel

    fun getServiceUrlForChannel() = serviceUrl + channelInfo.channel

    fun getThirdPartyInfoUrlForChannel() = thirdPartyInfoUrl + channelInfo.channel

}
