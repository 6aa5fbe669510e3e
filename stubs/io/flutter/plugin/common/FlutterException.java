// Stand-in for Flutter's error answer (the Flutter engine is not here): an error envelope's code,
// message and details.
package io.flutter.plugin.common;

public class FlutterException extends RuntimeException {
    public final String code;
    public final Object details;

    FlutterException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
