/*
 * Keeps one alarm's time of day, allowed weekdays and type, and works out when it should next
 * fire. setTime pins the time on today's date and setDaysMask fills the weekday list. getNextTime
 * then rolls that same stored calendar forward, so it needs both to have run and it changes the
 * calendar it returns.
 */
package app.alarm.schedule;

import android.content.Intent;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;

public class AlarmSchedule implements Serializable {

	public boolean enabled = false;
	public Calendar calendar = Calendar.getInstance();
	public int hour, minute;
	public Intent intent;
	public WeekDay[] days = new WeekDay[0];
	public int daysMask;
	public int type;
	
	
	/**
	 * Appends only when no equal day is present, so days stay unique and keep the order they were
	 * added in.
	 */
	public void addDay(WeekDay date) {
		boolean dateExists = false;
		for (WeekDay day: this.days) {
			if (day.equals(date)) {
				dateExists = true;
			}
		}
		if (!dateExists) {
			LinkedList<WeekDay> newDays = new LinkedList<WeekDay>();
			newDays.addAll(Arrays.asList(this.days));
			newDays.add(date);
			this.days= newDays.toArray(new WeekDay[newDays.size()]);
		}
	}
	
	
	public Calendar getNextTime() {
		// A time already past is pushed one day ahead; the loop below then walks day by day until
		// the weekday is in days.
		if (this.calendar.before(Calendar.getInstance())) {
			this.calendar.add(Calendar.DATE, 1);
		}
		// Enum order Sunday to Saturday matches DAY_OF_WEEK values 1 to 7, so Wednesday (4) maps
		// to index 3.
		while (!Arrays.asList(this.days).contains(WeekDay.values()[this.calendar.get(Calendar.DAY_OF_WEEK)-1])) {
			this.calendar.add(Calendar.DATE, 1);
		}
		
	    return this.calendar;
	}
	public void setTime(String time) {
		// Spaces are removed before the split, so "07 : 30" gives hour 7 and minute 30.
		String[] finalTime = time.replace(" ", "").split(":");
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(finalTime[0]));
		this.hour = Integer.parseInt(finalTime[0]);
		calendar.set(Calendar.MINUTE, Integer.parseInt(finalTime[1]));
		this.minute = Integer.parseInt(finalTime[1]);
		calendar.set(Calendar.SECOND, 0);
		this.calendar = calendar;
	}
	public int getHour() {
		return hour;
	}
	// bit 0 is Monday, bit 6 is Sunday
	public void setDaysMask(int daysMask) {
		// Bits only add days and never remove ones already listed; 65 (1 + 64) adds MONDAY and
		// SUNDAY.
		this.daysMask = daysMask;
		if ((daysMask & 1) != 0) {
			addDay(WeekDay.MONDAY);
		}
		if ((daysMask & 2) != 0) {
			addDay(WeekDay.TUESDAY);
		}
		if ((daysMask & 4) != 0) {
			addDay(WeekDay.WEDNESDAY);
		}
		if ((daysMask & 8) != 0) {
			addDay(WeekDay.THURSDAY);
		}
		if ((daysMask & 16) != 0) {
			addDay(WeekDay.FRIDAY);
		}
		if ((daysMask & 32) != 0) {
			addDay(WeekDay.SATURDAY);
		}
		if ((daysMask & 64) != 0) {
			addDay(WeekDay.SUNDAY);
		}
		
	}
	public int getMinute() {
		return minute;
	}
	public enum WeekDay {
		SUNDAY,
		MONDAY,
		TUESDAY,
		WEDNESDAY,
		THURSDAY,
		FRIDAY,
		SATURDAY;
		
		@Override
		public String toString() {
		switch (this) {
		case SUNDAY:
			return "Sunday";
		case MONDAY:
			return "Monday";
		case TUESDAY:
			return "Tuesday";
		case WEDNESDAY:
			return "Wednesday";
		case THURSDAY:
			return "Thursday";
		case FRIDAY:
			return "Friday";
		case SATURDAY:
			return "Saturday";
		default:
			return super.toString();
		}
		}
	}
	
	/***
	 * Get the Formatted Time of the Schedule. Format is 00 : 00.
	 * @return Formatted Time of the Schedule.
	 */
	public String formatTime() {
		String finalTime = "";
		// Values under ten get a leading zero, so 7:05 reads "07 : 05".
		if (calendar.get(Calendar.HOUR_OF_DAY)<=9) {
			finalTime += finalTime += "0";
		}
		finalTime += "" + String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
		finalTime += " : ";
		if (calendar.get(Calendar.MINUTE)<=9) {
			finalTime += "0";
		}
		finalTime += "" + String.valueOf(calendar.get(Calendar.MINUTE));
		return finalTime;
	}
	
}
