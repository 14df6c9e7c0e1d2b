// IntelliJ Platform stand-in
package com.intellij.xdebugger.impl.evaluate

import com.intellij.xdebugger.frame.presentation.XValuePresentation.XValueTextRenderer
import com.intellij.xdebugger.impl.ui.tree.nodes.XValueNodeImpl

interface XValueCompactPresentation {
    fun renderValue(renderer: XValueTextRenderer, node: XValueNodeImpl?)
}
