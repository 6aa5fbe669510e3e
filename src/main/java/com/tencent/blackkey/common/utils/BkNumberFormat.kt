/*
 * Turns a BigDecimal into a short display string: with kBool set it caps at "999+", otherwise
 * values from ten thousand up are divided into 万 or 亿 units and cut to at most one decimal place.
 */
package com.tencent.blackkey.common.utils

import java.math.BigDecimal

/**
 * 格式化数字
 */
object BkNumberFormat {
    private val THOUSAND = BigDecimal(1000)
    private val TEN_THOUSAND = BigDecimal(10000)
    private val ONE_TENTH_OF_BILLION = BigDecimal(100000000)

    /**
     * 将数字格式化，超过一万以"万"为单位，超过一亿以"亿"为单位
     */
    fun formatNum(num: BigDecimal, kBool: Boolean): String {
        var decimalU = ""
        var decimalK = ""
        val buffer = StringBuffer()
        // 只展示千位，超过999，返回999+
        if (kBool) {
            // BigDecimal.compareTo yields only -1, 0 or 1, so this tests num >= 1000: 999 prints
            // as "999" and 1000 as "999+".
            return if (num.compareTo(THOUSAND) == 0 || num.compareTo(THOUSAND) == 1) {
                "999+"
            } else {
                num.toString()
            }
        }
        val tenThousandCmp = num.compareTo(TEN_THOUSAND)
        when {
            tenThousandCmp == -1 -> // 小于一万
                buffer.append(num.toString())
            (num.compareTo(TEN_THOUSAND) == 0 && num.compareTo(TEN_THOUSAND) == 1)
                    || num.compareTo(ONE_TENTH_OF_BILLION) == -1 -> {
                // 大于一万, 小于1亿
                decimalU = num.divide(TEN_THOUSAND).toString()
                decimalK = "万"
            }
            num.compareTo(ONE_TENTH_OF_BILLION) == 0 || num.compareTo(ONE_TENTH_OF_BILLION) == 1 -> {
                //大于1亿
                decimalU = num.divide(ONE_TENTH_OF_BILLION).toString()
                decimalK = "亿"
            }
        }
        if (decimalU != "") {
            val dot = decimalU.indexOf(".")

            if (dot == -1) { //小数点未存在
                buffer.append(decimalU).append(decimalK)
            } else {
                //小数点后第一位
                val decimalFirst = decimalU.substring(dot + 1, dot + 2)
                if (decimalFirst != "0") {
                    buffer.append(decimalU.substring(0, dot + 2)).append(decimalK)
                } else {
                    // 小数点后第一位 是0的情况， 取整数部分
                    buffer.append(decimalU.substring(0, dot)).append(decimalK)
                }
            }
        }
        return if (buffer.isNotEmpty()) buffer.toString() else "0"
    }
}
