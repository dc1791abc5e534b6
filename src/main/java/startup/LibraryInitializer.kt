package startup

import android.app.Application
import com.tencent.mmkv.MMKV

/**
 * Sets up the libraries that need it before anything reads them.
 */
object LibraryInitializer {
    fun init(application: Application) {
        // MMKV throws on use before this runs.
        MMKV.initialize(application)
    }
}
