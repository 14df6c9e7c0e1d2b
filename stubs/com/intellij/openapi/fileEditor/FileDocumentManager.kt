// IntelliJ Platform stand-in: no editor, so nothing is unsaved
package com.intellij.openapi.fileEditor

object FileDocumentManager {
    fun getInstance() = this

    fun saveAllDocuments() {}
}
