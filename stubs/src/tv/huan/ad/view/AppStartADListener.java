/*
 * Stand-in for the Huan TV ad SDK (tv.huan.ad), which no registry serves: the listener of a
 * start-up ad.
 */
package tv.huan.ad.view;

public interface AppStartADListener {

	/** The user pressed the ad. */
	void onClickButton();

	/** No ad could be shown. */
	void onLoadFailure();

	/** The ad's time is over. */
	void onTimeFinish();
}
