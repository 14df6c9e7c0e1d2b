/*
 * Runs debug-adapter-backed run configurations, and also builds the initialize arguments sent to
 * the adapter. It accepts only the Debug executor with a DebugServerAwareRunProfile. It saves open
 * documents and then starts the debug session in a coroutine in the project's lifecycle scope. The
 * session result comes back to the platform as a Promise.
 */
package dev.j_a.ide.dap.client.runConfiguration

import com.intellij.DynamicBundle
import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.runners.AsyncProgramRunner
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.openapi.application.ApplicationInfo
import com.intellij.openapi.fileEditor.FileDocumentManager

import dev.j_a.ide.dap.api.DebugServerRunProfileState
import dev.j_a.ide.lsp.UniquePluginId
import dev.j_a.ide.lsp.lifecycle.LifecycleService

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async

import org.eclipse.lsp4j.debug.InitializeRequestArguments
import org.eclipse.lsp4j.debug.services.IDebugProtocolServer
import org.jetbrains.concurrency.Promise

open class DebugServerProgramRunner<T : IDebugProtocolServer> : AsyncProgramRunner<LanguageServerDebugRunnerSettings>() {
    override fun getRunnerId(): String = UniquePluginId.create("dev.j_a.dap.debugProgramRunner")

    /**
     * The executor id must be exactly "Debug" and the profile must implement
     * DebugServerAwareRunProfile; this is what lets execute cast the run profile without a check.
     */
    override fun canRun(executorId: String, profile: RunProfile): Boolean =
        executorId == "Debug" && profile is DebugServerAwareRunProfile

    @ExperimentalCoroutinesApi
    override fun execute(environment: ExecutionEnvironment, state: RunProfileState): Promise<RunContentDescriptor> {
        // canRun checks only the profile, so a state that is not a DebugServerRunProfileState
        // fails here with a ClassCastException.
        state as DebugServerRunProfileState
        val config = environment.runProfile as DebugServerAwareRunProfile

        val launchSettings = config.createLaunchSettings()

        // Saving every open document first means the adapter reads files from disk with the
        // editor's current changes.
        FileDocumentManager.getInstance().saveAllDocuments()

        // The session starts asynchronously, and the Deferred is turned into a Promise that
        // completes with the content descriptor that startDebugSession returns.
        return LifecycleService.projectScope(environment.project).async {
            startDebugSession(
                state,
                this@DebugServerProgramRunner,
                launchSettings,
                environment
            )
        }.toPromise()
    }

    /**
     * Lines and columns are declared 1-based, and pathFormat "path" asks for file system paths
     * instead of URIs. Each capability set to false tells the adapter not to send that request or
     * event.
     */
    internal fun createDefaultClientCapabilities(adapterId: String): InitializeRequestArguments = InitializeRequestArguments().apply {
        val applicationInfo: ApplicationInfo = ApplicationInfo.getInstance()
        val ideName = applicationInfo.versionName
        val ideVersion = applicationInfo.fullVersion

        clientID = "dev.j_a.dap.client"
        // The IDE's version name and full version are added to the fixed client name.
        clientName = "DAP client 0.1.0.251 ($ideName $ideVersion)"
        adapterID = adapterId
        linesStartAt1 = true
        columnsStartAt1 = true
        locale = DynamicBundle.getLocale().toLanguageTag()
        pathFormat = "path"
        // Supported features.
        supportsVariableType = true
        supportsInvalidatedEvent = true
        supportsStartDebuggingRequest = true
        // Not supported features.
        supportsVariablePaging = false
        supportsArgsCanBeInterpretedByShell = false
        supportsMemoryEvent = false
        supportsMemoryReferences = false
        supportsProgressReporting = false
        supportsRunInTerminalRequest = false
    }
}
