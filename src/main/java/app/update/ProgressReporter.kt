/*
 * Sends one progress value to the channel; values below 1, including -1 for a failure, are sent as
 * they are.
 */
package app.update

import kotlinx.coroutines.channels.ProducerScope

class ProgressReporter(
    private val progress: Float,
    private val channel: ProducerScope<Float>
) {
    // 进度达到 1 时发送完成值并关闭通道，异常被忽略
    suspend fun run() {
        runCatching {
            if (progress < 1f) {
                channel.send(progress)
            } else {
                channel.send(1f)
                channel.close()
            }
        }
    }
}
