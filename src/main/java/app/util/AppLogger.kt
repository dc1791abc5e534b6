/*
 * Wraps the Logger library behind one object whose init block runs on first use and registers a
 * single adapter with a fixed global tag, no method trace and thread info. That adapter reads the
 * enabled flag on every call, so setEnableLog takes effect at once. Level 5 (WARN) and above
 * passes regardless of the flag, so logWarning and logError are never silenced, while logInfo and
 * logTagged can be.
 */
package app.util

import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy

/**
 * 日志工具类，提供日志输出与开关控制
 */
object AppLogger {

    private var enabled: Boolean = true

    /**
     * 初始化日志配置
     */
    init {
        val config = PrettyFormatStrategy.newBuilder()
            .methodCount(0)
            .methodOffset(5)
            .tag("AcmeLogger")        // 全局 Tag
            .showThreadInfo(true)
            .build()

        // 开关关闭时仍输出级别 >= 5 的日志
        Logger.addLogAdapter(object : AndroidLogAdapter(config) {
            override fun isLoggable(level: Int, tag: String?): Boolean {
                return isEnabled() || level >= 5
            }
        })
    }

    /**
     * 输出日志
     */
    @JvmStatic
    fun logInfo(message: String) {
        Logger.i(message)
    }

    @JvmStatic
    fun logTagged(tag: String?, message: String) {
        // The tag applies to this single call only.
        Logger.t(tag).i(message)
    }

    /**
     * 输出日志
     */
    @JvmStatic
    fun logWarning(message: String) {
        Logger.w(message)
    }

    /**
     * 输出异常日志
     */
    @JvmStatic
    fun logError(message: String, throwable: Throwable?) {
        Logger.e(throwable, message)
    }

    /**
     * 获取当前日志开关状态
     */
    fun isEnabled(): Boolean = enabled

    /**
     * 设置日志开关状态
     */
    fun setEnableLog(enable: Boolean) {
        enabled = enable
    }
}
