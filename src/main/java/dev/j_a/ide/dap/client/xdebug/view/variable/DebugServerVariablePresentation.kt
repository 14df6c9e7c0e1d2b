/*
 * Shows the value of a debug adapter Variable in the debugger tree, in both full and compact form.
 * A null value is shown as the special symbol "unset". Otherwise the variable rendering rules from
 * the configuration's debugger settings choose string, numeric or custom rendering, and they also
 * supply the type text.
 */
package dev.j_a.ide.dap.client.xdebug.view.variable

import com.intellij.openapi.editor.DefaultLanguageHighlighterColors
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import com.intellij.xdebugger.impl.evaluate.XValueCompactPresentation
import com.intellij.xdebugger.impl.ui.tree.nodes.XValueNodeImpl

import dev.j_a.ide.dap.api.DebugServerConfiguration

import org.eclipse.lsp4j.debug.Variable

class DebugServerVariablePresentation(private val configuration: DebugServerConfiguration<*>, private val variable: Variable) :
    XValuePresentation(),
    XValueCompactPresentation {
    /**
     * The compact form ignores the tree node and uses the shared renderer with compact set to
     * true.
     */
    override fun renderValue(renderer: XValueTextRenderer, node: XValueNodeImpl?) = renderValue(renderer, true)

    override fun renderValue(renderer: XValueTextRenderer) = renderValue(renderer, false)

    private fun renderValue(renderer: XValueTextRenderer, compact: Boolean) {
        val value = variable.value

        if (value == null) {
            renderer.renderSpecialSymbol("unset")
        } else {
            val variableRendering = configuration.getProfileState().debuggerSettings.variableRendering

            // The string check runs before the numeric one, so a variable that matches both is
            // highlighted as a string. Any other type goes to the custom renderer.
            when {
                variableRendering.isStringVariableType(variable) -> {
                    renderer.renderValue(value, DefaultLanguageHighlighterColors.STRING)
                }
                variableRendering.isNumericVariableType(variable) -> {
                    renderer.renderNumericValue(value)
                }
                else -> variableRendering.renderVariableValue(renderer, variable)
            }
        }
    }

    /**
     * The settings are read again on each call, so changes to the rendering rules show up without
     * rebuilding the presentation.
     */
    override fun getType(): String? =
        configuration.getProfileState().debuggerSettings.variableRendering.getTypeName(variable)
}
