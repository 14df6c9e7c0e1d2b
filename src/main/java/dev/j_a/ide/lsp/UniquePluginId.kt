package dev.j_a.ide.lsp

// Each plugin relocates the library into its own package.
object UniquePluginId {
    fun create(id: String): String = "${UniquePluginId::class.java.packageName}:$id"
}
