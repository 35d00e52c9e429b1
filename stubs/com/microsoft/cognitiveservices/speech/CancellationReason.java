// Stand-in for the Azure Speech SDK's CancellationReason (the SDK's native library is Android-only and its service is out of reach here).
package com.microsoft.cognitiveservices.speech;

public enum CancellationReason {
    Error,
    EndOfStream,
    CancelledByUser
}
