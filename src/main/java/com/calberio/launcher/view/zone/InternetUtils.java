package com.calberio.launcher.view.zone;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Network check of the topic and recommend pages.
 */
public class InternetUtils {

	/**
	 * Tries to reach the host's web port. Blocks for up to 3 s, so it runs on a worker thread.
	 * 
	 * @return "success" when the host answers, "failed" otherwise
	 */
	public static String Ping(String host) {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(host, 80), 3000);
			return "success";
		} catch (Exception e) {
			return "failed";
		} finally {
			try {
				socket.close();
			} catch (Exception e) {
			}
		}
	}
}
