/*
 * Runnable posted to the UI thread by RequestTask.run. It passes the parsed reply, which may be
 * null, to the task's listener if one is set.
 */
package app.net;

import org.json.JSONObject;

public class ResultNotifier implements Runnable {
  public final RequestTask task;
  public final JSONObject result;

  public ResultNotifier(RequestTask task, JSONObject result) {
    this.task = task;
    this.result = result;
  }

  @Override
  public void run() {
    if (RequestTask.getListener(task) != null) {
      RequestTask.getListener(task).onResult(result);
    }
  }
}
