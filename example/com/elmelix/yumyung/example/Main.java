package com.elmelix.yumyung.example;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The example host: starts MainAgent under Robolectric (Android here) and runs a script of host calls
 * and player actions, one per line, from the file named by the system property example.script, or
 * from standard input. Lines starting with # are comments.
 */
@RunWith(RobolectricTestRunner.class)
public class Main {

    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("example.script", args[0]);
        Result r = new JUnitCore().run(Request.method(Main.class, "run"));
        r.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String script = System.getProperty("example.script");
        BufferedReader in = new BufferedReader(script != null
                ? new FileReader(script) : new InputStreamReader(System.in));
        Host host = new Host().start();
        report(host, "start");
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) continue;
            try {
                host.exec(line);
            } catch (RuntimeException e) {
                System.out.println("  error: " + e);
            }
            report(host, line.trim());
        }
    }

    private int shownEvents = 0;
    private int shownToasts = 0;

    private void report(Host host, String line) {
        System.out.println("> " + line);
        for (; shownEvents < host.events.size(); shownEvents++) System.out.println("  event: " + host.events.get(shownEvents));
        for (; shownToasts < host.toasts.size(); shownToasts++) System.out.println("  toast: " + host.toasts.get(shownToasts));
        System.out.println("  screen: " + host.screen().replace("\n", "\n  "));
    }
}
