// Stands in for the Flutter embedding's io.flutter.plugin.common.BinaryMessenger (no Dart side runs here; handlers are kept by channel name).
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
