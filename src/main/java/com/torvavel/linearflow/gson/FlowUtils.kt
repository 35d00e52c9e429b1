package com.torvavel.linearflow.gson

import android.os.Bundle
import com.torvavel.browser.BrowserApp
import com.torvavel.browser.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.Closeable

fun <T> lazyDefault(initializer: () -> T): Lazy<T> = FlowUtils.lazyDefault(initializer)

fun logAnalyticsEvent(name: String) = FlowUtils.logAnalyticsEvent(name)

@JvmName("logEventNamed")
fun String.logAnalyticsEvent() = FlowUtils.logAnalyticsEvent(this)

open class FlowUtils {

    companion object {

        @JvmField
        var gson : Gson? = null

        @JvmStatic
        @Synchronized
        fun getGson(): Gson{
            // Runs under the companion's lock, so concurrent first calls build only one instance.
            if (gson == null) {
                val gBuilder = GsonBuilder()
                gBuilder.registerTypeAdapterFactory(StringNullAdapterFactory())
                gson = gBuilder.create()
            }
            return gson!!
        }

        /**
         * Requires that [parallelism] is positive.
         */
        @JvmStatic
        fun requirePositiveParallelism(parallelism: Int) {
            // Zero and negative values throw IllegalArgumentException.
            require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
        }

        /**
         * Closes [closeable]. When it is being closed because of some other [cause] exception,
         * an exception thrown while closing is passed on together with [cause] instead of being thrown.
         */
        @JvmStatic
        fun closeFinally(closeable: Closeable?, cause: Throwable?) = when {
            closeable == null -> {
            }
            // With no earlier cause, an exception from close() propagates to the caller.
            cause == null -> closeable.close()
            else ->
                try {
                    closeable.close()
                } catch (closeException: Throwable) {
                    // The close failure is not rethrown here, so it never replaces cause.
                    cause.addSuppressed(closeException)
                }
        }

        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            // toIndex equal to size is allowed as an exclusive end.
            if (toIndex > size) throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
        }

        @JvmStatic
        fun createFailure(exception: Throwable): Result<Nothing> = Result.failure(exception)


        @JvmStatic
        fun <T> lazyWithMode(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> =
            lazy(mode, initializer)

        @JvmStatic
        fun <T> lazyDefault(initializer: () -> T): Lazy<T> =
            lazy(initializer)

        @JvmField
        val rvAttrIds = intArrayOf(
            R.attr.rv_backgroundColor,
            R.attr.rv_backgroundPressColor,
            R.attr.rv_cornerRadius,
            R.attr.rv_cornerRadius_BL,
            R.attr.rv_cornerRadius_BR,
            R.attr.rv_cornerRadius_TL,
            R.attr.rv_cornerRadius_TR,
            R.attr.rv_isRadiusHalfHeight,
            R.attr.rv_isRippleEnable,
            R.attr.rv_isWidthHeightEqual,
            R.attr.rv_strokeColor,
            R.attr.rv_strokePressColor,
            R.attr.rv_strokeWidth,
            R.attr.rv_textPressColor
        )

        @JvmField
        val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

        @JvmStatic
        fun logAnalyticsEvent(name: String){
            // The event is logged with an empty parameter bundle. BrowserApp.instance must already
            // be set.
            FirebaseAnalytics.getInstance(BrowserApp.instance).logEvent(name, Bundle())
        }

        /**
         * Gets the corresponding system property for a key, or returns the default value
         * if the property is not defined.
         *
         * Ensures that: [from] <= property <= [until].
         *
         * @throws IllegalStateException if the property can't be parsed or is out of the required range.
         */
        @JvmStatic
        fun systemPropertyLong(default: Long, from: Long, until: Long, key: String): Long {
            // A SecurityException while reading counts as an undefined property. The default is
            // returned as is and is never checked against from..until.
            val property = try {
                System.getProperty(key)
            } catch (e: SecurityException) {
                null
            } ?: return default
            val value = property.toLongOrNull()
                ?: error("System property '$key' has unrecognized value '$property'")
            // Both bounds are inclusive. For example, from = 1 and until = 4 accept 1 through 4.
            if (value !in from..until) {
                error("System property '$key' should be in range $from..$until, but is '$value'")
            }
            return value
        }

        /**
         * Gets the corresponding system property for a key, or returns the default value
         * if the property is not defined.
         *
         * Ensures that: [from] <= property <= [until].
         *
         * Specialized for integers
         * @throws IllegalStateException if the property can't be parsed or is out of the required range.
         */
        @JvmStatic
        fun systemPropertyInt(key: String, default: Int, from: Int = 1, until: Int = Int.MAX_VALUE): Int =
            systemPropertyLong(default.toLong(), from.toLong(), until.toLong(), key).toInt()

        /**
         * Throws the exception held by [result] when it is a failed [Result].
         */
        @JvmStatic
        fun throwOnFailure(result: Any?) {
            // Any other value returns normally, including null.
            if (result is Result<*>) result.exceptionOrNull()?.let { throw it }
        }

        /**
         * Copies the elements of [collection] into a new array, following the iterator
         * even when the collection's size changes while copying.
         */
        @JvmStatic
        fun collectionToArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            if (size != 0) {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    // size is only a starting guess. The loop follows the iterator, so a
                    // collection that grows or shrinks while being copied still yields exactly the
                    // elements iterated.
                    var result = arrayOfNulls<Any>(size)
                    var i = 0
                    while (true) {
                        result[i++] = iterator.next()
                        if (i >= result.size) {
                            if (!iterator.hasNext()) return result
                            // grow by about half, capped just below Int.MAX_VALUE
                            var newSize = (i * 3 + 1) ushr 1
                            // For large i, i * 3 + 1 wraps, so a new size not above i means growth
                            // failed. The size then jumps to Int.MAX_VALUE - 2, and if i is
                            // already there, OutOfMemoryError is thrown.
                            if (newSize <= i) {
                                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                                newSize = Int.MAX_VALUE - 2
                            }
                            result = result.copyOf(newSize)
                        } else if (!iterator.hasNext()) {
                            // The iterator gave fewer elements than size, so the copy is trimmed
                            // to the i elements that were filled.
                            return result.copyOf(i)
                        }
                    }
                }
            }
            // An empty collection, or one whose iterator is already exhausted, returns the shared
            // zero-length EMPTY_ARRAY rather than a new array.
            return EMPTY_ARRAY
        }

        /**
         * Copies the elements of [collection] into [array] when it is big enough, else into a new array
         * of the same component type. When [array] has room left, the slot after the last element is set to null.
         */
        @JvmStatic
        fun collectionToArrayInto(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            if (size != 0) {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    @Suppress("UNCHECKED_CAST")
                    var result = if (size <= array.size) array
                        else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
                    var i = 0
                    while (true) {
                        result[i++] = iterator.next()
                        if (i >= result.size) {
                            if (!iterator.hasNext()) return result
                            // grow by about half, capped just below Int.MAX_VALUE
                            var newSize = (i * 3 + 1) ushr 1
                            if (newSize <= i) {
                                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                                newSize = Int.MAX_VALUE - 2
                            }
                            result = result.copyOf(newSize)
                        } else if (!iterator.hasNext()) {
                            // The caller's array is returned in place. The slot right after the
                            // last element is set to null, which only happens when array was
                            // longer than the elements written.
                            if (result === array) {
                                array[i] = null
                                return array
                            }
                            return result.copyOf(i)
                        }
                    }
                }
            }
            // With nothing to copy, a non-empty caller array gets null in its first slot.
            if (array.isNotEmpty()) array[0] = null
            return array
        }

    }
}
