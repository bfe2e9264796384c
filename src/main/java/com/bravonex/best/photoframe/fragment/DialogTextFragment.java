/*
 * The caller sets the listener and shows the dialog; onCreateView inflates the layout and wires
 * OK, so the typed text reaches the caller only through that listener, untrimmed and possibly
 * empty.
 */
package com.bravonex.best.photoframe.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bravonex.best.photoframe.R;

/**
 * Dialog with an edit box and OK: OK hands the typed text to the EditTextListener and closes.
 */
public class DialogTextFragment extends DialogFragment {
	public interface EditTextListener {
		void onChangeText(String text);
	}

	private EditTextListener mEditTextListener;

	public void setEditTextListener(EditTextListener editTextListener) {
		mEditTextListener = editTextListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dialog_text, container, false);
		final EditText editText = (EditText) view.findViewById(R.id.edit_text);
		view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is called without a check, so setEditTextListener has to be called
				// before the dialog is shown.
				mEditTextListener.onChangeText(editText.getText().toString());
				dismiss();
			}
		});
		return view;
	}
}
