// Stand-in for the iConomy plug-in: accounts held in memory, each starting at its balance in
// plugins/iConomy/accounts.properties (NAME=AMOUNT; 0 when absent).
package com.iConomy;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.bukkit.plugin.java.JavaPlugin;

public class iConomy extends JavaPlugin {
	/**
	 * Accounts live only in memory and are lost when the program ends; iConomy keeps them in its
	 * database.
	 */
	private static final Map<String, Account> accounts = new HashMap<String, Account>();
	private static final Properties balances = new Properties();

	@Override
	public void onEnable() {
		accounts.clear();
		balances.clear();
		try (Reader in = new FileReader("plugins/iConomy/accounts.properties")) {
			balances.load(in);
		} catch (IOException e) {
			System.out.println("[iConomy] no plugins/iConomy/accounts.properties; every account starts at 0");
		}
	}

	public static Account getAccount(String name) {
		if (!accounts.containsKey(name)) {
			accounts.put(name, new Account(Double.parseDouble(balances.getProperty(name, "0"))));
		}
		return accounts.get(name);
	}

	public static class Account {
		private final Holdings holdings;

		Account(double balance) {
			holdings = new Holdings(balance);
		}

		public Holdings getHoldings() {
			return holdings;
		}
	}

	public static class Holdings {
		private double balance;

		Holdings(double balance) {
			this.balance = balance;
		}

		public boolean hasEnough(double amount) {
			return balance >= amount;
		}

		public void subtract(double amount) {
			balance -= amount;
		}
	}
}
