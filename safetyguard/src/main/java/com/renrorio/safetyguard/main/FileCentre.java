/*
 * Keeps one shared instance that loads the plug-in's YAML files from its data folder and hands out
 * the loaded configurations. setup must run first, because until then the folder and every
 * configuration field are null. Callers change a configuration in memory and write it back with
 * the matching save method. The reload methods replace the in-memory copy with what is on disk.
 */
package com.renrorio.safetyguard.main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * The plug-in's YAML files in its data folder. Main.settings, Api.settings and Api.file are this one
 * instance.
 */
public class FileCentre {
	
	/**
	 * Created when the class loads, so every static field that calls getInstance holds this same
	 * object, even before setup has run.
	 */
	static FileCentre instance = new FileCentre();
	
	public static FileCentre getInstance() {
		return instance;
		}
	
	File folder;
	FileConfiguration config;
	FileConfiguration messages;
	FileConfiguration data;
	FileConfiguration oplog;
	FileConfiguration opabuse;
	FileConfiguration ipblacklist;
	FileConfiguration account;
	
	/**
	 * Copies the bundled defaults that are absent, then loads every file; a file that is absent
	 * and not bundled starts empty.
	 */
	public void setup(Plugin p) {
		folder = p.getDataFolder();
		// Creates the data folder, which saveResource and the save methods write into.
		folder.mkdirs();
		for(String name : new String[] {"config.yml", "messages.yml", "ipblacklist.yml"}) {
			if(!new File(folder, name).exists()) {
				// Only these three are copied; with false an existing file is never overwritten,
				// so a user's edits survive a restart.
				p.saveResource(name, false);
			}
		}
		reloadConfig();
		reloadmessages();
		reloaddata();
		// oplog, opabuse and account have no reload method, so only setup reads them from disk.
		oplog = load("oplog.yml");
		opabuse = load("opabuse.yml");
		reloadipblacklist();
		account = load("account.yml");
	}
	
	private FileConfiguration load(String name) {
		// A missing file gives an empty configuration rather than an error, which is how data.yml
		// and the logs start out.
		return YamlConfiguration.loadConfiguration(new File(folder, name));
	}
	
	private void save(FileConfiguration file, String name) {
		try {
			file.save(new File(folder, name));
		} catch (IOException e) {
			// A failed write is only printed; the in-memory configuration keeps its changes, so a
			// later save can still write them.
			e.printStackTrace();
		}
	}
	
	public FileConfiguration getConfig() {
		return config;
	}
	
	public void reloadConfig() {
		config = load("config.yml");
	}
	
	// messages.yml is served under both names, getmesssages and getLang.
	public FileConfiguration getmesssages() {
		return messages;
	}
	
	public FileConfiguration getLang() {
		return messages;
	}
	
	public void reloadmessages() {
		messages = load("messages.yml");
	}
	
	public void reloadLang() {
		reloadmessages();
	}
	
	public FileConfiguration getdata() {
		return data;
	}
	
	public void savedata() {
		save(data, "data.yml");
	}
	
	/**
	 * Any change to data not yet written by savedata is lost here.
	 */
	public void reloaddata() {
		data = load("data.yml");
	}
	
	public void reloadplayerdata() {
		reloaddata();
	}
	
	public FileConfiguration getoplog() {
		return oplog;
	}
	
	public void saveoplog() {
		save(oplog, "oplog.yml");
	}
	
	public FileConfiguration getopabuse() {
		return opabuse;
	}
	
	public void saveopabuse() {
		save(opabuse, "opabuse.yml");
	}
	
	public FileConfiguration getipblacklist() {
		return ipblacklist;
	}
	
	public void reloadipblacklist() {
		ipblacklist = load("ipblacklist.yml");
	}
	
	public FileConfiguration getaccount() {
		return account;
	}
	
	public void saveaccount() {
		save(account, "account.yml");
	}

}
