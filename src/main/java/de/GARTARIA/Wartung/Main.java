/*
 * Runs a maintenance mode controlled by one flag. On enable the flag is read back from the config
 * key Wartung.Status. While it is set, login attempts are refused and the server list ping shows a
 * special message; the command switches it. The login and ping handlers read their message lines
 * from the config on every event and turn & into § colour codes. The on and off subcommands write
 * the flag back and save the config, so the mode survives a restart.
 */
package de.GARTARIA.Wartung;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
 /**
  * Volatile because onLogin runs on the asynchronous pre-login thread while onCommand writes the
  * flag on the main thread.
  */
 volatile boolean wartung = false;
 
  @Override
 public void onEnable() {
	 
    // Defaults are copied and saved before the status is read, so the keys exist on first run.
    loadConfig();
    saveConfig();
   System.out.println("------------------>> Wartungs Plugin version 1.0 by ExampleDev wurde erflogreich geladen <<------------------");
   // A missing key leaves maintenance off.
   wartung = getConfig().get("Wartung.Status") != null ? getConfig().getBoolean("Wartung.Status") : false;
   Bukkit.getPluginManager().registerEvents(this, this);
   
		
 }
  
  @EventHandler
  public void onLogin(AsyncPlayerPreLoginEvent e ) {
	  // These lines are read on every login, even when maintenance is off.
	  String Disallowjoinone = getConfig().getString("DisallowJoinMessage.Lineone").replaceAll("&", "§");
	  String Disallowjointwo = getConfig().getString("DisallowJoinMessage.Linetwo").replaceAll("&", "§");
	  String Disallowjointhree = getConfig().getString("DisallowJoinMessage.Linethree").replaceAll("&", "§");
	  String Disallowjoinfour = getConfig().getString("DisallowJoinMessage.Linefour").replaceAll("&", "§");
	  
	  if(wartung) {
	  // Operators and whitelisted players may still join during maintenance
	  for(OfflinePlayer op : Bukkit.getOperators()) {
		  // Names are compared case-insensitively; returning without calling disallow lets the
		  // login go ahead.
		  if(op.getName().equalsIgnoreCase(e.getName())) {
			  return;
		  }
	  }
	  
	  for(OfflinePlayer player : Bukkit.getWhitelistedPlayers()) {
	 if(player.getName().equalsIgnoreCase(e.getName())) {
		 return;
	 }
	  }		  
			  // The four configured lines are joined with newlines into one refusal message.
			  e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, (Disallowjoinone + "\n" + Disallowjointwo + "\n" + Disallowjointhree + "\n" + Disallowjoinfour));
			 
	  }  
  }
  
  
  @EventHandler
  public void onPing(ServerListPingEvent e) {
	  
	    String wartungOnFirst = getConfig().getString("Motd.Wartungon.FirstLine").replaceAll("&", "§");
	    String wartungOnSecond = getConfig().getString("Motd.Wartungon.SecondLine").replaceAll("&", "§");
	    String wartungOffFirst = getConfig().getString("Motd.Wartungoff.FirstLine").replaceAll("&", "§");
	    String wartungOffSecond = getConfig().getString("Motd.Wartungoff.SecondLine").replaceAll("&", "§");
		
		if (wartung) {
		    // Zero max players is shown in the server list while maintenance is on.
		    e.setMaxPlayers(0);
		    e.setMotd(wartungOnFirst + "\n" + wartungOnSecond);
			
		} else if (!wartung) {
		 
		e.setMotd(wartungOffFirst + "\n" + wartungOffSecond);
		}
	
}
  
  
  
  @Override
 public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
     // The permission check comes before the command-name check; the sender needs the permission
     // wartung or operator status.
     if (!sender.hasPermission("wartung") && !sender.isOp()) {
         sender.sendMessage("§4 You dont have Permission!!");
         return false;
     }

     else if (command.getName().equalsIgnoreCase("wartung")) {
         // A bare /wartung only reports the status; nothing is saved.
         if (args.length == 0) {
             if (wartung) {
                 sender.sendMessage("---> §6Wartungs Plugin by ExampleDev §f<--- \n§2Der Wartungsmodus ist an. \n§2Mache §6/wartung off §2um den \nWartungsmodus auszuschalten\n§f------------------------------");
             } else if (!wartung) {
                 sender.sendMessage("---> §6Wartungs Plugin by ExampleDev §f<--- \n§4Der Wartungsmodus ist aus. \n§2Mache §6/wartung on §2um den \nWartungsmodus anzuschalten\n§f------------------------------");
             }
             return true;
         }

     // Any single argument reaches the save below, e.g. /wartung foo leaves the flag unchanged but
     // still rewrites the config.
     if (args.length == 1) {
    	
         if (args[0].equalsIgnoreCase("on")) {
             wartung = true;
             Bukkit.broadcastMessage("§2Der Wartungsmodus ist nun an!");
             String Kickmsgone = getConfig().getString("Messanges.Lineone").replaceAll("&", "§");
           	 String Kickmsgtwo = getConfig().getString("Messanges.Linetwo").replaceAll("&", "§");
           	 String Kickmsgthree = getConfig().getString("Messanges.Linethree").replaceAll("&", "§");
           	 String Kickmsgfour = getConfig().getString("Messanges.Linefour").replaceAll("&", "§");
              for(Player target : Bukkit.getOnlinePlayers()) {
            	  // Players holding wartung.kick stay online; everyone else is kicked with the
            	  // four Messanges lines.
            	  if(!target.hasPermission("wartung.kick")) {
            		 target.kickPlayer((Kickmsgone + "\n" + Kickmsgtwo + "\n" + Kickmsgthree + "\n" + Kickmsgfour));
            	  }
              }
             
         }
         
         if(args[0].equalsIgnoreCase("off")) {
        	 wartung = false;
        	 Bukkit.broadcastMessage("§4Der Wartungsmodus ist nun aus!");
         }   
         
       // Persisted so onEnable restores the same mode after a restart.
       getConfig().set("Wartung.Status", wartung);
       saveConfig();
       return true;
         
     }
     // Two or more arguments return false, which makes Bukkit show the command usage.
     return false;
     }
     return false;
 }
     public void loadConfig() {
    	 getConfig().options().copyDefaults(true);
    	 saveConfig();
     }
}
