/*
 * Declares the read-only isAvailable flag that the Loader and Processor capability interfaces
 * inherit.
 */
package app.sdk

interface Availability {

    val isAvailable: Boolean
}
