// IntelliJ Platform stand-in
package com.intellij.xdebugger.impl.ui.tree.nodes

class XValueNodeImpl
