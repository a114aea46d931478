// Stand-in for the Bukkit API, which no reachable registry serves: only what the plugin and bStats call (see README).
package org.bukkit;

import java.util.Date;

public interface BanList {
	enum Type {
		NAME
	}

	BanEntry addBan(String target, String reason, Date expires, String source);
}
