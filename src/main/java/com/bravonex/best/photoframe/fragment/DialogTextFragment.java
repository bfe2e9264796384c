package com.bravonex.best.photoframe.fragment;

import android.support.v4.app.DialogFragment;

// SKELETON (issue 4)
public class DialogTextFragment extends DialogFragment {
	public interface EditTextListener {
		void onChangeText(String text);
	}

	public void setEditTextListener(EditTextListener l) {
	}
}
