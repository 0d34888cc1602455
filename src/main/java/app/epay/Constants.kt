package app.epay

/** Names of the plugin's calls to Dart. */
object Constants {
    /** The Dart method that receives every event. */
    const val METHOD_RESULT = "on_result"
    const val METHOD_CODE = "code"
    const val METHOD_ARGS = "args"
    /** The code of a loading event. */
    const val IS_LOADING = "is_loading"
}
