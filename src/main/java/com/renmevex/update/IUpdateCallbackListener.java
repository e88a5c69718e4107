package com.renmevex.update;

/** The answer of RenmevexUpdateManager.updateAtApp: a newer version, or null when the app is the newest. */
public interface IUpdateCallbackListener {

	void onUpdate(RenmeVexUpdateInfo updateInfo);
}
