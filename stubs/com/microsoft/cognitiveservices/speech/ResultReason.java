// Stand-in for the Azure Speech SDK's ResultReason (the SDK's native library is Android-only and its service is out of reach here).
package com.microsoft.cognitiveservices.speech;

public enum ResultReason {
    NoMatch,
    Canceled,
    RecognizingSpeech,
    RecognizedSpeech,
    SynthesizingAudioStarted
}
