/*
 * Base for the plugin tests: each test starts from an empty plugins folder, writes its data files,
 * and feeds command lines to Server.main through System.in while capturing System.out. Both
 * streams are restored in finally, so a failing run does not leave later tests reading scripted
 * input.
 */
package com.elbenix.Satros.Clans;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.Before;

/**
 * Runs the stand-in server, as the README starts it, in surefire's scratch folder on typed input
 * lines, and gives back what it printed.
 */
public abstract class ServerTest {
	static final String ICONOMY = "com.iConomy.iConomy";
	static final String PERMISSIONS = "com.nijikokun.bukkit.Permissions.Permissions";

	@Before
	public void cleanPlugins() {
		// Clearing plugins before every test stops teams.txt and config files from carrying over
		// between tests.
		delete(new File("plugins"));
	}

	static void write(String path, String... lines) throws IOException {
		File file = new File("plugins/" + path);
		file.getParentFile().mkdirs();
		try (FileWriter out = new FileWriter(file)) {
			// Joins the lines with newlines and adds a final newline, the same shape onDisable
			// writes.
			out.write(String.join("\n", lines) + "\n");
		}
	}

	static int count(String text, String part) {
		// Counts non-overlapping occurrences: limit -1 keeps trailing empty pieces, so 'a,a' split
		// on 'a' gives 3 pieces and a count of 2.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	static String run(String... lines) throws Exception {
		return runWith(new String[0], lines);
	}

	static String runWith(String[] plugins, String... lines) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes("UTF-8")));
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Server.main(plugins);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		String text = printed.toString("UTF-8");
		// The captured text is echoed to the real output so that it shows in the test logs.
		out.print(text);
		return text;
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		// listFiles gives null for a plain file or a missing path, which ends the recursion.
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
