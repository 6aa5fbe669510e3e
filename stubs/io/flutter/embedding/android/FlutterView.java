// Stand-in for Flutter's view (the Flutter engine is not here): only the ways it can draw.
package io.flutter.embedding.android;

public final class FlutterView {
    private FlutterView() {
    }

    public enum RenderMode {
        surface,
        texture
    }
}
