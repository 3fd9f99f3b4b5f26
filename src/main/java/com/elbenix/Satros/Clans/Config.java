/*
 * Holds the plugin's settings, setting defaults first and then overriding them from lines of
 * plugins/Clans/config.cfg read during construction. Each line is tested against keys in a fixed
 * else-if order and the first match wins; booleans change only when the exact non-default text
 * appears, and numbers are parsed from the text after ": ". A missing file keeps every default and
 * creates the directory, and the getters expose the values to the listeners.
 */
package com.elbenix.Satros.Clans;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class Config {
	
	// Config Options
	private boolean use_chat_tags, use_clans_chat, inc_permissions_prefixandsuffix, tag_orientation, team_kill_default, allow_tk_toggle, use_team_areas, allow_guardian, allow_alerter, use_iconomy;
	/**
	 * Whole-number settings; each keeps its constructor default unless a matching line parses,
	 * e.g. max_tag_characters stays 5.
	 */
	private int max_tag_characters, min_teamlist_teamsize, min_color_teamsize, min_area_teamsize, max_team_area,
				guardian_damage, alert_time_buffer,
				create_cost, team_area_cost, guardian_cost, alerter_cost,
				create_team_currency, team_area_currency, guardian_currency, alerter_currency;
	
	public Config()
	{	
		// Defaults
		use_chat_tags = true;
		use_clans_chat = true;
		inc_permissions_prefixandsuffix = false;
		max_tag_characters = 5;
		// True writes the tag after the player's name in chat; only "tag-orientation: left"
		// switches it to false.
		tag_orientation = true;
		
		min_teamlist_teamsize = 3;
		min_color_teamsize = 1;
		min_area_teamsize = 15;
		
		// Together with allow_tk_toggle false this means the entity listener never cancels a hit
		// between teammates.
		team_kill_default = true;
		allow_tk_toggle = false;
		use_team_areas = true;
		max_team_area = 100;
		allow_guardian = true;
		// Amount passed to player.damage for each block an outsider places or breaks in a guarded
		// area.
		guardian_damage = 1;
		allow_alerter = true;
		alert_time_buffer = 20;
		
		use_iconomy = false;
		create_cost = 0;
		team_area_cost = 10;
		guardian_cost = 50;
		alerter_cost = 25;
		
		create_team_currency = 41;
		team_area_currency = 41;
		guardian_currency = 41;
		alerter_currency = 41;
		
		// Defaults must already be set here, since the file only overrides the options it
		// mentions.
		setConfig();
	}
	
	private void setConfig()
	{
		BufferedReader br = null;
		try {
			String strLine;
			// A relative path, resolved against the server's working directory.
			final String FILE = "plugins/Clans/config.cfg";
			br = new BufferedReader(new FileReader(FILE));
			
			// Keys are found with contains, so a key anywhere in the line counts, and a line
			// holding two keys sets only the one tested first.
			while ((strLine = br.readLine()) != null)   {
				// Boolean keys change only on this exact text; "use-chat-tags: no" or a missing
				// space after the colon keeps the default.
				if (strLine.contains("use-chat-tags: false")){
					use_chat_tags = false;
				}
				else if (strLine.contains("use-clans-chat: false")){
					use_clans_chat = false;
				}
				else if (strLine.contains("inc-permissions-prefixandsuffix: true")){
					inc_permissions_prefixandsuffix = true;
				}
				else if (strLine.contains("max-tag-characters")){
					max_tag_characters = cParse(strLine);
				}
				else if (strLine.contains("tag-orientation: left")){
					tag_orientation = false;
				}
				else if (strLine.contains("min-teamlist-teamsize")){
					min_teamlist_teamsize = cParse(strLine);
				}
				else if (strLine.contains("min-color-teamsize")){
					min_color_teamsize = cParse(strLine);
				}
				else if (strLine.contains("min-area-teamsize")){
					min_area_teamsize = cParse(strLine);
				}
				else if (strLine.contains("team-kill-default: false")){
					team_kill_default = false;
				}
				else if (strLine.contains("allow-tk-toggle: true")){
					allow_tk_toggle = true;
				}
				else if (strLine.contains("use-team-areas: false")){
					use_team_areas = false;
				}
				else if (strLine.contains("max-team-area")){
					max_team_area = cParse(strLine);
				}
				else if (strLine.contains("allow-guardian: false")){
					allow_guardian = false;
				}
				else if (strLine.contains("guardian-damage")){
					guardian_damage = cParse(strLine);
				}
				else if (strLine.contains("allow-alerter: false")){
					allow_alerter = false;
				}
				else if (strLine.contains("alert-time-buffer")){
					alert_time_buffer = cParse(strLine);
				}
				else if (strLine.contains("use-iconomy: true")){
					use_iconomy = true;
				}
				else if (strLine.contains("create-team-cost") || strLine.contains("create-cost")){
					create_cost = cParse(strLine);
				}
				else if (strLine.contains("team-area-cost")){
					team_area_cost = cParse(strLine);
				}
				else if (strLine.contains("guardian-cost")){
					guardian_cost = cParse(strLine);
				}
				else if (strLine.contains("alerter-cost")){
					alerter_cost = cParse(strLine);
				}
				else if (strLine.contains("create-team-currency")){
					create_team_currency = cParse(strLine);
				}
				else if (strLine.contains("team-area-currency")){
					team_area_currency = cParse(strLine);
				}
				else if (strLine.contains("guardian-currency")){
					guardian_currency = cParse(strLine);
				}
				else if (strLine.contains("alerter-currency")){
					alerter_currency = cParse(strLine);
				}
				
			}
			System.out.println("Clans: Config Loaded!");
		} catch (FileNotFoundException ex) {
			// The constructor defaults stay in effect; only the directory is created and no file
			// is written.
			System.out.println("Clans Config Not Found! Using Default Values.");
			try {
				new File("plugins/Clans").mkdirs();
			} catch (Exception e) {
				System.err.println("Error: " + e.getMessage());
			}
		} catch (IOException ex) {
			
		} finally {
			try {
				// Closing runs whether reading finished or failed, and a failed close is ignored.
				if (br != null)br.close();
			} catch (IOException ex) {
				
			}
		}
		
	}
	
	/**
	 * Parses the text after the first ": ", e.g. "guardian-damage: 2" gives index 15 + 2 = 17,
	 * which is "2". Trailing spaces or a non-numeric value throw NumberFormatException, which
	 * neither catch in setConfig handles, so it leaves the constructor.
	 */
	private int cParse(String line) {
		return Integer.parseInt(line.substring(line.indexOf(": ") + 2));
	}

	/**
	 * Prints every option as name=value in one bracketed line.
	 */
	@Override
	public String toString() {
		return "Config [use_chat_tags=" + use_chat_tags
				+ ", use_clans_chat=" + use_clans_chat
				+ ", inc_permissions_prefixandsuffix="
				+ inc_permissions_prefixandsuffix + ", max_tag_characters="
				+ max_tag_characters + ", tag_orientation=" + tag_orientation
				+ ", min_teamlist_teamsize=" + min_teamlist_teamsize
				+ ", min_color_teamsize=" + min_color_teamsize
				+ ", min_area_teamsize=" + min_area_teamsize
				+ ", team_kill_default=" + team_kill_default
				+ ", allow_tk_toggle=" + allow_tk_toggle
				+ ", use_team_areas=" + use_team_areas + ", max_team_area="
				+ max_team_area + ", allow_guardian=" + allow_guardian
				+ ", guardian_damage=" + guardian_damage + ", allow_alerter="
				+ allow_alerter + ", alert_time_buffer=" + alert_time_buffer
				+ ", use_iconomy=" + use_iconomy + ", create_cost="
				+ create_cost + ", team_area_cost=" + team_area_cost
				+ ", guardian_cost=" + guardian_cost + ", alerter_cost="
				+ alerter_cost + ", create_team_currency="
				+ create_team_currency + ", team_area_currency="
				+ team_area_currency + ", guardian_currency="
				+ guardian_currency + ", alerter_currency=" + alerter_currency
				+ "]";
	}

	/**
	 * The getters return the values as loaded; nothing in the class changes them after
	 * construction.
	 */
	public boolean isUse_chat_tags() {
		return use_chat_tags;
	}

	public int getMax_tag_characters() {
		return max_tag_characters;
	}

	public boolean isTag_orientation() {
		return tag_orientation;
	}

	public int getMin_teamlist_teamsize() {
		return min_teamlist_teamsize;
	}

	public int getMin_color_teamsize() {
		return min_color_teamsize;
	}

	public int getMin_area_teamsize() {
		return min_area_teamsize;
	}

	public boolean isTeam_kill_default() {
		return team_kill_default;
	}

	public boolean isAllow_tk_toggle() {
		return allow_tk_toggle;
	}

	public boolean isUse_team_areas() {
		return use_team_areas;
	}

	public int getMax_team_area() {
		return max_team_area;
	}

	public boolean isAllow_guardian() {
		return allow_guardian;
	}

	public int getGuardian_damage() {
		return guardian_damage;
	}

	public boolean isAllow_alerter() {
		return allow_alerter;
	}

	public int getAlert_time_buffer() {
		return alert_time_buffer;
	}

	public boolean isUse_iconomy() {
		return use_iconomy;
	}

	public int getCreate_cost() {
		return create_cost;
	}

	public int getTeam_area_cost() {
		return team_area_cost;
	}

	public int getGuardian_cost() {
		return guardian_cost;
	}

	public int getAlerter_cost() {
		return alerter_cost;
	}

	public int getCreate_team_currency() {
		return create_team_currency;
	}

	public int getTeam_area_currency() {
		return team_area_currency;
	}

	public int getGuardian_currency() {
		return guardian_currency;
	}

	public int getAlerter_currency() {
		return alerter_currency;
	}

	public boolean isUse_clans_chat() {
		return use_clans_chat;
	}

	public boolean isInc_permissions_prefixandsuffix() {
		return inc_permissions_prefixandsuffix;
	}
	
	
}
