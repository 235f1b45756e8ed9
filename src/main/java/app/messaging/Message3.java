/*
 * Serializable, comparable value that is written to and read from a ValueReader, either way
 * possibly throwing PushException.
 */
package app.messaging;

import java.io.Serializable;

import app.image2.ValueReader;

public interface Message3 extends Serializable, Comparable {

    void writeTo(ValueReader dto) throws PushException;

    void readFrom(ValueReader dto) throws PushException;
}
