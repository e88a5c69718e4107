/*
 * Runs commands by writing them to a spawned "sh" or "su" process and packs the exit code and
 * captured stdout and stderr into a CommandResult; runCommand, the two-argument overload and
 * isRooted all go through runCommands. execForOutput and makeExecutable exec a single command line
 * directly, with no shell.
 */
package com.calberio.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ShellUtil {

	public static CommandResult runCommand(String command, boolean asRoot, boolean isGetResult) {
		return runCommands(new String[] { command }, asRoot, isGetResult);
	}

	public static CommandResult runCommands(String[] cmds, boolean asRoot) {
		return runCommands(cmds, asRoot, true);
	}

	/**
	 * Feeds the commands to a "su" or "sh" process; output is only collected when isGetResult is set.
	 */
	public static CommandResult runCommands(String[] cmds, boolean asRoot, boolean isGetResult) {
		// A null or empty array never starts a process and yields code -1 with null outputs.
		if (cmds == null || cmds.length == 0)
			return new CommandResult(-1, null, null);
		int resultCode = -1;
		Process p = null;
		DataOutputStream os = null;
		BufferedReader output = null;
		BufferedReader erroutput = null;
		StringBuilder sbout = null;
		StringBuilder sberr = null;
		try {		
			p = Runtime.getRuntime().exec((asRoot) ? "su" : "sh");
			os = new DataOutputStream(p.getOutputStream());
			for (String cmd : cmds) {
				if (cmd != null) {
					os.write(cmd.getBytes());
					os.writeBytes("\n");
					os.flush();
				}
			}
			// The trailing exit ends the shell, so its output streams reach end of file and
			// waitFor can return.
			os.writeBytes("exit\n");
			os.flush();
			
			if (isGetResult) {
				sbout = new StringBuilder();
				sberr = new StringBuilder();
				output = new BufferedReader(new InputStreamReader(p.getInputStream()));
				erroutput = new BufferedReader(new InputStreamReader(p.getErrorStream()));
				String errline = null;
				String outline = null;
				// Stdout is drained fully before stderr, and lines are appended with no separator,
				// so "a" and "b" become "ab".
				while ((outline = output.readLine()) != null) {
					sbout.append(outline);
				}
				while ((errline = erroutput.readLine()) != null) {
					sberr.append(errline);
				}
			}
			// Stays -1 when any exception occurs before the exit code is read.
			resultCode = p.waitFor();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (p != null) {
					if (os != null) {
						os.close();
					}
					if (output != null) {
						output.close();
					}
					if (erroutput != null) {
						erroutput.close();
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (p != null) {
				p.destroy();
			}
		}
		return new CommandResult(resultCode, (sbout == null) ? null : sbout.toString(),
				(sberr == null) ? null : sberr.toString());
	}

	/**
	 * 执行并获取返回的多行结果
	 */
	public static String execForOutput(String command) {
		try {
			Process process = Runtime.getRuntime().exec(command);
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			StringBuffer output = new StringBuffer();
			String line;
			while ((line = reader.readLine()) != null) {
				// Each line gets a trailing dash, so lines "a" and "b" give "a-b-". A nonzero exit
				// is only logged; output is still returned, and null comes back only on an
				// exception.
				output.append(line + "-");
			}
			int status = process.waitFor();
			if (status != 0) {
				Log.d("ddp", "exit value = " + process.exitValue());
			}
			return output.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 检测是否已root
	 */
	public static boolean isRooted() {
		// Counts as rooted when the su shell runs "echo root" and exits with 0.
		CommandResult r = runCommand("echo root", true, false);
		return (r.result == 0);
	}

	/**
	 * Runs "chmod 777" on the given file and waits for it.
	 */
	public static boolean makeExecutable (String filename) {
		try {
			String command = "chmod 777 " + filename;
			// Returns true whenever exec and waitFor don't throw, whatever chmod's exit status.
			Runtime.getRuntime().exec(command).waitFor();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

}
