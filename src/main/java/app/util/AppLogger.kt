package app.util

import i4.a_2
import i4.f
import i4.h_2

/**
 * 日志工具类，提供日志输出与开关控制
 */
object AppLogger {

    /**
     * Only controls the filter installed below; messages at level 5 or higher pass even when
     * false.
     */
    private var enabled: Boolean = true

    /**
     * 初始化日志配置
     */
    init {
        val config = h_2.k()
            .b(0)
            .c(5)
            .e("AcmeLogger")        // 全局 Tag
            .d(true)
            .a()

        // 开关关闭时仍输出级别 >= 5 的日志
        f.a(object : a_2(config) {
            // Returning false drops the message. Turning the switch off silences only levels below
            // 5.
            override fun b(level: Int, tag: String?): Boolean {
                return isEnabled() || level >= 5
            }
        })
    }

    /**
     * 输出日志
     */
    @JvmStatic
    fun logInfo(message: String) {
        f.b(message)
    }

    /**
     * The tag applies to this one message; other calls keep the global tag set in init.
     */
    @JvmStatic
    fun logTagged(tag: String?, message: String) {
        f.e(tag).b(message)
    }

    /**
     * 输出日志
     */
    @JvmStatic
    fun logWarning(message: String) {
        f.c(message)
    }

    /**
     * 输出异常日志
     */
    @JvmStatic
    fun logError(message: String, throwable: Throwable?) {
        f.d(throwable, message)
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
