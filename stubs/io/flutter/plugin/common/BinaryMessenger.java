// Stands in for the Flutter embedding's io.flutter.plugin.common.BinaryMessenger (no Dart side runs here).
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
