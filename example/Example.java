import java.io.File;

import standin.StandInPlayer;
import standin.StandInServer;

/**
 * Plays the server's part: loads the built plugin jar into the stand-in server, enables it, lets one
 * player join, runs 40 ticks, reloads from the console and prints what the player and the console got.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("example/plugins"));
		server.load(new File(args[0]));
		StandInPlayer player = server.join("Steve", true);
		server.tick(40);
		server.dispatchCommand(server.getConsoleSender(), "dropsmp-reload");
		System.out.println("Steve's action bar: " + player.actionBars);
		System.out.println("Steve's chat: " + player.messages);
		System.out.println("Console: " + server.console);
		// A server ends by exiting, which also stops bStats' timer thread.
		System.exit(0);
	}
}
