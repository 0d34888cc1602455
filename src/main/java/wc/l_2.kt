package wc

/** Lazy holder: makes its value on the first getValue(); a() tells whether it was made. */
class l_2(initializer: () -> Any?) {
    private val lazy = lazy(initializer)

    fun a(): Boolean = lazy.isInitialized()

    fun getValue(): Any? = lazy.value
}
