/*
 * Final, memberless Callback implementation; like FirstCallback, its instances hold no state.
 */
package app.bridge;

public final class SecondCallback implements Callback {}
