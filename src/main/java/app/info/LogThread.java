package app.info;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads the device log ("logcat") line by line and hands each line to the listener until it is
 * interrupted or the log ends.
 */
public class LogThread extends Thread {

    public interface LogListener {
        void writeLine(String line);
    }

    public LogListener listener;

    public volatile Process process;

    @Override
    public void run() {
        try {
            process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time"});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while (!isInterrupted() && (line = reader.readLine()) != null) {
                if (listener != null) listener.writeLine(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) process.destroy();
        }
    }

    /**
     * Also ends the logcat process, so a read that waits for the next line returns at once.
     */
    @Override
    public void interrupt() {
        super.interrupt();
        if (process != null) process.destroy();
    }
}
