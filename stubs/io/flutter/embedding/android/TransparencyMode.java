// Stand-in for the Flutter engine's transparency mode (the engine is not here): whether a Flutter
// view is drawn over what lies beneath it.
package io.flutter.embedding.android;

public enum TransparencyMode {
    opaque,
    transparent
}
