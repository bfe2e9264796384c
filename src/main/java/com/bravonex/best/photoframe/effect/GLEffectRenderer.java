package com.bravonex.best.photoframe.effect;

// SKELETON (issue 5)
public class GLEffectRenderer {
	public interface DrawAction {
		void onFinish();
	}
}
