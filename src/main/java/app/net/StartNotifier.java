/*
 * Runnable posted to the UI thread at the start of RequestTask.run. It calls the listener's
 * onStart if a listener is set.
 */
package app.net;

public class StartNotifier implements Runnable {
  public final RequestTask task;

  public StartNotifier(RequestTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    if (RequestTask.getListener(task) != null) {
      RequestTask.getListener(task).onStart();
    }
  }
}
