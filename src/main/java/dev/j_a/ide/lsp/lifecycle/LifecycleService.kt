/*
 * Keeps one coroutine scope per project, created on first request; SupervisorJob keeps one failing
 * child from cancelling its siblings.
 */
package dev.j_a.ide.lsp.lifecycle

import com.intellij.openapi.project.Project

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

import java.util.concurrent.ConcurrentHashMap

object LifecycleService {
    private val scopes = ConcurrentHashMap<Project, CoroutineScope>()

    fun projectScope(project: Project): CoroutineScope = scopes.computeIfAbsent(project) { CoroutineScope(SupervisorJob()) }
}
