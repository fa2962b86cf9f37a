package com.prisarix.sportzstats.netball;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

/**
 * Starts the server stand-in (stubs/server) once for the test run, on the port of the
 * szs.server.url setting, and reads what it has been sent.
 */
public final class ServerStandIn {

	private static Path data;

	private ServerStandIn() {
	}

	public static synchronized Path start() {
		if (data != null)
			return data;
		try {
			int port = new URL(System.getProperty("szs.server.url")).getPort();
			data = Files.createTempDirectory("standin");
			String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
			Process server = new ProcessBuilder(java, "stubs/server/SZSServerStandIn.java", String.valueOf(port),
					data.toString()).inheritIO().start();
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			for (int i = 0; i < 300; i++) {
				try (Socket socket = new Socket("localhost", port)) {
					return data;
				} catch (IOException notYet) {
					Thread.sleep(100);
				}
			}
			throw new AssertionError("the server stand-in did not start");
		} catch (IOException | InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** The lines of one of its record files (welcome.tsv, uploads.tsv, reports.tsv). */
	public static List<String> records(String file) {
		try {
			Path path = start().resolve(file);
			return Files.exists(path) ? Files.readAllLines(path) : Collections.<String>emptyList();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}
}
