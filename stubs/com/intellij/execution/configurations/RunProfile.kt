// IntelliJ Platform stand-in
package com.intellij.execution.configurations

interface RunProfile {
    fun getName(): String
}

/**
 * Empty here; the platform interface declares execute(Executor, ProgramRunner).
 */
interface RunProfileState

interface RunnerSettings
