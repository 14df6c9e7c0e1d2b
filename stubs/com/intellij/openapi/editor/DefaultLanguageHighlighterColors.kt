// IntelliJ Platform stand-in
package com.intellij.openapi.editor

object DefaultLanguageHighlighterColors {
    /**
     * Platform name: DEFAULT_STRING.
     */
    val STRING = TextAttributesKey("STRING")
}

class TextAttributesKey(val externalName: String)
