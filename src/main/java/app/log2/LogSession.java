package app.log2;

import app.info.LogThread;
import app.info.VersionInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogSession {
    public LogThread thread;
    public BufferedWriter writer;
    public String filePath = "";
    public long startTime;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.ENGLISH);
    public boolean started;
    public static String LOG_DIR = "/sdcard/VMS/Log";
    public VersionInfo info;

    public LogSession(VersionInfo info) {
        this.info = info;
    }

    public void start() {
        thread = new LogThread();
        thread.listener = new LogFileWriter(this);

        thread.start();
        started = true;
        startTime = System.currentTimeMillis();
        File dir = new File(LOG_DIR);
        if (!dir.exists()) dir.mkdirs();

        File file = new File(dir, dateFormat.format(new Date(startTime)) + ".txt");
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        filePath = file.getAbsolutePath();
        info.getLocalizedName(filePath);

        try {
            writer = new BufferedWriter(new FileWriter(file));
            //ghi header
            writer.write("___________________________________________________________\n");
            writer.write(info.getDescription() + "\n");
            writer.write(info.getVersion() + "\n");
            writer.write(info.getName() + "\n");
            writer.write(info.getAuthor() + "\n");
            writer.write("___________________________________________________________\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static BufferedWriter getWriter(LogSession session) {
        return session.writer;
    }
}
