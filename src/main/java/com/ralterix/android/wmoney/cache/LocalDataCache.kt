package com.ralterix.android.wmoney.cache

import com.tencent.mmkv.MMKV
import org.koin.core.component.KoinComponent

class LocalDataCache : KoinComponent {

    /**
     * Lazy so the MMKV store is opened on first use, which requires MMKV to be initialised
     * beforehand.
     */
    private val mmkv: MMKV by lazy {
        MMKV.mmkvWithID("LocalDataX")
    }

    private val accountKeyPrefix: String = "data_account_"

    private val socialRelationsKeyPrefix: String = "data_social_relations_"

}
