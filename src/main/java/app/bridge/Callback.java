/*
 * Marker interface with no methods; FirstCallback and SecondCallback implement it.
 */
package app.bridge;

public interface Callback {}
