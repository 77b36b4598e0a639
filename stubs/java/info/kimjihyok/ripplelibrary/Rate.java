/*
 * Stand-in for info.kimjihyok.ripplelibrary.Rate (VoiceRipple, info.kimjihyok:voice-ripple-record-button), which
 * is not served: how fast the record button's ripple samples the microphone or decays.
 */
package info.kimjihyok.ripplelibrary;

public enum Rate {
    LOW, MEDIUM, HIGH
}
