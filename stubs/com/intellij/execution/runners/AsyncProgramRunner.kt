// IntelliJ Platform stand-in
package com.intellij.execution.runners

import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.openapi.project.Project

import org.jetbrains.concurrency.Promise

abstract class AsyncProgramRunner<Settings> {
    abstract fun getRunnerId(): String

    abstract fun canRun(executorId: String, profile: RunProfile): Boolean

    abstract fun execute(environment: ExecutionEnvironment, state: RunProfileState): Promise<RunContentDescriptor>
}

/**
 * The platform class is also built with an executor and runner.
 */
class ExecutionEnvironment(val project: Project, val runProfile: RunProfile)
