/*
 * Declares what a debug-adapter integration supplies: a run state that starts the adapter process
 * and gives its adapter id, and settings whose VariableRendering classifies DAP variables as
 * strings or numbers for display.
 */
package dev.j_a.ide.dap.api

import com.intellij.execution.configurations.RunProfileState
import com.intellij.xdebugger.frame.presentation.XValuePresentation.XValueTextRenderer

import org.eclipse.lsp4j.debug.Variable

interface DebugServerRunProfileState : RunProfileState {
    val adapterId: String
    val debuggerSettings: DebuggerSettings

    fun startDebugServer(): Process
}

class DebuggerSettings(val variableRendering: VariableRendering)

interface VariableRendering {
    fun isStringVariableType(variable: Variable): Boolean

    fun isNumericVariableType(variable: Variable): Boolean

    fun renderVariableValue(renderer: XValueTextRenderer, variable: Variable) = renderer.renderValue(variable.value)

    /**
     * Null when the adapter reported no type for the variable.
     */
    fun getTypeName(variable: Variable): String? = variable.type
}

interface DebugServerConfiguration<T : DebugServerRunProfileState> {
    fun getProfileState(): T
}
