/*
 * Starts a debug adapter process and drives the DAP handshake over its stdio. The client launcher
 * is wired to the process streams, initialize is sent with capabilities built by the runner, then
 * launch with the profile's settings, and a descriptor named after the run profile is returned.
 * When the adapter sends the initialized event, the client answers with configurationDone. A
 * helper turns a coroutine Deferred into a platform Promise.
 */
package dev.j_a.ide.dap.client.runConfiguration

import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.configurations.RunnerSettings
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.ui.RunContentDescriptor

import dev.j_a.ide.dap.api.DebugServerRunProfileState

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.future.await

import org.eclipse.lsp4j.debug.ConfigurationDoneArguments
import org.eclipse.lsp4j.debug.launch.DSPLauncher
import org.eclipse.lsp4j.debug.services.IDebugProtocolClient
import org.eclipse.lsp4j.debug.services.IDebugProtocolServer
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise

interface DebugServerAwareRunProfile : RunProfile {
    fun createLaunchSettings(): Map<String, Any>
}

class LanguageServerDebugRunnerSettings : RunnerSettings

internal suspend fun startDebugSession(
    state: DebugServerRunProfileState,
    runner: DebugServerProgramRunner<*>,
    launchSettings: Map<String, Any>,
    environment: ExecutionEnvironment
): RunContentDescriptor {
    val process = state.startDebugServer()
    // lateinit because the client callback must reach the proxy, which only exists once the
    // launcher is built.
    lateinit var server: IDebugProtocolServer
    val launcher = DSPLauncher.createClientLauncher(object : IDebugProtocolClient {
        override fun initialized() {
            server.configurationDone(ConfigurationDoneArguments())
        }
    }, process.inputStream, process.outputStream)
    server = launcher.remoteProxy
    // Listening must start before initialize, or the awaited response would never be read.
    launcher.startListening()
    server.initialize(runner.createDefaultClientCapabilities(state.adapterId)).await()
    server.launch(launchSettings).await()
    return RunContentDescriptor(environment.runProfile.getName())
}

@ExperimentalCoroutinesApi
internal fun <T> Deferred<T>.toPromise(): Promise<T> = AsyncPromise<T>().also { promise ->
    invokeOnCompletion { if (it == null) promise.setResult(getCompleted()) else promise.setError(it) }
}
