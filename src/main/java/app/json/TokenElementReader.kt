/*
 * Reads one JSON element as a step of a deep recursive function, choosing by the lexer's peeked
 * token between a value read, an object read that recurses through the scope, or an array read;
 * any other token fails the lexer.
 */
package app.json

import app.serial.JsonElement

class TokenElementReader(reader: JsonReader) {
    val reader = reader

    suspend operator fun invoke(scope: DeepRecursiveScope<Unit, JsonElement>, unit: Unit): JsonElement {
        return when (reader.lexer.peekToken()) {
            1.toByte() -> reader.readValue(true)
            0.toByte() -> reader.readValue(false)
            6.toByte() -> reader.readObject(scope)
            8.toByte() -> reader.readArray()
            else -> reader.lexer.fail("Can't begin reading element, unexpected token")
        }
    }
}
