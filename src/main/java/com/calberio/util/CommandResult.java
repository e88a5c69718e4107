package com.calberio.util;

/**
 * What a shell run of ShellUtil gives back: the exit code (-1 when the shell could not run), and
 * the standard output and error text when they were asked for (else null).
 */
public class CommandResult {

	public int result;
	public String successMsg;
	public String errorMsg;

	public CommandResult(int result, String successMsg, String errorMsg) {
		this.result = result;
		this.successMsg = successMsg;
		this.errorMsg = errorMsg;
	}
}
