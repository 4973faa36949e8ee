/*
 * Stand-in for the Google voice-IME trigger library, which is not served: written from its
 * callers in SimpleIME. It switches to an enabled input method that has a "voice" subtype
 * through Android's InputMethodManager, or else recognizes speech with a RecognizerIntent
 * (SpeechRecognizer) and types the best result into the current field.
 */
package com.google.android.voiceime;

import java.util.ArrayList;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.inputmethodservice.InputMethodService;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

public class VoiceRecognitionTrigger {

	public interface Listener {
		void onVoiceImeEnabledStatusChange();
	}

	private static final String VOICE_MODE = "voice";

	private final InputMethodService mInputMethodService;
	private Listener mListener;
	private boolean mWasEnabled;

	private final BroadcastReceiver mPackageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (mListener != null) {
				mListener.onVoiceImeEnabledStatusChange();
			}
		}
	};

	public VoiceRecognitionTrigger(InputMethodService inputMethodService) {
		mInputMethodService = inputMethodService;
	}

	/** The listener hears when a package is added, changed or removed. */
	public void register(Listener listener) {
		mListener = listener;
		mWasEnabled = isEnabled();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		mInputMethodService.registerReceiver(mPackageReceiver, filter);
	}

	public void unregister(Context context) {
		mListener = null;
		context.unregisterReceiver(mPackageReceiver);
	}

	/** A voice input method or a speech recognizer is on the device. */
	public boolean isInstalled() {
		return findVoiceIme(false) != null
				|| SpeechRecognizer.isRecognitionAvailable(mInputMethodService);
	}

	/** A voice input method is enabled, or a speech recognizer can be used. */
	public boolean isEnabled() {
		return findVoiceIme(true) != null
				|| SpeechRecognizer.isRecognitionAvailable(mInputMethodService);
	}

	/** Tells the listener when voice input became enabled or disabled while hidden. */
	public void onStartInputView() {
		boolean enabled = isEnabled();
		if (enabled != mWasEnabled && mListener != null) {
			mListener.onVoiceImeEnabledStatusChange();
		}
		mWasEnabled = enabled;
	}

	public void startVoiceRecognition(String language) {
		InputMethodInfo voiceIme = findVoiceIme(true);
		if (voiceIme != null) {
			getInputMethodManager().setInputMethodAndSubtype(
					mInputMethodService.getWindow().getWindow().getAttributes().token,
					voiceIme.getId(), findVoiceSubtype(voiceIme, true));
			return;
		}
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
		final SpeechRecognizer recognizer = SpeechRecognizer
				.createSpeechRecognizer(mInputMethodService);
		recognizer.setRecognitionListener(new RecognitionListener() {
			@Override
			public void onResults(Bundle results) {
				ArrayList<String> texts = results
						.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
				InputConnection ic = mInputMethodService.getCurrentInputConnection();
				if (texts != null && !texts.isEmpty() && ic != null) {
					ic.commitText(texts.get(0), 1);
				}
				recognizer.destroy();
			}

			@Override
			public void onError(int error) {
				recognizer.destroy();
			}

			@Override
			public void onReadyForSpeech(Bundle params) {
			}

			@Override
			public void onBeginningOfSpeech() {
			}

			@Override
			public void onRmsChanged(float rmsdB) {
			}

			@Override
			public void onBufferReceived(byte[] buffer) {
			}

			@Override
			public void onEndOfSpeech() {
			}

			@Override
			public void onPartialResults(Bundle partialResults) {
			}

			@Override
			public void onEvent(int eventType, Bundle params) {
			}
		});
		recognizer.startListening(intent);
	}

	private InputMethodManager getInputMethodManager() {
		return (InputMethodManager) mInputMethodService
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/** An input method (enabled ones only when enabledOnly) that has a voice subtype. */
	private InputMethodInfo findVoiceIme(boolean enabledOnly) {
		InputMethodManager imm = getInputMethodManager();
		for (InputMethodInfo imi : enabledOnly ? imm.getEnabledInputMethodList()
				: imm.getInputMethodList()) {
			if (findVoiceSubtype(imi, enabledOnly) != null) {
				return imi;
			}
		}
		return null;
	}

	private InputMethodSubtype findVoiceSubtype(InputMethodInfo imi, boolean enabledOnly) {
		if (enabledOnly) {
			for (InputMethodSubtype subtype : getInputMethodManager()
					.getEnabledInputMethodSubtypeList(imi, true)) {
				if (VOICE_MODE.equals(subtype.getMode())) {
					return subtype;
				}
			}
			return null;
		}
		for (int i = 0; i < imi.getSubtypeCount(); i++) {
			if (VOICE_MODE.equals(imi.getSubtypeAt(i).getMode())) {
				return imi.getSubtypeAt(i);
			}
		}
		return null;
	}
}
