package app.ui.read

import model.ReadAloudConfig

/**
 * Runs ReadAloudConfig.initData in the caller's coroutine and adds no dispatching of its own.
 */
suspend fun ReadBookInitCoroutine() {
    ReadAloudConfig.initData()
}
