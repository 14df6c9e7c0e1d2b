// IntelliJ Platform stand-in
package org.jetbrains.concurrency

import java.util.concurrent.CompletableFuture

/**
 * Platform Promise is an interface.
 */
open class Promise<T> : CompletableFuture<T>()

class AsyncPromise<T> : Promise<T>() {
    fun setResult(t: T) = complete(t)

    fun setError(error: Throwable) = completeExceptionally(error)
}
