package app.system

import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader

abstract class ShellCommand {

    companion object {
        val lineSeparator = System.lineSeparator()

        /**
         * Runs the commands in a `sh` process, as the current user.
         * @param commands commands to execute
         * @return the exit code and the output with trailing whitespace removed
         */
        fun execShell(commands: Array<String>): Result {
            if (commands.isNotEmpty()) {
                var process: Process? = null
                var exitCode = -1
                var result = ""
                try {
                    process = Runtime.getRuntime().exec("sh", null, null)
                    // The trailing "exit" makes sh end so that waitFor() returns. Empty commands
                    // are not written.
                    DataOutputStream(process.outputStream).use { os ->
                        commands.forEach { cmd ->
                            if (cmd.isNotEmpty()) {
                                cmd.toByteArray().let(os::write)
                                os.writeBytes(lineSeparator)
                                os.flush()
                            }
                        }
                        os.writeBytes("exit$lineSeparator")
                        os.flush()
                    }
                    // Only stdout is read, to its end before waitFor, so a full pipe can't stall sh.
                    // Lines are rejoined with the platform separator.
                    result = BufferedReader(InputStreamReader(process.inputStream, Charsets.UTF_8)).use { reader ->
                        reader.lineSequence().fold(StringBuilder()) { sb, line ->
                            sb.append(line).append(lineSeparator)
                        }.toString().trimEnd()
                    }
                    exitCode = process.waitFor()
                    process!!.destroy()
                    return Result(exitCode, result)
                } catch (e: Exception) {
                    e.printStackTrace()
                    process?.destroy()
                } catch (e: Throwable) {
                    process?.destroy()
                    throw e
                }
                return Result(exitCode, result)
            }
            // An empty array starts no process.
            return Result()
        }

    }
}
