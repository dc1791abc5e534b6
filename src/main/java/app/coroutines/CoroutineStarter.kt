package app.coroutines

import app.probes.probeCoroutineCreated
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ThreadContextKt
import kotlinx.coroutines.internal.x_2
import kotlinx.coroutines.u1_2

/**
 * Runs [block] at once in the calling thread under the context of [completion]
 * and resumes [completion] with its result or failure unless the block suspended.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> startCoroutine(
    block: suspend () -> T,
    completion: Continuation<T>
) {
    // The block receives and later resumes this returned continuation, not completion itself.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        val oldValue = ThreadContextKt.c(context, null)
        try {
            (block as Function1<Continuation<T>, Any?>).invoke(actualCompletion)
        } finally {
            // This sits in finally so it runs with oldValue before any resumeWith, even when the
            // block throws.
            ThreadContextKt.a(context, oldValue)
        }
    } catch (e: Throwable) {
        // A synchronous failure of the block goes to the continuation instead of the caller.
        actualCompletion.resumeWith(Result.failure(e))
        // Returning here keeps the continuation from being resumed twice.
        return
    }
    // A suspended block resumes the continuation itself later, so it is left alone here.
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Same as [startCoroutine] for a block with receiver [type].
 */
@Suppress("UNCHECKED_CAST")
internal fun <R, T> (suspend R.() -> T).startCoroutineWithValue(
    type: R,
    completion: Continuation<T>
) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        val oldValue = ThreadContextKt.c(context, null)
        try {
            (this as Function2<R, Continuation<T>, Any?>).invoke(type, actualCompletion)
        } finally {
            ThreadContextKt.a(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Runs [block] at once on this coroutine and returns its completed value,
 * or [COROUTINE_SUSPENDED] if it has not completed yet; a failure is rethrown.
 */
@Suppress("UNCHECKED_CAST")
internal fun <R, T> x_2<T>.callUndispatched(
    r: R,
    block: suspend R.() -> T
): Any? {
    // A synchronous throw is wrapped in CompletedExceptionally so it takes the same path as a
    // returned failure.
    return try { (block as Function2<R, Continuation<T>, Any?>).invoke(r, this) } catch (e: Throwable) { CompletedExceptionally(e) }.let { result ->
        when {
            result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
            else -> i0(result).let {
                when {
                    it === u1_2.b -> COROUTINE_SUSPENDED
                    // The failure reaches this caller as a thrown cause, not as a value.
                    it is CompletedExceptionally -> throw it.cause
                    else -> u1_2.h(it)
                }
            }
        }
    }
}
