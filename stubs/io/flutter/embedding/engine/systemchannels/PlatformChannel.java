// Stand-in for Flutter's platform channel (the Flutter engine is not here): the channel over which
// the Dart side asks the platform for system things; nothing is asked without Dart.
package io.flutter.embedding.engine.systemchannels;

public class PlatformChannel {
}
