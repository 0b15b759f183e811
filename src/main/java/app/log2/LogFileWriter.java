package app.log2;

import app.info.LogThread;

import java.io.IOException;

public class LogFileWriter implements LogThread.LogListener {
    public final LogSession session;

    public LogFileWriter(LogSession session) {
        this.session = session;
    }

    @Override
    public void writeLine(String msg) {
        try {
            if (LogSession.getWriter(session) != null) {
                LogSession.getWriter(session).write(msg);
                LogSession.getWriter(session).write("\n");
                LogSession.getWriter(session).flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
