// IntelliJ Platform stand-in
package com.intellij.xdebugger.frame.presentation

import com.intellij.openapi.editor.TextAttributesKey

abstract class XValuePresentation {
    abstract fun renderValue(renderer: XValueTextRenderer)

    open fun getType(): String? = null

    /**
     * Platform renderer also has renderStringValue, renderComment, renderError.
     */
    interface XValueTextRenderer {
        fun renderValue(value: String)

        fun renderValue(value: String, key: TextAttributesKey)

        fun renderNumericValue(value: String)

        fun renderSpecialSymbol(symbol: String)
    }
}
