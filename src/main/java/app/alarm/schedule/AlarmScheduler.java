/*
 * Reads every row of the alarm table into AlarmSchedule objects and arms a one-shot wake-up
 * broadcast to the scan receiver for the next matching day, or cancels that broadcast when no row
 * qualifies. AlarmStartThread runs this with a service as the Context, then sets three daily
 * repeating service alarms at 20:00, 09:00 and midnight. Each daily alarm is guarded by a
 * FLAG_NO_CREATE lookup on its own request code, so an existing PendingIntent is taken as already
 * armed and left alone.
 */
package app.alarm.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.scan.AlarmDb;
import app.log.TaggedLogger;

import com.welrozo.mobilesecurity.IntervalWorkingService;
import com.welrozo.mobilesecurity.antimalware.ScanVirusScheduleReceiver;
import com.welrozo.mobilesecurity.antispam.GetSmsLogService;
import com.welrozo.mobilesecurity.security_center.GetSecurityNewsService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/***
 * Alarm scheduler in app. The service looks up alarms in the database and sets them up accordingly.
 */
public class AlarmScheduler {

	
	public Service service;
	public static TaggedLogger logger = new TaggedLogger("ALARM", AlarmScheduler.class.getSimpleName());
	public AlarmStartThread thread = null;
        

	
	/***
	 * Set up the alarms.
	 * @param context
	 */
	public static void scheduleScanAlarms(Context context)
	{
		// set up database
		AlarmDb.initialize(new AlarmDb.AlarmDbHelper(context));
		AlarmDb database = AlarmDb.getInstance();
		SQLiteDatabase db = database.openDatabase();
		List<AlarmSchedule> alarms = new ArrayList<AlarmSchedule>();
		
		// get all alarms from db
		Cursor c = db.query("alarm", new String[]{"type", "alarm_active", "alarm_hour_in_minute", "alarm_days"}, null, null, null, null, null);
		
		// Columns follow the projection order: type, active flag, time text that setTime splits on
		// a colon, and the weekday bit mask.
		if (c.moveToFirst()) {
			do {
				AlarmSchedule alarm = new AlarmSchedule();
				alarm.type = c.getInt(0);
				alarm.enabled = c.getInt(1) == 1;
				alarm.setTime(c.getString(2));
				alarm.setDaysMask(c.getInt(3));
				alarms.add(alarm);
				
			} while (c.moveToNext());
		}
		// Cursor and database are closed before any alarm is set, so scheduling works only from
		// the in-memory list.
		c.close();
		database.close();
		boolean alarmScheduled = false;
		AlarmSchedule[] alarmArray =alarms.toArray(new AlarmSchedule[alarms.size()]);
		int count = alarmArray.length;		for (int index = 0; index < count; ++index) {
			AlarmSchedule alarm = alarmArray[index];
			// A row needs a positive day mask and the enabled flag; otherwise it is skipped
			// without touching AlarmManager.
			if(alarm.daysMask>0 && alarm.enabled) {
				// Only type 1 gets an intent; an enabled row of any other type keeps a null intent
				// and reaches the exception below, which ends the whole pass.
				if (alarm.type == 1) {
					
					alarm.intent = new Intent(context, ScanVirusScheduleReceiver.class);
				}
				if (alarm.intent != null) {
					
					// getNextTime advances the alarm's calendar in place, and the same instant
					// goes into the "time" extra.
					long time = alarm.getNextTime().getTimeInMillis();
					alarm.intent.putExtra("time", time);
					// Every scan alarm uses the same receiver and request code 0, so they share
					// one PendingIntent: FLAG_UPDATE_CURRENT swaps in the newest "time" extra and
					// each set call replaces the one before, leaving the last qualifying row
					// armed.
					PendingIntent i = PendingIntent.getBroadcast(context, 0,
							alarm.intent, PendingIntent.FLAG_UPDATE_CURRENT);
					// set alarm manager. RTC_WAKEUP wakes up device if it sleeps.
					((AlarmManager)(context.getSystemService(context.ALARM_SERVICE)))
						.set(AlarmManager.RTC_WAKEUP, time, i);
					alarmScheduled = true;
					// A second getNextTime call returns the same instant as long as it is still
					// ahead, because the calendar was already moved forward.
					long ms = (alarm.getNextTime().getTimeInMillis() - System.currentTimeMillis());
					// set the time-in-millisecond into days, hours, minutes, seconds.
					long days = ms/(1000*60*60*24);
					// Each unit subtracts the larger units already counted: 90,061,000 ms gives 1
					// day, 25 - 24 = 1 hour, 1501 - 1440 - 60 = 1 minute and 1 second.
					long hours = (ms/(1000*60*60))-(days*24);
					long minutes = (ms/(1000*60))-(days*24*60)-(hours*60);
					long seconds = (ms/1000)-(days*24*60*60)-(hours*60*60)-(minutes*60);
					// The nested conditions pick the shortest format whose leading unit is above
					// zero, e.g. 0 days and 3 hours logs hours, minutes and seconds.
					String strSchedule = !(days > 0)? !(hours > 0)? !(minutes > 0)? "Tien trinh quet chay trong " + String.format(Locale.ENGLISH, "%d seconds",seconds):
					"Tien trinh quet chay trong " + String.format(Locale.ENGLISH, "%d minutes, %d seconds",minutes, seconds):
					"Tien trinh quet chay trong " + String.format(Locale.ENGLISH, "%d hours, %d minutes and %d seconds",hours, minutes, seconds):
						"Tien trinh quet chay trong " + String.format(Locale.ENGLISH, "%d days, %d hours, %d minutes and %d seconds",days, hours, minutes, seconds);
					logger.info(strSchedule);
				}
				else {
					throw new RuntimeException("Could not schedule the alarm because Intent is null.");
				}
			}
		}
		// When no row was scheduled, this cancels the armed scan broadcast (same receiver and
		// request code 0).
		if (alarmScheduled == false) {
			// cancel the alarm if no alarm was scheduled
			Intent intent = new Intent(context, ScanVirusScheduleReceiver.class);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			am.cancel(pendingIntent);
		}
	}
	/***
	 * Thread that schedules the scan alarms and the daily service alarms.
	 */
	public static class AlarmStartThread extends Thread {
		
		/**
		 * Held weakly so the thread does not keep the service alive; every use calls get() again.
		 */
		public WeakReference<Service> service = null;
		/***
		 * Set up the alarm scheduler with WeakReference.
		 * @param service The service.
		 */
		public AlarmStartThread(Service service) {
			this.service = new WeakReference<Service>(service);
		}

		@Override
		public void run() {
			logger.info("start alarm thread/");
			// Scan alarms are refreshed on every run, before the daily alarms are checked.
			scheduleScanAlarms(this.service.get());
			// 20:00, repeated daily
			Intent intent=new Intent(this.service.get(), GetSmsLogService.class).putExtra("show-notification", true);                
			// FLAG_NO_CREATE returns null when no matching PendingIntent exists, so a non-null
			// result leaves this 20:00 alarm as it is.
			boolean alarmUp = ( PendingIntent.getService(service.get(), 
					10002, 
					intent, 
					PendingIntent.FLAG_NO_CREATE ) != null );	
			if (!alarmUp)
			{
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(System.currentTimeMillis());
				// Set to today's 20:00:00.000; at 21:15 that is already past, so one day is added
				// and the first fire is tomorrow at 20:00.
				calendar.set(Calendar.HOUR_OF_DAY, 20);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				// if time is after system time
				if (Calendar.getInstance().after(calendar)) {
					calendar.add(Calendar.DATE, 1);
				}
				logger.info(calendar.getTime().toString());
				PendingIntent pi = PendingIntent.getService(service.get(), 
						10002, 
						intent, 
						PendingIntent.FLAG_UPDATE_CURRENT);
				AlarmManager am = (AlarmManager)(service.get().getSystemService( Context.ALARM_SERVICE ));
				am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
			}
			else
			{
				logger.info("It's working.");
			}
			// 9 am
			Intent intent1=new Intent(this.service.get(), GetSecurityNewsService.class).putExtra("show-notification", true);                
			boolean alarmUp1 = ( PendingIntent.getService(service.get(), 
					10003, 
					intent1, 
					PendingIntent.FLAG_NO_CREATE ) != null );	
			if (!alarmUp1)
			{
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(System.currentTimeMillis());
				calendar.set(Calendar.HOUR_OF_DAY, 9);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				// if time is after system time
				if (Calendar.getInstance().after(calendar)) {
					calendar.add(Calendar.DATE, 1);
				}
				logger.info(calendar.getTime().toString());
				// FLAG_CANCEL_CURRENT drops any existing PendingIntent for code 10003 and builds a
				// fresh one.
				PendingIntent pi = PendingIntent.getService(service.get(), 
						10003, 
						intent1, 
						PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager am = (AlarmManager)(service.get().getSystemService( Context.ALARM_SERVICE ));
				am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
			}
			else
			{
				logger.info("It's working.");
			}
			
                        // midnight
			Intent intent2=new Intent(this.service.get(), IntervalWorkingService.class);
			boolean alarmUp2 = ( PendingIntent.getService(service.get(), 
					10004, 
					intent2, 
					PendingIntent.FLAG_NO_CREATE ) != null );
			if (!alarmUp2)
			{
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(System.currentTimeMillis());
				// Midnight today is behind the current time except at that exact millisecond, so
				// the first fire is the coming midnight.
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				// if time is after system time
				if (Calendar.getInstance().after(calendar)) {
					calendar.add(Calendar.DATE, 1);
				}
				logger.info(calendar.getTime().toString());
				AlarmManager am = (AlarmManager)(service.get().getSystemService( Context.ALARM_SERVICE ));
				PendingIntent pi = PendingIntent.getService(service.get(), 
						10004, 
						intent2, 
						PendingIntent.FLAG_UPDATE_CURRENT);
				am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
			}
			else
			{
				logger.info("It's working.");
			}
		}
	}
	
	/***
	 * Constructor with service param.
	 * @param service
	 */
	public AlarmScheduler(final Service service)
	{
		// Only stores the service; no alarm is set until scheduleScanAlarms or an AlarmStartThread
		// runs.
		this.service = service;
		
	}
	

}
