// Stand-in for the Permissions plug-in's handler: a user's chat prefix and suffix, read when asked from USER.prefix
// and USER.suffix in plugins/Permissions/WORLD.properties; "" when unset.
package com.nijiko.permissions;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class PermissionHandler {
	public String getUserPrefix(String world, String user) {
		return read(world, user + ".prefix");
	}

	public String getUserSuffix(String world, String user) {
		return read(world, user + ".suffix");
	}

	private String read(String world, String key) {
		Properties users = new Properties();
		try (Reader in = new FileReader("plugins/Permissions/" + world + ".properties")) {
			users.load(in);
		} catch (IOException e) {
			return "";
		}
		return users.getProperty(key, "");
	}
}
